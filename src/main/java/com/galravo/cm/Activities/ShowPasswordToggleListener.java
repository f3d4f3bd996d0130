package com.galravo.cm.Activities;

import android.view.View;
import android.widget.EditText;

import com.galravo.cm.R;

/**
 * "Show password" of ScanAndConnect's credentials dialog.
 */
final class ShowPasswordToggleListener extends PasswordVisibilityListener {
	ShowPasswordToggleListener(ScanAndConnect activity, View dialogView) {
		super((EditText) dialogView.findViewById(R.id.et_ps_password));
	}
}
