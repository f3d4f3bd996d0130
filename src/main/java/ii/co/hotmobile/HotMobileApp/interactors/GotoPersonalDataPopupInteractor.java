/*
 * Shows the personal-info popup on the home screen once, after a configured delay, when both the
 * data-ready flag and the commercial-done flag are set. Each setter re-runs the gate in
 * shouldCreateTimer. When the gate passes, createTimer starts a java.util.Timer. When the timer
 * fires, it sends a "pop up presented" event to PersonalDataStoreWS and shows UpdateInfoPopup,
 * with this object as the button listener.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateInfoPopup;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.PersonalDataStoreWS;
import ii.co.hotmobile.HotMobileApp.popups.BasePopUp;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class GotoPersonalDataPopupInteractor implements BasePopUp.OnDialogButtonsClicked {

    UpdateInfoPopup popupGoToEditPersonal;

    Context context;

    Timer timer;

    TimerTask timerTask;

    PersonalDataStoreWS personalDataStoreWS;


    boolean isCommercialDone;
    boolean isDataReadyDone;


    public GotoPersonalDataPopupInteractor(Activity context) {
        this.context = context;
        this.personalDataStoreWS = new PersonalDataStoreWS(context);
    }


    /**
     * Both setters re-run the gate, so whichever flag arrives second is the one that can start the
     * timer.
     */
    public void setDataReadyDone(boolean dataReadyDone) {
        isDataReadyDone = dataReadyDone;
        startCreateTimer();

    }

    public void setCommercialDone(boolean commercialDone) {
        isCommercialDone = commercialDone;
        startCreateTimer();

    }

    /**
     * Sets both conditions at once for a full login, so the gate is checked only once.
     */
    public void setDataAndCommercialDoneForFullLogin() {
        isCommercialDone = true;
        isDataReadyDone = true;
        startCreateTimer();

    }


    /**
     * Nothing is scheduled when UserData has no instance or the user is not connected.
     */
    private void startCreateTimer() {
        UserData userData = UserData.getInstance();

        boolean shouldCreateTimer;
        if (userData != null && userData.isConnected()) {
            shouldCreateTimer = shouldCreateTimer(userData);
            if (shouldCreateTimer) {
                createTimer(context);
            }
        }
    }

    /**
     * All five must hold: both flags, the server-side popup switch, a subscriber that is not a
     * data user, and a snooze flag that reads true.
     */
    private boolean shouldCreateTimer(UserData userData) {
        boolean shouldWebCallPopup = GeneralDeclaration.getInstance().shouldUpdatePersonalInfoPopup();
        return isCommercialDone &&
                isDataReadyDone &&
                shouldWebCallPopup &&
                !userData.getUser().getCurrentSubscriber().isDataUser() &&
                userData.isUpdatePersonalInfoPopupSnooze();
    }


    public void createTimer(Context context) {
        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {

                // TimerTask.run executes on the Timer's background thread, so the network call and
                // the dialog are moved to the main looper before any UI is touched.
                new Handler(Looper.getMainLooper()).post(() -> {
// post a runnable to the handler
                    sendPersonalDataStorageRequestToServer();
                    showPopup(context);
                });
            }
        };

        int secondToStartTimer = GeneralDeclaration.getInstance().getUpdatePersonalInfoPopupHomeScreenTimer();
        // The config value is in seconds; for example, 10 becomes 10000 ms. Timer.schedule rejects
        // a negative delay with IllegalArgumentException.
        timer.schedule(timerTask, TimeUnit.SECONDS.toMillis(secondToStartTimer));


    }

    /**
     * Both fields are cleared, so a repeated call does nothing; Timer.cancel also drops any task
     * that has not yet run.
     */
    public void cancelTimer() {
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;


        }
    }

    private void sendPersonalDataStorageRequestToServer() {
        UserData userData = UserData.getInstance();
        if (userData != null && userData.isConnected()) {
            User user = userData.getUser();

            if (user != null) {
                // Service ID "3", together with the screen and fragment labels, marks this event
                // as the popup's impression.
                sendPersonalDataStorageStore(user.getAccountNumber(), user.getPhoneNumber(),
                        "3", "homeScreen",
                        "personalInfoPopUP",
                        "pop up presented");
            }
        }
    }


    public void sendPersonalDataStorageStore(String accountNumber, String phoneNumber, String serviceID, String onWhichScreen, String fragmentName, String Behaviour) {
        this.personalDataStoreWS.
                sendPersonalDataStorage(accountNumber, phoneNumber,
                        serviceID, onWhichScreen, fragmentName, Behaviour);
    }


    private void showPopup(Context context) {
        popupGoToEditPersonal = new UpdateInfoPopup(context);
        popupGoToEditPersonal.setOnDialogButtonsClicked(this);
        popupGoToEditPersonal.show();
    }


    @Override
    public void actionButtonClicked() {
        // Dismissing first ensures neither the dialog nor the timer is left behind when navigation
        // starts.
        closeButtonClicked();
        navigate();
    }

    @Override
    public void closeButtonClicked() {
        // Skips a popup that was never created or is already closed; the timer is cancelled either
        // way.
        if (popupGoToEditPersonal !=null  && popupGoToEditPersonal.isShowing()) {
            popupGoToEditPersonal.dismiss();
        }

        cancelTimer();
    }


    private void navigate() {
        MainActivity mainActivity = MainActivity.getInstance();
        mainActivity.
                navigateToScreen("HotMobileApp://EditDetails");
    }


}
