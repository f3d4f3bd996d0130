package com.galravo.cm.Activities;

import com.galravo.cm.Data.Recipient;

/**
 * The wizard's recipients: name and phone number.
 */
final class RecipientListAdapter extends WizardListAdapter<Recipient> {
	RecipientListAdapter(WizardMainForm activity) {
		super(activity);
	}

	@Override
	CharSequence[] describe(Recipient recipient) {
		return new CharSequence[]{recipient.getName(), recipient.getPhoneNumber()};
	}
}
