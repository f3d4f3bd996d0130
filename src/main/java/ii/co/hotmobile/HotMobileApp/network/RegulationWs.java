/*
 * Reads and saves a subscriber's regulation form, and adds or disconnects special offers on the
 * server, reporting results through RegulationListener. In parseData, form reads and saves go to
 * RegulationParser, while add and disconnect replies become a direct success or failure call.
 * Every request method first checks for a stored user in UserData and sends nothing without one.
 * The phone comes from the subscriber given at construction, except in getRegulationForm, which
 * takes its own number.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.SpecialReg;
import ii.co.hotmobile.HotMobileApp.models.Reg;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.RegulationParser;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class RegulationWs extends BaseWs implements BaseWs.onResponseReady {
    /**
     * Subscriber whose phone is sent by setRegulation and by both offer methods, so it must be
     * non-null for those calls.
     */
    Subscriber subscriber;

    private RegulationListener listener;

    public RegulationWs(Context context, RegulationListener listener, Subscriber subscriber) {
        super(context);
        super.registerListeners(this);
        this.listener = listener;
        this.subscriber = subscriber;
    }

    /**
     * Requests the regulation form for callNumber with flagAddofferDisconnectOffer set to 1,
     * adding screenname only when it is given.
     */
    public void getRegulationForm(String callNumber, String screenName){
        User user = UserData.getInstance().getUser();
        if(user != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetRegulationForm/";
            hashMap.put("flagAddofferDisconnectOffer", "1");
            hashMap.put("tokenSession", BaseConnector.getTokenSession());
            hashMap.put("appInstance", generateAppInstance());
            hashMap.put("phone", callNumber);
            hashMap.put("strictToken", user.getStrictToken());
            if(screenName != null){
                hashMap.put("screenname", screenName);
            }
            sendPostRequest(Constants.GET_REGULATION_FORM, url, hashMap);
        }
    }

    /**
     * Saves the form: each Reg becomes one parameter named after it, with the text true or false.
     * Because all keys share one map, two Regs with the same name keep only the later value, and a
     * name equal to a fixed key such as phone replaces that value. A null list sends only the
     * fixed keys.
     */
    public void setRegulation(ArrayList<Reg> regList){
        User user = UserData.getInstance().getUser();
        if(user != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SetRegulationForm/";
            hashMap.put("tokenSession", BaseConnector.getTokenSession());
            hashMap.put("appInstance", generateAppInstance());
            hashMap.put("phone", subscriber.getPhoneNumber());
            hashMap.put("strictToken", user.getStrictToken());
            if(regList != null){
                for (int i = 0; i < regList.size(); i++) {
                    hashMap.put(regList.get(i).getName(), Boolean.toString(regList.get(i).isActive()));
                }
            }
            sendPostRequest(Constants.SET_REGULATION_FORM, url, hashMap);
        }
    }

    /**
     * Adds the special offer's list as an immediate purchase, using today's date from getDate as
     * EffectiveDate. parseData turns the reply straight into onRegulationChangedSuccess or
     * regulationSetRequestFailed.
     */
    public void sendSpecialToAddOfferMethodInServer(SpecialReg offer, String screenName) {
        User user = UserData.getInstance().getUser();
        if(user != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/AddOffer/";
            hashMap.put("tokenSession", BaseConnector.getTokenSession());
            hashMap.put("appInstance", generateAppInstance());
            hashMap.put("strictToken", UserData.getInstance().getUser().getStrictToken());
            hashMap.put("phone", subscriber.getPhoneNumber());
            hashMap.put("ImmidiatePurchase", "true");
            hashMap.put("EffectiveDate", getDate());
            hashMap.put("OfferIdList", offer.getOfferListID());
            if(screenName != null){
                hashMap.put("screenname", screenName);
            }
            sendPostRequest(Constants.ADD_OFFER_REGULATION_FLAG, url, hashMap);
        }
    }

    /**
     * Formats the current date as the full year, a two-digit month and a two-digit day joined by
     * hyphens, in the device's default time zone.
     */
    private String getDate() {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("y-MM-dd");
        return df.format(c.getTime());
    }

    /**
     * Works like the add-offer call but posts to the disconnect endpoint named in Constants, with
     * no effective date and no screen name.
     */
    public void sendSpecialToDisconnectOfferMethodInServer(SpecialReg specialReg) {
        User user = UserData.getInstance().getUser();
        if(user != null) {
            HashMap<String, String> hashMap = new HashMap<>();
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/"
                    + Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL;
            hashMap.put("tokenSession", BaseConnector.getTokenSession());
            hashMap.put("appInstance", generateAppInstance());
            hashMap.put("strictToken", UserData.getInstance().getUser().getStrictToken());
            hashMap.put("phone",subscriber.getPhoneNumber());
            hashMap.put("ImmidiatePurchase", "true");
            hashMap.put("OfferIdList", specialReg.getOfferListID());
            sendPostRequest(Constants.DISCONNECT_OFFER_BY_OFFER_ID_REGULATION_SPECIAL, url, hashMap);
        }
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // ADD_OFFER_REGULATION_FLAG and DISCONNECT_OFFER_BY_OFFER_ID_REGULATION_SPECIAL report
        // success unless the response failed, without reading its data. GET_REGULATION_FORM and
        // SET_REGULATION_FORM go to RegulationParser.
        switch (responseInfo.getAction()) {
            case Constants.ADD_OFFER_REGULATION_FLAG:
            case Constants.DISCONNECT_OFFER_BY_OFFER_ID_REGULATION_SPECIAL:
                if (!responseInfo.isSuccess()) {
                    listener.regulationSetRequestFailed();
                } else {
                    listener.onRegulationChangedSuccess();
                }
                break;
            default:
                RegulationParser parser = new RegulationParser(listener);
                parser.execute(responseInfo);
                break;
        }

    }

    /**
     * Callbacks for this class. regulationSetRequestFailed and onRegulationChangedSuccess are
     * called from parseData here, and the whole listener is also handed to RegulationParser for
     * the form replies.
     */
    public interface RegulationListener {

        void regulationRequestFailed(String errorMessage);

        void regulationSetRequestFailed();

        void regulationRequestReceived(ArrayList<RegulationItem> regulationItems);

        void regulationSetRequestReceived();

        void onRegulationChangedSuccess();
    }
}
