package ii.co.hotmobile.HotMobileApp.utils;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.models.OptionMenu;
import ii.co.hotmobile.HotMobileApp.popups.OptionMenuDialog;

/**
 * Opens an options menu as an OptionMenuDialog at the given window offset. The activity gets the
 * item clicks when it implements OptionMenuDialog.onOptionMenuClick.
 */
public class OptionsMenuLoader {

    public static void showPopupMenu(int x, int y, OptionMenu optionMenu, Activity activity) {
        OptionMenuDialog dialog = new OptionMenuDialog(activity, x, y, optionMenu);
        dialog.registerListener(activity);
        dialog.show();
    }
}
