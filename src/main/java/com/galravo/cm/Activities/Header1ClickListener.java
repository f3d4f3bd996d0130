package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

/**
 * The first header button opens the tutorial (help) page.
 */
final class Header1ClickListener implements View.OnClickListener {
	private final DecoratorActivity activity;

	Header1ClickListener(DecoratorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.EXTRA_STATE_KEY, WebViewActivity.State.TUTORIAL);
		activity.startActivity(intent);
	}
}
