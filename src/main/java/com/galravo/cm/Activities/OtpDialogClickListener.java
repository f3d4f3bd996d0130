package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.galravo.cm.R;

/**
 * OTP dialog: Accept registers the account with the entered code (an empty code keeps the dialog
 * open), Decline closes the dialog.
 */
final class OtpDialogClickListener implements DialogInterface.OnClickListener {
	private final RegistrationActivity activity;
	private final View otpView;

	OtpDialogClickListener(RegistrationActivity activity, View otpView) {
		this.activity = activity;
		this.otpView = otpView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE) {
			activity.dismissOtpDialog();
			return;
		}
		String otp = ((EditText) otpView.findViewById(R.id.et_otp_password)).getText().toString().trim();
		if (TextUtils.isEmpty(otp)) {
			return;
		}
		activity.dismissOtpDialog();
		activity.showCustomDialog(0);
		activity.registerAccount(otp);
	}
}
