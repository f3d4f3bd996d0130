/*
 * Turns a JSON object of contact areas into ContactArea records, one for each top-level key. Each
 * record holds its id, title, description and a list of ChannelItem built from that area's channel
 * array. The outer constructor walks the keys and passes each child's fields to the inner
 * constructor, which parses the channels.
 */
package ii.co.hotmobile.HotMobileApp.launch;

import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.models.ChannelItem;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactChannel {
    public class ContactArea {
        private String id;
        private String title;
        private String description;
        private ArrayList<ChannelItem> channelItemList;

        /**
         * channelsInfoArr must be non-null, since length() is called on it directly; an empty
         * array gives an empty channel list. Each element is read with optJSONObject, so an
         * element that is not an object reaches ChannelItem as null.
         */
        public ContactArea(String id, String title, String description, JSONArray channelsInfoArr) {
            this.id = id;
            this.title = title;
            this.description = description;
            channelItemList = new ArrayList<>();

            for (int i = 0; i < channelsInfoArr.length(); i++) {
                ChannelItem channelItem = new ChannelItem(channelsInfoArr.optJSONObject(i));
                channelItemList.add(channelItem);

            }

        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns the internal list itself, so changes a caller makes show up in this area.
         */
        public ArrayList<ChannelItem> getChannelItemList() {
            return channelItemList;
        }
    }

    private ArrayList<ContactArea> contactAreaArrayList;
    public final static String ContactUs = "1";
    public final static String Applications = "2";

    /**
     * Every top-level value must be a JSON object, because optJSONObject gives null otherwise and
     * the optString call that follows would fail. Missing id, title or description fields become
     * "" through optString. The list order follows the iteration order of keys().
     */
    public ContactChannel(JSONObject jsonObject) {
        Iterator iterator = jsonObject.keys();
        contactAreaArrayList = new ArrayList<>();

        while (iterator.hasNext()) {
            JSONObject child = jsonObject.optJSONObject((String) iterator.next());
            String id = child.optString("id");
            String title = child.optString("title");
            String description = child.optString("description");
            JSONArray channelsInfoArr = child.optJSONArray(ServerFields.channelsArr);
            ContactArea contactArea = new ContactArea(id, title, description, channelsInfoArr);
            contactAreaArrayList.add(contactArea);
        }


    }


    public ArrayList<ContactArea> getContactAreaArrayList() {
        return contactAreaArrayList;
    }
}
