package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the page and closes the screen.
 */
final class PageLoadCancelListener implements DialogInterface.OnCancelListener {
	private final WebViewActivity activity;

	PageLoadCancelListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.webView.stopLoading();
		activity.finish();
	}
}
