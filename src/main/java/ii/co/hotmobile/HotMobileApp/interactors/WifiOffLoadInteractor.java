/*
 * Connects CM_Manager registration and service-state callbacks to a UI listener, and mirrors the
 * latest on/off result into default SharedPreferences under Constants.WIFI_OFF_LOAD. initCmManager
 * gets the manager only when MainActivity's permission check passes, and it must succeed before
 * registerToServiceWifiOffLoad. isRegistered reports the stored flag, while isRegisterToCmMnagaer
 * asks the manager itself.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galravo.cm.API.CM_Manager;
import com.galravo.cm.API.IRegistrationCallback;
import com.galravo.cm.API.IServiceStateCallback;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;

public class WifiOffLoadInteractor implements IRegistrationCallback, IServiceStateCallback {
    /**
     * Null until initCmManager succeeds. The methods that check for null do nothing or return
     * false before then.
     */
    private CM_Manager cmManager;
    /**
     * Set only by the one-argument constructor. onSuccess, onError and onServiceActiveState call
     * it without a null check.
     */
    private IWifiOffload iWifiOffload;


    public WifiOffLoadInteractor(IWifiOffload iwifiOffload) {
        this.iWifiOffload = iwifiOffload;

    }
    public WifiOffLoadInteractor() {
    }

    public interface IWifiOffload {
        void onSuccess();
        void onError(Exception e);
        void onRegistrationStatus(boolean resultCode);
    }

    public interface IRegisterWifiOffload {
        void registerToWifiOffload();
        void cancelService();
    }

    public void registerToServiceWifiOffLoad() {
        cmManager.register(this);
    }

    public void clearCallbackCmManager() {
        if (cmManager != null) {
            cmManager.unRegisterServiceStateCallBack(this);
        }
    }

    public boolean initCmManager () {
        boolean resultTrueInit = false;
        // Relies on MainActivity.getInstance() returning a live activity.
        boolean isCheckPermission = MainActivity.getInstance().checkPermmisionForWifiOffLoad();
        if (isCheckPermission){
            resultTrueInit = true;
            cmManager = CM_Manager.getInstance(MainActivity.getInstance().getApplicationContext());
            cmManager.setNotificationText("Wifi sync");
            // clearCallbackCmManager removes this registration.
            cmManager.registerServiceStateCallBack(this);


        }
        return resultTrueInit;

    }
    public boolean isRegistered(){

        boolean isRegistered = false;
        if (cmManager != null){
            // Returns the stored flag, not the manager's answer, and false while the manager is
            // uninitialised.
            isRegistered =  loadFromSharedPreferences();
        }
        return isRegistered;
    }

    public void setServiceState(boolean status) {
        if (cmManager != null) {
            cmManager.setServiceState(status);
        }
    }

    @Override
    public void onSuccess() {
        // The listener is notified before the service is switched on and true is saved.
        iWifiOffload.onSuccess();
        cmManager.setServiceState(true);
        saveOnSharedPreferences(true);

    }

    public void saveOnSharedPreferences(boolean result) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.getInstance().getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(Constants.WIFI_OFF_LOAD, result);
        // apply() writes to disk asynchronously, but loadFromSharedPreferences in the same process
        // sees the new value at once.
        editor.apply();
    }

    public boolean loadFromSharedPreferences() {
        boolean result = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.getInstance().getApplicationContext());
        // false when the key has never been written.
        result = prefs.getBoolean(Constants.WIFI_OFF_LOAD, result);
        return result;
    }

    @Override
    public void onError(Exception e) {
        iWifiOffload.onError(e);

    }

    @Override
    public void onRegistrationStatus(boolean resultCode) {
        // The status is saved but not passed to the listener.
        saveOnSharedPreferences(resultCode);
    }


    @Override
    public void onServiceActiveState(boolean currentState) {
        // The current on/off state reaches the listener through its onRegistrationStatus method.
        iWifiOffload.onRegistrationStatus(currentState); // is this CM_Manager on or off? true or false
        saveOnSharedPreferences(currentState);
    }

    // To verify registered or not to CmManager.
    public boolean isRegisterToCmMnagaer() {
        boolean result = false;
        if (cmManager != null) {
            result = cmManager.isRegistered();
        }
        return result;
    }
}
