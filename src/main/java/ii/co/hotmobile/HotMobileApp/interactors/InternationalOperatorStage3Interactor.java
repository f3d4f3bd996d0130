/*
 * Runs the last stage of the Mabal flow: it sends the chosen Mabal package for the current
 * subscriber and moves the manager to a success or failure screen. If the stored Mabal response
 * names a blocking product offer, that offer is removed first. The package is sent only after
 * isRemoveBlocking reports success. lunchRegulation must run before any call that reads
 * baseInteractor, because the constructor does not set it.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage3Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.network.MabalWS;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class InternationalOperatorStage3Interactor implements MabalReceiptWSListener {

	private static final String SCREEN_NAME = "mabal";
	private InternationalOperatorStage3Fragment fragment3;
	private RegulationInteractor regulationInteractor;
	private MabalResponse mabalResponse;
	private InternationalOperatorManagerFragment manager;
	private InternationalOperatorBaseInteractor baseInteractor;
	private MabalWS mabalWS;

	public InternationalOperatorStage3Interactor(InternationalOperatorManagerFragment manager) {
		this.manager = manager;
		mabalWS = new MabalWS(manager.getContext(),this);
	}

	public void lunchRegulation() {
		this.fragment3 = manager.getFragment3();
		baseInteractor = InternationalOperatorBaseInteractor.getInstance();

	}

	/**
	 * Sends the receipt update for the base interactor's phone under the "mabal" screen name.
	 */
	public void sendUpdateReceiptToServer( String value, String eventID, String param1) {
		mabalWS.sendNewUpdateToServer(value,eventID, param1, baseInteractor.
				getPhoneNumberFromSubsriber(), SCREEN_NAME);

	}


	@Override
	public void isUpdateSucces(boolean isUpdateSuccessfully) {

	}

	@Override
	public void isRemoveBlocking(boolean isRemoveBlocking) {
		// After a successful removal the package is sent and the reply arrives in
		// isAddMabalOfferSuccess; a failed removal ends at fragment 5.
		if (isRemoveBlocking) {
			MabalPackage mabalPackage = InternationalOperatorBaseInteractor.getInstance().
					getMabalProductForSwap();
			mabalWS.sendChosenMabalToServer(mabalPackage, baseInteractor.
					getPhoneNumberFromSubsriber(), SCREEN_NAME);
		} else {
			AppLoader.hide();
			manager.changeFragment(5);
		}


	}

	@Override
	public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberAccountInfo) {

	}


	public void sendNewMabalModelToServer() {
		AppLoader.showLoader();
		// The loader stays up across both requests and is hidden by isRemoveBlocking on failure or
		// by isAddMabalOfferSuccess.
		if (shouldRemoveBlockingProduct()) {

			mabalWS.removeBlockingProduct(baseInteractor.getMabalResponse().getBlockingProductOfferID(),
					baseInteractor.getSubscriber().getPhoneNumber());


		} else {
			MabalPackage mabalPackage = InternationalOperatorBaseInteractor.getInstance().
					getMabalProductForSwap();
			mabalWS.sendChosenMabalToServer(mabalPackage, baseInteractor.
					getPhoneNumberFromSubsriber(), SCREEN_NAME);
		}

	}

	@Override
	public void isAddMabalOfferSuccess(boolean isAddMabalOfferSuccess) {
		AppLoader.hide();
		// Fragment 4 follows success and fragment 5 follows failure.
		if (isAddMabalOfferSuccess) {
			manager.changeFragment(4);
		} else {
			manager.changeFragment(5);
		}

	}

	@Override
	public void setErrorAfterSwapPhone() {

	}

	@Override
	public void setSubscriberAfterSwapPhone(Subscriber subscriber, boolean status) {

	}

	private boolean shouldRemoveBlockingProduct() {
		// An empty offer ID means there is nothing to remove, so "" sends the package directly.
		return !baseInteractor.getMabalResponse().getBlockingProductOfferID().equals("");
	}

	public MabalWS getMabalWS() {
		return mabalWS;
	}
}
