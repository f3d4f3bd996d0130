package com.galravo.cm.Activities;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The loading dialog (100) closes once the page has fully loaded.
 */
final class ProgressChromeClient extends WebChromeClient {
	private final WebViewActivity activity;

	ProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			activity.removeCustomDialogSafely(100);
		}
	}
}
