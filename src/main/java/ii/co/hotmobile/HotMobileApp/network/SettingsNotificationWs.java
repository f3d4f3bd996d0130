/*
 * Sends POST requests that read or change the device's push-notification settings and that list,
 * add or remove the user's data products, then routes each reply back by its request id. Each call
 * method builds a parameter map, either the device udid or session tokens plus the current
 * subscriber's phone, and passes it to sendPostRequest with an id constant. The constructor
 * registers this object with BaseWs, so replies arrive in parseData, which switches on the reply's
 * action id. Push-settings replies become a SettingsNotification for the settings listener, and
 * product replies go to the OnDataProductsResponseListener.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.SettingsInteractor;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsNotificationWs extends BaseWs implements BaseWs.onResponseReady {
    /**
     * Receives the parsed push settings; it is called without a null check, so it must be non-null
     * before a settings reply arrives.
     */
    private SettingsInteractor.INotificationSettingsListener iNotificationSettingsInteractor;
    private OnDataProductsResponseListener dataProductsResponseListener;
    /**
     * Static, so it is shared by every instance, and each constructor sets it again to the
     * BaseConnector singleton.
     */
    private static BaseConnector baseConnector;
    private  Activity activity;


    /**
     * Callbacks for the three product requests; onDataOfProductsResponse may receive null when the
     * reply has no usable "data" array.
     */
    public interface OnDataProductsResponseListener {
        void onDataOfProductsResponse(JSONArray data);
        void onRemoveProductResponse(boolean isSuccess);
        void onAddProductsResponse(boolean isSuccess);
    }

    public SettingsNotificationWs(Activity activity, SettingsInteractor.INotificationSettingsListener iNotificationSettingsInteractor,
                                  OnDataProductsResponseListener dataProductsResponseListener) {
        super(activity);
        // Without this registration, replies to requests sent by this instance would not reach
        // parseData.
        super.registerListeners(this);
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();
        this.iNotificationSettingsInteractor = iNotificationSettingsInteractor;
        this.dataProductsResponseListener = dataProductsResponseListener;
    }

    public void callGetPushNotificationSettings() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getPushNotificationsSettings/";
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("udid", Utils.getDeviceUdid());
        // Id GET_PUSH_NOTIFICATION_SETTINGS routes the reply to its case branch in parseData.
        sendPostRequest(Constants.GET_PUSH_NOTIFICATION_SETTINGS, url, parameters);
    }

    public void callSetPushNotificationSettings(SettingsNotification model) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/setPushNotificationsSettings/";
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("udid", Utils.getDeviceUdid());
        // Both toggles are sent as the strings that SettingsNotification.translateBooleanForToggle
        // produces, not as Java booleans.
        parameters.put("sound", model.translateBooleanForToggle(model.isHasSound()));
        parameters.put("is_on", model.translateBooleanForToggle(model.isPushOn()));
        sendPostRequest(Constants.SET_PUSH_NOTIFICATION_SETTINGS, url, parameters);
    }

    /**
     * Shows the loader before checking the user. With no cached user, no request is sent and the
     * loader is hidden again.
     */
    public void getDataOfSoProductsWs() {
        AppLoader.show();
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/GetPersonalAreaDataProducts/";
            Map<String, String> params = new HashMap<>();
            // Sends only appInstance and phone, with no session or strict token, unlike the add
            // and remove calls.
            params.put("appInstance", generateAppInstance());
            params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            sendPostRequest(Constants.GET_PERSONAL_AREA_DATA_PRODUCTS, url, params);
        } else {
            AppLoader.hide();
        }
    }

    /**
     * offerIds is sent unchanged as OfferIdList, so the caller formats any list of ids. UserData
     * must hold a user, because its strict token and phone are read directly. The reply reaches
     * onRemoveProductResponse.
     */
    public void removeOfferWS(String offerIds){
        User user = UserData.getInstance().getUser();
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/" + Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL;
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("strictToken", user.getStrictToken());
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());

        params.put("ImmidiatePurchase", "true");
        params.put("OfferIdList",offerIds);
        sendPostRequest(Constants.DISCONNECT_OFFER_BY_OFFER_ID, url, params);
    }

    /**
     * Sends the same session fields as removeOfferWS, plus three empty PreliminarySo fields and an
     * EffectiveDate of today, so the offer applies now. The reply reaches onAddProductsResponse.
     */
    public void addOfferWS(String offerIds){
        User user = UserData.getInstance().getUser();
        String url = baseConnector.getBASE_URL() + "android/1.0/AddOffer/";
        Map<String, String> params = new HashMap<>();
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("strictToken", user.getStrictToken());
        params.put("appInstance", generateAppInstance());
        params.put("OfferIdList",offerIds);
        params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
        params.put("PreliminarySo1", "");
        params.put("PreliminarySo2", "");
        params.put("PreliminarySo3", "");
        params.put("ImmidiatePurchase", "true");
        params.put("EffectiveDate", getDate() );
        sendPostRequest(Constants.ADD_OFFER, url, params);
    }

    /**
     * Formats the device's current time in the default time zone. The single "y" prints the full
     * year, while month and day are zero-padded to two digits.
     */
    private String getDate(){
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("y-MM-dd");
        String formatDate = dateFormat.format(date);
        return formatDate;
    }

    @Override
    public void parseData(ResponseInfo serverResJSON, ParseInfo parseInfo) {
        if (parseInfo != null) {
            serverResJSON.setErrorCode(parseInfo.getId());
        }
        JSONObject data;
        SettingsNotification model = new SettingsNotification();
        switch (serverResJSON.getAction()) {
            case Constants.ADD_OFFER:
                // Only a failed add shows an error dialog, on the MainActivity instance. The
                // listener is still told false afterwards, while a failed remove goes to its
                // listener with no dialog.
                if (!serverResJSON.isSuccess()) {
                    DialogManager.showErrorDialog(MainActivity.getInstance(), parseInfo);
                }
                parseAddOffer(serverResJSON.isSuccess());
                break;
            case Constants.DISCONNECT_OFFER_BY_OFFER_ID:
                parseDisconnectOffer(serverResJSON.isSuccess());
                break;
            case Constants.GET_PERSONAL_AREA_DATA_PRODUCTS:
                parseDataOfProducts(serverResJSON);
                break;
            case Constants.GET_PUSH_NOTIFICATION_SETTINGS:
                data = serverResJSON.getResponse();
                // The model fills itself from the whole response serialized as a string, not only
                // from a nested data object.
                model.parcelJsonObject(data.toString());
                iNotificationSettingsInteractor.loadDataSettingsIsReady(model);
                break;
        }
    }
    private void parseAddOffer(boolean isSuccess){
        dataProductsResponseListener.onAddProductsResponse(isSuccess);
    }

    private void parseDisconnectOffer(boolean isSuccess){
        dataProductsResponseListener.onRemoveProductResponse(isSuccess);
    }

    /**
     * getJSONArray throws when "data" is missing or is not an array. The catch then passes null,
     * so the listener is called exactly once either way.
     */
    private void parseDataOfProducts(ResponseInfo serverResJSON){
        JSONObject data = serverResJSON.getResponse();
        try {
            JSONArray jsonArray = serverResJSON.getResponse().getJSONArray("data");
            dataProductsResponseListener.onDataOfProductsResponse(jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            dataProductsResponseListener.onDataOfProductsResponse(null);
        }
    }
}
