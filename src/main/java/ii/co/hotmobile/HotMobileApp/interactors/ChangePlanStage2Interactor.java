/*
 * Puts a strict login in front of the stage-2 screen. In CONNECTED mode it opens the strict-login
 * popup and waits for onStrictLoginSuccess. In STRICT_LOG_IN mode it shows stage 2 at once.
 * Closing the popup goes back to the lobby.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.ClosePopUpListener;
import ii.co.hotmobile.HotMobileApp.models.POItem;

import java.util.ArrayList;

public class ChangePlanStage2Interactor implements LoginInteractor.StrictLoginInterface, ClosePopUpListener {

    private ChangePlanStage2InteractorListener listener;
    private ChangePlanInteractor changePlanInteractor;
    /**
     * Screen name passed to the strict-login popup.
     */
    private static final String SCREEN_NAME="changepo";
    /**
     * Kept so that the login callback can show the plan chosen in launch.
     */
    private POItem chosenPoItem;
    LoginInteractor loginInteractor;

    public ChangePlanStage2Interactor(ChangePlanStage2InteractorListener listener) {
        this.listener = listener;
    }

    /**
     * Any other connect mode does nothing; the list and index are not used here.
     */
    public void launch(POItem chosenPo, MainActivity mainActivity, ArrayList<POItem> poItemList, int chosenPoItemIndex) {
        chosenPoItem = chosenPo;
        ScreensInteractor screensInteractor = ScreensInteractor.getInstance(MainActivity.getInstance());
        loginInteractor = screensInteractor.getLoginInteractor();
        switch (UserData.getInstance().getUserConnectMode()) {
            case CONNECTED:
                // A strict login is required before showing the plan details
                loginInteractor.showStrictLoginPopup(false, SCREEN_NAME);
                // Both this and the popup-close listener point at this object so it gets the login
                // result.
                loginInteractor.setOnStrictLoginListener(this);
                loginInteractor.setClosePopUpListener(this);
                break;
            case STRICT_LOG_IN:
                listener.showStage2Fragment(chosenPoItem) ;
                break;

        }
    }


    public void onStrictLoginSuccess() {
        // The strict login is done, so stage 2 opens for the stored plan.
        listener.showStage2Fragment(chosenPoItem);
    }

    @Override
    public void onStrictLoginFailed() {

    }

    public interface ChangePlanStage2InteractorListener {
        void showStage2Fragment(POItem chosenPoItem);
    }

    public void setChangePlanInteractor(ChangePlanInteractor changePlanInteractor) {
        this.changePlanInteractor = changePlanInteractor;
    }

    @Override
    public void onCloseStrictPopUpListener() {
        // Closing the strict-login popup leaves the flow for the lobby.
        MainActivity.getInstance().backToLobby();
    }
}
