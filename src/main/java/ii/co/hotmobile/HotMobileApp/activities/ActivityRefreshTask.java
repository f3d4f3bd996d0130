/*
 * A Runnable that replaces the given activity's KeystoreAccountUtils with a new instance and hides
 * all loaders. It writes the activity's package-private accountUtils field directly.
 */
package ii.co.hotmobile.HotMobileApp.activities;

import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

/**
 * Recreates the activity's KeystoreAccountUtils and hides all loaders.
 */
class ActivityRefreshTask implements Runnable {
	private final BaseActivity baseActivity;

	ActivityRefreshTask(final BaseActivity activity) {
		baseActivity = activity;
	}
	@Override
	public void run() {
		baseActivity.accountUtils = new KeystoreAccountUtils();
		AppLoader.hideAll();
	}
}
