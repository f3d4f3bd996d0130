/*
 * Runs the third step, which shows the regulations for the subscriber chosen in step 2. On
 * creation it starts a RegulationInteractor with the shared subscriber and PO details, requests
 * that phone's regulations for the "mabal" screen and attaches the RegulationView. When the user
 * finishes, it sends the receipt update through the manager's stage-3 interactor, then sends
 * either the marked regulations or the new Mabal model. newMabalWasSent lets goBack send the new
 * model only once per fragment instance, unless something resets it through setNewMabalWasSent.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeFragment;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalOperatorStage3Interactor;
import ii.co.hotmobile.HotMobileApp.interactors.RegulationInteractor;
import ii.co.hotmobile.HotMobileApp.models.Reg;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.RegulationView;

import java.util.ArrayList;

public class InternationalOperatorStage3Fragment extends
		BaseInternationalOperatorFragment implements RegulationInteractor.RegulationInteractorListener {

	private Strings strings = Strings.getInstance();
	private TextView tvStage1, tvStage2, tvStage3;
	private static final String TAG = "MabalStage3";
	private static final String SCREEN_NAME = "mabal";
	RegulationInteractor regulationInteractor;
	private RegulationView regulationView;
	private InternationalOperatorBaseInteractor baseInteractor;
	private InternationalOperatorManagerFragment manager;
	private boolean newMabalWasSent;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The manager is read in onCreateView, and the cast needs the parent to be an
		// InternationalOperatorManagerFragment.
		manager = ((InternationalOperatorManagerFragment) getParentFragment());
		baseInteractor =
				InternationalOperatorBaseInteractor.getInstance();
		View view = inflater.inflate(R.layout.fragment3_international_operator, container, false);
		initViews(view);
		baseInteractor.setLastScreen(3);
		regulationInteractor = new RegulationInteractor(getContext(), this);
		regulationInteractor.launch(InternationalOperatorBaseInteractor.getInstance().getSubscriber(),
				baseInteractor.getSubscriberPoDetails());
		regulationInteractor.getRegulations(baseInteractor.getSubscriber().getPhoneNumber(), SCREEN_NAME);
		regulationInteractor.setRegulationView(regulationView);
		// A fresh view starts with the new model not yet sent, so the first goBack sends it.
		newMabalWasSent = false;
		return view;


	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
	}

	private void initViews(View view) {
		tvStage1 = view.findViewById(R.id.tv_stage1_fragment3_purchasing_packages);
		tvStage2 = view.findViewById(R.id.tv_stage2_fragment3_purchasing_packages);
		tvStage3 = view.findViewById(R.id.tv_stage3_fragment3_purchasing_packages);
		regulationView = view.findViewById(R.id.regulation_view_fragment3_purchasing_packages);

		tvStage1.setText(strings.getString(StringName.Mabal_title_step1));
		tvStage2.setText(strings.getString(StringName.Mabal_title_step2));
		tvStage3.setText(strings.getString(StringName.Mabal_title_step3));
	}

	@Override
	public void showDialogRegulation(String dialogTitle, String dialogText) {
		DialogManager.showRegulationDialog(dialogTitle, dialogText);
	}

	/**
	 * Later calls skip the request once the flag is set, here or by another caller of
	 * setNewMabalWasSent.
	 */
	@Override
	public void goBack() {
		if (!newMabalWasSent) {
			manager.getInteractor3().sendNewMabalModelToServer();
			setNewMabalWasSent(true);
		}
	}
	public void onBackPress(PlanChangeFragment planChangeFragment) {
			planChangeFragment.onBackPress();
	}
	public InternationalOperatorStage3Interactor getInteractor() {
		return manager.getInteractor3();
	}
	@Override
	public void regulationEndButtonClicked(ArrayList<Reg> listToSendToServer) {
		/* 1 send Update Receipt to server.
		2 if there were regulations marked, send them.
		3 otherwise create new model for Mabal */

		AppLoader.showLoader();
		manager.getInteractor3().
				sendUpdateReceiptToServer(baseInteractor.getValueForReceipt(),
						null,
						baseInteractor.getUpdateTypeForReceipt());
		// Any non-null list, even an empty one, goes to the regulations path and returns before
		// the new-model request. A null list falls through to sending the new model.
		if (listToSendToServer != null) {
			regulationInteractor.splitTheRegListAndSendtoServer(listToSendToServer, SCREEN_NAME);
			return;
		}
		manager.getInteractor3().sendNewMabalModelToServer();

	}
	public void setNewMabalWasSent(boolean value) {
		newMabalWasSent = value;
	}

	@Override
	public void regulationRequestFailed(String logText) {

	}
}
