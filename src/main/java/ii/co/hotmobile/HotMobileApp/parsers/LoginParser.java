/*
 * Turns login-related server responses into updates of the shared UserData and GeneralDeclaration
 * state and into calls on the LoginInterface supplied at construction. parseResponse runs the base
 * parsing and then sends each action to one handler. Most handlers read the data object, store
 * what they found through UserData and then report success and the parsed values to the interface;
 * session open results go to the login interactor of MainActivity instead. parseAccountObject
 * turns account objects into User instances for both the login info and silent login paths.
 * Between calls the parser also keeps the phone from the last account lookup and the last business
 * flag.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.GeneralDeclarationInterface;
import ii.co.hotmobile.HotMobileApp.interfaces.LoginInterface;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser extends BaseParser
{
    /**
     * Kept between calls and set only by the account lookup (USER_LOGIN_ACCOUNT). A missing
     * "phone" makes it null.
     */
    private String dataPhone;
    /**
     * Holds the last result of the business check. parseAccountObject recomputes it only when
     * business market codes are loaded; otherwise the previous value, initially false, goes into
     * the new User.
     */
    private boolean isBussiness;
    private final LoginInterface loginInterface;

    public LoginParser(LoginInterface loginInterface)
    {
        this.loginInterface = loginInterface;
    }

    @Override
    protected void parseResponse(ResponseInfo responseInfo)
    {
        super.parseResponse(responseInfo);
        switch (responseInfo.getAction())
        {
            case Constants.USER_LOGIN_TOKEN_SESSION:
                parseUserLoginTokenSession(responseInfo);
                break;
            case Constants.USER_LOGIN_ACCOUNT:
                parseUserLoginAccount(responseInfo);
                break;
            case Constants.USER_LOGIN_INFO:
            case Constants.USER_LOGIN_INFO_SILENT:
                try {
                    // USER_LOGIN_INFO and USER_LOGIN_INFO_SILENT share this handler as a
                    // non-silent login. A JSONException here skips onUserInfo entirely.
                    JSONObject loginData = responseInfo.getResponse().optJSONObject("data");
                    parseUserLoginInfo(responseInfo, loginData == null ? null : loginData.getJSONArray("accountsArr"), false);
                }catch (JSONException e){e.printStackTrace();}
                break;
            case Constants.SWAP_PHONE:
            case Constants.ROAMING_SWAP_PHONE:
            case Constants.SWAP_PHONE_FROM_LOBBY:
                parseSwapAccount(responseInfo);
                break;
            case Constants.SET_ACCOUNT:
                parseSetAccount(responseInfo);
                break;
            case Constants.STRICT_LOGIN:
                parseStrictLogin(responseInfo);
                break;
            case Constants.LOGOUT:
                parseLogout(responseInfo);
                break;
            case Constants.SESSION_OPEN:
                parseSessionOpen(responseInfo);
                break;
            case Constants.NEW_SILENT_LOGIN:
                parseNewSilentLogin(responseInfo);
            default:
                break;
        }
    }

    /**
     * Handles the combined silent login response in a fixed order: it records the CMS time, stores
     * the first account as the current user along with its account number, status and popup snooze
     * flag, and loads the general declaration. Only then does it parse the accounts again through
     * parseUserLoginInfo, which reports onUserInfo with silent set to true.
     */
    private void parseNewSilentLogin(ResponseInfo responseInfo)
    {
        try
        {
            if (responseInfo.isSuccess())
            {
                JSONObject response  = responseInfo.getResponse();
                JSONObject data = response.optJSONObject("data");
                // A missing time inside the global update object gives "0".
                String cmsVersion = data.optJSONObject(ServerFields.staticGlobalUdateTime).optString("time", "0");
                Utils.setCMSMDversion(cmsVersion);
                JSONArray accounts = data.getJSONArray("accountsArr");
                // The user is stored now, since the general declaration below reads it; it is
                // parsed again and reported once the declaration is loaded.
                updateData(parseAccountObject(accounts.getJSONObject(0)));
                // Account number and subscriber status are read with optString, so absent keys are
                // saved as empty strings instead of failing.
                saveAccountToDataWithPoopUpSnooze(accounts.getJSONObject(0).<String>optString("account_number"),
                        accounts.getJSONObject(0).<String>optString(ServerFields.subscriberStatus),
                        getUpdatePersonalInfoPopupSnooze(data));
                JSONObject gdObj = data.optJSONObject(ServerFields.GetGeneralDeclaration);
                final GeneralDeclaration generalDeclaration = GeneralDeclaration.getInstance();
                // The listener pointer held by GeneralDeclaration is installed before
                // parseGdObject runs in either branch below.
                setGdListener((GeneralDeclarationInterface) generalDeclaration.getGdListenerPointer());
                if (gdObj != null)
                {
                    parseGdObject(gdObj, response);
                    // The whole data object, not just the declaration, is stored as the saved
                    // copy.
                    GeneralDeclaration.saveGDObject(data.toString());
                }
                else
                {
                    // Without a declaration in the response, the previously saved copy is parsed
                    // instead; if that text is not valid JSON, the constructor throws and
                    // silentLoginFailed is reported.
                    String extractGdObject = GeneralDeclaration.extractGdObject();
                    JSONObject extractedObject = new JSONObject(extractGdObject);
                    parseGdObject(extractedObject, response);
                }
                parseUserLoginInfo(responseInfo, accounts,true);
            }
            else
            {
                // An unsuccessful response reports silentLoginFailed. A JSONException on the
                // success path reports it as well.
                loginInterface.silentLoginFailed();
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
            loginInterface.silentLoginFailed();
        }
    }

    /**
     * Accepts the flag either as an object with a value field or as a plain value. For example,
     * {"value":"1"} and "1" both give true, while "0", any other value or an absent key give
     * false.
     */
    private boolean getUpdatePersonalInfoPopupSnooze(JSONObject data)
    {
        JSONObject object = data.optJSONObject("isUpdatepersoanlInfoPopup");
        boolean shouldSnooze = false;
        if (object != null)
        {
            shouldSnooze = object.optString("value", "0").equals("1");
        }
        else
        {
            if (data.has("isUpdatepersoanlInfoPopup"))
            {
                shouldSnooze = data.optString("isUpdatepersoanlInfoPopup", "0").equals("1");
            }
        }
        return shouldSnooze;
    }

    private void saveGdObject(String gdJsonString)
    {
        SharedPreferences preferences = AppController.getInstance().getSharedPreferences("app_pref", Context.MODE_PRIVATE);
        preferences.edit().putString("generalDeclaration", gdJsonString).apply();
    }

    /**
     * Only the first account is parsed. An empty accounts array returns before onUserInfo is
     * reached, so no callback is made in that case.
     */
    private void parseUserLoginInfo(ResponseInfo responseInfo, JSONArray accounts, boolean silent)
    {
        String accNum = "";
        boolean success = responseInfo.isSuccess();
        if (responseInfo.isSuccess())
        {
            try
            {
                if (accounts.length()<1)
                    return;
                User user = parseAccountObject(accounts.getJSONObject(0));
                accNum = user.getAccountNumber();
                updateData(user);
            }  catch (JSONException e)
            {
                // On a parse error accNum stays "" and failure is passed on.
                success = false;
                Utils.exceptionThrowed(e);
            }
        }
        else{
            try{
                // The failure event is sent before the error code is read, so it goes out even
                // when the err object is missing; in that case only the second analytics call is
                // skipped.
                Bundle bundle = new Bundle();
                AppController.getInstance().sendFirebaseAnalytics("login_failure", bundle);
                String errorCode = String.valueOf(responseInfo.getResponse().getJSONObject("err").getInt("id"));
                AnalyticsInteractor.sendToAnalytics("Login Screen", "Failed", errorCode, -1L);
            }catch (JSONException ignore){}
        }
        loginInterface.onUserInfo(success, accNum, silent);
    }

    private void parseSessionOpen(ResponseInfo responseInfo) {
        boolean sessionOpen = false;

        if(responseInfo.isSuccess()){
            // On success, an absent value counts as an open session; on failure, sessionOpen stays
            // false.
            sessionOpen = responseInfo.getResponse().optJSONObject("data").optBoolean("value", true);
        }
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().onSessionOpenResult(responseInfo.isSuccess(), sessionOpen);
    }

    private void parseStrictLogin(ResponseInfo responseInfo)
    {
        String tokenStrict = "";
        if (responseInfo.isSuccess())
        {
            try
            {
                tokenStrict = responseInfo.getResponse()
                        .optJSONObject("data")
                        .getJSONObject("StrictToken")
                        .getString("Value");
                // The token is stored only after all three nested levels have parsed.
                saveStrictLoginToData(tokenStrict);
            }
            catch (JSONException  e)
            {
                Utils.exceptionThrowed(e);
            }
        }
        else
        {
            try {
                AnalyticsInteractor.sendToAnalytics("Login Screen",
                        "Failed",
                        String.valueOf(responseInfo.getResponse().getJSONObject("err").getInt("id")), -1L);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // The interface gets the response's success flag, not the parse result, so a malformed
        // body reports true with an empty token.
        loginInterface.onStrictLogin(responseInfo.isSuccess(), tokenStrict);
    }

    private void saveStrictLoginToData(String tokenStrict)
    {
        UserData userData = UserData.getInstance();
        // Without a current user, nothing is stored and the mode is left unchanged.
        if(userData.getUser() != null){
            userData.getUser().setStrictLogin(tokenStrict);
            userData.setMode(ConnectMode.STRICT_LOG_IN);
        }

    }

    private void parseLogout(ResponseInfo responseInfo)
    {
        // A failed logout produces no callback.
        if (responseInfo.isSuccess()){
            loginInterface.onLogout(responseInfo.isSuccess());
        }
    }

    private void parseSetAccount(ResponseInfo responseInfo)
    {
        String account_number = "";
        boolean success = responseInfo.isSuccess();
        if (responseInfo.isSuccess())
        {
            JSONObject data;
            try{
                data = responseInfo.getResponse().getJSONObject("data");
                account_number = data.getString("account_number");
                boolean shouldSnooze = getUpdatePersonalInfoPopupSnooze(data);
                // accountStatus is read after account_number, so a missing status reports false
                // together with the account number already read.
                saveAccountToDataWithPoopUpSnooze(account_number, data.getString("accountStatus"), shouldSnooze);
            }catch (JSONException e){success = false; Utils.exceptionThrowed(e);}
        }
        loginInterface.onSetAccount(success, account_number);
    }

    /**
     * Every field is read with a strict getter, so any missing key or non-numeric debt throws and
     * the caller decides how to report it. isKosher is true only for the exact string "Y".
     */
    private User parseAccountObject(JSONObject account) throws JSONException
    {
        String phoneNumber = account.getString("phone_number");
        String accountType = account.getString("accountType");
        String marketCode = account.getString("marketCode");
        String accountCategory = account.getString("accountCategory");
        String account_number = account.getString("account_number");
        boolean isKosher = account.getString("isKosher").equals("Y");
        String subscriberStatus = account.getString("subscriberStatus");
        double total_debt_to_pay = account.getDouble("total_debt_to_pay");
        String collectionInditator = account.getString("collectionIndicator");
        ArrayList<String> phones = new ArrayList<>();
        // Collects every phone number listed under phones_info.phone_info, in array order.
        JSONArray phones_info_arr = account.getJSONObject("phones_info").getJSONArray("phone_info");

        for(int i = 0; i < phones_info_arr.length(); i++){
            phones.add(phones_info_arr.getJSONObject(i).getString("phone_number"));
        }

        String first_name = account.getString("first_name");
        String last_name = account.getString("last_name");
        String email = account.getString("email_address");
        if (GeneralDeclaration.getInstance().getBusinessMarketCodes() != null)
        isBussiness = checkIfBusinessUser(marketCode, accountCategory, GeneralDeclaration.getInstance().getBusinessMarketCodes());

        return new User(account_number, phoneNumber, accountType, marketCode,
                accountCategory, isKosher, subscriberStatus,
                first_name, last_name, phones, email,
                total_debt_to_pay, collectionInditator, isBussiness);
    }

    /**
     * The account category must be exactly "Business", and the market code must equal one entry of
     * the comma-separated list. With codes "10,20", market code "20" matches, but an entry written
     * as " 20" would not, because entries are not trimmed.
     */
    private boolean checkIfBusinessUser(String marketCode, String accountCategory, String businessMarketCodes) {
        String[] array = businessMarketCodes.split(",");
        if(accountCategory.equals("Business"))
            for(String value: array){
                if(marketCode.equals(value))
                    return true;
            }
        return false;
    }

    private void parseUserLoginTokenSession(ResponseInfo responseInfo)
    {
        String token = "";

        if (responseInfo.isSuccess())
        {
            try
            {
                JSONObject userObj = responseInfo.getResponse().getJSONObject("data");
                token = userObj.getString("tokenSession");
            }catch (JSONException e){Utils.exceptionThrowed(e);}
        }

        // The error code is passed on for both success and failure.
        loginInterface.onTokenSession(responseInfo.isSuccess(), token, responseInfo.getErrorCode());
    }

    private void parseUserLoginAccount(ResponseInfo responseInfo)
    {
        String userAccount ="";

        if (responseInfo.isSuccess())
        {
            try
            {
                JSONObject dataObject = responseInfo.getResponse().getJSONObject("data");
                JSONArray accounts = dataObject.getJSONArray("userAccountsArr");
                // Updated only when the data object and its accounts array parse; otherwise the
                // value from an earlier lookup is reported.
                dataPhone = dataObject.optString("phone", null);
                // Only the first account number is reported; an empty array leaves it as "".
                if (accounts.length()>0)
                    userAccount = accounts.getString(0);
            }catch (JSONException e){Utils.exceptionThrowed(e);}
        }

        loginInterface.onUserLoginAccount(responseInfo.isSuccess(), userAccount, dataPhone);
    }


    private void updateData(User user)
    {
            UserData userData = UserData.getInstance();
            userData.setUser(user);
    }

    private void parseSwapAccount(ResponseInfo responseInfo)
    {
        String phoneNumber = "";
        int subscriberStatus = 0;
        if (responseInfo.isSuccess())
        {
            // phone_number is read twice, into phoneNumber and phone, which always hold the same
            // value; absent fields become null.
            JSONObject data = responseInfo.getResponse().optJSONObject("data");
            phoneNumber = data.optString("phone_number", null);

            String phone = data.optString("phone_number", null);
            String accountType = data.optString("accountType", null);
            boolean isKosher = "Y".equals(data.optString("isKosher", null));
            String subscriberStatusStr = data.optString("subscriberStatus", null);
            String collectionIndicator = data.optString("collectionIndicator", null);
            String marketCode = data.optString("marketCode", null);
            String accountCategory = data.optString("accountCategory", null);

            User user = UserData.getInstance().getUser();
            // The current user is updated in place before the status check, so the check sees the
            // new values.
            user.updateUser(phone, accountType, marketCode, accountCategory, subscriberStatusStr, isKosher, collectionIndicator);
            subscriberStatus = checkSubscriberStatus(user.getSubscriberByPhone(phone));

            // 0 means no blocking status and 712 means kosher. Only SWAP_PHONE and
            // SWAP_PHONE_FROM_LOBBY change the main subscriber, not ROAMING_SWAP_PHONE.
            if(subscriberStatus == 0 || subscriberStatus == 712){
                if (responseInfo.getAction() == Constants.SWAP_PHONE || responseInfo.getAction() == Constants.SWAP_PHONE_FROM_LOBBY)
                {
                    Utils.setMainSubscriber(phoneNumber);
                }
            }
        }
        // The action is passed on so the caller can tell the three swap kinds apart; on failure
        // the phone is "" and the status is 0.
        loginInterface.swapPhone(responseInfo.isSuccess() ,phoneNumber, subscriberStatus, responseInfo.getAction());
    }

    /**
     * The checks run in a fixed order and the first match wins, so a kosher subscriber gives 712
     * even when suspended. A suspended subscriber whose collection indicator is neither Y nor N
     * falls through to the later checks.
     */
    public int checkSubscriberStatus(Subscriber subscriber){

        if(subscriber.isKosher())
            return 712;

        String subscriberStatus = subscriber.getSubscriberStatus();
        String collactionIndicator = subscriber.getCollactionIndicator();
        String accountType = subscriber.getAccountType();

        if(subscriberStatus.equals("Fraud Lockout"))
            return 713;
        if(subscriberStatus.equals("Suspended") && collactionIndicator.equals("Y"))
            return 714;
        if(subscriberStatus.equals("Suspended") && collactionIndicator.equals("N"))
            return 715;
        if(subscriberStatus.equals("Disconnected"))
            return 717;
        if(accountType.equals("2"))
            return 718;

        return 0;
    }

    private void saveAccountToData(String account_number, String accountStatus)
    {
        UserData userData = UserData.getInstance();
        userData.saveAccountNumber(account_number, accountStatus);
        userData.setMode(ConnectMode.CONNECTED);
    }

    /**
     * Stores the account number and status, marks the user as connected and saves the popup snooze
     * flag.
     */
    private void saveAccountToDataWithPoopUpSnooze(String account_number, String accountStatus, boolean shouldSnoozeUserUpdate)
    {
        UserData userData = UserData.getInstance();
        userData.saveAccountNumber(account_number, accountStatus);
        userData.setMode(ConnectMode.CONNECTED);
        userData.setIsUpdatePersonalInfoPopup(shouldSnoozeUserUpdate);
    }

}
