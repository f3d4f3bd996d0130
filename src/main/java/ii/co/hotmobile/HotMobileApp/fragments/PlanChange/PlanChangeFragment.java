package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.ChangePlanInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.models.OptionMenu;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.OptionsMenuLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Host of the plan-change flow. Child screens are stacked in change_plan_container: stage 1 to
 * pick a plan, stage 2, stage 3, then a success, failure or pending screen. The interactor's
 * callbacks drive these steps, and the terms PDF is shown over the container.
 */
public class PlanChangeFragment extends AppFragment implements ChangePlanInteractor.ChangePlanInteractorListener,
                                                               PlanChangeStage1Fragment.PlanChangeStage1FragmentListener,
                                                               OnLoadCompleteListener, PlanChangeStage3Fragment.PlanChangeStage3FragmentListener,
                                                               PlanChangeStage2Fragment.PlanChangeStage2FragmentListener, LoginInteractor.StrictLoginInterface {
    /**
     * Back stack entry names. Back handling pops only the top entry, so these names are not used
     * for lookup.
     */
    private static final String PLAN_CHANGE_FRAGMENT1 = "plan_change_fragment1";
    private static final String PLAN_CHANGE_FRAGMENT2 = "plan_change_fragment2";
    private static final String PLAN_CHANGE_FRAGMENT3 = "plan_change_fragment3";
    private static final String PLAN_CHANGE_SUCCESS_FRAGMENT = "plan_change_success";
    private static final String PLAN_CHANGE_FAILED_FRAGMENT = "plan_change_failed";

    private FrameLayout fragmentsContainer;
    private TextView errorTextView;
    private PDFView pdfView;

    private MainActivity mActivity;
    private Strings strings = Strings.getInstance();
    private PlanChangeStage1Fragment planChangeStage1Fragment;
    private PlanChangeStage2Fragment planChangeStage2Fragment;
    private PlanChangeStage3Fragment planChangeStage3Fragment;
    private PlanChangeDeniedFragment planChangeDeniedFragment;
    private PlanChangePendingFragment planChangePendingFragment;
    private PlanChangeApprovalFragment planChangeApprovalFragment;
    private ChangePlanInteractor changePlanInteractor;
    private Subscriber currentSubscriber;
    private SubscriberPODetails currentPODetails;
    private ArrayList<POItem> poItemArrayList;
    private int positionOfChosenPo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_change_layout, container, false);

        fragmentsContainer = (FrameLayout) view.findViewById(R.id.change_plan_container);

        pdfView = (PDFView) view.findViewById(R.id.pdf_view);
        pdfView.setVisibility(View.GONE);

        errorTextView = (TextView) view.findViewById(R.id.error_textview);
        errorTextView.setVisibility(View.GONE);

        // Children must exist before the interactor is wired, since stage 2 is passed to it just
        // below.
        initFragments();

        changePlanInteractor = new ChangePlanInteractor(this, getActivity());
        changePlanInteractor.launch();

        changePlanInteractor.setPlanChangeStage2(planChangeStage2Fragment);
        planChangeStage2Fragment.setChangePlanInteractor(changePlanInteractor);

        addOptionsMenu();
        return view;
    }

    /**
     * The options menu is shown on resume and hidden again in onStop, so it appears only while
     * this screen is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).showOptionsMenu();
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getActivity()).hideOptionsMenu();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, otherwise this cast throws.
        mActivity = (MainActivity) context;
    }

    /**
     * One instance per screen. setPOSuccess and setPOFailed use isAdded() on these same instances
     * to avoid adding them twice.
     */
    private void initFragments() {
        planChangeStage1Fragment = new PlanChangeStage1Fragment();
        planChangeStage2Fragment = new PlanChangeStage2Fragment();
        planChangeStage3Fragment = new PlanChangeStage3Fragment();
        planChangeStage3Fragment.setPlanChangeStage3FragmentListener(this);
        planChangeApprovalFragment = new PlanChangeApprovalFragment();
        planChangeDeniedFragment = new PlanChangeDeniedFragment();
        planChangePendingFragment = new PlanChangePendingFragment();
    }

    @Override
    public void onBackPress() {
        // An open PDF closes first and consumes the back press without touching the child stack.
        if (pdfView.getVisibility() == View.VISIBLE) {
            fragmentsContainer.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.GONE);
            return;
        } else if (errorTextView.getVisibility() == View.VISIBLE) {
            fragmentsContainer.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.GONE);
            super.onBackPress();
        }

        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.change_plan_container);
        // From stage 1, an end screen or an empty container, back leaves the whole flow instead of
        // popping a child.
        if (currentFragment instanceof PlanChangeStage1Fragment || currentFragment == null ||
            currentFragment instanceof PlanChangePendingFragment || currentFragment instanceof PlanChangeApprovalFragment ||
            currentFragment instanceof PlanChangeDeniedFragment) {
            super.onBackPress();
        } else {
            if (currentFragment instanceof PlanChangeStage2Fragment) {
                // Going back from stage 2 resets the interactor to its initial subscriber before
                // the pop.
                changePlanInteractor.SetInitialSubscriber();
            }
            try {
                // Any exception from the pop is swallowed, and the back press still counts as
                // handled.
                getChildFragmentManager().popBackStack();
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    @Override
    public void optionsMenuClicked() {
        openTheSideMenu();
    }

    private void openTheSideMenu() {
        // Menu 2 is the default. Menu 4 is used only when a user exists and is a business user.
        OptionMenu optionMenuById = GeneralDeclaration.getInstance().getOptionMenuById(2);

        User user = UserData.getInstance().getUser();
        if (user != null && user.isBusinessUser())
            optionMenuById =  GeneralDeclaration.getInstance().getOptionMenuById(4);

        OptionsMenuLoader.showPopupMenu(0, 0, optionMenuById, getActivity());

    }

    @Override
    public void onPlansListReceived(final SubscriberPODetails subscriberPODetails, final ArrayList<POItem> poItemArrayList) {
        this.currentPODetails = subscriberPODetails;
        this.poItemArrayList = poItemArrayList;

        if (isAdded() &&
            getChildFragmentManager().findFragmentById(R.id.change_plan_container) instanceof PlanChangeStage2Fragment) {
            if (planChangeStage2Fragment != null) {
                planChangeStage2Fragment.onPlansListReceivedForSwap(subscriberPODetails);
            }
        } else if (isAdded()) {
            if (getChildFragmentManager().findFragmentById(R.id.change_plan_container) instanceof PlanChangeStage1Fragment) {
                planChangeStage1Fragment.updateData(currentPODetails, poItemArrayList);
            } else {
                // First arrival adds stage 1 with a back stack entry. Later arrivals while stage 1
                // is on top refresh it in place.
                planChangeStage1Fragment.setPOsList(poItemArrayList, subscriberPODetails, this);
                getChildFragmentManager().beginTransaction().add(R.id.change_plan_container, planChangeStage1Fragment)
                                         .addToBackStack(PLAN_CHANGE_FRAGMENT1)
                                         .commit();
            }
        }
    }

    @Override
    public void setSubscriberInSpinner(String phone) {
        // Assumes a logged-in user. The subscriber is whatever getSubscriberByPhone returns for
        // this phone.
        currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(phone);
        planChangeStage2Fragment.setSubscriberInSpinner(phone, true);
    }

    @Override
    public void pendingRequestExists() {
        if (isAdded()) {
            AppLoader.hide();
            // The pending screen goes on top of whatever is in the container, under the stage-1
            // entry name.
            getChildFragmentManager().beginTransaction()
                                     .add(R.id.change_plan_container, planChangePendingFragment)
                                     .addToBackStack(PLAN_CHANGE_FRAGMENT1)
                                     .commit();
        }
    }

    @Override
    public void pendingRequestNotExists() {

    }

    @Override
    public void goToStageThree(Subscriber subscriber, SubscriberPODetails details) {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.change_plan_container);
        // Guards against a repeated callback stacking a second stage 3.
        if (!(currentFragment instanceof PlanChangeStage3Fragment)) {
            planChangeStage3Fragment.setSubscriber(subscriber);
            planChangeStage3Fragment.setSubscriberPODetails(details);
            getChildFragmentManager().beginTransaction().add(R.id.change_plan_container, planChangeStage3Fragment)
                                     .addToBackStack(PLAN_CHANGE_FRAGMENT3)
                                     .commit();
        }
    }

    @Override
    public void onPORequestFailed() {
        if (isAdded()) {
            // On failure the flow is left through the activity's back handling, and only while
            // attached.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onStrictLoginSuccess() {
        // Resumes the choice that needed strict login, using the interactor's stored plan, the
        // list from onPlansListReceived and the position saved in onPlanChosen.
        choosePlanContinue(changePlanInteractor.getPOItem(), poItemArrayList, positionOfChosenPo);
    }

    @Override
    public void onStrictLoginFailed() {

    }


    @Override
    public void showStage2Fragment(final POItem poItem, Subscriber subscriber,
                                   ArrayList<SubscriberPODetails> subscribers, SubscriberPODetails currentPO) {

        // Stored even when detached, so a later purchase uses this subscriber and these details.
        currentPODetails = currentPO;
        currentSubscriber = subscriber;
        if (isAdded()) {
            if (!(getChildFragmentManager().findFragmentById(R.id.change_plan_container) instanceof PlanChangeStage2Fragment)) {
                if (planChangeStage2Fragment != null) {
                    planChangeStage2Fragment.setChangePlanInteractor(changePlanInteractor);
                    planChangeStage2Fragment.setData(poItem, subscriber, currentPODetails, this, subscribers);
                    // commitAllowingStateLoss lets this callback arrive after state is saved
                    // without throwing, but then the entry may not survive a restore.
                    getChildFragmentManager().beginTransaction().add(R.id.change_plan_container, planChangeStage2Fragment)
                                             .addToBackStack(PLAN_CHANGE_FRAGMENT2)
                                             .commitAllowingStateLoss();
                }
            } else {
                // With stage 2 already on top, it is refreshed instead of being added again.
                planChangeStage2Fragment.setData(poItem, subscriber, currentPODetails, this, subscribers);
                planChangeStage2Fragment.updateUI(currentPODetails, true);
            }
        }
    }

    @Override
    public void setPOSuccess(POItem item) {
        // Adding an instance that is already added would throw, so repeated success callbacks are
        // ignored.
        if (isAdded() && !planChangeApprovalFragment.isAdded()) {
            planChangeApprovalFragment.setData(item);
            // commitAllowingStateLoss does not throw if the host's state is already saved.
            getChildFragmentManager().beginTransaction().add(R.id.change_plan_container, planChangeApprovalFragment)
                                     .addToBackStack(PLAN_CHANGE_SUCCESS_FRAGMENT)
                                     .commitAllowingStateLoss();
            // The commit runs later on the main thread, so the success screen has the phone view
            // before it resumes.
            planChangeApprovalFragment.setUpdatePhoneView(planChangeStage2Fragment.getUpdatePhoneView());
        }
    }

    @Override
    public void setPOFailed() {
        if (!planChangeDeniedFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.change_plan_container, planChangeDeniedFragment)
                                     .addToBackStack(PLAN_CHANGE_FAILED_FRAGMENT)
                                     .commitAllowingStateLoss();
        }
    }

    @Override
    public void onPackageDetailsClicked() {
        ScreensInteractor.getInstance(MainActivity.getInstance()).goToPersonalArea(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onConnectButtonClicked() {
        changePlanInteractor.login();
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void showPackageTermsFile(File file) {
        // Only non-null PDF files are shown. Other files are ignored without feedback.
        if (file != null) {
            if (DeviceUtils.isPdf(file)) {
                try {
                    pdfView.fromFile(file)
                           .enableSwipe(true)
                           .defaultPage(0)
                           .onLoad(this)
                           .load();
                    // Visibility is switched only after load() returns. If loading throws, the
                    // container stays visible.
                    fragmentsContainer.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("PlanChangeFragment", "Failed to load package terms file", e);
                }
            }
        }
    }

    public PlanChangeStage2Fragment getPlanChangeStage2Fragment() {
        return planChangeStage2Fragment;
    }

    @Override
    public void onPlanChosen(FragmentActivity activity, final ArrayList<POItem> poItems, final int positionOfChosenPo) {
        // positionOfChosenPo must be a valid index into poItems. It is kept for the retry after
        // strict login.
        POItem poItem = poItems.get(positionOfChosenPo);
        this.positionOfChosenPo = positionOfChosenPo;
        changePlanInteractor.setPoItem(poItem);
        choosePlanContinue(poItem, poItems, positionOfChosenPo);
    }

    private void choosePlanContinue(POItem poItem, ArrayList<POItem> poItems, int positionOfChosenPo) {
        changePlanInteractor.startStage2(poItem, currentPODetails, poItems, positionOfChosenPo);
    }

    public Subscriber getCurrentSubscriber() {
        return currentSubscriber;
    }

    @Override
    public void subscriberChanged(String prevPhone, String newPhone) {
        changePlanInteractor.subscriberChanged(prevPhone, newPhone);
    }

    @Override
    public void changePlanButtonClicked(POItem pOItem, SubscriberPODetails currentPODetails) {
        // The subscriber comes from the field set by setSubscriberInSpinner or showStage2Fragment,
        // not from the caller.
        changePlanInteractor.purchaseButtonClicked(pOItem, currentSubscriber, currentPODetails);
    }

    @Override
    public void endButtonClicked() {
        changePlanInteractor.endChangePlanProcess();
    }
}
