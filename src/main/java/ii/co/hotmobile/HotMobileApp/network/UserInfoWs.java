/*
 * Reads and updates a subscriber's contact, personal and billing details over POST requests, then
 * forwards each reply to a UserInfoWsListener. Most request methods take the cached user from
 * UserData, while getPersoanlInfo is given one. They add appInstance, the session and strict
 * tokens and the phone, then send with an id that parseData switches on. setUserInfoWsListener
 * must be called before any reply arrives, because every parse helper calls the listener without a
 * null check. Replies that come with a null parseInfo are only logged.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;
import android.util.Log;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ParameterConst;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.PersonalInfoModel;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Static and shared across instances; each constructor sets it again to the BaseConnector
     * singleton.
     */
    private static BaseConnector baseConnector;
    /**
     * Stays null until setUserInfoWsListener is called.
     */
    private UserInfoWsListener userInfoWsListener;


    public UserInfoWs(Context context) {
        super(context);
        baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }

    /**
     * The reply is parsed into two SMS contact numbers that are passed to onGetContactPhoneNumber.
     */
    public void getContactPhoneNumber() {
        User user = UserData.getInstance().getUser();
        String url = baseConnector.getBASE_URL() + "android/1.0/GetContactPhoneNumber/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", user.getStrictToken());
        params.put("accountNumber", user.getAccountNumber());
        sendPostRequest(Constants.GET_CONTACT_PHONE_NUMBER, url, params);
    }

    /**
     * Uses the given user instead of the one in UserData, so the caller decides whose details are
     * fetched.
     */
    public void getPersoanlInfo(User user) {
        String url = baseConnector.getBASE_URL() + "android/1.0/GetPersoanlInfo/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", user.getStrictToken());
        params.put("accountNumber", user.getAccountNumber());
        sendPostRequest(Constants.GET_PERSONAL_INFO, url, params);
    }

    /**
     * The "phone" parameter is user_phone_number, not the current subscriber's number. The first
     * argument becomes subscriber_contact_sms with every dash removed, so "12-34" is sent as
     * "1234".
     */
    public void saveSubscriberUpdatePS(String phone, String user_phone_number){
        User user = UserData.getInstance().getUser();
        String url = baseConnector.getBASE_URL() + "android/1.0/SbUpSubsciberUpdatePS/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user_phone_number);
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", user.getStrictToken());
        params.put("subscriber_contact_sms", phone.replace("-", ""));

        // Uses the literal id 88 rather than a constant; it must stay equal to the case 88 in
        // parseData, or the reply goes unhandled.
        sendPostRequest(88, url, params);
    }


    /**
     * Always sends the contact number, email and bill display method; billing address fields go
     * only when isValidAddress is true. In that case addr2, addr3 and addr4 must be non-null,
     * since isEmpty is called on each.
     */
    public void saveAccountUpdate(String customer_number, String email, String method , String city,
                                  String addr1, String addr2, String addr3,String zip, String addr4,
                                  boolean isValidAddress) {
        User user = UserData.getInstance().getUser();
        String url = baseConnector.getBASE_URL() + "android/1.0/AccountUpdate/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", user.getStrictToken());
        params.put(ParameterConst.accountId, user.getAccountNumber());


        params.put(ParameterConst.CONTACT_1_PHONE, customer_number);
        params.put("statementToEmail", email);
        params.put("billDispMeth", method);

        if (isValidAddress) {
            params.put(ParameterConst.BILLING_CITY, city);
            params.put("billingAddress1", addr1);

            // Empty lines are left out rather than sent blank, so addr2 "" with addr3 "x" sends
            // billingAddress3 alone.
            if(!addr2.isEmpty()) {
                params.put("billingAddress2", addr2);
            }
            if(!addr3.isEmpty()) {
                params.put("billingAddress3", addr3);
            }
            if(!addr4.isEmpty()) {
                params.put("billingAddress4", addr4);
            }
            params.put("BillZip", zip);
        }
        sendPostRequest(Constants.ACCOUNT_UPDATE, url, params);

    }

    /**
     * Posts to the same AccountUpdate endpoint with only the display method. Its own id,
     * BILL_DISP_MATH, routes the reply to onBillDispMathResponse.
     */
    public void saveBillDispMath(String method) {
        User user = UserData.getInstance().getUser();
        String url = baseConnector.getBASE_URL() + "android/1.0/AccountUpdate/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", user.getStrictToken());
        params.put(ParameterConst.accountId, user.getAccountNumber());

        params.put("billDispMeth", method);

        sendPostRequest(Constants.BILL_DISP_MATH, url, params);
    }


    @Override
    public void parseData(ResponseInfo serverResJSON, ParseInfo parseInfo) {
        if (parseInfo != null) {
            switch (serverResJSON.getAction()) {
                case Constants.GET_CONTACT_PHONE_NUMBER:
                    parseGetContactPhoneNumber(serverResJSON);
                    break;
                case Constants.GET_PERSONAL_INFO:
                    parseGetPersonalInfo(serverResJSON);
                    break;
                case 88:
                    parseSubscriberUpdate(serverResJSON);
                    break;
                case Constants.ACCOUNT_UPDATE:
                    parseAccountUpdate(serverResJSON);
                    break;
                case Constants.BILL_DISP_MATH:
                    parseUpdaeBillDispMath(serverResJSON);
                    break;
            }
        } else {
            Log.d("UserInfoWs", "parseData: error ");
        }
    }

    private void parseGetContactPhoneNumber(ResponseInfo serverResJSON) {
        JSONObject data = serverResJSON.getResponse().optJSONObject("data");

        // optString with a null fallback yields null, not an empty string, when either key is
        // absent.
        String contactSms = data.optJSONObject("AccountSubscriberDetail").optString("contactSms",null);
        String subscriberContactSms = data.optJSONObject("RetrieveByFlagsSubscriber").optString("subscriber_contact_sms",null);

        userInfoWsListener.onGetContactPhoneNumber(contactSms, subscriberContactSms);
    }

    /**
     * The email is copied onto the cached user before the listener runs, so the listener already
     * sees the updated user. UserData must therefore hold a user when this reply arrives.
     */
    private void parseGetPersonalInfo(ResponseInfo serverResJSON) {
        JSONObject data = serverResJSON.getResponse().optJSONObject("data");
        JSONObject AccountSubscriberDetail = data.optJSONObject("AccountSubscriberDetail");
        PersonalInfoModel personalInfoModel = new PersonalInfoModel(AccountSubscriberDetail);
        UserData.getInstance().getUser().setEmail(personalInfoModel.getAccountRetriveContact().getEmailAddress());
        userInfoWsListener.onPersonalInfoResponse(personalInfoModel);
    }

    /**
     * This and the next two helpers pass the raw ResponseInfo on unparsed, leaving success checks
     * to the listener.
     */
    private void parseSubscriberUpdate(ResponseInfo serverResponse) {
        userInfoWsListener.onSubscriberUpdateResponse(serverResponse);
    }

    private void parseAccountUpdate(ResponseInfo serverResponse) {
        userInfoWsListener.onAccountUpdate(serverResponse);
    }

    private void parseUpdaeBillDispMath(ResponseInfo serverResponse) {
        userInfoWsListener.onBillDispMathResponse(serverResponse);
    }

    public void setUserInfoWsListener(UserInfoWsListener userInfoWsListener) {
        this.userInfoWsListener = userInfoWsListener;
    }

    /**
     * One callback per request type; the two update replies and the bill display reply deliver the
     * raw response.
     */
    public interface UserInfoWsListener {
        void onPersonalInfoResponse(PersonalInfoModel model);

        void onGetContactPhoneNumber(String response, String smsSubscriber);

        void onSubscriberUpdateResponse(ResponseInfo response);

        void onAccountUpdate(ResponseInfo response);

        void onBillDispMathResponse(ResponseInfo response);
    }

    /**
     * Returns true for any non-null zip, an empty string included.
     */
    private boolean isAddressWasChanged(String zip) {
        return zip != null;
    }

}
