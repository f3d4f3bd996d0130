package com.galravo.cm.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the debug tools.
 */
final class DebugButtonListener implements View.OnClickListener {
	private final Settings activity;

	DebugButtonListener(Settings activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, DbgTools.class));
	}
}
