/*
 * Shows service centers in four tabs built from GeneralDeclaration's service-center list. Index 0
 * is the call center, shown through CustomerServiceAdapter; indexes 1 to 3 (sales, service and
 * repair, handsfree) share one ServiceCenterAdapter whose array is swapped on each tab change.
 * onCreateView builds the tab strip, wires views and listeners, loads and sorts the lists in
 * initVars and selects tab 0. It then asks ServiceCenterInteractor for the location, and the
 * locationReady or providerDisable callback re-sorts the lists. The search box filters a shared
 * searchCenters list that the interactor fills from the current tab, and each tab's scroll
 * position is saved while scrolling and restored on tab switch.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.CustomerServiceAdapter;
import ii.co.hotmobile.HotMobileApp.adapters.ServiceCenterAdapter;
import ii.co.hotmobile.HotMobileApp.adapters.ServiceCenterTabAdapter;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interactors.ServiceCenterInteractor;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenter;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenterData;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;

public class ServiceCenterFragment extends AppFragment implements TextWatcher, ServiceCenterAdapter.onWazeClicked, CustomerServiceAdapter.onHeaderClicked, ServiceCenterAdapter.onAccessibilityClicked, ServiceCenterInteractor.onLocationReady, ServiceCenterTabAdapter.OnTabClick {

    private TextView tvTitle;
    private EditText tvSearch;

    private ArrayList<ServiceCenterData> salesCenters;
    private ServiceCenterAdapter serviceCenterAdapter;

    /**
     * Working list for the search; the same instance is refilled by setSearchCentersData on each
     * switch to tabs 1 to 3, so a search covers the selected tab.
     */
    private ArrayList<ServiceCenterData> searchCenters;
    private ArrayList<ServiceCenterData> callCenter;
    private CustomerServiceAdapter callCenterServiceAdapter;

    private RecyclerView recyclerView;
    private RecyclerView centersRecyclerView;
    private RelativeLayout containerRecyclerView;
    private Location userLocation;
    private LinearLayoutManager layoutManager;

    private ServiceCenterTabAdapter serviceCenterTabAdapter;
    private ServiceCenterInteractor serviceCenterInteractor;
    /**
     * Saved layout states for the sales, service-and-repair and handsfree tabs, written by the
     * scroll listener.
     */
    private Parcelable stateSalesCenter;
    private Parcelable stateServiceAndRepair, stateHandsfree;
    /**
     * State restored on the next tab switch; it is null for the call center tab.
     */
    private Parcelable currentState;
    /**
     * Read by the scroll listener to choose which saved state to update.
     */
    private int currentPosition = 0; // default 0 - call center

    //Hotmobile fields
    private ArrayList<ServiceCenterData> serviceAndRepairCenters, handsfreeCenters;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_service_center, container, false);
        serviceCenterInteractor = ServiceCenterInteractor.getInstance();

        //get screen width
        int width = Utils.getDisplayWidth(getContext());

        //init recycler view and adapter for Tab
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // This fragment is the tab adapter's click listener, so tab taps arrive in onTabClick.
        serviceCenterTabAdapter = new ServiceCenterTabAdapter(GeneralDeclaration.getInstance().getAllServiceCenter(), recyclerView, width, getContext(), this, serviceCenterInteractor);
        recyclerView.setAdapter(serviceCenterTabAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        setUpView(view);
        setUpListeners();
        // initVars must run before onTabClick(0) below, because that call sets
        // callCenterServiceAdapter, which initVars creates.
        initVars();

        //add default
        onTabClick(0);

        //get user location
        serviceCenterInteractor.getLocation(this);

        return view;
    }

    private void setUpView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvSearch = (EditText) view.findViewById(R.id.et_search);
        centersRecyclerView = (RecyclerView) view.findViewById(R.id.service_center_recyclerview);
        containerRecyclerView = (RelativeLayout) view.findViewById(R.id.container_recycler_view);

        tvSearch.setVisibility(View.VISIBLE);
        containerRecyclerView.setVisibility(View.VISIBLE);
    }

    private void setUpListeners() {
        tvSearch.addTextChangedListener(this);

        // Each scroll saves the layout state of the current tab so a later switch back can restore
        // it; on tab 0 nothing is saved.
        centersRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                switch (currentPosition) {
                    case 1:
                        stateSalesCenter = recyclerView.getLayoutManager().onSaveInstanceState();
                        break;
                    case 2:
                        stateServiceAndRepair = recyclerView.getLayoutManager().onSaveInstanceState();
                        break;
                    case 3:
                        stateHandsfree = recyclerView.getLayoutManager().onSaveInstanceState();
                        break;
                }
            }
        });
    }

    private void initVars() {
        Strings strings = Strings.getInstance(getContext());

        //search hint
        tvSearch.setHint(strings.getString("serviceCenter_searchHint"));

        //title
        tvTitle.setText(strings.getString("serviceCenter_title"));

        //call center
        callCenter = ((ServiceCenter) GeneralDeclaration.getInstance().getAllServiceCenter().get(0)).getServiceCenterData();
        // Lists come from fixed indexes of getAllServiceCenter: 0 call center, 1 sales, 2 service
        // and repair, 3 handsfree. The same numbers are the tab positions in onTabClick.
        callCenterServiceAdapter = new CustomerServiceAdapter(getActivity(), callCenter);
        callCenterServiceAdapter.setOnHeaderClick(this);

        //list - search
        searchCenters = new ArrayList<>();

        //sales center
        salesCenters = ((ServiceCenter) GeneralDeclaration.getInstance().getAllServiceCenter().get(1)).getServiceCenterData();
        // Natural-order sort used until a location arrives; providerDisable returns the lists to
        // this order.
        Collections.sort(salesCenters);
        serviceCenterAdapter = new ServiceCenterAdapter(salesCenters, false);
        serviceCenterAdapter.setOnWazeClickListener(this);
        serviceCenterAdapter.setOnAccessibilityClickListener(this);

        //handsfree and service repair
        handsfreeCenters = ((ServiceCenter) GeneralDeclaration.getInstance().getAllServiceCenter().get(3)).getServiceCenterData();
        serviceAndRepairCenters = ((ServiceCenter) GeneralDeclaration.getInstance().getAllServiceCenter().get(2)).getServiceCenterData();
        Collections.sort(handsfreeCenters);

        Collections.sort(serviceAndRepairCenters);

    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    /**
     * Builds the results in two groups from searchCenters: cities starting with the trimmed text,
     * sorted, then cities that only contain it, sorted. E.g. the text "Ha" with "Haifa", "Hadera"
     * and "Rosh Haayin" puts Haifa and Hadera, in the class's natural order, before Rosh Haayin.
     * Matching is case-sensitive.
     */
    @Override public void afterTextChanged(Editable editable) {
        final ArrayList<ServiceCenterData> result = new ArrayList<>();
        final ArrayList<ServiceCenterData> arrayList = new ArrayList<>();
        final ArrayList<ServiceCenterData> arrayListWithoutHead = new ArrayList<>();
        final String compareString = editable.toString().trim();

        // if started with
        for (ServiceCenterData serviceCenterData : searchCenters) {
            if (serviceCenterData.getCity().startsWith(compareString)) {
                arrayList.add(serviceCenterData);
            }
        }

        Collections.sort(arrayList);

        // if contains
        for (ServiceCenterData serviceCenterData : searchCenters) {
            // Leaves out entries already in the prefix group, so no center appears twice; an empty
            // text matches every entry as a prefix and leaves this group empty.
            if (serviceCenterData.getCity().contains(compareString) && !arrayList.contains(serviceCenterData)) {
                arrayListWithoutHead.add(serviceCenterData);
            }
        }

        Collections.sort(arrayListWithoutHead);

        result.addAll(arrayList);
        result.addAll(arrayListWithoutHead);

        // For an empty query the full list is re-sorted by the interactor, as the tab lists are
        // after a location fix.
        if (compareString.equals("")) {
            serviceCenterInteractor.sortServiceCenter(result);
        }

        // A new adapter with the Waze icon shown replaces the shared one; the next tab switch sets
        // the shared adapter back.
        ServiceCenterAdapter searchAdapter = new ServiceCenterAdapter(result, false);
        searchAdapter.showWazeIcon(true);
        searchAdapter.setOnWazeClickListener(this);
        searchAdapter.setOnAccessibilityClickListener(this);
        centersRecyclerView.setAdapter(searchAdapter);
    }

    @Override public void wazeClicked(String lat, String lng) {
        try {
            String uri = MessageFormat.format("waze://?ll={0},{1}&navigate=yes", lat, lng);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            getActivity().startActivity(intent);
        }catch (ActivityNotFoundException ex){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            getActivity().startActivity(intent);
        }
    }

    @Override public void accessibilityClicked(String text) {
        String popupText = Strings.getInstance(getContext()).getString("serviceCenter_accessibilityPopupBtn");
        // Shows the accessibility text in a dialog with only a confirm button; confirm and close
        // dismiss it, and the cancel callback is empty.
        final AppDialog dialog = new AppDialog(MainActivity.getInstance(), text);
        dialog.setConfirmButtonText(popupText);
        dialog.setCancelable(true);
        dialog.hideBaseCancelButton();
        dialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override public void confirmButtonClick() {
                dialog.dismiss();
            }

            @Override public void closeButtonClick() {
                dialog.dismiss();
            }

            @Override public void cancelButtonClick() {

            }
        });
        dialog.show();
    }

    @Override public void itemOpened(final int position) {
        // Scrolls to the opened call-center header after 100 ms, using the layoutManager created
        // by the most recent onTabClick.
        centersRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                layoutManager.scrollToPosition(position);
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The interactor comes from getInstance and is shared, so its show-once flag and listener
        // are reset when this fragment is destroyed.
        if (serviceCenterInteractor != null) {
            serviceCenterInteractor.setShowOnceToFalse();
            serviceCenterInteractor.clearListener();
        }
    }

    // Call back for location ready
    @Override public void locationReady(Location currentLocation) {
        // Stores the location here and statically on ServiceCenterData, then re-sorts the three
        // center lists in place. Only the shared adapter is notified, so a search result list
        // keeps its order until the next keystroke.
        userLocation = currentLocation;
        ServiceCenterData.setUserLocation(currentLocation);
        // If user location changed show sorted data
        serviceCenterInteractor.sortServiceCenter(salesCenters);
        serviceCenterInteractor.sortServiceCenter(serviceAndRepairCenters);
        serviceCenterInteractor.sortServiceCenter(handsfreeCenters);
        serviceCenterAdapter.notifyDataSetChanged();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onTabClick(int position) {
        switch (position) {
            case 0: //call Center
                // The call center list has no padding and no search box.
                containerRecyclerView.setPadding(0, 0, 0, 0);
                centersRecyclerView.setAdapter(callCenterServiceAdapter);
                tvSearch.setVisibility(View.GONE);
                currentState = null;
                break;

            case 1: //sales center
                containerRecyclerView.setPadding(17, 0, 17, 0);
                // Clearing the text fires afterTextChanged with an empty query, which sets a
                // search adapter; the setAdapter call right after replaces it.
                tvSearch.setText("");
                centersRecyclerView.setAdapter(serviceCenterAdapter);
                serviceCenterAdapter.setArray(salesCenters);
                tvSearch.setVisibility(View.VISIBLE);
                // Copies this tab's list into searchCenters, so a search covers this tab.
                serviceCenterInteractor.setSearchCentersData(salesCenters, searchCenters);
                serviceCenterInteractor.checkIfNeedToShowPopup(getActivity(), 1);
                currentState = stateSalesCenter;
                break;

            case 2: //customer service and repair
                containerRecyclerView.setPadding(17, 0, 17, 0);
                tvSearch.setText("");
                centersRecyclerView.setAdapter(serviceCenterAdapter);
                serviceCenterAdapter.setArray(serviceAndRepairCenters);
                tvSearch.setVisibility(View.VISIBLE);
                serviceCenterInteractor.setSearchCentersData(serviceAndRepairCenters, searchCenters);
                currentState = stateServiceAndRepair;
                serviceCenterInteractor.checkIfNeedToShowPopup(getActivity(), 2);
                break;

            case 3: //handsfree
                containerRecyclerView.setPadding(17, 0, 17, 0);
                tvSearch.setText("");
                centersRecyclerView.setAdapter(serviceCenterAdapter);
                serviceCenterAdapter.setArray(handsfreeCenters);
                tvSearch.setVisibility(View.VISIBLE);
                serviceCenterInteractor.setSearchCentersData(handsfreeCenters, searchCenters);
                currentState = stateHandsfree;
                serviceCenterInteractor.checkIfNeedToShowPopup(getActivity(), 3);
                break;
        }

        Utils.closeKeyboard(tvSearch);
        currentPosition = position;

        // A new LayoutManager is made on each switch and the tab's saved state is restored onto
        // it; a null state, on tab 0 or on a tab never scrolled, leaves the list at the top.
        layoutManager = new LinearLayoutManager(getContext());
        centersRecyclerView.setLayoutManager(layoutManager);
        centersRecyclerView.getLayoutManager().onRestoreInstanceState(currentState);
    }

    @Override public void turnOnPopup() {
        // Asks for the popup with index 0, apart from indexes 1 to 3 that onTabClick passes for
        // its tabs.
        serviceCenterInteractor.checkIfNeedToShowPopup(getActivity(), 0);
    }

    /**
     * With no location, clears it, returns all three lists to natural order, refreshes the shared
     * adapter and marks the provider disabled on the interactor.
     */
    @Override public void providerDisable() {
        userLocation = null;
        ServiceCenterData.setUserLocation(null);
        Collections.sort(salesCenters);
        Collections.sort(serviceAndRepairCenters);
        Collections.sort(handsfreeCenters);
        serviceCenterAdapter.notifyDataSetChanged();
        serviceCenterInteractor.setProviderDisable(true);
    }
}
