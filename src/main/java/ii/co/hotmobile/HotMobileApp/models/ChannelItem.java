/*
 * Builds one contact channel from a server JSON object, sorts channels by their order number, and
 * decides whether a channel is open now. Opening hours come as an optional array parsed into inner
 * TimeModel entries; isContactChannelOpen picks the entry whose day, shifted by getCorrectDay,
 * equals the current day from Utils, then checks the current time against that entry's bounds.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.text.Html;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelItem implements Comparable<ChannelItem>{


    private String id;
    private String icon;
    private String title;
    private String caseCode;
    private String errorMessage;
    private String url;
    private int orderNum;
    private String pathParam;
    private boolean iswebview;

    private ArrayList<TimeModel> timeModelList;

    public ChannelItem(JSONObject jsonObject) {
        id = jsonObject.optString("id", null);
        icon = jsonObject.optString("icon", null);
        // The icon is stored as a full address: the media server URL followed by the icon value
        // from the JSON.
        icon = BaseConnector.getMediaServerUrl() + icon ;
        title = jsonObject.optString("title", null);
        caseCode = jsonObject.optString("case_code", null);
        pathParam = jsonObject.optString("path_params", null);
        errorMessage = jsonObject.optString("error_message", null);
        // order_num must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw and the constructor fail.
        orderNum = Integer.parseInt(jsonObject.optString("order_num", null));
        url = jsonObject.optString("url", null);
        iswebview = parseToBoolean(jsonObject.optString(ServerFields.iswebview, null));
        JSONArray jsonArray = jsonObject.optJSONArray("activeHoursArr");


        // With no array or an empty one, timeModelList stays null and the channel counts as always
        // open.
        if (jsonArray != null && jsonArray.length() != 0){
            timeModelList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                TimeModel timeModel = new TimeModel(jsonObject1);

                timeModelList.add(timeModel);
            }
        }

    }

    /**
     * Only the exact string "1" gives true; "0", "true" or any other text give false.
     */
    private boolean parseToBoolean(String iswebview) {
        boolean isWebView = false;
        if (iswebview.equals("1"))isWebView = true;
        return isWebView;
    }

    public boolean isIswebview() {
        return iswebview;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getCaseCode() {
        return caseCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getUrl() {
        // Decodes HTML entities in the stored url, so "a?x=1&amp;y=2" comes back as "a?x=1&y=2".
        return Html.fromHtml(url,Html.FROM_HTML_MODE_LEGACY).toString();
    }

    @Override
    public int compareTo(ChannelItem channelItem) {
        // Sorting ascends by order number, so order 2 comes before order 5.
        return Integer.compare(this.orderNum, channelItem.getOrderNum());
    }

    public boolean isContactChannelOpen() {
        int day = Utils.getDayOfWeek();
        if (timeModelList != null) {
            for (TimeModel tM : timeModelList){
                if (getCorrectDay(tM.getDay()) == day){
                    // The first entry for today decides the result; later entries for the same day
                    // are never looked at.
                    return tM.isModelOpen();
                }
            }
        }
        // No entry for today, or no hours at all, means the channel is treated as open.
        return true;
    }
    /**
     * Shifts day numbers by one, so 1 becomes 2 and 7 wraps to 1, before comparing with
     * Utils.getDayOfWeek; any other value gives -1, which matches no day.
     */
    private int getCorrectDay(int day) {

        switch (day){
            case 1:
                 return 2;
            case 2:
                 return 3;
            case 3:
                 return 4;
            case 4:
                 return 5;
            case 5:
                 return 6;
            case 6:
                 return 7;
            case 7:
                 return 1;
        }
        return -1;
    }

    @Override
    public String toString() {
        return "ChannelItem{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", caseCode='" + caseCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", url='" + url + '\'' +
                ", orderNum=" + orderNum +
                ", pathParam='" + pathParam + '\'' +
                ", timeModelList=" + timeModelList +
                '}';
    }

    private class TimeModel {


        private String id;
        private int day;
        private int from_hour;
        private int to_hour;

        public TimeModel(JSONObject jsonObject) {
            id = jsonObject.optString(  "id", null);
            // day and both hour bounds must be integer strings; otherwise parseInt throws and the
            // enclosing ChannelItem constructor fails.
            day = Integer.parseInt(jsonObject.optString("day", null)) ;
            from_hour= Integer.parseInt(jsonObject.optString("from_hour", null));
            to_hour= Integer.parseInt(jsonObject.optString("to_hour", null));


        }

        public String getId() {
            return id;
        }

        public int getDay() {
            return day;
        }

        public int getFrom_hour() {
            return from_hour;
        }

        public int getTo_hour() {
            return to_hour;
        }

        public boolean isModelOpen() {
            // Turns the current time into a number by dropping colons, so "09:30" becomes 930.
            int now = Integer.parseInt(Utils.getTime().replace(":", ""));
            return isWithinOpeningHours(now);
        }



        private boolean isWithinOpeningHours(int now) {
            // Both bounds are inclusive: with from_hour 900 and to_hour 1800, 930 and 1800 count
            // as open and 1801 does not.
            return (now >= getFrom_hour() && now <= getTo_hour());
        }

        @Override
        public String toString() {
            return "TimeModel{" +
                    "id='" + id + '\'' +
                    ", day=" + day +
                    ", from_hour=" + from_hour +
                    ", to_hour=" + to_hour +
                    '}';
        }
    }

}
