/*
 * Shows an app dialog with a given message. On confirm, it runs the base confirm handling and then
 * asks the roaming listener to refresh its packages.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.interactors.roaming.RoamingInteractor;

public class PacakgeDontMatchPopUp extends AppDialog {

    public RoamingInteractorListener listener;

    public PacakgeDontMatchPopUp(Activity activity, String message) {
        super(activity, message);
    }

    @Override
    protected void confirmButtonClick() {
        super.confirmButtonClick();
        // The listener must be set through setRoamingInteractoreListener before the confirm button
        // is pressed.
        listener.refreshPackages();
    }

    public void setRoamingInteractoreListener(RoamingInteractor listener) {
        this.listener = listener;

    }

    public interface RoamingInteractorListener {
        public void refreshPackages();
    }

}
