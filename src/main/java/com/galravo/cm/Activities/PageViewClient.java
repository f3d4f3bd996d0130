package com.galravo.cm.Activities;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page events of WebViewActivity. Links the page follows to the server's "Home" and "Agreement"
 * directives go to handleDirective instead of loading; the footer button works once a page has
 * loaded; a failed load offers a retry (dialog 103).
 */
final class PageViewClient extends WebViewClient {
	private final WebViewActivity activity;

	PageViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		Uri home = Uri.parse(WebViewActivity.agreementUrl);
		String segment = uri.getLastPathSegment();
		if (home.getHost() != null && home.getHost().equalsIgnoreCase(uri.getHost())
				&& ("Home".equalsIgnoreCase(segment) || "Agreement".equalsIgnoreCase(segment))) {
			activity.handleDirective(url);
			return true;
		}
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.onLoadingStarted();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.removeCustomDialogSafely(100);
		activity.middleButton.setEnabled(true);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.removeCustomDialogSafely(100);
		activity.showCustomDialog(103);
	}
}
