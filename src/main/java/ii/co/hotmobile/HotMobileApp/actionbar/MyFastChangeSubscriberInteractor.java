/*
 * Switches the active subscriber and refreshes the UI afterwards, either from the lobby or from
 * the personal area. A lobby swap registers this object as the listener of the
 * MySubscriberInfoIteractor singleton, so onGetDataDone leads back into
 * onFinishSwapSubscriberInLobbyFlow. A personal-area swap passes the caller's own listener
 * instead. showSubscribers opens the subscriber dropdown directly in strict mode; otherwise it
 * first goes through the strict login popup, and onStrictLoginSuccess opens the dropdown.
 * setAppToolbar must be called before any swap, showSubscribers or login callback, because each of
 * them uses appToolbar.
 */
package ii.co.hotmobile.HotMobileApp.actionbar;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class MyFastChangeSubscriberInteractor implements  LoginInteractor.StrictLoginInterface, MySubscriberInfoIteractor.InfoInteractorListener {

    private AppToolbar appToolbar;

    public MyFastChangeSubscriberInteractor() {
    }

    /**
     * Prepares the shared info singleton with the toolbar's context. When the last screen is the
     * AccountSwitch URI, this object is not registered as the listener, so the lobby refresh below
     * is not triggered from here.
     */
    public void swapToSubscriberByPhoneInLobby(String number){
        MySubscriberInfoIteractor info = MySubscriberInfoIteractor.getInstance();
        info.initClass(appToolbar.getContext());

        if (!MainActivity.getInstance().getScreenInteractor().getLastScreen().equals("HotMobileApp://AccountSwitch")){
            info.setInfoInteractorListener(this);
        }
        info.startFlowSwapPhone(number);
    }

    /**
     * Same flow as the lobby swap, except completion goes to the supplied listener and the lobby
     * is not reloaded by this class.
     */
    public void swapToSubscriberByPhoneInPersonalArea(String number,
                                                      MySubscriberInfoIteractor.InfoInteractorListener infoInteractorListener) {
        MySubscriberInfoIteractor info = MySubscriberInfoIteractor.getInstance();
        info.initClass(appToolbar.getContext());
        info.setInfoInteractorListener(infoInteractorListener);
        info.startFlowSwapPhone(number);
    }



    /**
     * When the last screen is the personal area, its data is fetched again first. The toolbar
     * update and the lobby reload are posted to the UI thread because this can be reached from the
     * info interactor's callback.
     */
    public void onFinishSwapSubscriberInLobbyFlow() {
       if (MainActivity.getInstance().getScreenInteractor().getLastScreen().equals("ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment")){
           MainActivity.getInstance().getScreenInteractor().getPersonalAreaFragment().getMabalData();
       }

        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.getInstance().updateToolBar();
                MainActivity.getInstance().reloadLobby();
            }
        });
    }

         /* If connected strict - just show list of subscribers  */

    /*
    * if connect as visitor we have to check - if there are pop up when user leave the lobby
    */
    public void showSubscribers() {
        if(UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN){
            appToolbar.dropDownSubscribersNumberList();
        }else{
            cancelPopupGoToPersnoalTimer();
            showSwitchAccountInLobbyPopUp();
        }
    }
    /**
     * Both the activity and its popup interactor are checked for null, so calling this before they
     * exist does nothing.
     */
    private void cancelPopupGoToPersnoalTimer() {
        if (MainActivity.getInstance() != null
                && MainActivity.getInstance().getGotoPersonalDataPopupInteractor() !=null)
            MainActivity.getInstance().getGotoPersonalDataPopupInteractor().cancelTimer();
    }

    /* If connected visitor - show strict login popup - with dropdwon select for subscriber */
    private  void showSwitchAccountInLobbyPopUp(){
        // The listener is registered before the popup is shown, so a successful login reaches
        // onStrictLoginSuccess below.
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "lobby swap phone");
    }

    /**
     * Follows the visitor path of showSubscribers: it hides the loader, runs the debt popup check,
     * then opens the subscriber list that strict mode would have shown directly.
     */
    @Override
    public void onStrictLoginSuccess() {
        AppLoader.hide();
        ScreenManager.getInstance().isToShowDebtPopUp();
        appToolbar.dropDownSubscribersNumberList();
    }

    @Override
    public void onStrictLoginFailed() {

    }

    /* MySubscriberInfoIteractor.InfoInteractorListener */
    @Override
    public void onGetDataDone() {
        onFinishSwapSubscriberInLobbyFlow();
    }

    public void setAppToolbar(AppToolbar appToolbar) {
        this.appToolbar = appToolbar;
    }
}
