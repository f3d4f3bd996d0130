/*
 * Holds the current session's user state in one shared instance: the logged-in User, its
 * connection mode, roaming lists and a few flags. The data-user flag lives in two places, a cached
 * field and preferences, and the save and read methods coordinate them through MainActivity's
 * subscriber-changed flag. Methods that go through the stored User do nothing, or return false,
 * when no User is set.
 */
package ii.co.hotmobile.HotMobileApp.data;

import android.content.SharedPreferences;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.RoamingPackageType;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.BaseParser;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;

import java.util.ArrayList;

public class UserData implements BaseParser.onUserDataUpdate {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static UserData ourInstance = new UserData();
    private User user;
    private boolean isDataUser;
    /**
     * Starts as NOT_CONNECTED, so isConnected is false and getUserType gives guest until setMode
     * is called.
     */
    private ConnectMode userConnectMode = ConnectMode.NOT_CONNECTED;
    private ArrayList<Country> roamingCountries;
    private ArrayList<RoamingPackageType> roamingPackageTypes;
    private boolean isUpdatePersonalInfoPopupSnooze;

    private UserData() {
    }

    public static UserData getInstance() {
        return ourInstance;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    /**
     * Persists the flag to user_pref and clears MainActivity's subscriber-changed flag. It then
     * stores the value on the current subscriber when a User exists. Otherwise it stores it in the
     * cached field through setDataUser, which sets the changed flag back to true. It requires
     * MainActivity.getInstance() to be non-null.
     */
    public void saveDataUserToPrefrences(boolean isDataUser) {
        // save parameter to flash memory
        SharedPreferences prefs = MainActivity.getInstance().getSharedPreferences("user_pref", AppController.MODE_PRIVATE);
        MainActivity.getInstance().setWasSubscriberChanged(false);
        prefs.edit().putBoolean("isDataUser", isDataUser).apply();
        if (UserData.getInstance().getUser() != null) {
            getUser().getCurrentSubscriber().setIsDataUser(isDataUser);
        } else {
            UserData.getInstance().setDataUser(isDataUser);
        }
    }

    /**
     * While MainActivity exists, it returns the cached field. Without it, it reloads the flag from
     * the keystore-backed preferences, defaulting to false, and caches the result.
     */
    @Deprecated
    public boolean isDataUser() {
        if (MainActivity.getInstance() != null) {

            if (MainActivity.getInstance().isWasSubscriberChanged()) {
                return isDataUser;
            } else {
                return isDataUser;
            }
        } else {
            SharedPreferences prefs = new KeystoreAccountUtils().getGetScuredSharedPreference();
            isDataUser = prefs.getBoolean("isDataUser", false);
        }
        return isDataUser;
    }

    /**
     * Also marks the subscriber as changed in MainActivity, so MainActivity must already exist
     * when this is called.
     */
    public void setDataUser(boolean dataUser) {
        MainActivity.getInstance().setWasSubscriberChanged(true);
        isDataUser = dataUser;

    }

    public void saveAccountNumber(String accountNumber, String accountStatus) {
        if (user != null) {
            user.setAccountNumber(accountNumber);
            user.setAccountStatus(accountStatus);
        }
    }

    public ConnectMode getUserConnectMode() {
        return userConnectMode;
    }

    public void setMode(ConnectMode connectMode) {
        this.userConnectMode = connectMode;
    }

    /**
     * True for every mode except NOT_CONNECTED.
     */
    public boolean isConnected() {
        return userConnectMode != ConnectMode.NOT_CONNECTED;
    }

    /**
     * Ignored without error when no User is set.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (user != null) {
            user.getCurrentSubscriber().setPhoneNumber(phoneNumber);
        }
    }

    /**
     * A missing User or a debt of exactly 0 gives false; a debt of 12 gives true.
     */
    public boolean isInDebt() {
        return (user != null && user.getDebt() > 0);
    }

    public void setRoamingCountries(ArrayList<Country> roamingCountries) {
        this.roamingCountries = roamingCountries;
    }

    public ArrayList<Country> getRoamingCountries() {
        return roamingCountries;
    }

    public void setRoamingPackageTypes(ArrayList<RoamingPackageType> items) {
        this.roamingPackageTypes = items;
    }

    public ArrayList<RoamingPackageType> getRoamingPackageTypes() {
        return roamingPackageTypes;
    }

    /**
     * STRICT_LOG_IN is checked first because it also counts as connected. In the other order, a
     * strict login would come back as subscriber.
     */
    public String getUserType() {
        String userType;
        if (UserData.getInstance().getUserConnectMode().equals(ConnectMode.STRICT_LOG_IN)) {
            userType = "client";
        } else if (UserData.getInstance().isConnected()) {
            userType = "subscriber";
        } else {
            userType = "guest";
        }
        return userType;
    }

    //Logic of removing all so's from the subscriber
    public void removeAllSoRoaming() {
        // Does nothing when there is no User or no current subscriber.
        User user = getInstance().getUser();
        if ((user != null)) {
            Subscriber subscriber = user.getCurrentSubscriber();
            if (null != subscriber) {
                subscriber.removeAllSoProducts();
            }
        }
    }


    public void setIsUpdatePersonalInfoPopup(boolean isUpdatePersonalInfoPopup) {
        this.isUpdatePersonalInfoPopupSnooze = isUpdatePersonalInfoPopup;
    }

    public boolean isUpdatePersonalInfoPopupSnooze() {
        return this.isUpdatePersonalInfoPopupSnooze;
    }

}
