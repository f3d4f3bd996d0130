/*
 * Error message dialog whose confirm and close buttons both run an action chosen by the numeric id
 * given at construction. Depending on the id, it wipes the stored login and restarts from the
 * launch screen, passes the error to the open screen through ErrorDialogListener, restarts the
 * main activity, or simply dismisses. The dialog is also dismissed whenever it stops.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.MySubscriptionFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class ErrorDialog extends AppDialog {

    /**
     * Implemented by the screens that react to ids 813 to 821; actionById picks which one from the
     * fragment stack.
     */
    public interface ErrorDialogListener{
        void onSwapPhoneError();
    }

    private ErrorDialogListener errorDialogListener;

    private Activity activity;
    private int id;

    public ErrorDialog(Activity activity, String message, int id) {
        super(activity, message);
        this.activity = activity;
        this.id = id;
    }

    @Override
    protected void onStop() {
        dismiss();
        super.onStop();
    }

    @Override
    protected void confirmButtonClick() {
        super.confirmButtonClick();
        // Both buttons run the same id action after the base handling, so confirm and close behave
        // alike.
        actionById();
    }

    @Override
    protected void closeButtonClick() {
        super.closeButtonClick();
        actionById();
        Log.d ("liri", "errorpopup: id = " + id);
    }

    /**
     * Maps the error id to a follow-up action; 901002 and any id without a case just dismiss.
     */
    private void actionById(){
        switch (id){
            case 1006:
            case 1015:
            case 4105:
            case 4111:
                // Outside LaunchActivity these ids do nothing here. Preferences and secured data
                // are erased before the user is marked not connected and the app restarts, so the
                // restart begins with no saved login.
                if(activity instanceof LaunchActivity){
                    LaunchActivity launchActivity = (LaunchActivity) activity;
                    deleteUserDetails();
                    UserData userData = UserData.getInstance();
                    userData.setMode (ConnectMode.NOT_CONNECTED);
                    userData.setUser(null);
                    launchActivity.restartApplication();
                }
                break;
            case 813:
            case 814:
            case 815:
            case 816:
            case 817:
            case 818:
            case 819:
            case 820:
            case 821:
                // With only one fragment there is no screen at index 1 to notify, so the dialog
                // just closes.
                if(MainActivity.getInstance().getScreenInteractor().getManager().getFragments().size() == 1){
                    dismiss();
                    return;
                }
                Fragment fragment = MainActivity.getInstance().getScreenInteractor().getManager().getFragments()
                        .get(1);
                // The listener comes from the fragment at index 1 or from the stage fragment it
                // holds. For any other type, the field keeps its earlier value, which is null
                // unless a previous call set it.
                if(fragment instanceof RoamingFragment){
                    errorDialogListener = ((RoamingFragment) fragment).getStage3Fragment();
                }
                else if(fragment instanceof PlanChangeFragment){
                    errorDialogListener = ((PlanChangeFragment) fragment).getPlanChangeStage2Fragment();
                }
                else if(fragment instanceof MySubscriptionFragment){
                    errorDialogListener = (MySubscriptionFragment) fragment;
                }
                else if (fragment instanceof InternationalOperatorStage2Fragment){
                    errorDialogListener = (InternationalOperatorStage2Fragment) fragment;
                }else if (fragment instanceof InternationalOperatorManagerFragment) {
                    errorDialogListener = (InternationalOperatorManagerFragment) fragment;
                }
                if(errorDialogListener != null){
                    errorDialogListener.onSwapPhoneError ();
                }
                break;

            case 918019:
                // Skipped when no MainActivity instance is available.
                if (MainActivity.getInstance() != null){
                    MainActivity.getInstance().restartApplication ();
                }
                break;

            case 901002:
                dismiss ();
                break;

            default:
                dismiss ();

                break;
        }

    }

    public int getId(){
        return id;
    }

    /**
     * Clears every entry in the private user_pref preferences with apply, which updates memory at
     * once and writes to disk in the background, then erases the secured data through Utils.
     */
    private void deleteUserDetails(){
        SharedPreferences shared = activity.getSharedPreferences("user_pref", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.clear ();
        editor.apply ();
        Utils.eraseSecuredRestrictData ();
    }
}
