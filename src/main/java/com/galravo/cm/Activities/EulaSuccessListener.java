package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The agreement is accepted: HomeActivity routes the user to the next screen.
 */
final class EulaSuccessListener implements DialogInterface.OnClickListener {
	private final WebViewActivity activity;

	EulaSuccessListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(101);
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
}
