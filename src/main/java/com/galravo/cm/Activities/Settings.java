/*
 * Shows and edits the service state and how networks that aren't approved are handled. onCreate
 * initializes CmApp before anything else. It then fills the status text, the service checkbox and
 * two radio groups from CmApp's service status and profile settings. The two radio handlers write
 * the user's choice back: each clears the matching access point configuration on
 * CmApp.getProfile(), sets its flags and calls CmApp.saveProfile(). Toggling the checkbox is
 * handled by ServiceToggleListener and the debug button by DebugButtonListener.
 */
package com.galravo.cm.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class Settings extends DecoratorActivity
{
    /**
     * Status line that updateServiceState rewrites; it is only assigned in onCreate, so
     * updateServiceState needs onCreate to have run first.
     */
    private TextView modeStatusView;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        try {
            // This must succeed before any CmApp getter below is used; on failure the screen
            // closes before any layout is set.
            CmApp.initialize(this);
        } catch(Exception ex) {
            AppLogger.log(Level.SEVERE, "Unable to initialize data", ex, "ACTIVITY");
            finish();
            return;
        }

		setContentView(R.layout.settings);
        modeStatusView = findViewById(R.id.txtViewModeStatus);

        Button btn = findViewById(R.id.btn_dbg_mgt);
        btn.setOnClickListener(new DebugButtonListener(this));

        // Shows the current state once at startup; later changes have to go through
        // updateServiceState.
        updateServiceState(
                CmApp.getServiceStatus().isServicesActive(),
                CmApp.getServiceStatus().isFirmwareEnabled()
        );

        CheckBox cbActive = findViewById(R.id.chb_approved_silent);
        cbActive.setChecked(CmApp.getServiceStatus().isServicesActive());
        // The toggle can only be used when the firmware is enabled and no critical update is
        // pending; otherwise it shows the state without allowing changes.
        cbActive.setEnabled(CmApp.getServiceStatus().isFirmwareEnabled() &&
                            !CmApp.getServiceStatus().isCriticalUpdateAvailable());
        cbActive.setOnCheckedChangeListener(new ServiceToggleListener(this));

        //Check the new private networks settings
        if (CmApp.getProfileSettings().isIsToUseThisType(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE))
            {
            // The private group has two buttons: disable when the type is unused, popup when it is
            // used with a user message. When the type is used without a message, neither button is
            // checked here.
            if (CmApp.getProfileSettings().isToShowUserMessage(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE))
                {
                ((RadioGroup)findViewById(R.id.radio_group_not_approved_private)).check(R.id.radio_not_approved_private_popup);
                }
            }
        else
            {
            ((RadioGroup)findViewById(R.id.radio_group_not_approved_private)).check(R.id.radio_not_approved_private_disable);
            }

        //Check the new public networks settings
        if (CmApp.getProfileSettings().isIsToUseThisType(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC))
            {
            ((RadioGroup)findViewById(R.id.radio_group_not_approved_public)).check(R.id.radio_not_approved_public_enable);
            // The enable button is checked first and replaced by popup when a message is also
            // wanted; a RadioGroup keeps one checked button, so used with a message ends on popup
            // and used alone stays on enable.
            if (CmApp.getProfileSettings().isToShowUserMessage(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC))
                {
                ((RadioGroup)findViewById(R.id.radio_group_not_approved_public)).check(R.id.radio_not_approved_public_popup);
                }
            }
        else
            {
            ((RadioGroup)findViewById(R.id.radio_group_not_approved_public)).check(R.id.radio_not_approved_public_disable);
            }
	}

	/**
	 * Picks one of three texts: active gives enabled whatever the firmware flag; (false, true)
	 * gives disabled; (false, false) gives disabled and unavailable.
	 */
	final void updateServiceState(boolean active, boolean firmwareEnabled) {
	    modeStatusView.setText(CmApp.getLocalizedString(this, active ? R.string.settings_service_state_enabled :
                firmwareEnabled
                        ? R.string.settings_service_state_disabled
                        : R.string.settings_service_state_disabled_and_unavailable));
    }
	
	/**
	 * Receives the clicked radio button, and any other id changes nothing. Each branch clears the
	 * configuration first so that flags from the previous choice don't carry over, then saves the
	 * whole profile.
	 */
	public void onNewPrivateAPRadioButtonClicked(View view) {
        if (view.getId() == R.id.radio_not_approved_private_popup) {
            CmApp.getProfile().clearAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE);
            // Popup means the type is used and the user is shown a message.
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE).setIsToUseThisType(true);
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE).setIsToShowUserMessage(true);
            CmApp.saveProfile();
            
        } else if (view.getId() == R.id.radio_not_approved_private_disable) {
            //disable networkAlert
            CmApp.getProfile().clearAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE); //clear private alerts
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PRIVATE).setIsToUseThisType(false); //disable private
            CmApp.saveProfile();
        }
    }
	
	/**
	 * Three choices, each made of a clear, new flags and a save: popup uses the type with a
	 * message, enable uses it without one, and disable turns it off. An unknown id leaves the
	 * profile untouched.
	 */
	public void onNewPublicAPRadioButtonClicked(View view) {
        if (view.getId() == R.id.radio_not_approved_public_popup) {
            CmApp.getProfile().clearAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC);
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC).setIsToUseThisType(true);
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC).setIsToShowUserMessage(true);
            CmApp.saveProfile();
        } else if (view.getId() == R.id.radio_not_approved_public_enable) {
            CmApp.getProfile().clearAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC);
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC).setIsToUseThisType(true);
            // Enable differs from popup only in this flag.
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC).setIsToShowUserMessage(false);
            CmApp.saveProfile();
        } else if (view.getId() == R.id.radio_not_approved_public_disable) {
            //disable networkAlert
            CmApp.getProfile().clearAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC); //clear public alerts
            CmApp.getProfile().getAccessPointConfiguration(Profile.AccessPointConfigurationType.NON_APPROVED_PUBLIC).setIsToUseThisType(false); //disable public
            CmApp.saveProfile();
        }
    }
}
