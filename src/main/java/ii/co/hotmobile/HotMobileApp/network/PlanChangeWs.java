/*
 * Sends plan, billing-preference, phone-swap and pending-request calls to the server and turns the
 * replies into calls on a PlanChangeWsListener. Each request method fills a string map with
 * tokens, an app instance value and a phone or account, then posts it under an action code;
 * parseData later switches on that code. Account-by-flags replies are parsed here into
 * SubscriberAccountInfo, swap-phone replies report only their success flag, general-update replies
 * just hide the loader, and every other action goes to PlanChangeParser. Most calls read account
 * numbers and tokens from the user stored in UserData.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.PlanChangeParser;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlanChangeWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Codes sent as updateType by sendRecipeValueToServer; only GREEN_INVOICE_WAS_UPDATED makes it
     * add the billDispMeth value.
     */
    public static final String EMAIL_AND_GREEN_INVOICE_UPDATED = "3";
    public static final String EMAIL_WAS_UPDATED = "1";
    public static final String GREEN_INVOICE_WAS_UPDATED = "2";


    public interface PlanChangeWsListener {
        void pendingRequestFailed(String message);
        void pendingRequestReceived(boolean hasPendingRequest);
        void setPOSuccess();
        void setPOFailed(String message);
        void onSwapPhoneResponse(boolean isSuccess);
        void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo info);
    }

    /**
     * Receives the results of this class, either from parseData directly or through
     * PlanChangeParser.
     */
    private PlanChangeWsListener listener;
    /**
     * Singleton connector kept for the base URL in downloadSubscriberReceiptValue; the other
     * methods fetch the instance again.
     */
    private final BaseConnector baseConnector;

    public PlanChangeWs(Context context, PlanChangeWsListener planChangeListener) {
        super(context);
        // Registers this instance, whose parseData implements onResponseReady, as the handler for
        // replies to its own requests.
        super.registerListeners(this);
        this.listener = planChangeListener;
        baseConnector = BaseConnector.getInstance();
    }


    /**
     * Shows the loader and asks for the account's flags questionnaire data for one phone; the
     * reply is handled by getReceiptData. With no stored user, nothing is sent.
     */
    public void downloadSubscriberReceiptValue(String phoneNumber) {
        AppLoader.show();
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/RetrieveAccountByFlagsQuestionnaire/";

            Map<String, String> parameters = new HashMap<>();
            parameters.put("accountNumber", user.getAccountNumber());
                    parameters.put("tokenSession", BaseConnector.getTokenSession());
                    parameters.put("appInstance", generateAppInstance());
                    parameters.put("phone", phoneNumber);
            sendPostRequest(Constants.RETRIEVE_ACCOUNT_BY_FLAG, url, parameters);
        }
    }

    /**
     * Sends a general account update of the given type for the current subscriber, using
     * radioChecked only for the green-invoice type. If updateType is null or there is no user, the
     * loader is shown but nothing is sent.
     */
    public void sendRecipeValueToServer(final String radioChecked, final String updateType, String screenName) {
        AppLoader.show();

        if (updateType != null) {
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/AUCAccountGeneralUpdate";

            User user = UserData.getInstance().getUser();

            if (user != null) {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("strictToken", user.getStrictToken());
                parameters.put("appInstance", generateAppInstance());

                //1 = email
                //2 = green
                //3 = email and green
                parameters.put("updateType", updateType);
                // Dashes are stripped, so a value like 12-34 is sent as 1234.
                parameters.put("phone_number", user.getCurrentSubscriber().getPhoneNumber().replace("-", ""));
                parameters.put("account_number", user.getAccountNumber());
                if (screenName != null) {
                    parameters.put("screenname", screenName);
                }
                // The switch has one case, so email-only and combined updates add no further key.
                switch (updateType){
                    case PlanChangeWs.GREEN_INVOICE_WAS_UPDATED:
                        parameters.put("billDispMeth", radioChecked);
                        break;
                }
                sendPostRequest(Constants.AUCACCOUNT_GENERAL_UPDATE, url, parameters);
            }
        }
    }

    /**
     * Asks the server to move the subscriber from originalPO to the offer ID of item. The stored
     * user must exist, because its strict token is read without a check. The reply reaches
     * PlanChangeParser through the default branch of parseData.
     */
    public void setPo(final POItem item, Subscriber currentSubscriber, String originalPO) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SetPO/";
        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("tokenSession", BaseConnector.getTokenSession());

        parameters.put("phone", currentSubscriber.getPhoneNumber());
        parameters.put("appInstance", generateAppInstance());

        parameters.put("strictToken", UserData.getInstance().getUser().getStrictToken());

        parameters.put("Original_po", originalPO);
        parameters.put("Dest_po", item.getOfferID());

        sendPostRequest(Constants.SET_PO_ACTION, url, parameters);
    }

    /**
     * Only the session token, the phone and the app instance are sent. The reply is parsed by
     * PlanChangeParser.
     */
    public void getPendingRequest(String phone) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetPendingRequest/";
        HashMap<String, String> parameters = new HashMap<>();

        parameters.put("tokenSession", BaseConnector.getTokenSession());
        parameters.put("phone", phone);
        parameters.put("appInstance", generateAppInstance());

        sendPostRequest(Constants.GET_PENDING_REQUEST, url, parameters);
    }

    /**
     * Swaps to the given number for the stored user's account, sent without dashes, and sets
     * validatePhoneStatus to 1.
     */
    public void swapPhone(String number, String screenName) {
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SwapPhone/";
            HashMap<String, String> parameters = new HashMap<>();

        parameters.put("accounts", UserData.getInstance().getUser().getAccountNumber());
        parameters.put("appInstance", generateAppInstance());
        // Default screen name, replaced below when the caller passes one.
        parameters.put("screenname", "mabal");
        parameters.put("phone", number.replace("-", ""));
        if(screenName != null){
            parameters.put("screenname", screenName);
        }
        parameters.put("validatePhoneStatus", "1");

        sendPostRequest(Constants.CHANGE_PLAN_SWAP_PHONE, url, parameters);
    }


    /**
     * Routes each reply by the action code its request was posted with.
     */
    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        int type = responseInfo.getAction();
        switch (type) {
            case Constants.RETRIEVE_ACCOUNT_BY_FLAG:
                getReceiptData(responseInfo);
                break;
            case Constants.AUCACCOUNT_GENERAL_UPDATE:
                // only closes the progress dialog.
                AppLoader.hide();
                break;
            case Constants.CHANGE_PLAN_SWAP_PHONE:
                parseChangePlanSwapPhone(responseInfo);
                break;
            // Every other action, including GET_PENDING_REQUEST from getPendingRequest and
            // SET_PO_ACTION from setPo, is handed to PlanChangeParser.
            default:
                PlanChangeParser parser = new PlanChangeParser(listener);
                parser.execute(responseInfo);
                break;
        }
    }

    /**
     * Passes only the success flag; the response body is not read.
     */
    private void parseChangePlanSwapPhone(ResponseInfo responseInfo) {
        listener.onSwapPhoneResponse(responseInfo.isSuccess());
    }

    /**
     * On success, builds SubscriberAccountInfo from the data object and hands it to the listener.
     * A JSONException, such as a missing data key, is printed and the loader is hidden. An
     * unsuccessful reply calls nothing here.
     */
    private void getReceiptData(ResponseInfo responseInfo) {
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            try {
                JSONObject data = response.getJSONObject("data");
                SubscriberAccountInfo info = new SubscriberAccountInfo(data);
                listener.setSubscriberRecieptInfoInInteractor(info);

            } catch (JSONException e) {
                e.printStackTrace();
                AppLoader.hide();
            }
        }
    }
}
