/*
 * Holds the context and listeners for the smart (stored-credential) strict login.
 * makeStrictLoginForSmartLogin reads the saved name and phone and passes them to the registered
 * click listener, so setOnSmartRestrictRegisterListener has to be called first. The remaining
 * methods pass through to Utils, the success dialog and the fingerprint manager.
 */
package ii.co.hotmobile.HotMobileApp.activities;

import android.content.Context;
import android.content.SharedPreferences;

import ii.co.hotmobile.HotMobileApp.fingerprint.MyFingerPrintManager;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.popups.SmartLoginSuccessDialog;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class SmartLoginBaseManager {
    private Context context;
    private StrictLoginPopup.onRestrictLoginClick restrictLoginClick;
    private MyFingerPrintManager fingerprintManager;
    private LoginInteractor.StrictLoginInterface strictLoginListener;

    public SmartLoginBaseManager(Context context) {
        this.context = context;
    }

    /**
     * Creates a new MyFingerPrintManager on every call and stores it. getFingerprintManager
     * returns the most recently created one, or null if this method was never called.
     */
    public MyFingerPrintManager getMyFingerprintManager() {
        fingerprintManager = new MyFingerPrintManager(context);
        return fingerprintManager;
    }

    public void showSmartLoginSuccessDialog(){
        new SmartLoginSuccessDialog(context).show();
    }

    public void saveAndEncryptUserDetails(){
        Utils.saveSmartRestrictLoginUserData();
    }

    /**
     * Goes ahead only when both the "Name" and "num" entries exist; a missing entry leaves the
     * call out, and the third argument is always an empty string.
     */
    public void makeStrictLoginForSmartLogin(){
        SharedPreferences sharedPreferences = Utils.getSmartRestrictLoginDataPref();
        String name = sharedPreferences.getString("Name", null);
        String phone = sharedPreferences.getString("num", null);

        if (name != null && phone != null) {
            restrictLoginClick.restrictButtonClick(name, phone, "");
        }
    }

    public void setOnSmartRestrictRegisterListener(StrictLoginPopup.onRestrictLoginClick restrictLoginClick) {
        this.restrictLoginClick = restrictLoginClick;
    }
    /**
     * Only stored here for getStrictLoginListener; nothing in this class calls it.
     */
    public void setStrictLoginListener(LoginInteractor.StrictLoginInterface strictLoginListener) {
        this.strictLoginListener = strictLoginListener;
    }

    public StrictLoginPopup.onRestrictLoginClick getRestrictLoginClick() {
        return restrictLoginClick;
    }

    public MyFingerPrintManager getFingerprintManager() {
        return fingerprintManager;
    }

    public Context getContext() {
        return context;
    }

    public LoginInteractor.StrictLoginInterface getStrictLoginListener() {
        return strictLoginListener;
    }
}
