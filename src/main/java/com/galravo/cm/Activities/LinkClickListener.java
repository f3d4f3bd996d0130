package com.galravo.cm.Activities;

import android.content.Intent;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;
import com.galravo.utils.LinkTextBuilder;

/**
 * The agreement link of the main screen opens in the embedded browser.
 */
final class LinkClickListener implements LinkTextBuilder.OnUrlClickListener {
	private final C_Main activity;

	LinkClickListener(C_Main activity) {
		this.activity = activity;
	}

	@Override
	public void onUrlClick(String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.urlExtra, url);
		intent.putExtra(WebViewActivity.titleExtra, CmApp.getTextProvider().getTextResource(activity, R.string.c_main_agreement));
		activity.startActivity(intent);
	}
}
