/*
 * Adds roaming offers, removes a subscriber's roaming blocking offers and requests a phone's PO
 * list; every reply is parsed by a new RoamingStage3Parser given the listener. Each method reads
 * the stored user from UserData and sends nothing without one. addOffer turns the caller's
 * day.month.year date into year-month-day and marks the purchase immediate when that date is
 * today. cancelRoamingBlocking builds a comma-joined offer ID list from the subscriber's blocking
 * list.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage3Interface;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.RoamingStage3Parser;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class RoamingStage3Ws extends BaseWs implements BaseWs.onResponseReady{

    private final RoamingStage3Interface listener;

    public RoamingStage3Ws(Context context, RoamingStage3Interface listener) {
        super(context);
        super.registerListeners(this);
        this.listener = listener;
    }

    /**
     * phone and date must not be null, since phone has its dashes stripped and date is split; date
     * is expected as day.month.year.
     */
    public void addOffer(String offerListID, String date, String phone, ArrayList<String> phoneList, String screenName) {
        User user = UserData.getInstance().getUser();
        if(user == null){
          return;
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the given date is not
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/AddOffer/";
        HashMap<String, String> hashMap = new HashMap<>();
        // The date is built without zero padding, and the check below compares exact text, so the
        // caller's date counts as today only when written the same way.
        String currentDate = day + "." + month + "." + year;
        if (currentDate.equals(date)){
            hashMap.put("ImmidiatePurchase", "true");
        } else {
            hashMap.put("ImmidiatePurchase", "false");
        }
        hashMap.put("tokenSession", BaseConnector.getTokenSession());
        hashMap.put("strictToken", user.getStrictToken());
        hashMap.put("appInstance", generateAppInstance());
        hashMap.put("OfferIdList", offerListID);
        hashMap.put("phone", phone.replace("-",""));
        // The dot is escaped because split takes a regex. Parts d, m and y become y-m-d, and a
        // date with any other number of parts leaves EffectiveDate out.
        String[] parts = date.split("\\.");
        if(parts.length == 3) {
            hashMap.put("EffectiveDate", parts[2] + "-" + parts[1] + "-" + parts[0]);
        }
        if(screenName != null){
            hashMap.put("screenname", screenName);
        }
        sendPostRequest(Constants.ADD_OFFER, url, hashMap);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        RoamingStage3Parser parser = new RoamingStage3Parser(listener);
        parser.execute(responseInfo);
    }

    /**
     * An empty phone selects the current subscriber; any other value is looked up on the user, and
     * phone must not be null. When no user or subscriber is found, no request is sent, so every
     * loader is hidden before returning.
     */
    public void cancelRoamingBlocking(String phone){
        User user = UserData.getInstance().getUser();
        if(user == null){
            AppLoader.hideAll();
            return;
        }
        Subscriber subscriberByPhone = null;
        if(phone.equals("")) {
            subscriberByPhone = user.getCurrentSubscriber();
        } else {
            subscriberByPhone = user.getSubscriberByPhone(phone);
        }

        if (subscriberByPhone == null){
            AppLoader.hideAll();
            return;
        }

        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/DisconnectOffer/";
        HashMap<String, String> hashMap = new HashMap<>();

        // Quotes are removed from each entry and the entries are joined with commas, with none
        // after the last, so entries "11" and "22" give 11,22. Brackets are then stripped from the
        // joined text. A null or empty list sends an empty OfferIdList.
        List<String> blockingList = subscriberByPhone.getBlockingList();
        String offerListId = "";
        if (blockingList != null){
            for (int i = 0; i< blockingList.size(); i++){
                String offerId = blockingList.get(i).replace("\"","");
                if (i == (blockingList.size() - 1)){
                    offerListId = offerListId + offerId;
                } else {
                    offerListId = offerListId + offerId + ",";
                }
            }
        }
        offerListId = offerListId.replace("[", "").replace("]", "");
        hashMap.put("tokenSession", BaseConnector.getTokenSession());
        hashMap.put("strictToken", user.getStrictToken());
        hashMap.put("appInstance", generateAppInstance());
        hashMap.put("OfferIdList", offerListId);
        hashMap.put("phone", subscriberByPhone.getPhoneNumber());
        sendPostRequest(Constants.CANCEL_ROAMING_BLOCKING, url, hashMap);
    }

    /**
     * Sends only the app instance and the phone; the stored user is checked but none of its values
     * are sent.
     */
    public void getPo(String phone) {
        HashMap<String, String> parameters = new HashMap<>();

        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetPO/";
        if(UserData.getInstance().getUser() != null) {
            parameters.put("appInstance", generateAppInstance());
            parameters.put("phone", phone);
            sendPostRequest(Constants.GET_PO_LIST, url, parameters);
        }
    }
}
