package com.galravo.cm.Activities;

import android.view.View;

/**
 * The header icon opens the about dialog.
 */
final class HeaderIconClickListener implements View.OnClickListener {
	private final DecoratorActivity activity;

	HeaderIconClickListener(DecoratorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCustomDialog(activity.DIALOG_ABOUT);
	}
}
