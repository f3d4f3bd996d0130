/*
 * Builds the navigation drawer's list. It uses menu content type 1 for a connected user or 2
 * otherwise, gets that menu from GeneralDeclaration, adds two extra deep-link entries in
 * non-release builds, sorts the list and shows it through SideMenuHeadlinesAdapter. Item clicks
 * scroll the list to the top, close the drawer and pass the item to MainActivity, and the login
 * button goes to logout or connect by connection state. refreshSideMenu rebuilds the whole list,
 * and the version label adds Prod or Dev outside release builds.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.SideMenuHeadlinesAdapter;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

public class SideMenuFragment extends Fragment implements View.OnClickListener, SideMenuHeadlinesAdapter.onSideMenuClick
{

	private RecyclerView recyclerView;

	private TextView versionNumber;

	private Parcelable currentState;

	/**
	 * Root view from onCreateView, kept so findViews can look up children without a parameter.
	 */
	private View view;

	private SideMenuHeadlinesAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.side_menu_layout, container, false);
		findViews();
		builtTheSideMenu();
		setVersionNumber();
		return view;
	}

	private void findViews()
	{
		recyclerView = (RecyclerView) view.findViewById(R.id.items_listview);

		versionNumber = (TextView) view.findViewById(R.id.version_textview);
	}

	private void builtTheSideMenu()
	{
		int contentType;

		// Any connect mode other than NOT_CONNECTED counts as connected and gets menu type 1.
		if (UserData.getInstance().getUserConnectMode() != ConnectMode.NOT_CONNECTED)
		{ // the user connected
			contentType = 1;
		}

		else
		{
			contentType = 2;
		}
		setTheStrings(contentType);
		ArrayList<SideMenuItem> sideMenuArray = GeneralDeclaration.getInstance().getMenuArray(contentType);
		setTheRecycler(sideMenuArray);
	}

	private void setTheRecycler(ArrayList<SideMenuItem> sideMenuArray) {
		// A new slower-scrolling manager is set each time the menu is built, so the scroll to the
		// top on item click uses its speed.
		recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(
				MainActivity.getInstance(), SpeedyLinearLayoutManager.VERTICAL, false));

		// The extra entries are added before sorting, so they are placed in the sorted list like
		// real items.
		if (!AppController.isRelease) {
			sideMenuArray = addFakeSideMenuItems(sideMenuArray);
		}


		//Sort According Order
		Collections.sort(sideMenuArray);

		//Create the adapter and Set it
		adapter = new SideMenuHeadlinesAdapter(MainActivity.getInstance(), sideMenuArray, recyclerView);
		// This fragment gets item and sub-item clicks through the two onSideMenuItemClick methods.
		adapter.setOnSideMenuClick(this);
		recyclerView.setAdapter(adapter);
	}

	private void setVersionNumber() {
		// Label text, a space and the app version, e.g. "Version 3.2", with " Prod" or " Dev"
		// added in non-release builds.
		String versionNumberText = Strings.getInstance().getString("Version_Number") +
				" " + Utils.getVersion(getActivity());

		if(!AppController.isRelease){
			versionNumberText += (" " + (AppController.isProduction ? "Prod" : "Dev"));
		}

		versionNumber.setText(versionNumberText);
	}

	private void setTheStrings(int contentType)
	{
		Strings.getInstance().getString("SideMenu_Title");


	}

	@Override
    public void onClick(View v) {
        ((MainActivity) getActivity()).closeDrawer();
		MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnLoginInterface(MainActivity.getInstance());
        if (UserData.getInstance().isConnected()) {
			((MainActivity) getActivity()).startLogoutProcess();
        } else {
            ((MainActivity) getActivity()).connectButtonClick();
        }
    }

	@Override
	public void onSideMenuItemClick(SideMenuItem sideMenuItem)
	{

		// Scrolls the menu back to the first item with the custom scroller before closing the
		// drawer and passing the item to MainActivity.
		recyclerView.smoothScrollToPosition(0);
		((MainActivity) getActivity()).closeDrawer();
		((MainActivity) getActivity()).sideMenuItemClick(sideMenuItem);



	}

	@Override
	public void onSideMenuItemClick(SubSideMenuItem sideMenuItem)
	{

		// Same steps as for a top-level item, for a sub-item.
		recyclerView.smoothScrollToPosition(0);
		((MainActivity) getActivity()).closeDrawer();
		((MainActivity) getActivity()).sideMenuItemClick(sideMenuItem);

	}

	public void refreshSideMenu()
	{
		// Rebuilds from scratch: re-reads the connect mode and replaces the layout manager and
		// adapter.
		builtTheSideMenu();
	}

	public RecyclerView getItemsListView()
	{
		return recyclerView;
	}

	public SideMenuHeadlinesAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Adds to and returns the list it was given, not a copy.
	 */
	private ArrayList<SideMenuItem> addFakeSideMenuItems(ArrayList<SideMenuItem> sideMenuArray) {
		SideMenuItem fakeSideMenuItem = new SideMenuItem("1", 1, "HotMobileApp://DeviceRepair", "", "",
				"deep_link", 5, "", "0", "",
				"סטטוס מכשיר בתיקון", null);
		sideMenuArray.add(fakeSideMenuItem);

		fakeSideMenuItem = new SideMenuItem("1", 1, "HotMobileApp://DebtWebView", "", "",
				"deep_link", 2, "", "0", "",
				"מסך תשלום חוב", null);
		sideMenuArray.add(fakeSideMenuItem);

		return sideMenuArray;
	}

	/**
	 * LinearLayoutManager whose smooth scrolls take 150 ms per inch, slower than the library's
	 * default scroller.
	 */
	public class SpeedyLinearLayoutManager extends LinearLayoutManager {
		private static final float MILLISECONDS_PER_INCH = 150f;

		public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
			super(context, orientation, reverseLayout);
		}

		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

			LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
				@Override
				public PointF computeScrollVectorForPosition(int targetPosition) {
					return super.computeScrollVectorForPosition(targetPosition);
				}

				@Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
					// Time per pixel is 150 divided by the screen density in dpi; e.g. at 480 dpi
					// each pixel takes 0.3125 ms, so 1000 pixels take about 313 ms.
					return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
				}
			};

			linearSmoothScroller.setTargetPosition(position);
			startSmoothScroll(linearSmoothScroller);
		}
	}

}
