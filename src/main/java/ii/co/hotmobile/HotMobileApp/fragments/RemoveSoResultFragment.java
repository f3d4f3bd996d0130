/*
 * Shows the result screen after a package is removed, with title, main text and info text chosen
 * by the package's type. The purchase button and back presses both lead to the next screen for
 * that type. setData must be called before the view is created, because onCreateView,
 * setTheStrings and both navigation paths read the package. setLastScreenSource supplies the
 * source deep link that onBackPress checks for roaming packages. Each switch covers only ROAMING,
 * MABAL and VAS; a type outside these leaves the info text unset and does nothing on click or
 * back.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.SoPackage;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class RemoveSoResultFragment extends AppFragment
{

	private TextView tvTitle, importantTitle, importantInfo1, TvpurchaseSuccessText, btnPurchaseNewPackage;

	/**
	 * Deep-link string of the screen this result was reached from, set through setLastScreenSource
	 * and read only by onBackPress for roaming packages.
	 */
	private String activatedFromScreen;

	//Hotmobile fields
	private SoPackage soPackage;

	public void setData(SoPackage soPackage){
		this.soPackage = soPackage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.remove_so_result_layout, container, false);

		findViews(view);

		setTheStrings();

		setClicks();

		// A roaming package whose subscriber has exactly two roaming products hides the purchase
		// button; with one or three products it stays visible.
		if(isSoTypeRomaingAndHasTwoPackages(soPackage)){
			btnPurchaseNewPackage.setVisibility(View.GONE);
		}

		return view;
	}

	@Override
    public void onResume()
    {
		super.onResume();	
		MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
	}


	private void findViews(View view)
	{
		tvTitle = (TextView) view.findViewById(R.id.tvTitle_removeSOResult);
		importantTitle = (TextView) view.findViewById(R.id.important_removeSOResult);
		importantInfo1 = (TextView) view.findViewById(R.id.important_infoText_removeSOResult);
		TvpurchaseSuccessText = (TextView) view.findViewById(R.id.remove_success_text_removeSOResult);
		btnPurchaseNewPackage = (TextView) view.findViewById(R.id.tv_btn_purchaseNewPackage_removeSOResult);
	}
	
	/**
	 * The type check runs first, so UserData is queried only for roaming packages, and only a list
	 * size of exactly 2 returns true.
	 */
	private boolean isSoTypeRomaingAndHasTwoPackages(SoPackage soPackage){
		return soPackage.getTypeSO( ) == SoPackage.TypeSO.ROAMING && 
				UserData.getInstance( ).getUser( ).getCurrentSubscriber( ).getRoamingProducts( true ).size( ) == 2;
	}

	public void setTheStrings()
	{
		Strings strings = Strings.getInstance();

		tvTitle.setText(strings.getString(StringName.RemoveSO_ResultScreen_Title));

        String mainText = strings.getString(StringName.RemoveSO_ResultScreen_MainText);
		// Replaces the literal "[0]" in the template with the product name, e.g. "Removed [0]"
		// with name "Abroad 1GB" becomes "Removed Abroad 1GB"; the VAS case below overwrites this
		// text.
		TvpurchaseSuccessText.setText(mainText.replace("[0]", soPackage.getNameOfProduct()));

		switch(soPackage.getTypeSO()){
			case ROAMING:
				importantInfo1.setText(strings.getString(StringName.RemoveSO_ResultScreen_RoamingIntoText));
				break;
			case MABAL:
				importantInfo1.setText(strings.getString(StringName.RemoveSO_ResultScreen_MabalIntoText));
				break;
			case VAS:
				importantInfo1.setText(strings.getString(StringName.RemoveSO_ResultScreen_VasIntoText));
				// VAS uses its own main text with the product name on a new line, instead of the
				// placeholder substitution.
				TvpurchaseSuccessText.setText(strings.getString(StringName.RemoveSO_VAS_ResultScreen_MainText)+
								" \n " + soPackage.getNameOfProduct());
				break;
		}

		btnPurchaseNewPackage.setText(strings.getString(StringName.RemoveSO_ResultScreen_BTN));
	}

	private void setClicks(){
		// A click passes false, so a roaming package goes to the extra-roaming screen rather than
		// back to the lobby.
		btnPurchaseNewPackage.setOnClickListener(view -> sendUserToPurchaseNewPackage(false));
	}

	@Override
	public void onBackPress()
	{
		switch(soPackage.getTypeSO()){
			case ROAMING:
				// Roaming reached from the personal-area deep link goes back normally; from
				// anywhere else it goes to the lobby through sendUserToPurchaseNewPackage(true).
				// activatedFromScreen must be set before a roaming back press.
				if(activatedFromScreen.equals("HotMobileApp://PersonalArea")) {
					super.onBackPress();
				} else{
					sendUserToPurchaseNewPackage(true);
				}
				break;
			case MABAL:
				super.onBackPress();
				break;
			case VAS:
				sendUserToPurchaseNewPackage(true);
				break;
		}
	}

	/**
	 * Roaming shows the loader and either returns to the lobby on back press or clears the back
	 * stack, flags the extra-roaming click on MainActivity and opens that screen. MABAL clears the
	 * back stack and opens the international-operator deep link; VAS opens the VAS deep link
	 * without clearing the stack.
	 */
	private void sendUserToPurchaseNewPackage(boolean fromBackPress){
		switch(soPackage.getTypeSO()){
			case ROAMING:
				AppLoader.show();
				if(fromBackPress) {
					MainActivity.getInstance().backToLobby();
				} else {
					MainActivity.getInstance().clearBackStack();
					MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(true);
					MainActivity.getInstance().getScreenInteractor().goToExtraRoamingFragment(false, true);
				}
				break;
			case MABAL:
				MainActivity.getInstance().clearBackStack();
				MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://InternationalOperator");
				break;
			case VAS:
				MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://Vas");
				break;
		}
	}

	public void setLastScreenSource(String activatedFromScreen){
		this.activatedFromScreen = activatedFromScreen;
	}

}
