/*
 * Hosts the flow in a child container and switches between three stages plus success and failure
 * screens using integer stage codes. On creation it registers for login callbacks and seeds the
 * shared interactor with the current subscriber. Depending on the user's connection mode it starts
 * downloading packages or jumps to stage 2. Each stage change replaces the container content and
 * pushes a back-stack entry. Back presses first close an open PDF, then pop stages, and leave the
 * whole screen from the success or failure screen. The stage interactors receive this fragment and
 * call back into changeFragment and the getters.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.github.barteksc.pdfviewer.PDFView;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalOperatorStage1Interactor;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalOperatorStage2Interactor;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalOperatorStage3Interactor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.ManagerFragmentListener;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.ErrorDialog;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import org.json.JSONArray;

import java.util.Objects;

public class InternationalOperatorManagerFragment extends BaseInternationalOperatorFragment implements ErrorDialog.ErrorDialogListener,
        ManagerFragmentListener, LoginInteractor.LoginInteractorInterface , LoginInteractor.StrictLoginInterface, MySubscriberInfoIteractor.InfoInteractorListener {

    private static final String TAG = "InternationalOperatorManager";
    private InternationalOperatorStage1Fragment fragment1;
    private InternationalOperatorStage2Fragment fragment2;
    private InternationalOperatorStage3Fragment fragment3;
    private InternationalOperatorStage1Interactor interactor1;
    private InternationalOperatorStage2Interactor interactor2;
    private InternationalOperatorStage3Interactor interactor3;
    private InternationalOperatorSuccessFragment successScreenFragment;
    private FaildScreenFragment failScreenFragment;

    /**
     * Back-stack names and stage codes understood by changeFragment. Note that success is 4 and
     * failure is 5.
     */
    public static final String FAILD_FRAGMENT = "faild fragment";
    public static final String SUCCESS_FRAGMENT = "success fragment";
    private LoginInteractor loginInteractor;

    public static final int STAGE1 = 1;
    public static final String FRAGMENT1 = "fragment1";
    public static final int STAGE2 = 2;
    public static final String FRAGMENT2 = "fragment2";
    public static final int STAGE3 = 3;
    public static final String FRAGMENT3 = "fragment3";
    public static final int FAILD = 5;
    public static final int SUCESSS = 4;
    public static final String SCREEN_NAME  = "mabal"  ;
    private InternationalOperatorBaseInteractor baseInteractor;
    private FrameLayout frameLayout;
    private PDFView pdfView;

    public void setAllSubscriberJsonArrayList(JSONArray allSubscriberJsonArrayList) {
        this.allSubscriberJsonArrayList = allSubscriberJsonArrayList;
    }

    private JSONArray allSubscriberJsonArrayList;

    /**
     * Login listeners are set before any download starts, so login results that arrive during the
     * flow come back to this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loginInteractor = ScreensInteractor.getInstance(MainActivity.getInstance()).getLoginInteractor();
        loginInteractor.setOnLoginInterface(this);
        loginInteractor.setOnStrictLoginListener(this);

        baseInteractor = InternationalOperatorBaseInteractor.getInstance();
        if (UserData.getInstance().getUser() != null) {
            baseInteractor.setSubscriber(UserData.getInstance().getUser().getCurrentSubscriber());
        }

        interactor1 = new InternationalOperatorStage1Interactor(this);
        interactor2 = new InternationalOperatorStage2Interactor(this);
        interactor3 = new InternationalOperatorStage3Interactor(this);

        // A user who arrived from another feature skips the connection-mode check and goes
        // straight to downloading packages.
        if (UserData.getInstance().getUser() != null && UserData.getInstance().getUser().isFromMenuFromOtherFeature()) {
            actionsWhenConnected();

        }else {
            actionbyUserState();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.international_operator_container_fragment,
                container, false);
        pdfView = view.findViewById(R.id.pdf_view_internationalOperator_container_fragment);
        frameLayout = view.findViewById(R.id.frameLayout_internationalOperator_container_fragment);
        return view;
    }

    @Override
    public void onDestroy() {
        // Cleared only while it is still this fragment, so a screen that registered since keeps
        // its listener.
        if (loginInteractor.getStrictLoginListener() == this) {
            loginInteractor.setOnStrictLoginListener(null);
        }
        super.onDestroy();
    }



    /**
     * NOT_CONNECTED always builds a fresh stage 1 fragment. STRICT_LOG_IN reuses an existing stage
     * 1, going directly to stage 2 if one exists and downloading packages otherwise.
     */
    private void actionbyUserState() {
        UserData userData = UserData.getInstance();

        switch (userData.getUserConnectMode()) {
            case CONNECTED:
                actionsWhenConnected();

                break;
            case NOT_CONNECTED:
                fragment1 =
                        new InternationalOperatorStage1Fragment();
                interactor1.downloadMabalProductFromServer();
                break;
            case STRICT_LOG_IN:
                if (fragment1 == null) {
                    actionsWhenConnected();
                } else {
                    changeFragment(2);
                }
                break;
        }
    }

    /**
     * Keeps an existing stage 1 fragment so its adapter state survives, and then requests the
     * packages again.
     */
    private void actionsWhenConnected() {
        if (fragment1 == null)
            fragment1 = new InternationalOperatorStage1Fragment();
        interactor1.downloadMabalProductFromServer();
    }

    /**
     * Each case replaces the container content and adds a named back-stack entry. Stage 1 uses
     * commit(), which throws if the host has already saved its state, while the other stages allow
     * state loss. Stage 3 has no isAdded check, so it needs the view to exist.
     */
    @Override
    public void changeFragment(int orderType) {
        switch (orderType) {
            case STAGE1:
                if (isAdded()) {
                    getChildFragmentManager().beginTransaction().addToBackStack(FRAGMENT1).replace(frameLayout.getId(), fragment1).commit();
                }
                break;
            case STAGE2:
                if (isAdded())
                    if (!ScreenManager.getInstance().isUserInDebtAndNotAlowedToEnterScreen("HotMobileApp://InternationalOperator")) {
                        fragment2 =
                                new InternationalOperatorStage2Fragment();
                        fragment2.setPhones(UserData.getInstance().getUser().getSubscribersPhone());
                        baseInteractor.setLastChosenSubscriberPhone(baseInteractor.getSubscriber().getPhoneNumber());
                        getChildFragmentManager().beginTransaction().addToBackStack(FRAGMENT2).replace(frameLayout.getId(), fragment2).commitAllowingStateLoss();
                    }
                break;
            case STAGE3:
                fragment3 =
                        new InternationalOperatorStage3Fragment();
                // The regulation launch is started before the stage 3 fragment is committed.
                interactor3.lunchRegulation();
                getChildFragmentManager().beginTransaction().addToBackStack(FRAGMENT3).replace(frameLayout.getId(), fragment3).commitAllowingStateLoss();
                break;
            case SUCESSS:
                // The loader is hidden even when the fragment is detached, so it never stays on
                // screen after a final result.
                AppLoader.hide();
                if (isAdded()) {
                    successScreenFragment = new InternationalOperatorSuccessFragment();
                    if (!successScreenFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().addToBackStack(SUCCESS_FRAGMENT).replace(frameLayout.getId(), successScreenFragment).commitAllowingStateLoss();
                    }
                }
                break;
            case FAILD:
                AppLoader.hide();
                if (isAdded()) {
                    failScreenFragment = new FaildScreenFragment();
                    if (!failScreenFragment.isAdded()) {
                        getChildFragmentManager().beginTransaction().addToBackStack(FAILD_FRAGMENT).replace(frameLayout.getId(), failScreenFragment).commitAllowingStateLoss();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * The PDF view and the container are toggled as a pair, so closing the PDF restores the stage
     * under it without touching the back stack. Example: with stage 1 and stage 2 on the stack the
     * count is 2, so one entry is popped. With only stage 1 the count is 1, so the whole screen is
     * left.
     */
    @Override
    public void onBackPress() {
        if (pdfView.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
        } else {
            Fragment fragment = getChildFragmentManager().
                    findFragmentById(R.id.frameLayout_internationalOperator_container_fragment);
            if(fragment instanceof InternationalOperatorSuccessFragment || fragment instanceof FaildScreenFragment){
                super.onBackPress();
            }else {
                FragmentManager fragmentManager = getChildFragmentManager();
                if (fragmentManager.getBackStackEntryCount() > 1) {
                    // The package list is downloaded again only when the last recorded screen is 2
                    // and the subscriber changed since stage 2 opened.
                    if (baseInteractor.getLastScreen() == 2 && shouldReloadMabal()) {

                        interactor1.downloadMabalProductFromServer();
                    }
                    fragmentManager.popBackStack();
                } else {
                    super.onBackPress();
                }
            }
        }
    }


    /**
     * Objects.equals tolerates a null recorded phone. A null recorded phone with a non-null
     * current phone counts as a change and returns true. The current subscriber must not be null.
     */
    private boolean shouldReloadMabal() {
        if(!Objects.equals(baseInteractor.getLastChosenSubscriberPhone(), baseInteractor.getSubscriber().getPhoneNumber()))
            return true;
        return false;
    }

    private void restartMabal() {
    }



    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public PDFView getPdfView() {
        return pdfView;
    }

    public InternationalOperatorStage3Interactor getInteractor3() {
        return interactor3;
    }

    public InternationalOperatorStage2Interactor getInteractor2() {
        return interactor2;
    }

    /**
     * Starts the regular login flow; its result returns through onLoginSuccess or onLoginFailed.
     */
    public void login() {
        ScreensInteractor.getInstance(MainActivity.getInstance()).launchLoginInteractor();
    }

    /**
     * Asks the login interactor for the strict login popup and tags it with this screen's name.
     */
    public void restrictLoginPoUp() {
        loginInteractor.showStrictLoginPopup(false, SCREEN_NAME);
    }

    /**
     * Refreshes the shared subscriber from the logged-in user, then starts loading all subscriber
     * data. The flow continues in onGetDataDone.
     */
    @Override
    public void onLoginSuccess() {
        Subscriber currentSubscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        baseInteractor.setSubscriber(currentSubscriber);
        MySubscriberInfoIteractor iteractor = MySubscriberInfoIteractor.getInstance();
        iteractor.setInfoInteractorListener(this);
        iteractor.startGetAllSubscriberDataFlow();




    }

    @Override
    public void onLoginFailed() {
    }

    /**
     * Routes again by connection mode now that strict login has finished.
     */
    @Override
    public void onStrictLoginSuccess() {
        actionbyUserState();
    }

    @Override
    public void onStrictLoginFailed() {

    }

    /**
     * Forces the next actionsWhenConnected call to build a new stage 1 fragment.
     */
    public void closeFragment1() {
        this.fragment1 = null;
    }


    public InternationalOperatorStage1Fragment getFragment1() {
        return fragment1;
    }

    public InternationalOperatorStage1Interactor getInteractor1() {
        return interactor1;
    }

    public InternationalOperatorStage3Fragment getFragment3() {
        return fragment3;
    }

    public InternationalOperatorStage2Fragment getFragment2() {
        return fragment2;
    }

    /**
     * Forwards to the stage 2 fragment, which exists only after changeFragment(STAGE2) has run.
     */
    @Override
    public void onSwapPhoneError() {
        fragment2.onSwapPhoneError();
    }



    /**
     * Runs after subscriber data has loaded. It requests the packages, then checks whether the
     * user came from the switch-package button. If so it shows the strict login popup unless a
     * service-not-available dialog is already showing. Otherwise it routes by connection mode.
     * Stage 1 and its adapter must already exist.
     */
    @Override
    public void onGetDataDone() {
        interactor1.downloadMabalProductFromServer();
        if (fragment1.getAdapter().getCameFromBtnSwitchPacage()) {
            if (DialogManager.getServiceNotAvailableDialog() != null && DialogManager.getServiceNotAvailableDialog().isShowing())
                return;

            restrictLoginPoUp();
        } else {
            actionbyUserState();
        }
    }





}
