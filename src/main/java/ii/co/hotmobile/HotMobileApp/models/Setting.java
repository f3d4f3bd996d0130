/*
 * Takes a one-time snapshot of device and app settings from an Activity. The snapshot covers
 * screen resolution, device language and its numeric id, the stored email, app version, Build.USER
 * and Build.MODEL. Values are read only in the constructor and never refreshed, so a changed
 * setting needs a new object. The public constants are string keys that name each value.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import ii.co.hotmobile.HotMobileApp.enums.Resolution;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class Setting {
    public static final String LANG = "lang";
    public static final String LANG_ID = "lang_id";
    public static final String EMAIL = "email";
    public static final String RESOLUTION = "resolution";
    public static final String APPLICATION_VERSION = "application_version";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_TYPE = "device_type";

    private String lang, email,application_version,deviceName,deviceType;
    private int lang_id;
    private Resolution resolution;

    public Setting(Activity act){
        this.resolution = Utils.getDeviceResolution(act);
        this.lang = Utils.getDeviceLanguge();
        // Uses the lang value read on the line before, so these two assignments must stay in this
        // order.
        this.lang_id = Utils.getLangId(lang);
        // Reads "email" from the private "user_pref" preferences and returns "" when it is absent.
        this.email = getUserMail(act.getBaseContext());
        this.application_version=Utils.getApplicationVersion(act);
        // deviceName holds Build.USER and deviceType holds Build.MODEL.
        this.deviceName= Build.USER;
        this.deviceType=Build.MODEL;

    }


    private String getUserMail(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        String email = sharedPref.getString( "email", "");
        return email;
    }


    public int getLang_id() {
        return lang_id;
    }
    public String getLang(){
        return lang;
    }

    public String getEmail() {
        return email;
    }

    public Resolution getResolution() {
        return resolution;
    }

    public String getApplication_version() {
        return application_version;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }
}
