package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * The page failed to load: Retry loads it again, Cancel closes the screen.
 */
final class RetryDialogListener implements DialogInterface.OnClickListener {
	private final WebViewActivity activity;

	RetryDialogListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(103);
		if (which == DialogInterface.BUTTON_POSITIVE) {
			activity.webView.reload();
		} else {
			activity.finish();
		}
	}
}
