/*
 * Drives the device-repair flow inside the main fragment's child container. Each stage is put in
 * with a replace transaction pushed onto the back stack, and currentScreen records the latest
 * stage. The login callbacks form a chain: a normal login loads subscriber data, a non-data
 * subscriber then gets the strict login popup, and a strict login success calls the repair-status
 * web service. That reply shows stage 3 when a repair exists and stage 2 otherwise.
 * setSpinnerPosition and getSubscribersPhoneList share the spinner position and the reordered
 * phone list.
 */
package ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasMainFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasPacakge;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;
import java.util.Collections;

public class DeviceRepairInteractor implements LoginInteractor.StrictLoginInterface, LoginInteractor.LoginInteractorInterface, DeviceRepairWS.DeviceRepairListener, MySubscriberInfoIteractor.InfoInteractorListener {

    //FIELDS
    private final FragmentManager fragmentManager;
    private FrameLayout containerOfStages;
    private DeviceRepairMainFragment deviceRepairMain;
    private final DeviceRepairWS deviceRepairWS;
    private Fragment currentFragment;
    private DeviceRepairModel deviceRepairModel;
    private DeviceRepairStage3 deviceRepairStage3;
    private AppFragment currentScreen;
    private String phoneNumberChosenInStage2;
    private String selectedPhone;
    private ArrayList<String> listOfSubscribersPhone;
    private int spinnerPosition;


    public DeviceRepairInteractor(DeviceRepairMainFragment deviceRepairMain, FrameLayout containerOfStages) {
        // Stages live in the main fragment's child manager, so that manager's fragment list is
        // what the main fragment's back handling inspects.
        this.fragmentManager = deviceRepairMain.getChildFragmentManager();
        this.containerOfStages = containerOfStages;
        this.deviceRepairMain = deviceRepairMain;
        // Passing this as the listener sends status replies to onDeviceRepairStatusResponse.
        deviceRepairWS = new DeviceRepairWS(MainActivity.getInstance(), this);
    }

    // SET STAGES IN CONTAINER
    public void setStage1() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        DeviceRepairStage1 deviceRepairStage1 = new DeviceRepairStage1();
        deviceRepairStage1.setMainFragment(this);
        transaction.addToBackStack("deviceRepairStage1");
        // Plain commit throws IllegalStateException if it runs after state is saved, unlike stages
        // 2 and 3, which allow state loss.
        transaction.replace(containerOfStages.getId(), deviceRepairStage1).commit();
        currentScreen = deviceRepairStage1;

        if ((UserData.getInstance().getUser() != null) && (UserData.getInstance().getUserConnectMode() == ConnectMode.CONNECTED)) {
            // setSpinnerPosition(0) stores 0 in both of its branches, but it first calls
            // getSubscribersPhoneList, which reorders the user's phone list in place.
            setSpinnerPosition(0);
        }
    }

    public void setStage2() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        DeviceRepairStage2 deviceRepairStage2 = new DeviceRepairStage2();
        deviceRepairStage2.setMainFragment(this);
        transaction.addToBackStack("deviceRepairStage2");
        transaction.replace(containerOfStages.getId(), deviceRepairStage2).commitAllowingStateLoss();
        currentScreen = deviceRepairStage2;
    }

    public void setStage3() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        deviceRepairStage3 = new DeviceRepairStage3();
        deviceRepairStage3.setMainFragment(this);
        transaction.addToBackStack("deviceRepairStage3");
        transaction.replace(containerOfStages.getId(), deviceRepairStage3).commitAllowingStateLoss();
        currentScreen = deviceRepairStage3;
    }

    //STRICT LOG IN POPUP
    public void showStrictLoginDialog() {
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "HotMobileApp://DeviceRepair");
        // The listener is set after the popup is requested, so strict login results land in
        // onStrictLoginSuccess or onStrictLoginFailed.
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
    }

    //REAL LOG IN POPUP
    public void showLoginDialog() {
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showLoginPhoneDialog();
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnLoginInterface(this);
    }


    //INTERFACE - LOGIN
    @Override
    public void onLoginSuccess() {
        // For non-data users the loader stays visible through onGetDataDone and is hidden only by
        // a strict login result.
        AppLoader.show();
        MySubscriberInfoIteractor myInfo = MySubscriberInfoIteractor.getInstance();
        myInfo.setInfoInteractorListener(this);
        myInfo.startGetAllSubscriberDataFlow();
    }

    @Override
    public void onGetDataDone() {
        // Data-only subscribers end the flow here with a service-not-available popup.
        if (UserData.getInstance().getUser().getCurrentSubscriber().isDataUser()) {
            AppLoader.hide();
            DialogManager.showServiceNotAvailablePopup();
        } else {
            // The popup is posted to the UI thread, so it is shown on that thread even if this
            // callback runs on another one.
            MainActivity.getInstance().runOnUiThread(this::showStrictLoginDialog);
        }
    }

    //INTERFACE - STRICT LOGIN
    @Override
    public void onStrictLoginSuccess() {
        AppLoader.hide();
        // Uses the current subscriber's number, not selectedPhone or the number chosen in stage 2.
        callDeviceInRepairWs(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
    }

    @Override
    public void onLoginFailed() {
        AppLoader.hide();
        // A failed login reopens the same dialog, and no retry count is kept.
        showLoginDialog();
    }

    @Override
    public void onStrictLoginFailed() {
        AppLoader.hide();
        showStrictLoginDialog();
    }

    // WS
    public void callDeviceInRepairWs(String phoneNumber) {
        AppLoader.show();
        // The loader is hidden when the reply reaches onDeviceRepairStatusResponse.
        deviceRepairWS.getDeviceRepairStatus(phoneNumber);
    }

    //INTERFACE TO GET THE MODEL FROM WS
    @Override
    public void onDeviceRepairStatusResponse(DeviceRepairModel deviceRepairModel) {
        AppLoader.hide();
        this.deviceRepairModel = deviceRepairModel;
        // True when the reply carried an id, as decided by DeviceRepairModel.
        if (deviceRepairModel.isUserHasDeviceInRepair()) {
            setStage3();
        } else {
            setStage2();
        }
    }


    // GETERS AND SETTERS

    public DeviceRepairModel getDeviceRepairModel() {
        return deviceRepairModel;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public void setCurrentFragment(Fragment fragment) {
        this.currentFragment = fragment;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public String getSelectedPhone() {
        return selectedPhone;
    }

    public void setSelectedPhone(String selectedPhone) {
        this.selectedPhone = selectedPhone;
    }

    public AppFragment getCurrentScreen() {
        return currentScreen;
    }


    public void setSpinnerPosition(int spinnerPosition) {
        // getSubscribersPhoneList keeps the current subscriber's number at index 0, so choosing
        // that number always stores 0. Any other choice keeps its index. This call reorders the
        // list before the comparison, and an index past the list's end throws
        // IndexOutOfBoundsException.
        if (getSubscribersPhoneList().get(spinnerPosition).equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
            this.spinnerPosition = 0;
        } else {
            this.spinnerPosition = spinnerPosition;
        }
    }

    public int getSpinnerPosition() {
        return spinnerPosition;
    }


    public ArrayList<String> getSubscribersPhoneList() {
        // Every swap below is applied to the list that getSubscribersPhone returns.
        listOfSubscribersPhone = UserData.getInstance().getUser().getSubscribersPhone();
        // Stays 0 when the current number is not found, which makes the first swap a no-op. An
        // empty list still throws inside Collections.swap.
        int currentNumIndex = 0;
        for (int i = 0; i < listOfSubscribersPhone.size(); i++) {
            if (listOfSubscribersPhone.get(i).equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
                currentNumIndex = i;
                break;
            }
        }
        // Example: with [A,B,C] and B as the current subscriber, currentNumIndex is 1 and the list
        // becomes [B,A,C].
        Collections.swap(listOfSubscribersPhone, currentNumIndex, 0);
        if (getSpinnerPosition() == 99) {
            // When the spinner position is 99, the first swap is undone and the original order is
            // returned.
            Collections.swap(listOfSubscribersPhone, currentNumIndex, 0);
        } else if (!listOfSubscribersPhone.get(getSpinnerPosition()).equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
            // Continuing the example: at position 2, C is not B, so C and B trade places, giving
            // [C,A,B] with the chosen number first. At position 0, B matches and no swap is made.
            Collections.swap(listOfSubscribersPhone, getSpinnerPosition(), 0);
        }

        return listOfSubscribersPhone;
    }

    public void setChosenNumberInStage2(String s) {
        phoneNumberChosenInStage2 = s;
    }

    public String getPhoneNumberChosenInStage2() {
        return phoneNumberChosenInStage2;
    }


    public void showNextStageWithVas(VasPacakge vasPackage, String phone, DeviceRepairInteractor interactor) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        VasMainFragment fragment = MainActivity.getInstance().getScreenInteractor().getVasMainFragment();
        fragment.setUserWillGoDirectlyToVasProduct(true, vasPackage, phone, interactor);

        // Uses add rather than replace and has no back stack entry, so the VAS fragment sits over
        // the current stage in the same container.
        transaction.add(containerOfStages.getId(), fragment).commitAllowingStateLoss();
        currentScreen = fragment;
    }
}
