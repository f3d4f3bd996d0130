/*
 * Builds and posts the login-related requests: token session, account login, login info, strict
 * login, phone swap, session open, silent login, account selection and logout. Each request method
 * fills a parameter map, appends its own path to the base URL from BaseConnector and calls
 * sendPostRequest with an action constant that tags the response. The constructor registers the
 * instance as its response handler, and parseData routes each response by that action.
 * LOG_OUT_PROGRAMMATICALLY goes to the listener given through setLogOutListener, and every other
 * action goes to a new LoginParser bound to the login listener. Several requests attach
 * generateAppInstance() and strip dashes from phone numbers before sending.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;
import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ParameterConst;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.LoginInterface;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.models.Setting;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.LoginParser;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.Encrypt;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.HashMap;

public class LoginWs extends BaseWs implements BaseWs.onResponseReady{

    private final LoginInterface loginListener;
    /**
     * Stays null until setLogOutListener is called. It must be set before logout(false) is used,
     * because parseData calls it directly for the LOG_OUT_PROGRAMMATICALLY response.
     */
    private LogOutProgrammaticalyListener logOutListener;

    public LoginWs(Context context, LoginInterface loginListener) {
        super(context);
        // Registers this instance as the response handler, so responses to every request built
        // below are delivered to parseData.
        registerListeners(this);
        this.loginListener = loginListener;
    }

    /**
     * Dashes are stripped before encryption, so "050-1234567" is sent as "0501234567". The data
     * flag is added only for data users. The response comes back under action
     * USER_LOGIN_TOKEN_SESSION.
     */
    public void userLoginTokenSession(final String myNumber)
    {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginTokenSession/";

        String phone = myNumber.replace("-","");
        params.put("phone", Encrypt.encrypt(phone));
        params.put("appInstance", generateAppInstance());
        if(UserData.getInstance().isDataUser()){
            params.put(ParameterConst.IS_DATA, "1");
        }
        sendPostRequest(Constants.USER_LOGIN_TOKEN_SESSION,url,params);
    }


    public void userLoginAccount(final String token)
    {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginAccount/";
        HashMap<String, String> params = new HashMap<>();

        // Only the token is sent, encrypted, and the response comes back under action
        // USER_LOGIN_ACCOUNT.
        params.put("token", Encrypt.encrypt(token));

        sendPostRequest(Constants.USER_LOGIN_ACCOUNT,url,params);
    }

    /**
     * token must be non-null. An empty token omits the token parameter and switches the action
     * from USER_LOGIN_INFO to USER_LOGIN_INFO_SILENT, so the parser can tell the two cases apart.
     * The phone and accounts are sent unencrypted.
     */
    public void userLoginInfo(final String token, final String accountNumber, final String phone)
    {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/userLoginInfo/";
        HashMap<String, String> params = new HashMap<>();

        // Dashes are removed, so "052-7654321" is sent as "0527654321". Unlike the token, the
        // phone is not encrypted.
        String myNumber = phone.replace("-","");

        params.put("accounts",accountNumber);
        params.put("phone",myNumber);

        if(!token.isEmpty())
        {
            params.put("token",Encrypt.encrypt(token));

        }

        params.put("appInstance", generateAppInstance());
        // The action starts as USER_LOGIN_INFO and is replaced just below when the token is empty.
        // The same emptiness test decides both whether the token parameter is sent and which
        // action tags the response.
        int action = Constants.USER_LOGIN_INFO;
        if(token.isEmpty())
        {
            action = Constants.USER_LOGIN_INFO_SILENT;
        }
        sendPostRequest(action,url,params);
    }


    /**
     * Sends the chosen account number unencrypted under action SET_ACCOUNT. Like every action
     * except LOG_OUT_PROGRAMMATICALLY, its response is handled by LoginParser.
     */
    public void setAccount(String account) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/setAccount/";
        HashMap<String, String> params = new HashMap<>();

        params.put("accountNumber",account);

        sendPostRequest(Constants.SET_ACCOUNT,url,params);
    }


    /**
     * Both branches post the same parameters and differ only in action: LOGOUT when the user
     * clicked logout, LOG_OUT_PROGRAMMATICALLY otherwise. Only LOG_OUT_PROGRAMMATICALLY is routed
     * to logOutListener in parseData. accountNumber is sent only when a user exists and the
     * account is non-empty.
     */
    public void logout(boolean clickedLogOut) {

        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/logout/";
        HashMap<String, String> params = new HashMap<>();
        User user = UserData.getInstance().getUser();
        if(user != null) {
            String  account = user.getAccountNumber();
            // When a user exists, its account number must be non-null, since isEmpty is called on
            // it without a check.
            if(! account.isEmpty()) {
                params.put("accountNumber", account);
            }
        }

        // The device udid is sent in every case, even when no account number could be added.
        params.put("udid", Utils.getDeviceUdid());
        if(clickedLogOut) {
            sendPostRequest(Constants.LOGOUT, url, params);
        }else {
            sendPostRequest(Constants.LOG_OUT_PROGRAMMATICALLY, url, params);
        }
    }

    /**
     * The card digits and the id are encrypted, while the account and phone go in plain. Both
     * overloads use action STRICT_LOGIN, so their responses are parsed the same way. The overload below adds
     * only screenname.
     */
    public void strictLogin(String account, String phone, String cardNumber, String id){

        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/strictLogin/";
        HashMap<String, String> params = new HashMap<>();
        params.put("accountNumber",account);
        params.put("phone",phone.replace("-",""));
        params.put("fourDigitsOfPaymentType", Encrypt.encrypt(cardNumber));
        params.put("SSN", Encrypt.encrypt(id));

        params.put("appInstance", generateAppInstance());

        sendPostRequest(Constants.STRICT_LOGIN,url,params);

    }
    /**
     * This is the same request as the four-argument overload plus screenname. screenname is put
     * into the map as given, with no null check.
     */
    public void strictLogin(String account, String phone, String cardNumber, String screenName, String id) {

        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/strictLogin/";
        HashMap<String, String> params = new HashMap<>();
        params.put("accountNumber", account);
        params.put("phone", phone.replace("-", ""));
        params.put("fourDigitsOfPaymentType", Encrypt.encrypt(cardNumber));
        params.put("SSN", Encrypt.encrypt(id));
        params.put("screenname", screenName);
        params.put("appInstance", generateAppInstance());

        sendPostRequest(Constants.STRICT_LOGIN, url, params);
    }

    /**
     * Does nothing when no user is logged in. The caller picks the action through type, so one
     * SwapPhone request can be told apart by different handlers. In this class every such action
     * except LOG_OUT_PROGRAMMATICALLY ends in LoginParser.
     */
    public void swapPhones(String phoneNumber, int type, String screenName, boolean validatePhone) {
        User user = UserData.getInstance().getUser();
        if(user != null) {
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SwapPhone/";
            HashMap<String, String> params = new HashMap<>();

            params.put("accounts", user.getAccountNumber());

            params.put("appInstance", generateAppInstance());
            params.put("phone", phoneNumber.replace("-", ""));
            // screenname is left out when null. MabalWS's swap request instead defaults it to
            // "mabal".
            if(screenName != null)
            {
                params.put("screenname",screenName);
            }

            if(validatePhone)
            {
                // validatePhoneStatus is sent as "1" only when requested. Otherwise it is absent
                // rather than "0".
                params.put("validatePhoneStatus","1");
            }

            sendPostRequest(type, url, params);
        }
    }


    /**
     * Posts an empty parameter map. The action SESSION_OPEN alone identifies the response.
     */
    public void openSession() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SessionOpen/";
        HashMap<String, String> params = new HashMap<>();
        sendPostRequest(Constants.SESSION_OPEN, url, params);
    }


    /**
     * The request is built and sent inside the getDeviceToken callback, so nothing is posted until
     * that callback runs.
     */
    public void silentLogin(final Activity activity, final String phone, final Setting setting) {

        // Only a LaunchActivity hands its interactor to GeneralDeclaration. For other activities
        // the pointer is left as it was.
        if(activity instanceof LaunchActivity) {
            GeneralDeclaration.getInstance().setGdListenerPointer(((LaunchActivity)activity).getInteractor());
        }
        Utils.getDeviceToken(deviceToken -> {
            // A null device token is sent as an empty string instead of omitting the parameter.
            String token = "";

            if (deviceToken != null) {
                token = deviceToken;
            }
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/silentLogin/";
            HashMap<String, String> params = new HashMap<>();

            params.put("appInstance", generateAppInstance());
            params.put("udid",Utils.getDeviceUdid());
            params.put("phone",phone);
            // tokenSession is read from BaseConnector when the callback runs, not when silentLogin
            // is called.
            params.put("tokenSession", BaseConnector.getTokenSession());
            params.put(ParameterConst.DEVICE_TOKEN, token);

            // The resolution is sent as whatever its toString() returns, lower-cased.
            params.put("resolution", setting.getResolution().toString().toLowerCase());
            // Concatenating with "" turns the version into a string, so a value of 12 is sent as
            // "12".
            params.put("application_version", "" + setting.getApplication_version());
            params.put("device_name", setting.getDeviceName());
            params.put("lang", "he");
            params.put("device_type", setting.getDeviceType());
            params.put(ParameterConst.CMSMDversion, Utils.getCMSMDversion(activity));

            sendPostRequest(Constants.NEW_SILENT_LOGIN, url, params);

        });
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {

        // programmatic logout goes to its own listener, everything else to the login parser
        if(responseInfo.getAction() == Constants.LOG_OUT_PROGRAMMATICALLY){
            // Only the success flag is passed on. The response body is not read for this action.
            logOutListener.onLogOutProgrammaticalyResponse(responseInfo.isSuccess());
        }
        else{
            // A new parser is created for each response, bound to the listener given at
            // construction.
            LoginParser parser = new LoginParser(loginListener);
            // When parse info is present, its id replaces the response's error code before
            // parsing. A null parseInfo leaves the error code unchanged.
            if(parseInfo!=null) {
                responseInfo.setErrorCode(parseInfo.getId());
            }

            parser.execute(responseInfo);
        }
    }



    public void setLogOutListener(LogOutProgrammaticalyListener listener){
        this.logOutListener = listener;
    }
}
