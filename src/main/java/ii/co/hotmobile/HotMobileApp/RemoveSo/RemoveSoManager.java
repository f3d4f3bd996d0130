/*
 * Drives removal of one service package. It makes sure the user is in strict login, then shows the
 * confirmation popup. It calls the removal web service and routes to the result screen or to the
 * lobby according to the reply. RemoveSoProcess is the entry point; the popup calls back into
 * callRemoveSoService, and RemoveSoWs answers through removeSoResponse. With
 * AppController.isDeveloper set, login and the web service are skipped.
 */
package ii.co.hotmobile.HotMobileApp.RemoveSo;

import android.os.Handler;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.models.RemoveSoWs;
import ii.co.hotmobile.HotMobileApp.models.SoPackage;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class RemoveSoManager implements LoginInteractor.StrictLoginInterface, RemoveSoWs.RemoveSoResponseListener {

    private SoPackage soPackage;
    private final RemoveSoWs removeSoWs;
    /**
     * The screen or deep link the flow started from; callRemoveSoService replaces it with a short
     * log name, and the result screen later receives that replaced value.
     */
    private String activatedFromScreen;

    public RemoveSoManager(SoPackage soPackage, String activatedFromScreen) {
        this.soPackage = soPackage;
        removeSoWs = new RemoveSoWs(MainActivity.getInstance());
        // The listener is registered in the constructor, so it is in place before any request can
        // be sent.
        removeSoWs.setRemoveSoResponseListener(this);
        this.activatedFromScreen = activatedFromScreen;
    }

    public void RemoveSoProcess(){
        if (!AppController.isDeveloper){
            // Users not in STRICT_LOG_IN get the strict login popup, with this manager registered
            // as its listener so onStrictLoginSuccess can continue the flow.
            if (UserData.getInstance().getUserConnectMode() != ConnectMode.STRICT_LOG_IN) {
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "null");
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
            } else {// this is for already connected users
                DialogManager.showRemoveSoPopup(this);
            }
        } else {
            DialogManager.showRemoveSoPopup(this);
        }
    }

    @Override
    public void onStrictLoginSuccess(){
        // Hides the loader left from the login step before the confirmation popup opens.
        AppLoader.hide();
        DialogManager.showRemoveSoPopup(this);
    }

    @Override
    public void onStrictLoginFailed() {

    }

    /**
     * Get called from RemoveSoDialog when user click remove in popup
     */
    void callRemoveSoService(){
        if (!AppController.isDeveloper){
            String value = activatedFromScreen.replace("HotMobileApp://","");
            switch (value.toLowerCase()){
                case "vas":
                    activatedFromScreen = "vas";
                    break;
                case "internationaloperator":
                    activatedFromScreen = "mabal";
                    break;
                case "roaming":
                    activatedFromScreen = "overseas";
                    break;
            }

            LogWs.getInstance().sendLoger("33", soPackage.getOfferId(), activatedFromScreen);

            // The outcome arrives later through removeSoResponse.
            removeSoWs.removeSoService(soPackage);
        } else {
            MainActivity.getInstance().getScreenInteractor().goToRemoveSOResultScreen(soPackage, activatedFromScreen);
        }
    }

    @Override
    public void removeSoResponse(Boolean response) {
        if (response) {
            AppLoader.show();
            // A Handler built without a looper binds to the calling thread's looper, so this reply
            // must arrive on a looper thread. After 2000 ms it reloads data and opens the result
            // screen.
            new Handler().postDelayed(()->{
                // wait 2 seconds before going to the result screen
                AppLoader.hide();
                MainActivity.getInstance().reloadDataFromServer();
                MainActivity.getInstance().getScreenInteractor().goToRemoveSOResultScreen(soPackage, activatedFromScreen);
            },2000);
        } else {
            // A failed removal goes back to the lobby and shows no result screen.
            MainActivity.getInstance().backToLobby();
        }
    }

    public SoPackage getSoPackage() {
        return soPackage;
    }
}
