package ii.co.hotmobile.HotMobileApp.fragments.ChangeSim;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.CustomSpinner;

import java.util.ArrayList;

public class ChangeSimFragment2 extends AppFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ChangeSimMainFragment mainFragment;
    /**
     * Lists the subscriber phones; the selected entry becomes the phone whose SIM is swapped.
     */
    private CustomSpinner spinnerSubscriber;
    private ArrayAdapter<String> adapterOfSubscribers;
    private TextView tvHeadLine;
    private TextView tvEnterNewSimText;
    private EditText edSimNumber;
    private CheckBox checkBox;
    private TextView tvErrorCheckBox;
    private TextView tvErrorSimNum;
    private TextView btnChangeSim;
    private CameraSource cameraSource;
    private FrameLayout containerOfScanner;
    private View scaningLine;
    private SurfaceView scanView;
    private TextView btnActivateScan;
    private ImageView closeBtn;
    /**
     * Flips on each tap of the SIM field so successive taps alternate between the two keyboard
     * helpers.
     */
    private boolean isfirsTimeOpen = true;
    /**
     * Stays null until the spinner reports a selection through onItemSelected.
     */
    private String chosenPhone;
    private ArrayList<String> listOfSubscribersPhone;
    /**
     * Mirrors the confirmation checkbox and is updated by onCheckedChanged.
     */
    private boolean isUserChecked;
    /**
     * True only while the SIM field holds exactly 19 characters, as set by the text watcher.
     */
    private boolean isUserEnterdSimNums;
    private ChangeSimInteractor changeSimInteractor;
    private RelativeLayout containerInstructions;
    /**
     * True once a camera source exists for this view, so showScanner restarts it instead of
     * building another.
     */
    private boolean userOpenScannerPreviusly;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_sim_ragment2__scaning_layout, container, false);
        findViews(v);
        setStrings();
        setSpinner();
        setClickListeners();
        setWatcherOnEditText();
        // Instructions start visible and the scanner hidden; showScanner and
        // hideAndStopScannerView swap these two states.
        containerInstructions.setVisibility(View.VISIBLE);
        containerOfScanner.setVisibility(View.GONE);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    @Override
    public void onDestroyView() {
        // The released source stays set: the surface callback and a queued detection may still
        // call stop() on it after this, which a released source allows.
        if (cameraSource != null) {
            cameraSource.release();
        }
        // Cleared so that the first scan on a recreated view builds a new camera source bound to
        // the new SurfaceView instead of starting the released one.
        userOpenScannerPreviusly = false;
        super.onDestroyView();
    }

    /*
    if user is pressing on scanner btn - the camera scanner would start and a line will start to scan
     */
    private void createCameraSource() {
        // Set first so any later showScanner call takes the restart path.
        userOpenScannerPreviusly = true;
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(MainActivity.getInstance())
                .setBarcodeFormats(273).build();
        // The camera source feeds preview frames to the barcode detector, with autofocus on and a
        // requested preview size of 1600 by 1024.
        cameraSource = new CameraSource.Builder(MainActivity.getInstance(), barcodeDetector)
                .setAutoFocusEnabled(true)
                .setRequestedPreviewSize(1600, 1024)
                .build();
        // Starting waits for surfaceCreated because start needs a live holder; showScanner makes
        // the scanner container visible just before this runs, so the surface is created after the
        // callback is added.
        scanView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    cameraSource.start(scanView.getHolder());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The surface goes away when the scanner container is hidden or the view is torn
                // down, and stopping here detaches the camera from it.
                cameraSource.stop();
            }
        });
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(final Detector.Detections<Barcode> detections) {
                // Detections arrive on the detector's worker thread, so all view changes are
                // posted to the UI thread.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first detected item is used; writing its displayValue into the
                        // field fires the text watcher, which accepts it only at exactly 19
                        // characters.
                        if (detections.getDetectedItems().size() > 0) {
                            edSimNumber.setText(detections.getDetectedItems().valueAt(0).displayValue);
                            // Scanning ends at the first non-empty detection; the camera source is
                            // stopped but kept for the next open.
                            hideAndStopScannerView();
                        }
                    }
                });
            }
        });
        setScanningAnimation();
    }

    /*
    set scanning animation
     */
    private void setScanningAnimation() {
        AlphaAnimation animationFadeIn = new AlphaAnimation(0.0f,0.7f);
        AlphaAnimation animationFadeOut = new AlphaAnimation(0.7f,0.0f);
        animationFadeIn.setDuration(200);
        animationFadeOut.setDuration(200);
        animationFadeIn.setRepeatCount(Animation.INFINITE);
        animationFadeOut.setRepeatCount(Animation.INFINITE);
        // With infinite repeats in reverse mode, the scan line pulses between alpha 0 and 0.7,
        // taking 200 ms each way.
        animationFadeIn.setRepeatMode(Animation.REVERSE);
        scaningLine.startAnimation(animationFadeIn);

    }

    /*
   find the xml views
     */
    private void findViews(View v) {
        tvHeadLine = v.findViewById(R.id.tv_headline_changeSimFragment2);
        spinnerSubscriber = v.findViewById(R.id.spinner_subscribers_changeSimFragment2);
        tvEnterNewSimText = v.findViewById(R.id.tv_enterNewSim_changeSimFragment2);
        edSimNumber = v.findViewById(R.id.ed_simNuber_changeSimFragment2);
        edSimNumber.setFocusable(true);
        checkBox = v.findViewById(R.id.checkBox_changeSimFragment2);
        tvErrorCheckBox = v.findViewById(R.id.tv_error_cb_changeSimFragment2);
        tvErrorSimNum = v.findViewById(R.id.tv_error_simNum_changeSimFragment2);
        btnChangeSim = v.findViewById(R.id.btn_changeSim_action);
        scaningLine = v.findViewById(R.id.scaningLine_changeSimFragment2);
        scanView = v.findViewById(R.id.surfaceView_scanView_changeSimFragment2);
        btnActivateScan = v.findViewById(R.id.btn_activateScanner_changeSimFragment2);
        containerInstructions = v.findViewById(R.id.container_instructions_changeSimFragment2);
        containerOfScanner = v.findViewById(R.id.container_scanView_changeSimFragment2);
        closeBtn = v.findViewById(R.id.close_button_changeSimFragment2);

    }

    /*
    set the strings to textBoxes
     */
    private void setStrings() {
        Strings strings = Strings.getInstance();
        tvHeadLine.setText((strings.getString(StringName.ChangeSim_Subtitle_SeconedScreen)));
        tvEnterNewSimText.setText(strings.getString(StringName.ChangeSim_EnterNewSim_text_SeconedScreen));
        checkBox.setText(strings.getString(StringName.ChangeSim_CheckBoxSim_text_SeconedScreen));
        tvErrorCheckBox.setText(strings.getString(StringName.ChangeSim_Erorr_CheckBox_SeconedScreen));
        tvErrorSimNum.setText(strings.getString(StringName.ChangeSim_Erorr_simNum_SeconedScreen));
        btnChangeSim.setText(strings.getString(StringName.ChangeSIm_Btn_ChangeSim_SeconedScreen));
        btnActivateScan.setText(strings.getString(StringName.ChangeSim_Btn_ActivateScanner_SeconedScreen));
    }

    /*
    set the adapter to the spiner and select the current subscriber's phone number
     */
    private void setSpinner() {
        // setPhones must have run before onCreateView, because it builds the adapter and list used
        // here; the selection starts on the current subscriber's number.
        spinnerSubscriber.setAdapter(adapterOfSubscribers);
        spinnerSubscriber.setSelection(getCurrenSubscriberPhoneIndex());
    }

    /*
    set all the clickListeners and change listeners
     */
    private void setClickListeners() {
        spinnerSubscriber.setOnItemSelectedListener(this);
        btnChangeSim.setOnClickListener(this);
        btnActivateScan.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(this);
        closeBtn.setOnClickListener(this);
        edSimNumber.setOnClickListener(this);
    }

    /*
    we set the ed text change listener in order to count the user's char's
     */
    private void setWatcherOnEditText() {
        edSimNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                char[] charOfEditText = charSequence.toString().toCharArray();
                // The whole text is measured on each change: at 18 characters the flag is false,
                // at 19 the keyboard closes, the flag turns true and the error hides, and at 20 it
                // is false again; the error is not shown again until the button is pressed.
                if (charOfEditText.length == 19) {
                    Utils.closeKeyboard(edSimNumber);
                    isUserEnterdSimNums = true;
                    tvErrorSimNum.setVisibility(View.GONE);
                } else {
                    isUserEnterdSimNums = false;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /*
    init the adapter arraylist of the spinner
     */
    private void initSpinnerAdapter(ArrayList<String> listOfSubscribersPhone) {
        // The adapter is built from the same list that onItemSelected indexes, so spinner
        // positions match list positions.
        adapterOfSubscribers = new ArrayAdapter<String>(MainActivity.getInstance(), R.layout.subscriber_spinner_collapsed, listOfSubscribersPhone);
        adapterOfSubscribers.setDropDownViewResource(R.layout.subscriber_spinner);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i maps straight into the subscriber list because the adapter was built from
            // it.
            chosenPhone = listOfSubscribersPhone.get(i);


    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Stores the list and builds the adapter; this must happen before the view is created.
     */
    public void setPhones(ArrayList<String> listOfSubscribersPhone) {
        this.listOfSubscribersPhone = listOfSubscribersPhone;
        initSpinnerAdapter(listOfSubscribersPhone);
    }

    /*
    find the index of the current subscriber's phone number in the list
     */
    private int getCurrenSubscriberPhoneIndex() {
        // A linear search with equals against the current subscriber's number: for the list ["A",
        // "B"] and the number "B" it returns 1, and with no match or an empty list it returns 0,
        // the first entry.
        for (int i = 0; i < listOfSubscribersPhone.size(); i++) {
            String userMainNumber = UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber();
            if (listOfSubscribersPhone.get(i).equals(userMainNumber))
                return i;
        }
        return 0;
    }

    /*
    methods for onClick Listener
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_simNuber_changeSimFragment2:
                openCloseKeyboard();
                break;
            case R.id.btn_activateScanner_changeSimFragment2:
                try {
                    // Without camera permission the request is sent and this click opens nothing;
                    // a later click after the grant reaches showScanner.
                    if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CODE_CAMERA_SCAN);
                        return;
                    }
                    showScanner();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_changeSim_action:
                // The swap is sent only when both conditions hold; otherwise each missing
                // condition shows its own red error, and both can appear together.
                if(isUserChecked&&isUserEnterdSimNums){
                    changeSimInteractor.callSwapSim(edSimNumber.getText().toString(),chosenPhone);
                }
                if (!isUserEnterdSimNums) {
                    tvErrorSimNum.setVisibility(View.VISIBLE);
                    tvErrorSimNum.setTextColor(Color.RED);
                }
                if (!isUserChecked) {
                    tvErrorCheckBox.setVisibility(View.VISIBLE);
                    tvErrorCheckBox.setTextColor(Color.RED);
                }
                break;
            case R.id.close_button_changeSimFragment2:
                hideAndStopScannerView();
                break;

        }
    }

    /*
    when the scaner find the serial number the camera would close
     */
    private void hideAndStopScannerView() {
        // Restores the instructions, hides the scanner and its close button, and stops the camera;
        // the source is kept for a later restart.
        containerInstructions.setVisibility(View.VISIBLE);
        containerOfScanner.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        cameraSource.stop();
    }

    /*
    opening and closing keyboard
     */
    private void openCloseKeyboard() {
        // The flag is flipped inside the posted runnable, so each tap alternates between
        // openKeyBoard and openKeyBoard2.
        if (isfirsTimeOpen) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edSimNumber.setFocusable(true);
                    Utils.openKeyBoard(edSimNumber);
                    isfirsTimeOpen = false;
                }
            });
        } else {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    edSimNumber.setFocusable(true);
                    Utils.openKeyBoard2(edSimNumber);
                    isfirsTimeOpen = true;
                }
            });

        }
    }

    /**
     * On later opens the existing source is restarted before the container is shown; on the first
     * open the container is shown first and createCameraSource then starts the camera through the
     * surface callback.
     */
    public void showScanner() {
        if(userOpenScannerPreviusly){
            try {
                cameraSource.start(scanView.getHolder());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        containerInstructions.setVisibility(View.GONE);
        containerOfScanner.setVisibility(View.VISIBLE);
        closeBtn.setVisibility(View.VISIBLE);
        if (!userOpenScannerPreviusly) {
            createCameraSource();
        }
    }

    /*
    the listener for the checkbox change
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Checking hides the checkbox error, while unchecking only clears the flag and leaves the
        // error hidden until the next press of the change button.
        if (b) {
            isUserChecked = true;
            tvErrorCheckBox.setVisibility(View.GONE);
        } else {
            isUserChecked = false;
        }
    }

    /**
     * Takes the shared interactor from the main fragment and registers this fragment with it; this
     * must run before the change button is pressed, since onClick uses changeSimInteractor
     * directly.
     */
    public void setMainFragment(ChangeSimMainFragment mainFragment) {
        this.mainFragment = mainFragment;
        changeSimInteractor = mainFragment.getChangeSimInteractor();
        changeSimInteractor.setCurrentFragment(this);
    }
}
