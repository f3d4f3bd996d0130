/*
 * Shows the last step of the plan change, where the user accepts regulations for the chosen
 * subscriber and plan details. Loading, display and submission go through a RegulationInteractor
 * bound to the embedded RegulationView. setSubscriber and setSubscriberPODetails must be called
 * before the view is created, because onCreateView uses both at once. Every successful outcome
 * ends in the listener's endButtonClicked, and a failure pops the back stack.
 */
package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.RegulationInteractor;
import ii.co.hotmobile.HotMobileApp.models.Reg;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.RegulationView;

import java.util.ArrayList;

public class PlanChangeStage3Fragment extends Fragment implements RegulationInteractor.RegulationInteractorListener{
    private Strings strings = Strings.getInstance();
    private TextView mainTitle;
    private TextView stage1Title;
    private TextView stage2Title;
    private TextView stage3Title;
    private PlanChangeStage3FragmentListener planChangeStage3FragmentListener;
    private Subscriber subscriber;
    private SubscriberPODetails subscriberPODetails;
    private RegulationInteractor regulationInteractor;
    private RegulationView regulationView;
    private final static String SCREEN_NAME = "swapPO";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.plan_change3_layout, container, false);
        initViews(rootView);
        setTextViews();
        // The order matters here. The interactor gets the subscriber and details, then the view,
        // and only then requests regulations for the subscriber's phone under the "swapPO" screen.
        regulationInteractor = new RegulationInteractor(getActivity(), this);
        regulationInteractor.launch(subscriber, subscriberPODetails);
        regulationInteractor.setRegulationView(regulationView);
        regulationInteractor.getRegulations(subscriber.getPhoneNumber(), SCREEN_NAME);
        LogWs.getInstance().sendLoger("23", "23", "Swap po purchase\u2013step3 \u2013enter screen");
        return rootView;
    }

    private void initViews(View view) {
        mainTitle = view.findViewById(R.id.plans_main_title);
        stage1Title = view.findViewById(R.id.stage1_title);
        stage2Title = view.findViewById(R.id.stage2_title);
        stage3Title = view.findViewById(R.id.stage3_title);
        regulationView = view.findViewById(R.id.regulation_view_plan_stage3);

    }

    private void setTextViews() {
        mainTitle.setText(strings.getString("ChangePoStageViewMainTitle"));
        stage1Title.setText(strings.getString("ChangePoStageViewStage1Title"));
        stage2Title.setText(strings.getString("ChangePoStageViewStage2Title"));
        stage3Title.setText(strings.getString("ChangePoStageViewStage3Title"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
        AnalyticsInteractor.sendScreenName("Change PO Stage 3");
    }


    /**
     * Hides the loader and pops the back stack, so a failed load returns the user to the previous
     * step.
     */
    @Override
    public void regulationRequestFailed(String message) {
        AppLoader.hide();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    //RegulationInteractorListener:
    @Override
    public void regulationEndButtonClicked(ArrayList<Reg> regList) {
        // A non-null list is split and sent to the server. A null list finishes the flow straight
        // away through the listener.
        if (regList != null) {
            regulationInteractor.splitTheRegListAndSendtoServer(regList, SCREEN_NAME);
        }else{
            planChangeStage3FragmentListener.endButtonClicked();
        }
    }

    @Override
    public void showDialogRegulation(String text, String regId) {
        DialogManager.showRegulationDialog(text, regId);

    }

    /**
     * Going back is handled the same as finishing, so the host always gets endButtonClicked.
     */
    @Override
    public void goBack() {
        planChangeStage3FragmentListener.endButtonClicked();
    }

    //setters:

    public void setPlanChangeStage3FragmentListener(PlanChangeStage3FragmentListener planChangeStage3FragmentListener) {
        this.planChangeStage3FragmentListener = planChangeStage3FragmentListener;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public void setSubscriberPODetails(SubscriberPODetails subscriberPODetails) {
        this.subscriberPODetails = subscriberPODetails;
    }

    public interface PlanChangeStage3FragmentListener {
        void endButtonClicked();
    }
}
