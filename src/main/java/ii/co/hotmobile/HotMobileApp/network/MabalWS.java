/*
 * Sends the Mabal screen requests and reports their results to a MabalReceiptWSListener. The
 * requests read account receipt settings, update email and invoice settings, add or disconnect an
 * offer, and swap to another subscriber phone. Each request fills a parameter map, appends its
 * path to the base URL and posts it with an action constant. parseData switches on that action and
 * either forwards the success flag or parses the response's data object into listener calls. The
 * constructor captures the user once: some methods replace it with the current user, while others
 * use it as captured. AppLoader is shown by the receipt and update requests and hidden on some
 * early-exit and parse-failure paths.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.interactors.MabalReceiptWSListener;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MabalWS extends BaseWs implements BaseWs.onResponseReady{

    private Subscriber subscriber;
    /**
     * Captured at construction. sendChosenMabalToServer and removeBlockingProduct replace it with
     * the current user, and the other methods use it as captured.
     */
    private User user;
    private MabalReceiptWSListener wsListener;
    private final BaseConnector baseConnector;
    private UserData userData;

    /**
     * These are the updateType values for sendNewUpdateToServer. Each one decides whether
     * statementToEmail, billDispMeth or both go with the request.
     */
    public static final String EMAIL_WAS_UPDATED = "1";
    public static final String GREEN_INVOICE_WAS_UPDATED = "2";
    public static final String EMAIL_AND_GREEN_INVOICE_UPDATED = "3";

    public MabalWS(Context context, MabalReceiptWSListener listener){
        super(context);
        super.registerListeners(this);
        this.wsListener = listener;
        baseConnector = BaseConnector.getInstance();
        subscriber = InternationalOperatorBaseInteractor.getInstance().getSubscriber();
        userData = UserData.getInstance();
        user = userData.getUser();

    }

    //public function for downloading subscriber receipt value from server
    public void downloadSubscriberReceiptValue(String subscriberPhone) {
        // The loader is shown before the user check. When no user was captured, the listener
        // receives null and no request is sent.
        AppLoader.show();
        if(this.user!=null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/RetrieveAccountByFlagsQuestionnaire/";
            Map<String, String> params = new HashMap<>();
            params.put("accountNumber", user.getAccountNumber());
            params.put("tokenSession", BaseConnector.getTokenSession());
            params.put("appInstance", generateAppInstance());
            params.put("phone", subscriberPhone);
            sendPostRequest(Constants.RETRIEVE_ACCOUNT_BY_FLAG, url, params);
        }else{
            wsListener.setSubscriberRecieptInfoInInteractor(null);
        }
    }

    //public method to send new updated user data
    public void sendNewUpdateToServer(String GreenInvoice, String email, String MabalType, String phone, String screenName)
    {
        AppLoader.show();
        // A null MabalType sends nothing and hides the loader again. A missing user does the same
        // in the inner branch.
        if (MabalType != null) {

            String url = baseConnector.getBASE_URL() + "android/1.0/AUCAccountGeneralUpdate";
            if(this.user!=null){
                HashMap<String, String> params = new HashMap<>();

                params.put("strictToken", user.getStrictToken());
                params.put("appInstance", generateAppInstance());
                params.put("updateType", MabalType);
                // phone must be non-null; its dashes are removed before sending.
                params.put("phone_number", phone.replace("-", ""));
                params.put("account_number", user.getAccountNumber());
                if (screenName != null) {
                    params.put("screenname", screenName);
                }

                // Any other MabalType, for example "4", still sends the request, but with neither
                // statementToEmail nor billDispMeth.
                switch (MabalType){
                    case EMAIL_WAS_UPDATED:
                        params.put("statementToEmail", email);
                        break;
                    case GREEN_INVOICE_WAS_UPDATED:
                        params.put("billDispMeth", GreenInvoice);
                        break;
                    case EMAIL_AND_GREEN_INVOICE_UPDATED:
                        params.put("billDispMeth", GreenInvoice);
                        params.put("statementToEmail", email);
                        break;
                }

                sendPostRequest(Constants.AUCACCOUNT_GENERAL_UPDATE, url, params);

            } else {
                AppLoader.hide();
            }
        } else {
            AppLoader.hide();
        }

    }



    //public function for sending the Mabal the user had chosen to server
    public void sendChosenMabalToServer(MabalPackage mp, String phone, String screenName) {
        // The user is read again so the strict token comes from the current user rather than the
        // one captured at construction. Nothing is sent without a user.
        User user = UserData.getInstance().getUser();
        if(user!=null) {
            this.user = UserData.getInstance().getUser();

            HashMap<String, String> params = new HashMap<>();
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/AddOffer/";

            params.put("tokenSession", BaseConnector.getTokenSession());
            params.put("appInstance", generateAppInstance());
            params.put("strictToken", this.user.getStrictToken());
            params.put("phone", phone);
            // The purchase is marked immediate and dated by getDate(). The three PreliminarySo
            // fields are always sent empty.
            params.put("ImmidiatePurchase", "true");
            params.put("EffectiveDate", getDate());
            // OfferIdList carries only the chosen package's CMS offer id.
            params.put("OfferIdList", mp.getCMSOfferID());
            params.put("PreliminarySo1", "");
            params.put("PreliminarySo2", "");
            params.put("PreliminarySo3", "");
            params.put("screenname", screenName);


            sendPostRequest(Constants.ADD_OFFER, url, params);
        }
    }

    //retrieves a formatted string current date
    private String getDate() {
        // The pattern gives the year, then the zero-padded month and day, separated by dashes, for
        // the current moment in the default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("y-MM-dd");
        return sdf.format(Calendar.getInstance().getTime());
    }

    public void removeBlockingProduct(String code, String phone){

        // Proceeds only if a user was captured at construction and a current user exists, then
        // replaces it with the current user.
        User currentUser = UserData.getInstance().getUser();
        // Both checks are needed: the captured user gates the call, and the current user supplies
        // the strict token.
        if(this.user!=null && currentUser!=null) {
            this.user = currentUser;
            HashMap<String, String> params = new HashMap<>();
            String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/"+ Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL;
            params.put("tokenSession", BaseConnector.getTokenSession());
            params.put("appInstance", generateAppInstance());
            params.put("strictToken", this.user.getStrictToken());
            params.put("phone", phone);
            params.put("ImmidiatePurchase", "true");
            // The code goes into OfferIdList as given, the same field that AddOffer uses for offer
            // ids.
            params.put("OfferIdList", code);


            sendPostRequest(Constants.DISCONNECT_OFFER_BY_OFFER_ID, url, params);
        }
    }

    /**
     * Requires a user captured at construction. screenname defaults to "mabal", and a non-null
     * screenName overwrites it. MABAL_SWAP_PHONE keeps these responses separate from the LoginWs
     * swap.
     */
    public void getNewChosenSubscriberData(String phone, String screenName){
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SwapPhone/";
        HashMap<String, String> params = new HashMap<>();
        // user is the value captured at construction, so this throws if no user existed then.
        params.put("accounts", user.getAccountNumber());
        params.put("appInstance", generateAppInstance());
        params.put("screenname", "mabal");
        params.put("phone", phone.replace("-", ""));
        if (screenName != null) {
            params.put("screenname", screenName);
        }
        // validatePhoneStatus is always "1" here, whereas LoginWs.swapPhones adds it only on
        // request.
        params.put("validatePhoneStatus","1");


        sendPostRequest(Constants.MABAL_SWAP_PHONE, url, params);
    }
    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // Actions not listed are ignored. ADD_OFFER, AUCACCOUNT_GENERAL_UPDATE and
        // DISCONNECT_OFFER_BY_OFFER_ID forward only the success flag, while the other two read the
        // response body.
        int action = responseInfo.getAction();
        switch (action) {
            case Constants.ADD_OFFER:
                wsListener.isAddMabalOfferSuccess(responseInfo.isSuccess());
                break;
            case Constants.RETRIEVE_ACCOUNT_BY_FLAG:
                getReceiptData(responseInfo);
                break;
            case Constants.AUCACCOUNT_GENERAL_UPDATE:
                wsListener.isUpdateSucces(responseInfo.isSuccess());
                break;
            case Constants.DISCONNECT_OFFER_BY_OFFER_ID:
                wsListener.isRemoveBlocking(responseInfo.isSuccess());
                break;
            case Constants.MABAL_SWAP_PHONE:
                parseMabalSwapPhoneData(responseInfo);
                break;
        }
    }

    private void parseMabalSwapPhoneData(ResponseInfo responseInfo) {
        // On success, the data object must hold all seven fields. A missing field throws
        // JSONException, and the listener then gets no callback while the loader is hidden.
        JSONObject responseData = responseInfo.getResponse();
        if(responseInfo.isSuccess()) {
            try {
                JSONObject info = responseData.getJSONObject("data");
                String subPhone = info.getString("phone_number");
                String accountType = info.getString("accountType");
                // isKosher counts as true only for exactly "Y", so "y" or "N" give false.
                boolean isKasher = (info.getString("isKosher").equals("Y")) ? true : false;
                String subscriberStatus = info.getString("subscriberStatus");
                String collectionIndicator = info.getString("collectionIndicator");
                String marketCode = info.getString("marketCode");
                String accountCategory = info.getString("accountCategory");
                Subscriber subscriber = new Subscriber(subPhone);
                // The business-user flag comes from the current user in UserData, which must be
                // non-null at this point.
                subscriber.init(accountType, marketCode, accountCategory, subscriberStatus, isKasher, collectionIndicator, UserData.getInstance().getUser().isBusinessUser());
                wsListener.setSubscriberAfterSwapPhone(subscriber,responseInfo.isSuccess());
            } catch (JSONException e) {
                e.printStackTrace();
                AppLoader.hide();
            }
        }else {
            // A failed response calls setErrorAfterSwapPhone without reading the body.
            wsListener.setErrorAfterSwapPhone();
        }
    }

    //checks that the server responded successfully and passes the account info to the listener
    private void getReceiptData(ResponseInfo responseInfo) {
        // A failed response leads to no listener call from this method.
        if(responseInfo.isSuccess()) {
            JSONObject responseData = responseInfo.getResponse();
            try {
                JSONObject data = responseData.getJSONObject("data");

                // SubscriberAccountInfo is built from the whole data object; this method reads
                // none of its fields itself.
                SubscriberAccountInfo account = new SubscriberAccountInfo(data);
                wsListener.setSubscriberRecieptInfoInInteractor(account);

            } catch (JSONException e) {
                e.printStackTrace();
                AppLoader.hide();
            }
        }
    }

}
