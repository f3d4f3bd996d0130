package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * A button of the loading dialog cancels the load: the page stops and the screen closes.
 */
final class ProgressDialogCancelListener implements DialogInterface.OnClickListener {
	private final WebViewActivity activity;

	ProgressDialogCancelListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.removeCustomDialogSafely(100);
		activity.webView.stopLoading();
		activity.finish();
	}
}
