/*
 * Connects the settings screen to the notification and roaming-product web calls.
 * Push-notification settings are fetched and saved through the wrapper. Product-list, add and
 * remove responses come back here and are passed on to the roaming callback. getDataOfProducts
 * must finish before addOffer or removeOffer, because the roaming offer id they send is cached
 * only when the product list arrives.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;
import android.util.Log;

import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.network.SettingsNotificationWs;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingsInteractor  implements SettingsNotificationWs.OnDataProductsResponseListener {

    /**
     * Cached from global data in onDataOfProductsResponse; null until that response arrives.
     */
    private String roamingID;
    private SettingsNotificationWs settingsNotificationWs ;
    private RoamingProductsListener roamingProductsListener;

    /**
     * The listener must implement both INotificationSettingsListener and RoamingProductsListener;
     * otherwise the cast throws ClassCastException.
     */
    public SettingsInteractor(Activity activity , INotificationSettingsListener listener) {
        roamingProductsListener = (RoamingProductsListener) listener;
        settingsNotificationWs = new SettingsNotificationWs(activity , listener, this);
    }

    public void callGetPushNotificationSettings() {
        settingsNotificationWs.callGetPushNotificationSettings();
    }

    public void callSetPushNotificationSettings(SettingsNotification settingsNotification) {
        settingsNotificationWs.callSetPushNotificationSettings(settingsNotification);
    }
    public interface INotificationSettingsListener {
        void loadDataSettingsIsReady(SettingsNotification settingsNotification);
    }


    public void getDataOfProducts() {
        settingsNotificationWs.getDataOfSoProductsWs();
    }

    @Override
    public void onDataOfProductsResponse(JSONArray response) {
        AppLoader.hide();
        roamingID = GeneralDeclaration.getInstance().getRoamingProductId();
        if (response != null ) {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonObject = response.optJSONObject(i);
                if (roamingID.equals(jsonObject.optString("CMSOfferID"))) {
                    roamingProductsListener.isUserHasRoamingProduct(true);
                    return;
                }
            }
             roamingProductsListener.isUserHasRoamingProduct(false);

        }
        else roamingProductsListener.isUserHasRoamingProduct(false);
    }

    public void removeOffer() {
        // Sends the id cached by the last product-list response.
        settingsNotificationWs.removeOfferWS(roamingID);
    }

    @Override
    public void onRemoveProductResponse(boolean response) {
        roamingProductsListener.isRemoved(response);
    }

    public void addOffer() {
        settingsNotificationWs.addOfferWS(roamingID);
        Log.d("block", "addOffer: called ");
    }

    @Override
    public void onAddProductsResponse(boolean response) {
        roamingProductsListener.isProductAdded(response);
    }

    public interface RoamingProductsListener {
        void isUserHasRoamingProduct(boolean enable);
        void isRemoved(boolean enable);
        void isProductAdded(boolean enable);
    }



}
