/*
 * Shows the third device-repair screen: the repair status, the phone model and a four-segment
 * progress bar for one subscriber, plus a subscriber picker. DeviceRepairInteractor must be set
 * through setMainFragment before onViewCreated, because that method reads the phone list and the
 * current DeviceRepairModel from it. Picking a different subscriber after the first selection
 * event shows the loader, stores the position in the interactor and asks the interactor for that
 * number's repair status. Texts and progress are filled once per view from the model taken in
 * onViewCreated.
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
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.views.CustomSpinner;

import java.util.ArrayList;

public class DeviceRepairStage3 extends AppFragment {

    //Views
    private ImageButton btnForSPinner;
    private CustomSpinner spinnerPhoneNumbers;
    private TextView tvPickNumber, tvTypeOfPhone, tvDeviceStatus, tvHeadlineStatus,
            tvStage1, tvStage2, tvStage3, tvStage4;
    /**
     * Each segment's background is set by setProgressBar according to the phase.
     */
    private View progressView1, progressView2, progressView3, progressView4;
    private LinearLayout containerOfChooseSubscriber;

    //Other
    private DeviceRepairInteractor interactor;
    private ArrayList<String> phonesList;
    /**
     * Guards against the spinner's first selection event; see setClicks.
     */
    private boolean firstTime;
    /**
     * Taken from the interactor in onViewCreated; setStrings and the progress bar read it.
     */
    private DeviceRepairModel deviceRepairModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_repair_stage3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        phonesList = interactor.getSubscribersPhoneList();
        // Must be non-null, because the phase check below and setStrings dereference it.
        deviceRepairModel = interactor.getDeviceRepairModel();
        setSpinner();
        setStrings();
        setClicks();
        // A null or empty phase counts as 0, which leaves every segment unchanged. Any other value
        // must be an integer, since Integer.parseInt throws NumberFormatException otherwise. For
        // example, phase "3" sets the first two segments.
        if (deviceRepairModel.getPhase() != null && !deviceRepairModel.getPhase().isEmpty()) {
            setProgressBar(Integer.parseInt(deviceRepairModel.getPhase()));
        } else {
            setProgressBar(0);
        }
        // Hides the picker when only one number exists.
        if (shouldRemoveSpinnerComponent()) {
            containerOfChooseSubscriber.setVisibility(View.GONE);
        }
    }

    private void findViews(View view) {
        tvDeviceStatus = view.findViewById(R.id.tv_stageStatus_DeviceRepairStage3);
        tvTypeOfPhone = view.findViewById(R.id.tv_phoneType_DeviceRepairStage3);
        spinnerPhoneNumbers = view.findViewById(R.id.spinner_numbers_DeviceRepairStage3);
        containerOfChooseSubscriber = view.findViewById(R.id.container_ChooseSubscriber_DeviceRepairStage3);
        btnForSPinner = view.findViewById(R.id.btn_spinner_numbers_DeviceRepairStage3);
        tvPickNumber = view.findViewById(R.id.tvPickNumber_DeviceRepairStage3);
        tvHeadlineStatus = view.findViewById(R.id.tv_headlineOfStatus_DeviceRepairStage3);

        progressView1 = view.findViewById(R.id.progressView_stage1);
        progressView2 = view.findViewById(R.id.progressView_stage2);
        progressView3 = view.findViewById(R.id.progressView_stage3);
        progressView4 = view.findViewById(R.id.progressView_stage4);
        tvStage1 = view.findViewById(R.id.tv_stage1_DeviceRepairStage3);
        tvStage2 = view.findViewById(R.id.tv_stage2_DeviceRepairStage3);
        tvStage3 = view.findViewById(R.id.tv_stage3_DeviceRepairStage3);
        tvStage4 = view.findViewById(R.id.tv_stage4_DeviceRepairStage3);
    }

    private void setSpinner() {
        ArrayAdapter<String> spinnerNumbersarrayAdapter = new ArrayAdapter<>(MainActivity.getInstance(), R.layout.subscriber_spinner_collapsed, phonesList);
        spinnerNumbersarrayAdapter.setDropDownViewResource(R.layout.subscriber_spinner);
        spinnerPhoneNumbers.setAdapter(spinnerNumbersarrayAdapter);
        spinnerPhoneNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppLoader.show();
                interactor.setSpinnerPosition(position);
                interactor.callDeviceInRepairWs(phonesList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this screen as the interactor's current fragment on every resume.
        interactor.setCurrentFragment(this);
        MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
    }

    private void setClicks() {

        // The arrow button opens the same dropdown as tapping the spinner.
        btnForSPinner.setOnClickListener(view -> spinnerPhoneNumbers.performClick());
        // Reset with each new view, so that only the selection event the spinner fires on its
        // first layout is skipped; a resume without a new view fires none.
        firstTime = true;
        spinnerPhoneNumbers.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: on a new view, the first event only clears firstTime. A later pick of
                // position 2 shows the loader and requests the status for phonesList.get(2).
                if (!firstTime) {
                    AppLoader.show();
                    interactor.setSpinnerPosition(position);
                    interactor.callDeviceInRepairWs(phonesList.get(position));
                }
                firstTime = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });
    }

    /**
     * Each case sets a stage drawable on the leading segments: 4 sets all four, 3 sets the first
     * two, and 2 sets the first. The values 0 and 1, negative numbers and values above 4 change
     * none and leave the backgrounds as they were.
     */
    private void setProgressBar(int progressPosition) {
        switch (progressPosition) {
            case 4:
                progressView1.setBackgroundResource(R.drawable.device_repair_stage1);
                progressView2.setBackgroundResource(R.drawable.device_repair_stage2);
                progressView3.setBackgroundResource(R.drawable.device_repair_stage3);
                progressView4.setBackgroundResource(R.drawable.device_repair_stage4);
                break;
            case 3:
                progressView1.setBackgroundResource(R.drawable.device_repair_stage1);
                progressView2.setBackgroundResource(R.drawable.device_repair_stage2);
                break;
            case 2:
                progressView1.setBackgroundResource(R.drawable.device_repair_stage1);
                break;

        }

    }

    private void setStrings() {
        String selectSubscriberString = Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_SelectSubscriberLBL);
        tvPickNumber.setText(selectSubscriberString);
        String headlineStatusString = Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_RepairStatusLBL);
        tvHeadlineStatus.setText(headlineStatusString);

        tvStage1.setText(Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_Phase1Text));
        tvStage2.setText(Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_Phase2Text));
        tvStage3.setText(Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_Phase3Text));
        tvStage4.setText(Strings.getInstance().getString(StringName.DeviceTracker_SecondScreen_Phase4Text));

        // Status and phone model are shown as the model delivers them.
        String status = deviceRepairModel.getStatus();
        tvDeviceStatus.setText(status);
        String phoneModel = deviceRepairModel.getPhoneModel();
        tvTypeOfPhone.setText(phoneModel);
        // Developer builds overwrite the model's phone name with fixed sample text after it has
        // been set.
        if (AppController.isDeveloper) {
            tvTypeOfPhone.setText("Samsung Galazy S10");
        }

    }

    /**
     * An empty list keeps the picker visible.
     */
    private boolean shouldRemoveSpinnerComponent() {
        return phonesList.size() == 1;
    }

    /**
     * Must be called before the fragment's view is created, because the interactor is used from
     * onViewCreated on.
     */
    public void setMainFragment(DeviceRepairInteractor deviceRepairInteractor) {
        interactor = deviceRepairInteractor;
    }

    @Override
    public void onBackPress() {
        super.onBackPress();
    }
}
