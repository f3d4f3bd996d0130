package com.galravo.cm.Activities;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Lets the user pick a contact; WizardAddRecipient reads it as request 0.
 */
final class PickContactClickListener implements View.OnClickListener {
	private final WizardAddRecipient activity;

	PickContactClickListener(WizardAddRecipient activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 0);
	}
}
