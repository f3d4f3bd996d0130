package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.galravo.cm.R;

/**
 * Accept of the question to connect to a not approved private access point, with the password
 * typed in the dialog.
 */
final class NotApprovedPrivateAcceptListener extends ConnectionAnswerListener {
	NotApprovedPrivateAcceptListener(APServiceDialogActivity activity) {
		super(activity, true);
	}

	@Override
	String getPassword(DialogInterface dialog) {
		EditText passwordEdit = (EditText) ((Dialog) dialog).findViewById(R.id.c_private_wifiap_edit_password);
		return passwordEdit == null ? null : passwordEdit.getText().toString();
	}
}
