/*
 * Runs the second stage of the Mabal flow: subscriber choice and receipt settings for fragment two
 * of InternationalOperatorManagerFragment. It calls MabalWS with itself as listener and reads the
 * chosen subscriber from the shared InternationalOperatorBaseInteractor. Picking another
 * subscriber shows the loader and requests that subscriber's data. The reply hides the loader and
 * then either stores the subscriber or shows a refusal dialog and resets the spinner. Receipt info
 * goes to an attached MyReceiptInteractor, when one is set, and always to fragment two.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.InternationalOperatorWSListener;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.network.InternationalOperatorWS;
import ii.co.hotmobile.HotMobileApp.network.MabalWS;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;

import java.io.File;

import org.json.JSONArray;

public class InternationalOperatorStage2Interactor implements
		InternationalOperatorWSListener, DownloadFile.onFileReady, MabalReceiptWSListener {

	private static final String SCREEN_NAME = "mabal";
	private InternationalOperatorWS internationalOperatorWS;
	private InternationalOperatorManagerFragment managerFragment;
	private Context context;
	SubscriberPODetails subscriberPODetails;
	private MabalWS mabalWS;
	private MyReceiptInteractor myReceiptInteractor;
	private InternationalOperatorBaseInteractor baseInteractor;
	private InternationalStage2InteractorListener listener;

	/**
	 * Uses the base interactor's phone, so a subscriber must already be chosen there; the reply
	 * comes back through setSubscriberRecieptInfoInInteractor.
	 */
	public void getReceiptValueFromServer() {
		mabalWS.
				downloadSubscriberReceiptValue(baseInteractor.getPhoneNumberFromSubsriber());


	}

	public InternationalOperatorStage2Interactor(InternationalOperatorManagerFragment managerFragment) {
		this.context = context;
		this.managerFragment = managerFragment;
		this.mabalWS = new MabalWS(managerFragment.getContext(), this);
		baseInteractor = InternationalOperatorBaseInteractor.getInstance();
		// Fragment two is read once here, so it must exist before this interactor is built.
		this.listener = this.managerFragment.getFragment2();

	}

	@Override
	public void setAllSubscribersJsonArray(JSONArray jsonArray) {
		managerFragment.setAllSubscriberJsonArrayList(jsonArray);
	}

	@Override
	public void setSubscriberPODetails(SubscriberPODetails podetailsDP) {
		this.subscriberPODetails = podetailsDP;
		// Receiving PO details moves the manager to stage two.
		managerFragment.changeFragment(2);
	}

	@Override
	public void setPoForMabal(SubscriberPackage poForMabal) {

	}

	@Override
	public void setMabalResponse(MabalResponse mabalResponse) {

	}

	@Override
	public void fileDownloaded(File file) {
		managerFragment.getFragment1().showPdfFromFile(file);
	}

	@Override
	public void isAddMabalOfferSuccess(boolean isAddMabalOfferSuccess) {

	}


	@Override
	public void isRemoveBlocking(boolean isRemoveBlocking) {

	}



	@Override
	public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberAccountInfo) {

		// MyReceiptInteractor is optional and is attached later through setMyReceiptInteractor.
		if (myReceiptInteractor != null) {
			myReceiptInteractor.setRadioButtonByServerInfo(subscriberAccountInfo.getValueForReceipt());
		}

		listener.setSubscriberAccountInfoInFragment(subscriberAccountInfo);



	}

	public void setMyReceiptInteractor(MyReceiptInteractor myReceiptInteractor) {
		this.myReceiptInteractor = myReceiptInteractor;
	}



	@Override
	public void isUpdateSucces(boolean isUpdateSuccess) {
		// Only a true result hides the loader and shows the update popup.
		if (isUpdateSuccess) {
			AppLoader.hide();
			managerFragment.getFragment2().getEditDetailsView().showUpdateDetailsPopup();
		}
	}

	@Override
	public void setSubscriberAfterSwapPhone(Subscriber subscriber, boolean status) {
		AppLoader.hide();
		shouldChangeSubscriber(subscriber, status);
	}

	@Override
	public void setErrorAfterSwapPhone() {
		AppLoader.hide();
		// Puts the spinner back on the previously chosen subscriber after a failed swap.
		managerFragment.getFragment2().setSpinnerLastSubscriber();
	}

	private void shouldChangeSubscriber(Subscriber subscriber, boolean status) {
		// A false status means the subscriber cannot use this service, so the choice is rolled
		// back in the spinner.
		if (status) {
			baseInteractor.setSubscriber(subscriber);
		} else {
			DialogManager.userIsNotValidToThisService(null,
					Strings.getInstance().
							getString("cant_purchase_popup"));
			managerFragment.getFragment2()
					.setSpinnerLastSubscriber();
		}
	}


	/**
	 * Checks run in order and the first match wins. Kosher is checked before any status field is
	 * read, then status with collection indicator, then account type; 0 means nothing matched. For
	 * example, a "Suspended" subscriber with indicator "N" gets 715.
	 */
	private int checkStatusOfSubscriber(Subscriber subscriber) {
		if (subscriber.isKosher()) {
			return 712;
		}
		String subscriberStatus = subscriber.getSubscriberStatus();
		String collactionIndicator = subscriber.getCollactionIndicator();
		String accountType = subscriber.getAccountType();
		if (subscriberStatus.equals("Fraud Lockout")) {
			return 713;
		}
		if (subscriberStatus.equals("Suspended") && collactionIndicator.equals("Y")) {
			return 714;
		}
		if (subscriberStatus.equals("Suspended") && collactionIndicator.equals("N")) {
			return 715;
		}
		if (subscriberStatus.equals("Disconnected")) {
			return 717;
		}
		if (accountType.equals("2")) {
			return 718;
		}
		return 0;
	}

	public InternationalOperatorManagerFragment getManagerFragment() {
		return managerFragment;
	}

	/**
	 * Returns true when the number differs from the current subscriber's, for example "0501"
	 * against "0502"; the same number needs no new request.
	 */
	public boolean shouldHandleCurrentSubscriber(String number) {
		String phoneNumber = this.baseInteractor.getSubscriber().getPhoneNumber();
		return !(number.equals(phoneNumber));
	}

	public void handleNewChosenSubscriberWithPhone(String phone) {
		AppLoader.show();
		mabalWS.getNewChosenSubscriberData(phone, SCREEN_NAME);
	}

	/**
	 * Blocks moving on while the user is in debt.
	 */
	public boolean canGoToNextScreen() {
		return !(UserData.getInstance().isInDebt());
	}
}
