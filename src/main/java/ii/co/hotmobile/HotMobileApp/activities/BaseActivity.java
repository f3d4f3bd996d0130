/*
 * Shared activity base that hides the action bar, keeps a KeystoreAccountUtils, and routes every
 * getSharedPreferences call to its secured preferences. onResume and onStop flip AppController's
 * background and lobby-reload flags. serverFailedMessage turns a server error into one action on
 * the UI thread: return to the lobby, show the login or strict login popup, run a silent login,
 * reopen the session, or show an error dialog that depends on the current fragment. The login
 * listener methods are empty here, so subclasses can override only the ones they need.
 */
package ii.co.hotmobile.HotMobileApp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.onServerResponseFailed;
import ii.co.hotmobile.HotMobileApp.models.ErrorActionCodesModel;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class BaseActivity extends AppCompatActivity implements
        LoginInteractor.StrictLoginAfterCameFromBackgroundListener,
        onServerResponseFailed,
        LoginInteractor.LoginInteractorInterface,
        LoginInteractor.StrictLoginInterface {

    /**
     * Created in onCreate and replaced by ActivityRefreshTask; getSharedPreferences relies on it
     * being set.
     */
    KeystoreAccountUtils accountUtils;
    /**
     * Static, so one value is shared by every activity instance.
     */
    private static boolean isFinishToLoad;
    static int counter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideBaseActionBar();
        accountUtils = new KeystoreAccountUtils();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entering the foreground marks the app as not in the background and allows the lobby to
        // reload; onStop reverses both flags.
        AppController.setShouldReloadLobby(true);
        AppController.setIsOnBackground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppController.setShouldReloadLobby(false);
        AppController.setIsOnBackground(true);
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return accountUtils.getGetScuredSharedPreference(); }

    /**
     * Returns true only when the intent has extras and the extras hold a non-null "messageObject";
     * an intent without extras gives false.
     */
    protected boolean isComingFromPush(Intent intent) {
        boolean isComingFromPush = false;
        if (intent.getExtras() != null) {
            Object message = intent.getExtras().get(
                    "messageObject");
            isComingFromPush = (message != null);
        }

        if ((intent.getExtras() != null)
                && isComingFromPush) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This activity is registered as the login, strict login and background strict login listener
     * before the call. The stored account number and phone default to empty strings when absent.
     */
    public void makeSilentLogin() {
        LoginInteractor loginInteractor = new LoginInteractor(this);
        loginInteractor.setOnLoginInterface(this);
        loginInteractor.setOnStrictLoginListener(this);
        loginInteractor.setStrictLoginAfterCameFromBackgroundListener(this);
        SharedPreferences sharedPreferences = getSharedPreferences(
                "user_pref", Context.MODE_PRIVATE);
        String accountNumber = sharedPreferences.getString(
                "accountNumber", "");
        String phone = sharedPreferences.getString("phone", "");
        JSONArray subscribersArray = new JSONArray();
        subscribersArray.put(accountNumber);
        loginInteractor.makeSilentLogin(accountNumber, phone);
    }

    private void hideBaseActionBar() {
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
    }

    @Override
    public void serverResponseFailed(String code) {}

    @Override
    public void messageReceived(String errorObject) {}

    @Override
    public void serverFailedMessage(final ParseInfo info) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (actionByErrorCodesFromGD(info.getId(), ErrorActionCodesModel.getInstance().getThrowToMenuCodesList())) {
                    MainActivity.getInstance().backToLobby();
                    return;
                }

                if (actionByErrorCodesFromGD(info.getId(), ErrorActionCodesModel.getInstance().getThrowToRegisterCodesList())) {
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showLoginPhoneDialog();
                    return;
                }

                if (actionByErrorCodesFromGD(info.getId(), ErrorActionCodesModel.getInstance().getThrowToSilentLoginCodesList())) {
                    MainActivity.getInstance().makeSilentLogin();
                    return;
                }

                if (info.getId() == 654) {
                    return;
                }

                if (info.getId() == 1016) {
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(true);
                    return;
                }

                 // Unlike the checks above, these two do not return, so the session and fragment
                 // handling below still runs for the same error.
                 if (info.getAction() == Constants.NEW_SILENT_LOGIN) {
                        DialogManager.showErrorDialog(BaseActivity.this, info);
                }

                if(shouldShowErrorDialog(info.getId())){
                     DialogManager.showErrorDialog(BaseActivity.this, info);
                }

                if (info.getId() == 997) {
                	MainActivity.getInstance().reOpenSession();
                } else {
                    // The fragment at index 1 is taken as the current screen. With fewer than two
                    // fragments, or if the cast fails and the exception is caught, the name stays
                    // "" and the default branch shows the dialog.
                    String currentFragmentName ="";
                    try {
                        if (((MainActivity) BaseActivity.this).getSupportFragmentManager().getFragments().size() > 1)
                            currentFragmentName = ((MainActivity) BaseActivity.this).getSupportFragmentManager().getFragments().get(1).getClass().getName();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                    switch (currentFragmentName) {
                        case "ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment":
                        case "ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment":
                            if (info.getId() != 654) {
                                DialogManager.showErrorDialog(BaseActivity.this, info);
                            } else {
                                return;
                            }
                            break;
                        // no error dialog for change sim
                        case "ii.co.hotmobile.HotMobileApp.fragments.ChangeSim.ChangeSimMainFragment":
                            break;
                        case "ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeDeniedFragment":
                        case "ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeFragment":
                        case "ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage3Fragment":
                            // On the plan change screens only ids 815, 813 and 820 show a dialog;
                            // other errors stay silent there.
                            if (info.getId() == 815
                                    ||  info.getId() == 813
                                    ||  info.getId() == 820) {
                                DialogManager.showErrorDialog(BaseActivity.this, info);
                            }
                            break;
                        default:
                            DialogManager.showErrorDialog(BaseActivity.this, info);
                            break;
                    }
                }

                if (info.getId() == 1016) {
                    MainActivity.getInstance().backToLobby();
                }
            }
        });
    }

    //error codes list that will cause to show error dialog
    private boolean shouldShowErrorDialog(int errorCodes){
        int [] codes = new int[]{1015, 699, 918019, 4105};
        boolean showDialog = false;
        for (int i = 0 ; i< codes.length ; i++){
            if(errorCodes == codes[i]){
                showDialog = true;
            }
        }
        return showDialog;
    }

    /**
     * A null list gives false. Each Integer is unboxed and compared with the int code, and the
     * first equal entry gives true.
     */
    private boolean actionByErrorCodesFromGD(int errorCode, ArrayList<Integer> causeErrorCodes) {
        if (causeErrorCodes == null) {
            return false;
        }
        for (Integer errorCodeFromGD :
                causeErrorCodes) {
            if (errorCodeFromGD == errorCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void shouldMakeStrictLogin() {

    }

    @Override
    public void onStrictLoginSuccess() {

    }

    @Override
    public void onStrictLoginSuccessFromBackground() {

    }

    @Override
    public void onStrictLoginFailedFromBackground() {

    }

    @Override
    public void onStrictLoginFailed() {

    }

    public static boolean isFinishToLoad() {
        return isFinishToLoad;
    }

    public static void setFinishToLoad(boolean finishToLoad) {
        isFinishToLoad = finishToLoad;
    }
    @Override
    public void onLoginSuccess() {
        Log.d("base", "onLoginSuccess");
    }

    @Override
    public void onLoginFailed() {

    }
}
