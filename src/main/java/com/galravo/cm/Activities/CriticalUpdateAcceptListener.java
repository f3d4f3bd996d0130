package com.galravo.cm.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Critical update accepted: the update's download link (when the server gave one) opens, and the
 * screen closes.
 */
final class CriticalUpdateAcceptListener implements PositiveButtonListener {
	private final APServiceDialogActivity activity;

	CriticalUpdateAcceptListener(APServiceDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String link = activity.getDownloadLink();
		if (!TextUtils.isEmpty(link)) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (Exception e) {
				AppLogger.log(Level.WARNING, "Unable to open update link " + link, e, "ACTIVITY");
			}
		}
		activity.finish();
	}
}
