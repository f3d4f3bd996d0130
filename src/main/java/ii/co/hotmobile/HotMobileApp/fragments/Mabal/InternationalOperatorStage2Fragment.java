/*
 * Runs the second step of a three-step flow. The user picks a subscriber phone in a spinner, fills
 * the delivery and receipt details in EditDetailsView, and must tick the terms box before Continue
 * works. The parent fragment has to be an InternationalOperatorManagerFragment, and setPhones has
 * to run before the view is created, because initViews binds adapterOfSubscribers and searches
 * listOfSubscribersPhone. Picking a data-PO subscriber opens an error popup, and each popup or
 * swap-error callback puts the spinner back on the subscriber held by the shared base interactor.
 * Continue opens a confirmation dialog that asks the manager to switch to fragment 3, and the
 * terms link shows the offer PDF in the manager's PDFView.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.DataPoErrorDialog;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalOperatorStage2Interactor;
import ii.co.hotmobile.HotMobileApp.interactors.InternationalStage2InteractorListener;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.interfaces.ManagerFragmentListener;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.popups.ErrorDialog;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.CustomSpinner;
import ii.co.hotmobile.HotMobileApp.views.EditDetailsView;
import ii.co.hotmobile.HotMobileApp.views.MabalTermsView;

import java.io.File;
import java.util.ArrayList;

public class InternationalOperatorStage2Fragment extends
		BaseInternationalOperatorFragment implements View.OnClickListener, ErrorDialog.ErrorDialogListener, DownloadFile.onFileReady, InternationalStage2InteractorListener, MabalTermsView.TermsInterface, AdapterView.OnItemSelectedListener, DataPoErrorDialog.ErrorDataPoListener {

	private static final String SCREEN_NAME = "mabal";
	private TextView tvStage1, tvStage2, tvStage3, tvPickSubscriber, tvInfoAfterSubscriberSelection, tvPlansInfo, tvFormTitle, tvFormInfo, tvContinueButton, tvConfirmTitle;
	private CustomSpinner spinnerSubscriber;
	private RelativeLayout parentOfSpinner;
	private static final String TAG = "MabalStage2";
	private InternationalOperatorBaseInteractor baseInteractor;
	private Strings strings;
	private ImageButton btnSubscriberSearch;
	/**
	 * Mirrors the terms checkbox, and onClick also checks it, so Continue does nothing unless the
	 * box is ticked.
	 */
	private boolean isConfirmBoxChecked;
	private EditDetailsView editDetailsView;
	private ArrayAdapter<String> adapterOfSubscribers;
	private InternationalOperatorStage2Interactor interactor2;
	private InternationalOperatorManagerFragment manager;
	private ArrayList<String> listOfSubscribersPhone;
	private ManagerFragmentListener changeFragmentListener;
	private MabalTermsView termsViewCheckBox;
	/**
	 * Makes onItemSelected ignore its first callback, which reports the initial selection set in
	 * initViews, so only a choice the user makes starts subscriber handling.
	 */
	private boolean firstTime = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment2_international_operator, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		baseInteractor =
				InternationalOperatorBaseInteractor.getInstance();
		strings = Strings.getInstance();

		initViews(view);

		// set Click Listeners
		tvContinueButton.setOnClickListener(this);
		btnSubscriberSearch.setOnClickListener(this);
		// These casts throw ClassCastException unless the parent fragment is an
		// InternationalOperatorManagerFragment that also implements ManagerFragmentListener.
		changeFragmentListener = (ManagerFragmentListener) getParentFragment();
		interactor2 = new
				InternationalOperatorStage2Interactor((InternationalOperatorManagerFragment) getParentFragment());
		manager = ((InternationalOperatorManagerFragment) getParentFragment());
		interactor2.getReceiptValueFromServer();
		interactor2.setMyReceiptInteractor(editDetailsView.getReceiptManager());

		// Records step 2 in the shared singleton, which step 3 later overwrites with 3.
		baseInteractor.setLastScreen(2);
	}

	@Override
	public void onResume() {
		super.onResume();
		MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
	}

	private void initViews(View view) {
		parentOfSpinner = view.findViewById(R.id.relative_container_subscriber_selecction_fragment2_purchasing_packages);
		editDetailsView = view.findViewById(R.id.edit_details_view_fragment2_purchasing_packages);
		tvStage1 = view.findViewById(R.id.tv_stage1_title_fragment2_purchasing_packages);
		tvStage2 = view.findViewById(R.id.tv_stage2_title_fragment2_purchasing_packages);
		tvStage3 = view.findViewById(R.id.tv_stage3_title_fragment2_purchasing_packages);
		tvInfoAfterSubscriberSelection = view.findViewById(R.id.tv_info_after_subscriber_selection_fragment2_purchasing_packages);
		tvConfirmTitle = view.findViewById(R.id.tv_confirm_title_fragment2_purchasing_packages);
		tvPlansInfo = view.findViewById(R.id.tv_plans_info_fragment2_purchasing_packages);
		tvPickSubscriber = view.findViewById(R.id.tv_pick_subscriber_fragment2_purchasing_packages);
		tvFormTitle = view.findViewById(R.id.tv_form_title_fragment2_purchasing_packages);
		tvFormInfo = view.findViewById(R.id.tv_form_info_fragment2_purchasing_packages);
		btnSubscriberSearch = view.findViewById(R.id.btn_subscriber_search_fragment2_purchasing_packages);
		tvContinueButton = view.findViewById(R.id.tv_btn_continue_footer_fragment2_purchasing_packages);
		termsViewCheckBox = view.findViewById(R.id.checkBox_confirm_fragment2_purchasing_packages);
		spinnerSubscriber = view.findViewById(R.id.spinner_subscriber_fragment2_purchasing_packages);

		// A one-shot layout listener moves the drop-down down by the spinner's own height so the
		// list opens below it. The listener removes itself, so the offset is not added again on
		// later layout passes.
		spinnerSubscriber.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				spinnerSubscriber.setDropDownVerticalOffset(spinnerSubscriber.getDropDownVerticalOffset() +  spinnerSubscriber.getHeight());
				spinnerSubscriber.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		editDetailsView.setCurrentFragment(this);
		editDetailsView.setCurrentScreen(SCREEN_NAME);
		// Set Text for the views
		setTextViews();
		// Binds the adapter built by setPhones. Without an earlier setPhones call it is null and
		// the spinner shows no rows.
		spinnerSubscriber.setAdapter(adapterOfSubscribers);
		spinnerSubscriber.setOnItemSelectedListener(this);
		spinnerSubscriber.setSelection(getCurrenSubscriberPhoneIndex());
		termsViewCheckBox.setOnTermsListener(this);
		// Continue starts disabled, and only termsChecked(true) enables it.
		Utils.disableView(tvContinueButton);
	}

	private void initSpinnerAdapter(ArrayList<String> spinnerList) {
		adapterOfSubscribers = new ArrayAdapter<String>(MainActivity.getInstance(), R.layout.subscriber_spinner_collapsed, spinnerList);
		adapterOfSubscribers.setDropDownViewResource(R.layout.subscriber_spinner);
	}

	/**
	 * Searches the list for the base interactor's current subscriber phone. If that phone is third
	 * of three it returns 2; if it is absent, or the list is empty, it returns 0. A null list
	 * throws here.
	 */
	private int getCurrenSubscriberPhoneIndex() {
		// in some case the selected phone is not the first one
		for (int i = 0; i < listOfSubscribersPhone.size(); i++) {
			String currentSubscriberPhone = baseInteractor.getSubscriber().getPhoneNumber();
			if (listOfSubscribersPhone.get(i).equals(currentSubscriberPhone)) {

				return i;
			}
		}

		return 0;
	}

	private void setTextViews() {

		tvStage1.setText(strings.getString(StringName.Mabal_title_step1));
		tvStage2.setText(strings.getString(StringName.Mabal_title_step2));
		tvStage3.setText(strings.getString(StringName.Mabal_title_step3));
		tvPickSubscriber.setText(strings.getString(StringName.MabalSecondStep_choose_subscriber));
		tvConfirmTitle.setText(strings.getString(StringName.MabalSecondStep_title));

		tvInfoAfterSubscriberSelection.setText(strings.getString(StringName.MabalSecondStep_purchase_disclaimer));
		String string = strings.getString(StringName.MabalSecondStep_delivery_methud);

		SpannableString content = new SpannableString(string);
		// Underlines the whole delivery-method title, from index 0 to its length.
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		tvFormTitle.setText(content);

		// If any call in this block throws, for example while reading the product for swap, the
		// remaining setText calls are skipped and the exception is swallowed, so the screen still
		// loads.
		try {
			tvFormInfo.setText(strings.getString(StringName.MabalSecondStep_delivery_methud_disclaimer));
			tvPlansInfo.setText(InternationalOperatorBaseInteractor.getInstance().getMabalProductForSwap().getCMSDisplayValueHeb());
			tvContinueButton.setText(strings.getString(StringName.MabalSecondStep_continue_btn));
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Shows the loader and downloads the product's offer PDF into "pdfTerms.pdf". The result
	 * arrives in fileDownloaded, which hides the loader.
	 */
	private void showPdfTerms() {
		String url = InternationalOperatorBaseInteractor.getInstance().getMabalProductForSwap().getCMSofferPDF();
		AppLoader.showLoader();
		DownloadFile file = new DownloadFile(url, null);
		file.onFileDownloaded(this);
		file.download("pdfTerms.pdf", 1);
	}

	/**
	 * Loads the downloaded file into the manager's shared PDFView from page 0 with swiping on. It
	 * hides the manager's frame layout so the PDF takes that content's place.
	 */
	@Override
	public void fileDownloaded(File file) {
		AppLoader.hide();
		FrameLayout wholeFrameLayout = manager.getFrameLayout();
		PDFView pdfView = manager.getPdfView();
		pdfView.fromFile(file).enableSwipe(true).defaultPage(0).load();
		wholeFrameLayout.setVisibility(View.GONE);
		pdfView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			// navigate to next screen
			case R.id.tv_btn_continue_footer_fragment2_purchasing_packages:
				// Without the ticked box the click is ignored. If the interactor refuses the move,
				// the user gets the "cant_purchase_popup" text instead of the confirmation.
				if (isConfirmBoxChecked) {
					if (interactor2.canGoToNextScreen()) {
						this.moveUserToStage3();
					} else {
						DialogManager.userIsNotValidToThisService(null, strings.getString("cant_purchase_popup"));
					}
				}

				break;
			case R.id.btn_subscriber_search_fragment2_purchasing_packages:
				// Opens the subscriber drop-down, closing the keyboard first only when isPressed
				// reports false.
				if (!btnSubscriberSearch.isPressed()) {
					Utils.closeKeyboard(spinnerSubscriber);
				}
				spinnerSubscriber.performClick();
				break;
		}
	}

	/**
	 * Builds a dialog with only a confirm button, since the base cancel button is hidden. Confirm
	 * dismisses it and asks the manager for fragment 3, close only dismisses it, and the cancel
	 * callback is empty.
	 */
	private void moveUserToStage3() {
		String title = strings.getString(StringName.Mabal_SecondScreen_AffiliationPopup_TitleText);
		String message = strings.getString(StringName.Mabal_SecondScreen_AffiliationPopup_MessageText);
		String buttonText = strings.getString(StringName.Mabal_SecondScreen_AffiliationPopup_ButtonText);

		AppDialog appDialog = new AppDialog(MainActivity.getInstance(), message);
		appDialog.setTitleText(title);
		appDialog.setConfirmButtonText(buttonText);
		appDialog.setCancelable(true);
		appDialog.hideBaseCancelButton();
		appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
			@Override
			public void confirmButtonClick() {
				appDialog.dismiss();
				changeFragmentListener.changeFragment(3);
			}

			@Override
			public void closeButtonClick() {
				appDialog.dismiss();
			}
			@Override
			public void cancelButtonClick() {

			}
		});
		appDialog.show();
	}

	@Override
	public void setSubscriberAccountInfoInFragment(SubscriberAccountInfo info) {
		editDetailsView.setSubscriberAccountInfoInEditDatailsView(info);
	}

	public EditDetailsView getEditDetailsView() {
		return editDetailsView;
	}

	public InternationalOperatorStage2Interactor getInteractor() {
		return interactor2;
	}

	/**
	 * Keeps the Continue button's enabled state and isConfirmBoxChecked in step with the checkbox.
	 */
	@Override
	public void termsChecked(boolean isChecked) {
		if (isChecked) {
			Utils.enableView(tvContinueButton);
		}
		else {
			Utils.disableView(tvContinueButton);
		}
		isConfirmBoxChecked = isChecked;

	}

	@Override
	public void hyperlinkClick() {
		showPdfTerms();
	}

	/**
	 * After the first call, the interactor decides whether the chosen phone needs handling. A
	 * data-PO subscriber gets the error popup, whose callbacks reset the spinner; any other
	 * subscriber is handed to the interactor to swap.
	 */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

		if (firstTime) {
			firstTime = false;
		} else {
			String selectedPhone = listOfSubscribersPhone.get(i);
			if (interactor2.shouldHandleCurrentSubscriber(selectedPhone)) {
				Subscriber currentSubscriber = UserData.getInstance().getUser().getSubscriberByPhone(selectedPhone);
				if (isDataPo(currentSubscriber, AccountSubScriberDetailsData.getInstance())) {
					DialogManager.showDataPoError(this);
				} else {
					interactor2.handleNewChosenSubscriberWithPhone(selectedPhone);
				}
			}
		}

	}

	/**
	 * Returns true when a PO entry has the same phone number and IsDataSubscriber exactly "1". An
	 * empty PO list gives false.
	 */
	private boolean isDataPo(Subscriber subscriber, AccountSubScriberDetailsData planDetails) {
		for (SubscriberPODetails subscriberPODetails : planDetails.getSubscriberPoList()) {
			if (subscriberPODetails.getPhoneNumber().equals(subscriber.getPhoneNumber())
					&& subscriberPODetails.getIsDataSubscriber().equals("1"))
				return true;
		}
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}
	/**
	 * Restores the spinner to the base interactor's subscriber. The popup and swap-error callbacks
	 * below use it to undo a rejected choice.
	 */
	public void setSpinnerLastSubscriber() {
		spinnerSubscriber.setSelection(getCurrenSubscriberPhoneIndex());
	}
	/**
	 * The new adapter is only attached in initViews, so calling this after the view exists does
	 * not change the spinner's rows.
	 */
	public void setPhones(ArrayList<String> phones) {
		listOfSubscribersPhone = phones;
		initSpinnerAdapter(listOfSubscribersPhone);
	}
	@Override
	public void onClosePopUpDataPoError() {
		setSpinnerLastSubscriber();
	}

	@Override
	public void onConfirmPopUpDataPo() {
		setSpinnerLastSubscriber();
	}

	/**
	 * A failed swap also puts the spinner back on the previous subscriber.
	 */
	@Override
	public void onSwapPhoneError() {
		setSpinnerLastSubscriber();
	}
}
