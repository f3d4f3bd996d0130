package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Decline of the question to connect to a not approved private access point: the typed password
 * is cleared before the answer goes out.
 */
final class NotApprovedPrivatePasswordListener extends ConnectionAnswerListener {
	private final EditText passwordEdit;

	NotApprovedPrivatePasswordListener(APServiceDialogActivity activity, EditText passwordEdit) {
		super(activity, false);
		this.passwordEdit = passwordEdit;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		passwordEdit.setText("");
		super.onClick(dialog, which);
	}
}
