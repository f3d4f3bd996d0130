package com.galravo.cm.Activities;

import android.view.View;

/**
 * Proceed under the tutorial closes it.
 */
final class ProceedListener implements View.OnClickListener {
	private final WebViewActivity activity;

	ProceedListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
