/*
 * Drives the service-center screen. It keeps one shared instance that wraps the holiday-status web
 * call, sorts center lists, highlights the selected tab view and manages device location. The
 * location flow starts at getLocation, which stores the fragment's activity, its callback and the
 * system LocationManager, then either shows a permission explanation dialog or goes straight to
 * initLocation. initLocation registers one listener on both the network and GPS providers, then
 * shows either the turn-on-location dialog or the closed-center notice for the first center. The
 * static location manager and listener are shared by these methods, so after clearListener,
 * getLocation must run again before any location method is used.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenter;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenterData;
import ii.co.hotmobile.HotMobileApp.network.ServiceCenterWs;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ServiceCenterInteractor {
    /**
     * Lazily created by getInstance; the constructor is protected, so code in the same package or
     * a subclass can still create other instances.
     */
    private static ServiceCenterInteractor serviceCenterInteractor = null;
    /**
     * Null until setServiceCenterWs runs, and callGetServiceCentersTypeHolidayStatus depends on it
     * being set first.
     */
    private ServiceCenterWs serviceCenterWs;
    /**
     * Set true once the turn-on-location dialog has been answered or a provider becomes enabled,
     * so initLocation does not show that dialog again.
     */
    private boolean isPopupOn = false;
    private Activity activity;
    /**
     * Static and shared: set in getLocation, nulled in clearListener, and used without null checks
     * by initLocation and checkIfNeedToShowNoLocationPopup.
     */
    private static LocationManager locationManager;
    /**
     * The one listener registered with the location manager; initLocation unregisters it before
     * creating a replacement, so updates are not delivered twice.
     */
    private static LocationListener locationListener;
    private Location location;
    /**
     * The fragment passed to getLocation when it implements onLocationReady; otherwise the earlier
     * value stays.
     */
    private onLocationReady listener;
    /**
     * Changed only through its setter; nothing in this class reads it.
     */
    private boolean isProviderDisable = false;

    protected ServiceCenterInteractor() {
    }


    /**
     * Creates a new web-service wrapper on each call; the given listener receives the parsed
     * responses.
     */
    public void setServiceCenterWs(Activity activity, IServiceCenterInteractor listener) {
        serviceCenterWs = new ServiceCenterWs(activity, listener);
    }

    /**
     * Creates the shared instance on first call and returns the same one on every later call.
     */
    public static ServiceCenterInteractor getInstance() {
        if (serviceCenterInteractor == null) {
            serviceCenterInteractor = new ServiceCenterInteractor();
        }
        return serviceCenterInteractor;
    }

    public void callGetServiceCentersTypeHolidayStatus() {
        serviceCenterWs.getServiceCentersTypeHolidayStatus();
    }


    /**
     * Shows the closed-center notice for the center at childPosition in the global list only when
     * its flag text is exactly "1" and the notice has not been shown yet; childPosition must be a
     * valid index into that list.
     */
    public void checkIfNeedToShowPopup(Activity activity, int childPosition) {

        String isPresentCloseText = GeneralDeclaration.getInstance().getAllServiceCenter().get(childPosition).getIsPresentCloseText();

        // Needed because a switch on a null String throws NullPointerException.
        if (isPresentCloseText != null) {

            switch (isPresentCloseText) {
                case "1":
                    if (!GeneralDeclaration.getInstance().getAllServiceCenter().get(childPosition).isShowOnce())
                        showPopup(activity, childPosition); //in this case childPosition mean index

                    break;
            }
        }
    }

    /**
     * Marks the center as shown before displaying the notice, so later checks skip it until
     * setShowOnceToFalse resets all centers. The dialog is attached to the main activity instance
     * rather than the activity argument and has no cancel button, and both confirm and close only
     * dismiss it.
     */
    private void showPopup(Activity activity, int childPosition) {
        Strings strings = Strings.getInstance();
        GeneralDeclaration.getInstance().getAllServiceCenter().get(childPosition).setShowOnce(true);
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), GeneralDeclaration.getInstance().getAllServiceCenter().get(childPosition).getClosedText());
        appDialog.setConfirmButtonText(strings.getString("serviceCenter_informationPopupConfirmBtn"));
        appDialog.setCancelable(true);
        appDialog.hideBaseCancelButton();

        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {

                appDialog.dismiss();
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

    /**
     * Replaces the contents of searchedData with searchToCheck sorted by ServiceCenterData's
     * natural order. The two lists must be different objects, because clearing first would
     * otherwise empty the source before it is copied.
     */
    public void setSearchCentersData(ArrayList<ServiceCenterData> searchToCheck, ArrayList<ServiceCenterData> searchedData) {
        searchedData.clear();
        searchedData.addAll(searchToCheck);
        Collections.sort(searchedData);
    }

    /**
     * Sorts only when the list is non-empty and its first item has a location; otherwise the order
     * is left unchanged. Items are split by whether their latitude string is empty, and each part
     * is sorted by natural order. The list is then rebuilt with located items first. For example,
     * [A with no latitude, C, B] becomes B and C in their compareTo order, followed by A.
     */
    public void sortServiceCenter(ArrayList<ServiceCenterData> items) {
        if (items.size() > 0) {
            if (items.get(0).getLocation() != null) {
                ArrayList<ServiceCenterData> list1 = new ArrayList<>();
                ArrayList<ServiceCenterData> list2 = new ArrayList<>();

                for (ServiceCenterData item : items) {
                    // centers without coordinates are placed after the others
                    if (item.getLatitude().isEmpty()) list2.add(item);
                    else {
                        list1.add(item);
                    }
                }
                Collections.sort(list1);
                Collections.sort(list2);
                items.clear();
                items.addAll(list1);
                items.addAll(list2);
            }
        }
    }

    /**
     * Gives the clicked view the "on" background and every other view the "off" background; if
     * clickedView is not in the list, all views end up "off".
     */
    public void checkWhoIsSelected(ArrayList<View> viewArrayList, View clickedView) {
        for (View view : viewArrayList) {
            if (view.equals(clickedView)) {
                view.setBackgroundResource(R.drawable.bg_on);
            } else view.setBackgroundResource(R.drawable.bg_off);
        }
    }

    /**
     * Clears the shown flag on every center in the global list, so each closed-center notice can
     * appear again.
     */
    public void setShowOnceToFalse() {
        for (ServiceCenter serviceCenter : GeneralDeclaration.getInstance().getAllServiceCenter()
        ) {
            serviceCenter.setShowOnce(false);
        }
    }

    //show the user in popup explantion why we ask for access fine location permission and ask for permission if the user approve

    private void showPopupLocationExplantion(final Activity activity) {
        Strings strings = Strings.getInstance();
        String description = strings.getString("serviceCenter_gpsPermissionDescription");
        String conFirm = strings.getString("serviceCenter_informationPopupConfirmBtn");
        String lableCancel = strings.getString("serviceCenter_gpsSettingsCancel");

        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), description);
        appDialog.setConfirmButtonText(conFirm);
        appDialog.setCancelButtonText(lableCancel);
        appDialog.setCancelable(true);
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                // The permission result goes to the activity's onRequestPermissionsResult with
                // request code LOCATION_PERMISSIONS, so the handler there must use the same code.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.LOCATION_PERMISSIONS);
            }

            // Dismissing without granting permission falls back to the closed-center check for the
            // first center, the same step initLocation takes when location is available.
            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
                checkIfNeedToShowPopup(MainActivity.getInstance(), 0);
            }

            @Override
            public void cancelButtonClick() {
                appDialog.dismiss();
                checkIfNeedToShowPopup(MainActivity.getInstance(), 0);
            }
        });
        appDialog.show();
    }

    /**
     * Checks only the GPS provider, while initLocation also checks the network provider;
     * locationManager must already have been set by getLocation.
     */
    public void checkIfNeedToShowNoLocationPopup() {
        //need to check only if gps is off
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//means it's turn off
            showNoLocationPopUp();
        } else initLocation();

    }

    /**
     * Offers to open the system location settings. Every button sets isPopupOn, so initLocation
     * will not show this dialog again. Confirm and cancel also notify the stored listener through
     * turnOnPopup, so that listener must be set; close only sets the flag.
     */
    public void showNoLocationPopUp() {
        Strings strings = Strings.getInstance();
        String description = strings.getString("serviceCenter_gpsSettingsPopupText");
        String confirm = strings.getString("serviceCenter_gpsSettingsOkBtn");
        String cancel = strings.getString("serviceCenter_gpsSettingsCancel");

        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), description);
        appDialog.setConfirmButtonText(confirm);
        appDialog.setCancelButtonText(cancel);
        appDialog.setCancelable(true);
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {//in case the user want to turn on gps and open the settings
                // Uses the activity stored by getLocation; initLocation then runs at once rather
                // than after the user returns from settings.
                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                isPopupOn = true;
                initLocation();
                listener.turnOnPopup();
            }

            @Override
            public void closeButtonClick() {
                isPopupOn = true;
            }

            @Override
            public void cancelButtonClick() {
                isPopupOn = true;
                listener.turnOnPopup();
            }
        });
        appDialog.show();
    }

    /**
     * Registers a fresh listener on both the network and GPS providers with zero minimum time and
     * distance, so every update is delivered. Afterwards, if the no-location dialog has not been
     * answered and both providers are off, that dialog is shown; otherwise the closed-center
     * notice for index 0 is checked. The caller needs location permission, because
     * requestLocationUpdates throws SecurityException without it.
     */
    public void initLocation() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {


                // Forwards an update only while fine or coarse permission is still granted and a
                // callback is set.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    if (listener != null) {
                        listener.locationReady(location);
                    }
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("Error", "provider enabled");
                // A provider turning on counts as the dialog having been handled, so initLocation
                // will not show it again.
                isPopupOn = true;

            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("Error", "provider disabled");
                listener.providerDisable();

            }
        };

        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener);

        if (!isPopupOn && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            showNoLocationPopUp();
        } else
            checkIfNeedToShowPopup(MainActivity.getInstance(), 0);
    }

    /**
     * Entry point for the location flow. It stores the fragment's activity and keeps the fragment
     * as the callback only if it implements onLocationReady; a failed cast leaves the previous
     * callback in place. It then fetches the system location manager. If neither fine nor coarse
     * permission is granted it shows the explanation dialog; otherwise it starts updates.
     */
    public void getLocation(Fragment fragment) {
        this.activity = fragment.getActivity();
        Activity mainActivity = fragment.getActivity();
        try {
            listener = (onLocationReady) fragment;
        } catch (ClassCastException e) {

        }

        locationManager = (LocationManager) mainActivity.getSystemService(mainActivity.LOCATION_SERVICE);

        if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//neither fine nor coarse location permission is granted
            showPopupLocationExplantion(mainActivity);
        } else initLocation();
    }

    /**
     * Stops updates and drops the static manager and listener; it does nothing when no listener is
     * registered.
     */
    public void clearListener() {
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
            locationListener = null;
            locationManager = null;
        }
    }

    /**
     * Implemented by the fragment passed to getLocation: it receives each location,
     * provider-disabled events and the answer to the turn-on-location dialog.
     */
    public interface onLocationReady {
        void locationReady(Location location);

        void providerDisable();

        void turnOnPopup();
    }

    /**
     * Passed to the web-service wrapper created in setServiceCenterWs to receive parsed responses.
     */
    public interface IServiceCenterInteractor {
        void OnDataReady(ResponseInfo responseInfo);

    }

    public boolean isProviderDisable() {
        return isProviderDisable;
    }

    public void setProviderDisable(boolean providerDisable) {
        isProviderDisable = providerDisable;
    }

    public void mySort(ArrayList<ServiceCenterData> list) {
        ArrayList<String> list2 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i).getCity());

        }
        Log.e("Error", list2.toString());
        Collections.sort(list2, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {

                return o1.compareTo(o2);
            }
        });
        Log.e("Error", list2.toString());
    }
}
