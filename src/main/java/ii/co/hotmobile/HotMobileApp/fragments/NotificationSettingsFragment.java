/*
 * Shows the settings screen for push alerts and sounds, the smart login button, and a switch for
 * roaming services. onCreate starts two server requests, one for the push settings and one for the
 * roaming products. Their results come back through loadDataSettingsIsReady and
 * isUserHasRoamingProduct. The alert and sound switches save on click. The roaming switch only
 * changes the roaming product when the user is in strict login mode; otherwise a click opens the
 * strict login popup, and the StrictLoginInterface callbacks either apply or undo the change. Two
 * flags, isFirstTime and strictLoginWasCalledFromSwitchBtn, decide whether a checked change of the
 * roaming switch reaches the server.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.interactors.SettingsInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.NotificationSettingsListener;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.views.textviews.PopupConfirmButton;

public class NotificationSettingsFragment extends AppFragment implements NotificationSettingsListener, SettingsInteractor.RoamingProductsListener, SettingsInteractor.INotificationSettingsListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener, LoginInteractor.StrictLoginInterface {
    /**
     * Last state reported by the roaming checked-change listener. The strict login callbacks use
     * it to apply or revert the switch after the login popup closes.
     */
    private boolean isRoamingSwitchChecked;
    private Strings strings = Strings.getInstance();
    private Switch tbAlerts;
    private Switch tbSound;
    private TextView tvAlert;
    private TextView tvAlertMode;
    private TextView tvSound;
    private TextView tvSoundMode;
    private TextView tvSubtitle;
    private RelativeLayout smartLoginContainer;
    private TextView tvSmartLoginInfo;
    private PopupConfirmButton btnActivateOrErase;
    private Switch switchRoamingService;
    private TextView tvRoamingServiceSwitchText;
    private TextView tvRoamingServiceTitle;
    private TextView tvRoamingServiceText;
    /**
     * When true, the next checked-change event of the roaming switch is consumed without calling
     * the server, and the flag is then cleared.
     */
    private boolean isFirstTime;
    private CompoundButton.OnCheckedChangeListener onRoamingCheckedListener;
    private SettingsInteractor notificationSettingsInteractor;
    /**
     * True only while a strict login popup opened from the roaming switch is pending. It is
     * cleared when the smart login button opens its own flow, so that a login success does not
     * touch the roaming product.
     */
    private boolean strictLoginWasCalledFromSwitchBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two requests below answer asynchronously through the listener methods of this
        // fragment, which is passed to the interactor.
        AppLoader.show();
        this.notificationSettingsInteractor = new SettingsInteractor(this.getActivity(), this);
        this.notificationSettingsInteractor.callGetPushNotificationSettings();
        this.notificationSettingsInteractor.getDataOfProducts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manage_settings, container, false);
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.setupViews(view);
        this.setTheStrings();
        this.shouldShowSmartLoginSlot();
        this.isFirstTime = true;
        this.setTheListeners();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the button label follows smart login changes made on other
        // screens, such as the smart login definition popup.
        this.changeUiForSmartStrictBtn();
    }

    /**
     * Sets the smart login button to Delete only when stored data is still valid and the device is
     * paired. Stale data, for example fingerprint data whose fingerprint is no longer enrolled, is
     * erased and the button offers Activate.
     */
    private void changeUiForSmartStrictBtn() {
        if (this.userHadConfiguredSmartAuthOnDevice()) {
            if (Utils.isPairdWithSmartLogin()) {
                this.btnActivateOrErase.setText(Strings.getInstance().getString("SmartAuth_SettingsView_DeleteBTN"));
            } else {
                this.btnActivateOrErase.setText(Strings.getInstance().getString("SmartAuth_SettingsView_ActivateBTN"));
            }
        } else {
            this.eraseSmartLoginDataFromMemory();
            this.btnActivateOrErase.setText(Strings.getInstance().getString("SmartAuth_SettingsView_ActivateBTN"));
        }
    }


    private void setupViews(View view) {
        this.tvSubtitle = (TextView) view.findViewById(R.id.tv_subtitle);
        this.tvAlertMode = (TextView) view.findViewById(R.id.tv_alert_mode);
        this.tvSoundMode = (TextView) view.findViewById(R.id.tv_sound_mode);
        this.tbAlerts = (Switch) view.findViewById(R.id.alerts_toggle_button);
        this.tbSound = (Switch) view.findViewById(R.id.sounds_toggle_button);
        this.tvAlert = (TextView) view.findViewById(R.id.tv_alert);
        this.tvSound = (TextView) view.findViewById(R.id.tv_sound);
        this.smartLoginContainer = (RelativeLayout) view.findViewById(R.id.container_smartLogin_notificationSettingsFragment);
        this.tvSmartLoginInfo = (TextView) view.findViewById(R.id.tv_info_smartLogin_notificationSettingsFragment);
        this.btnActivateOrErase = (PopupConfirmButton) view.findViewById(R.id.btn_activate_or_erase_smartLogin_notificationSettingsFragment);
        this.tvRoamingServiceTitle = (TextView) view.findViewById(R.id.tvRoamingServicesTitle_notificationSettingsFragment);
        this.tvRoamingServiceText = (TextView) view.findViewById(R.id.tv_blockRoamingServices_notificationSettingsFragment);
        this.tvRoamingServiceSwitchText = (TextView) view.findViewById(R.id.tvSwitchText_blockRoamingServices_notificationSettingsFragment);
        this.switchRoamingService = (Switch) view.findViewById(R.id.switchBtn_blockRoamingServices_notificationSettingsFragment);
    }

    private void setTheListeners() {
        this.btnActivateOrErase.setOnClickListener(this);
        this.tbAlerts.setOnClickListener(this);
        this.tbSound.setOnClickListener(this);
        // The first checked change after isFirstTime is set only clears the flag. Later changes
        // call the server only in strict login mode, and other modes are left to the click
        // listener below.
        this.onRoamingCheckedListener = (compoundButton, isChecked) -> {
            isRoamingSwitchChecked = isChecked;
            if (!isFirstTime) {
                if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
                    addOrRemoveRoamingProduct(compoundButton, isChecked);
                }
            } else {
                setIsFirstTime(false);
            }
        };
        // In strict login mode the checked listener has already handled the toggle. Otherwise this
        // asks for strict login and marks the request as coming from the switch, so that
        // onStrictLoginSuccess can replay the recorded state.
        this.switchRoamingService.setOnClickListener(view -> {
            if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
                return;
            }
            strictLoginWasCalledFromSwitchBtn = true;
            MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, "settingsScreen");
        });

        this.switchRoamingService.setOnCheckedChangeListener(onRoamingCheckedListener);
    }

    public void onBackFromSettingsSmartLoginFaild() {
        // Puts the switch back to the state it had before the user toggled it, without firing the
        // listener.
        switchRoamingServiceIsChecked(!this.isRoamingSwitchChecked);
    }

    /**
     * Checked means the product is to be removed, and unchecked means it is to be added. The label
     * is changed at once, and the switch stays disabled until isRemoved or isProductAdded enables
     * it again.
     */
    private void addOrRemoveRoamingProduct(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusActiveLBL));
            notificationSettingsInteractor.removeOffer();
            Utils.disableView(compoundButton);
        } else {
            tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL));
            notificationSettingsInteractor.addOffer();
            Utils.disableView(compoundButton);
        }
        MainActivity.getInstance().getRomingServicesStatusManager().setChangedRomingServicesStatus(true, false);
    }

    @Override
    public void isRemoved(boolean isProductRemoved) {
        Utils.enableView(switchRoamingService);
        changeRoamingState(!(isProductRemoved));
    }

    @Override
    public void isProductAdded(boolean result) {
        Utils.enableView(switchRoamingService);
        changeRoamingState(result);
    }

    /**
     * true unchecks the switch and shows the inactive label; false checks it and shows the active
     * label. Example: isProductAdded(false) after a failed add checks the switch again, undoing
     * the user's uncheck.
     */
    private void changeRoamingState(boolean result) {
        if (result) {
            switchRoamingServiceIsChecked(false);
            tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL));
        } else {
            switchRoamingServiceIsChecked(true);
            tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusActiveLBL));
        }
    }

    /**
     * The listener is detached while setChecked runs, so programmatic updates never reach the
     * server or consume isFirstTime.
     */
    private void switchRoamingServiceIsChecked(boolean isChecked) {
        if (switchRoamingService != null) {
            switchRoamingService.setOnCheckedChangeListener(null);
            switchRoamingService.setChecked(isChecked);
            switchRoamingService.setOnCheckedChangeListener(onRoamingCheckedListener);
        }
    }

    private void setTheStrings() {
        String title = this.strings.getString("Notifications_title");
        String alertSwitchText = this.strings.getString("Notifications_notification_switch");
        String soundSwitchText = this.strings.getString("Notifications_sound_switch");
        this.tvSubtitle.setText(title);
        this.tvAlert.setText(alertSwitchText);
        this.tvSound.setText(soundSwitchText);

        //Roaming services
        String mainTitle = Strings.getInstance().getString(StringName.SettingsScreen_RoamingBlockingView_TopTitleLBL);
        tvRoamingServiceTitle.setText(mainTitle);
        String subTitle = Strings.getInstance().getString(StringName.SettingsScreen_RoamingBlockingView_SubTitleLBL);
        tvRoamingServiceText.setText(subTitle);
        // The roaming label starts as inactive until isUserHasRoamingProduct reports the real
        // state.
        tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL));
    }

    @Override
    public void loadDataSettingsIsReady(SettingsNotification data) {
        // Any exception while applying the server values is caught and ignored, which leaves the
        // switches as they were.
        try {
            this.tbAlerts.setChecked(data.isPushOn());
            this.changeText(data.isPushOn(), this.tvAlertMode);
            this.tbSound.setChecked(data.isHasSound());
            this.changeText(data.isHasSound(), this.tvSoundMode);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    private void changeText(boolean isChecked, TextView textView) {
        if (isChecked) {
            textView.setText(this.strings.getString("Notifications_on"));
        } else {
            textView.setText(this.strings.getString("Notifications_off"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alerts_toggle_button:
            case R.id.sounds_toggle_button:
                // The switch has already toggled by the time the click arrives, so saveChanges
                // reads the new states.
                this.saveChanges();
                return;
            case R.id.btn_activate_or_erase_smartLogin_notificationSettingsFragment:
                // A paired device erases its stored data here. Otherwise this fragment registers
                // itself with the login interactor, so that the strict login callbacks below and
                // onBackFromSettingsSmartLoginFaild reach it.
                if (Utils.isPairdWithSmartLogin()) {
                    this.eraseSmartLoginDataFromMemory();
                } else {
                    this.showSmartLoginDefinitionDialog();
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setNotificationSettingsFragment(this);
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
                    this.strictLoginWasCalledFromSwitchBtn = false;
                }
                return;
        }
    }

    /**
     * Returns false only when stored data exists but its prerequisite is missing; no stored data
     * or an unlisted type returns true. Type 222 falls through into the 111 check, so it needs
     * both an enrolled fingerprint and a set pin code. Example: 222 with a fingerprint but no pin
     * code passes the first check, then fails the pin check and returns false.
     */
    private boolean userHadConfiguredSmartAuthOnDevice() {
        if (Utils.getSmartRestrictLoginDataPref() != null) {
            switch (Utils.getSmartLoginDataType()) {
                // biometric data type, which also relies on the pin code
                case 222:
                    if (!Utils.userHasEnrolledFingerprint()) {
                        return false;
                    }
                // pin code data type
                case 111:
                    if (!Utils.userSetupThePinCodeBefor()) {
                        return false;
                    }
                    break;
            }
        }

        return true;
    }

    private void showSmartLoginDefinitionDialog() {
        DialogManager.showSmartLoginDefinitionPopup();
    }

    private void eraseSmartLoginDataFromMemory() {
        Utils.eraseSecuredRestrictData();
        this.btnActivateOrErase.setText(Strings.getInstance().getString("SmartAuth_SettingsView_ActivateBTN"));
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

    }

    private void saveChanges() {
        // Builds the full settings object from both switches, so each save sends alert and sound
        // together.
        SettingsNotification data = new SettingsNotification();
        data.setIsPushOn(this.tbAlerts.isChecked());
        this.changeText(this.tbAlerts.isChecked(), this.tvAlertMode);
        data.setIsHasSound(this.tbSound.isChecked());
        this.changeText(this.tbSound.isChecked(), this.tvSoundMode);
        this.notificationSettingsInteractor.callSetPushNotificationSettings(data);
    }

    private void shouldShowSmartLoginSlot() {
        if (Utils.canShowSmartLoginArea()) {
            this.smartLoginContainer.setVisibility(View.VISIBLE);
        }
    }

    public PopupConfirmButton getBtnActivateOrErase() {
        return this.btnActivateOrErase;
    }

    @Override
    public void onDestroy() {
        // Only this screen's own registrations are cleared; a screen opened since keeps its own.
        if (MainActivity.getInstance() != null) {
            LoginInteractor loginInteractor = MainActivity.getInstance().getScreenInteractor().getLoginInteractor();
            if (loginInteractor.getStrictLoginListener() == this) {
                loginInteractor.setOnStrictLoginListener(null);
            }
            if (loginInteractor.getNotificationSettingsFragment() == this) {
                loginInteractor.setNotificationSettingsFragment(null);
            }
        }
        super.onDestroy();
    }

    //*************************
    // StrictLoginInterface methods
    //*************************

    @Override
    public void onStrictLoginSuccess() {
        AppLoader.hide();
        ScreenManager.getInstance().isToShowDebtPopUp();
        // The recorded toggle is replayed only for a login started from the switch. The switch
        // must also still show the recorded state, since the comparison is true exactly when
        // isChecked() equals isRoamingSwitchChecked.
        if (strictLoginWasCalledFromSwitchBtn && (switchRoamingService.isChecked() != !isRoamingSwitchChecked)) {
            addOrRemoveRoamingProduct(switchRoamingService, isRoamingSwitchChecked);
        }
        this.changeUiForSmartStrictBtn();

    }

    @Override
    public void onStrictLoginFailed() {
        AppLoader.hide();
        // A failed login started from the switch undoes the user's toggle.
        if (strictLoginWasCalledFromSwitchBtn)
            switchRoamingServiceIsChecked(!isRoamingSwitchChecked);
    }

    @Override
    public void onReturnFromStrictLogin() {

        if (strictLoginWasCalledFromSwitchBtn) {
            // Setting isFirstTime makes the next checked-change event be consumed instead of sent,
            // while the switch and its label are reverted.
            this.isFirstTime = true;
            switchRoamingServiceIsChecked(!isRoamingSwitchChecked);
            setSwitchBlockRoamingText(!isRoamingSwitchChecked);
        }
    }

    @Override
    public void isUserHasRoamingProduct(boolean doesUserHaveRoamingProduct) {
        // A user who has the product sees the switch unchecked. isFirstTime is cleared so that the
        // next user toggle reaches the server, and the switch is set with its listener detached.
        boolean isProductAdded = !(doesUserHaveRoamingProduct);
        if (switchRoamingService.isChecked() == isProductAdded) {
            this.isFirstTime = false;
        }
        this.isFirstTime = false;
        switchRoamingServiceIsChecked(isProductAdded);
        setSwitchBlockRoamingText(isProductAdded);
    }

    private void setSwitchBlockRoamingText(boolean isProductAdded) {
        if (isProductAdded) {
            tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusActiveLBL));
        } else {
            tvRoamingServiceSwitchText.setText(Strings.getInstance().getString(StringName.NewLobby_RoamingServices_RoamingStatusInactiveLBL));
        }
    }

    public void setIsFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

}
