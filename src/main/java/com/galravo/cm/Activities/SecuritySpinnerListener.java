package com.galravo.cm.Activities;

import android.view.View;
import android.widget.AdapterView;

import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.R;

/**
 * An open network takes no password: the wizard's password field and its check box are enabled
 * only for the other security kinds.
 */
final class SecuritySpinnerListener implements AdapterView.OnItemSelectedListener {
	private final WizardAddAP activity;

	SecuritySpinnerListener(WizardAddAP activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		boolean needsPassword = position != SmartWifiAP.SecurityProtocol.OPEN.ordinal();
		if (!needsPassword) {
			activity.passwordEdit.setText("");
		}
		activity.passwordEdit.setEnabled(needsPassword);
		activity.findViewById(R.id.chb_ps_password).setEnabled(needsPassword);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
