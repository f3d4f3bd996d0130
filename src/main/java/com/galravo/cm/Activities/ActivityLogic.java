package com.galravo.cm.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

/**
 * Lifecycle work shared by the module's screens: the screen (activity), its dialog host (host)
 * and the task started on each resume (resumeTask).
 */
public final class ActivityLogic {
	public final Activity activity;
	public final LogModuleProvider host;
	public AsyncTask<Void, ?, ?> resumeTask = null;

	public ActivityLogic(Activity activity, LogModuleProvider host) {
		this.activity = activity;
		this.host = host;
	}

	/**
	 * Closes the module's screens: HomeActivity is brought back with EXIT, which finishes it and
	 * the screens above it.
	 */
	public void exit() {
		if (resumeTask != null) {
			resumeTask.cancel(true);
		}
		Intent intent = new Intent(activity, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("EXIT", true);
		activity.startActivity(intent);
		activity.finish();
	}
}
