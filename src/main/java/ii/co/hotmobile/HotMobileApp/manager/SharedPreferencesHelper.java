/*
 * Removes the stored token, account number and phone from the private user_pref preferences,
 * leaving any other keys there.
 */
package ii.co.hotmobile.HotMobileApp.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

    public static void clearParametersFromSharedPreferences(Activity activity) {
        if (activity != null) {
            SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("token");
            editor.remove("accountNumber");
            editor.remove("phone");
            // apply writes asynchronously; a null activity makes the whole call a no-op.
            editor.apply();
        }
    }
}
