/*
 * The first screen of the SIM change flow shows a message and a start button, and on click it
 * decides how the user gets to the second screen. Developer builds and users already in strict
 * login go straight on. Users who are not connected get the phone login dialog, and any other
 * connect mode gets the strict login popup. After a regular login it fetches all subscriber data,
 * and when that arrives after a click it asks for strict login. Strict login success finally moves
 * the shared main fragment to the second screen, so setMainFragment must be called before any
 * click or strict-login callback.
 */
package ii.co.hotmobile.HotMobileApp.fragments.ChangeSim;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class ChangeSimFragment1 extends AppFragment implements View.OnClickListener, LoginInteractor.StrictLoginInterface, LoginInteractor.LoginInteractorInterface, MySubscriberInfoIteractor.InfoInteractorListener {

    private ChangeSimMainFragment mainFragment;
    private TextView tvMainMsg;
    private TextView btnStart;
    private RelativeLayout mainContainer;
    /**
     * Set by the first click and never cleared in this class, so onGetDataDone only asks for
     * strict login if the user has pressed start on this instance.
     */
    private boolean isClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_sim_ragment1_layout, container, false);
        findViews(v);
        setStrings();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering on every start puts this instance back as the login interactor's listener
        // for both login kinds each time the fragment becomes visible.
        setTheLoginListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this class name as the last shown screen with the screen interactor.
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    /*
    could find xml's views
     */
    private void findViews(View v) {
        tvMainMsg = v.findViewById(R.id.tv_message_ChangeSimFragment1);
        btnStart = v.findViewById(R.id.btn_start_ChangeSimFragment1);
        btnStart.setOnClickListener(this);
        mainContainer = v.findViewById(R.id.container_main_ChangeSimFragment);
    }

    /*
    set strings to the text boxes
     */
    private void setStrings() {
        tvMainMsg.setText(Strings.getInstance().getString(StringName.ChangeSim_MainText_FirstScreen));
        btnStart.setText(Strings.getInstance().getString(StringName.ChangeSim_BTN_Text_FirstScreen));
    }

    /*
    set the login and strict login listeners
     */
    private void setTheLoginListeners() {
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnLoginInterface(this);
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
    }

    @Override
    public void onClick(View v) {
        // Set before branching so that a login finishing later, through onLoginSuccess and then
        // onGetDataDone, knows the user asked to continue.
        isClicked = true;
        // The developer flag skips every connect-mode check and opens the second screen directly.
        if(!AppController.isDeveloper){
            if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
                mainFragment.showSeconedScreenInContainer();
            } else if (UserData.getInstance().getUserConnectMode() == ConnectMode.NOT_CONNECTED) {
                // Not connected: a successful phone login comes back through onLoginSuccess, which
                // fetches subscriber data before strict login is offered.
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showLoginPhoneDialog();
            } else {
                // Any other connect mode asks for strict login; its success lands in
                // onStrictLoginSuccess.
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "changeSimFragment1");
            }
        }else{
            mainFragment.showSeconedScreenInContainer();
        }

    }

    @Override
    public void onLoginSuccess() {
        // The listener is set before the flow starts so the finished data fetch reaches
        // onGetDataDone on this fragment.
        MySubscriberInfoIteractor myStuff = MySubscriberInfoIteractor.getInstance();
        myStuff.setInfoInteractorListener(this);
        myStuff.startGetAllSubscriberDataFlow();
    }

    @Override
    public void onLoginFailed() {

    }


    @Override
    public void onGetDataDone() {
        // Without a prior click nothing happens here, so a data fetch that this screen did not
        // trigger does not open the popup; the strict login listener is set again afterwards.
        if(isUserPressedOnContinewBtn()){
            MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "changeSimFragment1");
            MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
        }
    }

    private boolean isUserPressedOnContinewBtn() {
       return isClicked;
    }

    /*
    function for the strict login interface
     */
    @Override
    public void onStrictLoginSuccess() {
        // Hides the app loader, runs the screen manager's debt pop-up check, then switches the
        // container to the second screen.
        AppLoader.hide();
        ScreenManager.getInstance().isToShowDebtPopUp();
        mainFragment.showSeconedScreenInContainer();
    }



    @Override
    public void onStrictLoginFailed() {
        Log.d("erroe", "onStrictLoginFailed: ");
    }

    /**
     * Must run before any click or strict login success, since those call mainFragment without a
     * null check.
     */
    public void setMainFragment(ChangeSimMainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    public RelativeLayout getMainContainer() {
        return mainContainer;
    }
}
