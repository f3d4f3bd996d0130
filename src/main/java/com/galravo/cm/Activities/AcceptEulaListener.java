package com.galravo.cm.Activities;

import android.view.View;

import com.galravo.cm.Protocol.DataSyncTask;

/**
 * Accept under the agreement: the acceptance is submitted; WebViewActivity's ProtocolCallback
 * methods show the outcome.
 */
final class AcceptEulaListener implements View.OnClickListener {
	private final WebViewActivity activity;

	AcceptEulaListener(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DataSyncTask(activity, activity).submit(true, true);
	}
}
