package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;

/**
 * Credentials dialog of ScanAndConnect: Connect sets the entered password on the selected access
 * point and connects (a password the access point refuses keeps the dialog open with an error);
 * Cancel closes the dialog.
 */
final class ConnectConfirmListener implements DialogInterface.OnClickListener {
	private final ScanAndConnect activity;
	private final View dialogView;

	ConnectConfirmListener(ScanAndConnect activity, View dialogView) {
		this.activity = activity;
		this.dialogView = dialogView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which != DialogInterface.BUTTON_POSITIVE) {
			new ConnectCancelListener(activity).onClick(dialog, which);
			return;
		}
		EditText passwordEdit = (EditText) dialogView.findViewById(R.id.et_ps_password);
		if (!activity.selectedAp.setPassword(passwordEdit.getText().toString())) {
			passwordEdit.setError(CmApp.getString(activity, R.string.DIALOG_MESSAGE_INCORRECT_PASSWORD));
			return;
		}
		activity.removeCustomDialogSafely(2000);
		activity.connectToSelected();
	}
}
