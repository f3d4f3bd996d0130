/*
 * Sends the call screening requests for the current subscriber and turns each reply into shared
 * state and a screen change. Each request method reads the user from UserData and returns silently
 * when there is none. Otherwise it builds a POST parameter map with a fresh appInstance and passes
 * it to sendPostRequest along with an action code. The constructor registers this object as its
 * own response listener, so BaseWs hands every reply to parseData. parseData switches on the
 * action code, fills the shared CallFilterInteractor and then navigates.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ParameterConst;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.models.Contact;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.models.WhiteList;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CallFilterWs extends BaseWs implements BaseWs.onResponseReady {

    //// Private data members ////
    private static BaseConnector baseConnector;
    private Activity activity;


    //// Constructor ////
    public CallFilterWs(Activity activity) {
        // The activity must implement onServerResponseFailed, because BaseWs casts the context to
        // it and keeps it as the static failure listener.
        super(activity);
        // Registration has to happen before any request is sent; otherwise BaseWs has no listener
        // to call with the reply.
        super.registerListeners(this);
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();
    }

    /**
     * Calls to the server to get the SO list of the current subscriber
     */
    public void getSoList() {
        // The reply comes back under GET_SO_LIST, where parseData decides between the settings
        // screen and the first-time screen.
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String relativeUrl = baseConnector.getBASE_URL() + "android/1.0/getSoList/";
            Map<String, String> keys = new HashMap<>();
            keys.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            keys.put("appInstance", generateAppInstance());
            sendPostRequest(Constants.GET_SO_LIST, relativeUrl, keys);
        }
    }

    public void getPo() {
        HashMap<String, String> map = new HashMap<>();
        // Unlike the other requests, this one sends the user's own phone number rather than the
        // current subscriber's. parseData has no case for GET_PO_LIST, so here the reply only goes
        // through BaseWs's common handling.
        String relativeUrl = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetPO/";
        User user = UserData.getInstance().getUser();
        if (user != null) {
            map.put("appInstance", generateAppInstance());
            map.put("phone", user.getPhoneNumber());
            sendPostRequest(Constants.GET_PO_LIST, relativeUrl, map);
        }
    }

    public void getAccountSubscriberDetail() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String relativeUrl = baseConnector.getBASE_URL() + "android/1.0/AccountSubscriberDetail/";
            Map<String, String> keys = new HashMap<>();
            keys.put("account_number", user.getAccountNumber());
            keys.put("appInstance", generateAppInstance());
            // On success, parseData uses the reply to find the current subscriber's entry and
            // opens the call screening screen.
            keys.put("appUser", user.getCurrentSubscriber().getPhoneNumber());
            sendPostRequest(Constants.ACCOUNT_SUBSCRIBER_DETAIL, relativeUrl, keys);
        }
    }

    /**
     * Calls to the server to save the white list members
     */
    public void callScreening(WhiteList defaultWhiteList, boolean isChange) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String relativeUrl = baseConnector.getBASE_URL() + "android/1.0/" + Constants.CALLS_SCREENING_URL;
            Map<String, String> keys = new HashMap<>();
            keys.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            keys.put("appInstance", generateAppInstance());
            keys.put("Password", defaultWhiteList.getPassword());
            keys.put(ParameterConst.OFFER_Id, defaultWhiteList.getOfferID());

            // When changing an existing white list, the request carries its offer instance ID. A
            // new subscription sends "0" instead.
            if (isChange) keys.put("OfferInstId", defaultWhiteList.getOfferInstanceId());
            else keys.put("OfferInstId", "0");

            // Joins the contact phones with commas and no trailing comma. For example, phones a,
            // b, c give "a,b,c", and an empty list gives "".
            int size = defaultWhiteList.getContactArrayList().size();
            String phonesList = "";
            for (int i = 0; i < size; i++) {
                phonesList += defaultWhiteList.getContactArrayList().get(i).getPhone();
                if (i != size - 1)
                    phonesList += ",";
            }
            // BaseWs answers error 1012 by saving this request and asking for a strict login, so a
            // stale strict token leads to re-authentication.
            keys.put("strictToken", user.getStrictToken());
            keys.put("PhoneList", phonesList);
            sendPostRequest(Constants.CALLS_SCREENING, relativeUrl, keys);
        }
    }

    public void disconnectOffer(WhiteList defaultWhiteList) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            final String relativeUrl = baseConnector.getBASE_URL() + "android/1.0/DisconnectOffer/";
            Map<String, String> keys = new HashMap<>();
            keys.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            keys.put("appInstance", generateAppInstance());
            // Only the white list's single offer instance ID is sent as the list.
            keys.put("OfferIdList", defaultWhiteList.getOfferInstanceId());
            keys.put("strictToken", user.getStrictToken());

            sendPostRequest(Constants.OFFER_DISCONNECT, relativeUrl, keys);
        }
    }

    /**
     * BaseWs calls this for successful replies, failed replies, unparsable bodies and network
     * errors. In the last two cases the response is an empty JSONObject and isSuccess is false.
     */
    @Override
    public void parseData(ResponseInfo result, ParseInfo parseInfo) {
        // parseInfo is null for fake responses from setFakeResponse, and then the error code is
        // left unchanged.
        if (parseInfo != null)
            result.setErrorCode(parseInfo.getId());

        JSONObject finalResult = result.getResponse();
        CallFilterInteractor c = CallFilterInteractor.getInstance();
        switch (result.getAction()) {
            case Constants.ACCOUNT_SUBSCRIBER_DETAIL: {
                if (result.isSuccess()) {
                    AppLoader.hide();
                    // Reached only on success, so this code expects data, SubscriberList and
                    // SubscribersDetail to be present in the reply.
                    JSONObject data = finalResult.optJSONObject("data");
                    JSONObject SubscriberList = data.optJSONObject("SubscriberList");
                    JSONArray SubscribersDetail = SubscriberList.optJSONArray("SubscribersDetail");

                    for (int i = 0; i < SubscribersDetail.length(); i++) {
                        JSONObject SubscribersDetailObject = SubscribersDetail.optJSONObject(i);
                        String phoneNumber = SubscribersDetailObject.optString("Msisdn");
                        // Turns the international form into the local one so it can be compared
                        // with the stored number. For example, "9721234" becomes "01234".
                        String parsedPhone = parsePhone(phoneNumber);
                        if (parsedPhone.equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
                            String combigoSubscriber = SubscribersDetailObject.optString("CMSIsDataPO");
                            c.cmsIsDataPO =  combigoSubscriber;
                            // Navigation runs once for each entry that matches the current
                            // subscriber.
                            MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallScreening");
                        }
                    }
                }
                break;
            }
            case Constants.GET_SO_LIST: {
                // This case does not check isSuccess. A reply without a data object, such as the
                // empty one built on errors, does nothing here.
                JSONObject data = finalResult.optJSONObject("data");
                if (data != null) {
                    String HasCallScreeningStr = data.optString("retrieveSubscriberByFlagsHasCallScreening", null);
                    if (HasCallScreeningStr != null) HasCallScreeningStr = HasCallScreeningStr.trim();
                    // parseBoolean returns true only for "true" in any letter case. A missing
                    // value (null) gives false, and trimming first makes " true " count as true.
                    boolean HasCallScreening = Boolean.parseBoolean(HasCallScreeningStr);
                    c.setRetrieveSubscriberByFlagsIsCallFilter(HasCallScreening);
                    String retrieveSubscriberByFlagsCallScreeningSoId = data.optString("retrieveSubscriberByFlagsCallScreeningSoId", null);
                    retrieveSubscriberByFlagsCallScreeningSoId.trim();
                    JSONArray offers = data.optJSONArray("Offers");
                    if (HasCallScreening) {
                        JSONObject offer = null;
                        for (int j = 0; j < offers.length(); j++) {
                            offer = offers.optJSONObject(j);
                            String offerId = offer.optString("offerId", null);
                            if (retrieveSubscriberByFlagsCallScreeningSoId.equals(offerId)) {
                                String offerInstId = offer.optString("offerInstId", null);
                                String offerType = offer.optString("offerType", null);
                                WhiteList w;
                                JSONObject extendedData = offer.optJSONObject("extendedData");
                                String password = extendedData.optString("access_code", null);
                                ArrayList<Contact> contacts = new ArrayList<>();
                                // extendedData holds access_code plus the numbered msisdn keys, so
                                // length minus one is the number of contacts. For example,
                                // access_code, msisdn1 and msisdn2 give a length of 3 and read i =
                                // 1 and 2.
                                for (int i = 1; i <= extendedData.length() - 1; i++) {
                                    String msisdn = extendedData.optString("msisdn" + i, null);
                                    Contact con = new Contact(msisdn, "", false, true);
                                    contacts.add(con);
                                }
                                w = new WhiteList(offerId, offerInstId, offerType, contacts, password);
                                c.setWhiteList(w);
                                // Stops at the first offer whose offerId matches the screening SO
                                // ID. If none matches, the interactor's white list is left as it
                                // was, but the settings screen still opens.
                                break;
                            }
                        }
                        MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallFilterSettingsFragment");
                    } else if (!HasCallScreening) {
                        Strings strings = Strings.getInstance();
                        WhiteList w = new WhiteList();
                        w.setOfferInstanceId("0");
                        String offerInstId = retrieveSubscriberByFlagsCallScreeningSoId;
                        w.setOfferID(offerInstId);
                        c.setWhiteList(w);
                        c.getWhiteList().setPassword(strings.getString("CallScreening_UpdateScreen_DefaultCode"));
                        MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallFilter");
                    }
                }
                break;
            }
            case Constants.CALLS_SCREENING: {
                final String status = finalResult.optString("status", null);
                // A status of "1" means the order was accepted, and any other value leads to the
                // failure screen.
                if (!status.equals("1")) {
                    MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallFilterFailure");
                } else {
                    final JSONObject data = finalResult.optJSONObject("data");
                    final String ServiceOrderID = data.optString("ServiceOrderID", null);
                    c.setServiceOrderID(ServiceOrderID);
                    MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallFilterConfirm");
                }
                // Both outcomes mark the roaming services status as changed.
                MainActivity.getInstance().getRomingServicesStatusManager().setChangedRomingServicesStatus(true, true);
                break;
            }
            case Constants.OFFER_DISCONNECT: {
                final String status = finalResult.optString("status", null);
                if (!status.equals("1")) {
                    MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallFilterFailure");
                } else {
                    // A disconnect has no new order to show, so the confirm screen gets "0" as its
                    // service order ID.
                    String ServiceOrderID = "0";
                    c.setServiceOrderID(ServiceOrderID);
                    MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://CallFilterConfirm");
                }
                MainActivity.getInstance().getRomingServicesStatusManager().setChangedRomingServicesStatus(true, true);
                break;
            }
        }
    }

    private String parsePhone(String phone) {
        // The pattern is anchored, so only a leading 972 is replaced. Numbers without it come back
        // unchanged.
        phone = phone.replaceFirst("^972", "0");
        return phone;
    }
}
