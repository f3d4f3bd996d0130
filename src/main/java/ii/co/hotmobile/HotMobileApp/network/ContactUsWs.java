/*
 * Sends two kinds of contact-us requests through BaseWs and receives the replies in parseData,
 * which BaseWs reaches because each constructor registers the instance as its own response
 * listener. logTransaction posts a log entry for the logged-in subscriber, and its reply is
 * ignored. sendForm posts the form fields, adds the validated user's details and an optional
 * attachment, and on reply hides the loader and hands the success flag to the listener.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.ContactUsInteractor;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.HashMap;
import java.util.Map;

public class ContactUsWs extends BaseWs implements BaseWs.onResponseReady {

    private Activity activity;
    /**
     * Static, so each construction of any ContactUsWs overwrites this one shared field with
     * BaseConnector's instance, and every instance reads the same value.
     */
    private static BaseConnector baseConnector;
    private ContactUsInteractor.OnDataReady iContactUsInteractor;


    public ContactUsWs(Activity mActivity, ContactUsInteractor.OnDataReady listener) {
        super(mActivity);
        super.registerListeners(this);
        activity = mActivity;
        baseConnector = BaseConnector.getInstance();
        iContactUsInteractor = listener;
    }

    /**
     * Leaves the listener unset, while a response to action SEND_FORM calls it. sendForm therefore
     * needs the two-argument constructor.
     */
    public ContactUsWs(Activity mActivity) {
        super(mActivity);
        super.registerListeners(this);
        activity = mActivity;
        baseConnector = BaseConnector.getInstance();
    }

    /**
     * Skipped with no logged-in user. The reply (action LOG_TRANSACTION) is ignored.
     */
    public void logTransaction() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/logtransaction/";
            Map<String, String> params = new HashMap<>();
            params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            params.put("appInstance", generateAppInstance());
            params.put("accountNumber", user.getAccountNumber());
            sendPostRequest(Constants.LOG_TRANSACTION, url, params);
        }
    }

    /**
     * The caller's fields are sent as given. With a logged-in user, the account number and the
     * user's validated first and last names are added. A non-null fileContent adds the session
     * token, the extension as fileType, and the content itself as content_text.
     */
    public void sendForm( String subject, String phone,
                          String firstName, String lastName, String mail, String id, String last4digits, String message,
                          String fileContent, String ext) {
        User user = UserData.getInstance().getUser();
        String url = baseConnector.getBASE_URL() + "android/1.0/sendform/";
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("subject", subject);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("eMail", mail);
        params.put("ssn", id);
        params.put("last_4_digits", last4digits);
        params.put("message", message);
        params.put("appInstance", generateAppInstance());
        if (user != null) {
            params.put("accountNumber", user.getAccountNumber());
            params.put("validated_last_name", user.getLastName());
            params.put("validated_first_name", user.getFirstName());
        }
        if (isUserSendingAttachment(fileContent)) {
            params.put("tokenSession", BaseConnector.getTokenSession());
            params.put("fileType", ext);
            params.put("content_text", fileContent);
        }


        sendPostRequest(Constants.SEND_FORM, url, params);
    }

    @Override
    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        // A parse error's id replaces the response's error code before the action is dispatched,
        // so isSuccess below sees it.
        if (parseInfo != null) {
            response.setErrorCode(parseInfo.getId());
        }

        // Actions other than these two fall through the switch with no effect.
        switch (response.getAction()) {
            case Constants.LOG_TRANSACTION:
                //do nothing with the response
                break;
            case Constants.SEND_FORM:
                response.isSuccess();
                AppLoader.hide();
                // The listener receives the result of response.isSuccess(), so a failed send still
                // reaches it, with false.
                iContactUsInteractor.onDataReady(response.isSuccess());
                break;
        }
    }

    /**
     * check if we are sending attachment to the WS or not
     */
    private boolean isUserSendingAttachment(String s){
        return s!=null;
    }
}
