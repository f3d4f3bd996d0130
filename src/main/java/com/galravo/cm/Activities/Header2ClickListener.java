package com.galravo.cm.Activities;

import android.view.View;

/**
 * The second header button leaves the connection manager's screens.
 */
final class Header2ClickListener implements View.OnClickListener {
	private final DecoratorActivity activity;

	Header2ClickListener(DecoratorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exit();
	}
}
