package com.galravo.cm.Activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While the user types the access point's password, the dialog's timeout starts again.
 */
final class PasswordTextWatcher implements TextWatcher {
	private final AbstractAPServiceHandlingActivity activity;

	PasswordTextWatcher(AbstractAPServiceHandlingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.rescheduleTimer();
	}
}
