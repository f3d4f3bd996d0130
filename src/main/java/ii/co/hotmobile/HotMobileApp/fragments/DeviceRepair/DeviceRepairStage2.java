/*
 * Shows the second device-repair screen, which has a subscriber picker and a more-details button.
 * The owning DeviceRepairInteractor must be passed in through setMainFragment before the view is
 * created, because onViewCreated reads the phone list from it at once. When a subscriber is
 * picked, the chosen number is recorded in the interactor. For every selection except the first
 * event after a resume, that subscriber's repair status is also requested, going through the
 * data-subscriber dialog first when needed. The more-details button fetches VAS products for the
 * chosen number. onVasProductsReady then either opens the next stage with a matching insurance
 * package or opens a fallback URL in the browser.
 */
package ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasPacakge;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasProductListInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.DataPoErrorDialog;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.CustomSpinner;

import java.util.ArrayList;

public class DeviceRepairStage2 extends AppFragment implements DataPoErrorDialog.ErrorDataPoListener, VasProductListInteractor.VasProductsListener {

    //Views
    private CustomSpinner spinnerPhoneNumbers;
    /**
     * Hidden when there is only one subscriber number to choose from.
     */
    private LinearLayout containerOfChooseSubscriber;
    private TextView tvPickNumber, tvText1, tvText2, btnMoreDetails;
    private ImageButton btnForSPinner;

    //data objects
    private ArrayList<String> phonesList;

    //Other
    private DeviceRepairInteractor deviceRepairInteractor;
    /**
     * Index into phonesList of the subscriber whose status is being requested; setActiveSubscriber
     * reads it, so it is set before that call.
     */
    private int currentSubscriberPosition;
    /**
     * True until the spinner's first selection event after a resume, so that event only records
     * the number and calls no service.
     */
    private boolean firstTime;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_repair_stage2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        // Must run before setSpinner and shouldRemoveSpinnerComponent, which both read phonesList.
        phonesList = deviceRepairInteractor.getSubscribersPhoneList();
        setStrings();
        setClicks();
        setSpinner();
        if (shouldRemoveSpinnerComponent()) {
            containerOfChooseSubscriber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset on every resume, so the next selection event is treated as the initial one rather
        // than a user pick.
        firstTime = true;
        deviceRepairInteractor.setCurrentFragment(this);
        MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
    }

    private void setSpinner() {
        ArrayAdapter<String> spinnerNumbersarrayAdapter = new ArrayAdapter<>(MainActivity.getInstance(), R.layout.subscriber_spinner_collapsed, phonesList);
        spinnerNumbersarrayAdapter.setDropDownViewResource(R.layout.subscriber_spinner);
        spinnerPhoneNumbers.setAdapter(spinnerNumbersarrayAdapter);
        // Position 0 matches the selection a spinner takes by default when it gets a non-empty
        // adapter.
        currentSubscriberPosition = 0;
    }

    private void findViews(View view) {
        spinnerPhoneNumbers = view.findViewById(R.id.spinner_numbers_DeviceRepairStage2);
        containerOfChooseSubscriber = view.findViewById(R.id.container_ChooseSubscriber_DeviceRepairStage2);
        tvPickNumber = view.findViewById(R.id.tvPickNumber_DeviceRepairStage2);
        tvText1 = view.findViewById(R.id.tv_text1_DeviceRepairStage2);
        tvText2 = view.findViewById(R.id.tv_text2_DeviceRepairStage2);
        btnForSPinner = view.findViewById(R.id.btn_spinner_numbers_DeviceRepairStage2);
        btnMoreDetails = view.findViewById(R.id.tvBtn_moreDetails_DeviceRepairStage2);
    }

    private void setStrings() {
        String selectSubscriberString = Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_SelectSubscriberLBL);
        tvPickNumber.setText(selectSubscriberString);
        String moreInfoActionBTNString = Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_MoreInfoActionBTN);
        btnMoreDetails.setText(moreInfoActionBTNString);
        String moreInfoTopTitle = Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_MoreInfoTopTitleLBL);
        tvText1.setText(moreInfoTopTitle);
        String moreInfoSubTitle = Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_MoreInfoSubTitleLBL);
        tvText2.setText(moreInfoSubTitle);

    }

    private void setClicks() {
        // The arrow button opens the same dropdown as tapping the spinner itself.
        btnForSPinner.setOnClickListener(view -> spinnerPhoneNumbers.performClick());
        spinnerPhoneNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!firstTime) {
                    AppLoader.show();
                    // For a data subscriber the request waits for the dialog; both
                    // onClosePopUpDataPoError and onConfirmPopUpDataPo call setActiveSubscriber,
                    // so the switch goes ahead whichever way the dialog is left.
                    if(isChosenSubscriberIsDataUser(position)){
                        currentSubscriberPosition = position;
                        DialogManager.showDataPoError(DeviceRepairStage2.this);
                    }else {
                        currentSubscriberPosition = position;
                        setActiveSubscriber();
                    }
                }
                firstTime=false;
                // Runs on every event, including the first one that calls no service, so the
                // more-details request uses the number the spinner shows.
                deviceRepairInteractor.setChosenNumberInStage2(phonesList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        btnMoreDetails.setOnClickListener(v -> {
            // A new interactor is made for each click, and its result comes back to this fragment
            // through onVasProductsReady.
            VasProductListInteractor vasProductListInteractor = new VasProductListInteractor(this);
            vasProductListInteractor.getVasProductsForDeviceRepairWS(deviceRepairInteractor.getPhoneNumberChosenInStage2());
        });
    }

    /**
     * The position and number are stored in the shared interactor before the repair-status call is
     * made for that same number.
     */
    private void setActiveSubscriber(){
        deviceRepairInteractor.setSpinnerPosition(currentSubscriberPosition);
        deviceRepairInteractor.setChosenNumberInStage2(phonesList.get(currentSubscriberPosition));
        deviceRepairInteractor.callDeviceInRepairWs(phonesList.get(currentSubscriberPosition));
    }

    @Override
    public void onClosePopUpDataPoError() {
        setActiveSubscriber();
    }

    @Override
    public void onConfirmPopUpDataPo() {
        setActiveSubscriber();
    }

    /**
     * Precondition: the user data must hold a subscriber for this number, because the lookup
     * result is dereferenced directly.
     */
    private boolean isChosenSubscriberIsDataUser(int position) {
        return UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(phonesList.get(position))
                .isDataSubscriber();
    }


    @Override
    public void onVasProductsReady(ArrayList<VasPacakge> purchasedVasPackages, ArrayList<VasPacakge> offersVasPackages) {
        AppLoader.hide();
        // The number handed to the next stage comes from the spinner's current selection, not from
        // currentSubscriberPosition.
        String activePhoneNumber = phonesList.get(spinnerPhoneNumbers.getSelectedItemPosition());
        String fallbackBrowserUrl = GeneralDeclaration.getInstance().getFallbackBrowserURL();
        String vasIdOffer = GeneralDeclaration.getInstance().getVasInsuranceOfferID();
        String vasIdPurchased = GeneralDeclaration.getInstance().getVasInsurancePurchasedID();

        // Developer builds replace the configured offer ID with a fixed one.
        if (AppController.isDeveloper) {
            vasIdOffer = "51007290";
        }

        // Purchased packages are checked first, and the first package whose offer ID matches ends
        // the method. For example, if both lists contain a match, only the purchased package is
        // passed on.
        if (listExist(purchasedVasPackages)) {
            for (int i = 0; i < purchasedVasPackages.size(); i++) {
                VasPacakge vasPacakge = purchasedVasPackages.get(i);
                if (vasPacakge.getOfferID().equals(vasIdPurchased)) {
                    deviceRepairInteractor.showNextStageWithVas(vasPacakge, activePhoneNumber,deviceRepairInteractor);
                    return;
                }
            }
        }
        if (listExist(offersVasPackages)) {
            for (int j = 0; j < offersVasPackages.size(); j++) {
                VasPacakge vasPacakge = offersVasPackages.get(j);
                if (vasPacakge.getOfferID().equals(vasIdOffer)) {
                    deviceRepairInteractor.showNextStageWithVas(vasPacakge, activePhoneNumber,deviceRepairInteractor);
                    return;
                }
            }
        }
        // Reached only when neither list holds a matching package; the flag is set before the
        // browser is opened.
        Utils.setIsUsetWentToWebScreen(true);
        DeviceUtils.openUrlInBrowser(MainActivity.getInstance(),fallbackBrowserUrl);
    }

    /**
     * Precondition: the list is non-null. An empty list returns false and its loop is skipped.
     */
    private boolean listExist(ArrayList<VasPacakge> vasPacakges) {
        return (vasPacakges.size() > 0);
    }

    public void setMainFragment(DeviceRepairInteractor deviceRepairInteractor) {
        this.deviceRepairInteractor = deviceRepairInteractor;
    }

    /**
     * With exactly one number there is nothing to choose; an empty list keeps the picker visible.
     */
    private boolean shouldRemoveSpinnerComponent() {
        return phonesList.size() == 1;
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
    }
}
