/*
 * Runs the first stage of the Mabal flow: it loads subscriber and product data and fills fragment
 * one of InternationalOperatorManagerFragment. When PO details arrive, they are stored in the
 * shared InternationalOperatorBaseInteractor and a product download starts. For a logged-in user,
 * the account subscriber detail is fetched first, and its package reply is saved on the current
 * subscriber before products are requested by phone. It also downloads PDFs into fragment one and
 * routes the adapter's button by connect mode.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.interfaces.InternationalOperatorWSListener;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.network.InternationalOperatorWS;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;

public class InternationalOperatorStage1Interactor implements
		InternationalOperatorWSListener, DownloadFile.onFileReady {

	private final InternationalOperatorWS operatorWS;
	private InternationalOperatorManagerFragment managerFragment;
	private Context context;
	private SubscriberPODetails subscriberPODetails;
	private InternationalOperatorBaseInteractor baseInteractor;

	public InternationalOperatorStage1Interactor(InternationalOperatorManagerFragment managerFragment) {
		this.context = managerFragment.getContext();
		this.managerFragment = managerFragment;
		this.operatorWS = new InternationalOperatorWS(context, this);
		baseInteractor = InternationalOperatorBaseInteractor.getInstance();

	}

	@Override
	public void setAllSubscribersJsonArray(JSONArray jsonArray) {
		managerFragment.setAllSubscriberJsonArrayList(jsonArray);
	}

	@Override
	public void setSubscriberPODetails(SubscriberPODetails
													   subscriberPODetails) {
		this.subscriberPODetails = subscriberPODetails;
		baseInteractor.setSubscriberPoDetails(subscriberPODetails);
		downloadMabalProductFromServer();
	}

	public void downloadMabalProductFromServer() {

		// With a user, the package must come first, because setPoForMabal is the step that
		// continues on to getMabalProducts.
		if (UserData.getInstance().getUser() != null) {
			getPoOfUser();
		} else {
			getMabalProducts();
		}
	}

	private void getPoOfUser() {
		// The loader shown here is hidden in setPoForMabal.
		AppLoader.show();
		operatorWS.callAccountSubscriberDetail();
	}

	@Override
	public void setPoForMabal(SubscriberPackage poForMabal) {
		AppLoader.hide();
		UserData.getInstance().getUser().getCurrentSubscriber().
				setSubscriberPoPackageForMabal(poForMabal);
		getMabalProducts();
	}


	private void getMabalProducts() {
		if (UserData.getInstance().getUser() == null) {
			// With no user, an empty phone is sent.
			operatorWS.downloadMabalProductFromWs("");
		} else {
			// Dashes are stripped, so "05-1234" is sent as "051234".
			operatorWS.downloadMabalProductFromWs(
					UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-", ""));
		}


	}

	@Override
	public void setMabalResponse(MabalResponse mabalResponse) {
		AppLoader.hide();
		managerFragment.getFragment1().setMabalResponse(mabalResponse);
		// A null adapter means fragment one has not been built yet, so the manager switches to it;
		// otherwise the existing adapter receives the new response.
		if (managerFragment.getFragment1().getAdapter() ==null){
			activateFragment1();
		}else{
			managerFragment.getFragment1().getAdapter().setMabalResponse(mabalResponse);
		}
	}

	private void activateFragment1() {
		managerFragment.changeFragment(1);
	}

	public void downloadPdfFile(String url) {
		AppLoader.show();

		// This overload sends no parameters and always saves as "priceWithNoPackage.pdf" with
		// request code 1; the other passes an empty map and the caller's code.
		DownloadFile downloadFile = new DownloadFile(url, null);
		downloadFile.onFileDownloaded(this);
		downloadFile.download("priceWithNoPackage.pdf", 1);
	}

	public void downloadPdfFile(String url, int whichRequest) {
		AppLoader.show();
		HashMap<String, String> params = new HashMap<>();
		DownloadFile downloadFile = new DownloadFile(url, params);
		downloadFile.onFileDownloaded(this);
		downloadFile.download("mabal.pdf", whichRequest);
	}

	@Override
	public void fileDownloaded(File file) {
		managerFragment.getFragment1().showPdfFromFile(file);
		AppLoader.hide();
	}

	public void makeActionOnBtnClickFromAdapter() {

		// Each check rereads the connect mode. Not connected asks for login, connected shows the
		// strict-login popup, and strict login moves to stage two; any other mode does nothing.
		if (UserData.getInstance().getUserConnectMode() == ConnectMode.NOT_CONNECTED) {
			managerFragment.login();

		}

		if	(UserData.getInstance().getUserConnectMode() == ConnectMode.CONNECTED) {
			managerFragment.restrictLoginPoUp();

		}

		if	(UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
			managerFragment.changeFragment(2);
		}
	}

	public InternationalOperatorManagerFragment getManagerFragment() {
		return managerFragment;
	}

}
