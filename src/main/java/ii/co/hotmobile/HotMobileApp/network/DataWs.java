/*
 * Sends requests for account, subscriber, personal area, discount, notification and offer data
 * through BaseWs. Every reply, whatever its action, goes to a new DataParser bound to the
 * DataInterface listener given at construction. The parser also gets the roaming listener, if one
 * was set, so setResponeForHasRoamingListener must run before a reply arrives to have any effect
 * on it. The requests differ in endpoint, action code and fields. Some are skipped when no user is
 * logged in, while others assume a logged-in user.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;
import android.util.Log;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.DataInterface;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.DataParser;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class DataWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Tag for the debug log lines written after each request is sent.
     */
    private static final String TAG = "liri";
    private BaseConnector baseConnector;
    private final DataInterface listener;
    private DataParser.ResponeForHasRoamingListener responeForHasRoamingListener;

    //---------------------------- Constructors ----------------------------------

    public DataWs(Context context, DataInterface listener) {
        super(context);
        this.baseConnector = BaseConnector.getInstance();
        registerListeners(this);
        this.listener = listener;

    }

    //---------------------------- Public methods ----------------------------------
    public void getRetrieveSubsPcrfDetails(String phoneNumber) {

        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/RetrieveSubsPcrfDetails/";
            Map<String, String> params = new HashMap<>();
            params.put("appInstance", generateAppInstance());
            params.put("phone", phoneNumber);
            sendPostRequest(Constants.RETRIVE_SUBS_PCRF_DETAILS, url, params);
            Log.d(TAG, "getRetrieveSubsPcrfDetails: ");

        }
    }

    /**
     * Identifies the account by its number and the caller by the current subscriber's phone,
     * together with the user's strict token.
     */
    public void getRetrieveAccountByFlag() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/RetrieveAccountByFlags/";
            Map<String, String> params = new HashMap<>();
            params.put("account_number", user.getAccountNumber());
            params.put("strictToken",user.getStrictToken());
            params.put("appInstance",generateAppInstance());
            params.put("phone",user.getCurrentSubscriber().getPhoneNumber());


            sendPostRequest(Constants.RETRIEVE_ACCOUNT_BY_FLAG, url, params);
        }
    }

    /**
     * Sends the user's account number with the phone the caller passes, which need not be the
     * current subscriber's.
     */
    public void getGetPersonalAreaData(String phone) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/GetPersonalAreaData/";
            Map<String, String> params = new HashMap<>();
            params.put("account_number", user.getAccountNumber());
            params.put("appInstance", generateAppInstance());
            params.put("phone",phone);

            sendPostRequest(Constants.GET_PERSONAL_AREA_DATA, url, params);
            Log.d(TAG, "getGetPersonalAreaData: ");
        }
    }


    /**
     * The caller chooses the action code, so replies from this one endpoint reach parseData, and
     * the DataParser, under whichever code was passed. No account number is sent, although a
     * logged-in user is still required.
     */
    public void getPersonalAreaDataAllProducts(String phone,int validator) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/GetPersonalAreaDataAllProducts/";
            Map<String, String> params = new HashMap<>();
            params.put("appInstance", generateAppInstance());
            params.put("phone",phone);

            sendPostRequest(validator, url, params);

            Log.d(TAG, "getPersonalAreaDataAllProducts: ");
        }
    }


    /**
     * The current subscriber's phone goes under appUser rather than phone.
     */
    public void getAccountSubscriberDetail() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/AccountSubscriberDetail/";
            Map<String, String> params = new HashMap<>();
            params.put("account_number", user.getAccountNumber());
            params.put("appInstance",generateAppInstance());
            params.put("appUser", user.getCurrentSubscriber().getPhoneNumber());
            sendPostRequest(Constants.ACCOUNT_SUBSCRIBER_DETAIL, url, params);
            Log.d(TAG, "getAccountSubscriberDetail: ");
        }
    }

    /**
     * Requires a logged-in user with a current subscriber. The session token is sent along with
     * the phone and app instance.
     */
    public  void getDiscount(){
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getDiscount/";
        HashMap<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        User user =UserData.getInstance().getUser();
        params.put("phone",user.getCurrentSubscriber().getPhoneNumber());
        params.put("tokenSession", BaseConnector.getTokenSession());
        sendPostRequest(Constants.GET_DISCOUNT, url, params);
    }

    /**
     * get notfications
     */

    public void getNotficationsAndBenefitsWs(String phone) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getNotificationsAndBenefits/";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone",phone );
        params.put("tokenSession", BaseConnector.getTokenSession());
        sendPostRequest(Constants.GET_NOTIFICATIONS_AND_BENEFITS, url, params);
        Log.d(TAG,"getNotficationsAndBenefitsWs: ");
    }

    /**
     * Requires the phone to match one of the logged-in user's subscribers. That subscriber's PO id
     * is sent as OfferID.
     */
    public void getOfferProperties(String phone){
        String url= BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetOfferProperties/";
        HashMap<String, String> params = new HashMap<>();
        params.put("phone",phone );
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        User user = UserData.getInstance().getUser();
        String poId = user.getSubscriberByPhoneWithFullDetails(phone).getPoId();
        params.put("OfferID", poId);
        sendPostRequest(Constants.GET_OFFER_PROPERTIES, url, params);
        Log.d(TAG,"getOfferProperties: ");
    }

    //----------------------------parse data method ---------------------

    @Override
    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        // A fresh parser is built for each reply and run with it. The ParseInfo argument is not
        // passed on.
        DataParser parser = new DataParser(listener);
        parser.setHasRoamingListener(responeForHasRoamingListener);
        parser.execute(response);
    }

    /**
     * Read when a reply is parsed, so a later call also replaces the roaming listener for replies
     * still pending.
     */
    public void setResponeForHasRoamingListener( DataParser.ResponeForHasRoamingListener responeForHasRoamingListener) {
        this.responeForHasRoamingListener = responeForHasRoamingListener;
    }
}
