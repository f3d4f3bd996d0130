package ii.co.hotmobile.HotMobileApp.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ii.co.hotmobile.HotMobileApp.popups.DialogManager;

/**
 * Registered by the launch and main screens for CONNECTIVITY_ACTION: losing the network shows the
 * no-internet popup over that screen, and getting it back closes the popup.
 */
public class InternetReceiver extends BroadcastReceiver {

    private final Context context;
    private boolean isPopupShown;

    public InternetReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) receiverContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            DialogManager.shouldCloseInternetPoup();
            isPopupShown = false;
        } else if (!isPopupShown && context instanceof Activity && !((Activity) context).isFinishing()) {
            // One popup per loss of network; further broadcasts while offline add none.
            DialogManager.showPopupNoInternetConnection((Activity) context);
            isPopupShown = true;
        }
    }
}
