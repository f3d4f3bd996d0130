package com.galravo.cm.Activities;

import android.view.View;
import android.widget.AdapterView;

import com.galravo.cm.Data.SmartWifiAP;

/**
 * An open network takes no password: the password field and its check box are enabled only for
 * the other security kinds.
 */
final class SecuritySpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	private final HomeSSIDActivity activity;

	SecuritySpinnerItemSelectedListener(HomeSSIDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		boolean needsPassword = position != SmartWifiAP.SecurityProtocol.OPEN.ordinal();
		if (!needsPassword) {
			activity.passwordEdit.setText("");
		}
		activity.passwordEdit.setEnabled(needsPassword);
		activity.showPasswordCheckBox.setEnabled(needsPassword);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
