package com.galravo.cm.Activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;

/**
 * Returns the form's recipient to WizardMainForm under EXTRA_RECIPIENT. A missing name or an
 * invalid phone number shows a warning instead.
 */
final class RecipientSubmitListener implements View.OnClickListener {
	private final WizardAddRecipient activity;

	RecipientSubmitListener(WizardAddRecipient activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.nameEdit.getText().toString().trim())
				|| !CmApp.isValidPhoneNumber(activity.phoneEdit.getText().toString())) {
			new CustomDialogBuilder(1002).setDialogType(CustomDialog.DialogType.WARNING)
					.setTitle(CmApp.getString(activity, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getString(activity, R.string.DIALOG_MESSAGE_NO_VALID_NUMBER)).build(activity).show();
			return;
		}
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_RECIPIENT", activity.buildRecipient()));
		activity.finish();
	}
}
