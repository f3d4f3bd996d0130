package com.galravo.cm.Activities;

import com.galravo.cm.Data.WifiAPList;

import java.util.TimerTask;

/**
 * One scan round of ScanAndConnect: a new scan is requested and the access points in range
 * (known or scanned) go to the screen as message 1000.
 */
final class ScanRestartTask extends TimerTask {
	private final ScanAndConnect activity;

	ScanRestartTask(ScanAndConnect activity) {
		this.activity = activity;
	}

	/**
	 * The access points of the last scan, with the handset's saved networks that are in range.
	 */
	static WifiAPList readApsInRange(ScanAndConnect activity) {
		WifiAPList list = LoadApListTask.readApList(activity.wifiManager);
		list.filter(WifiAPList.FilterFactory.getFilter(WifiAPList.FilterFactory.HANDSET_UNREACHABLE_NETWORK));
		return list;
	}

	@Override
	public void run() {
		activity.wifiManager.startScan();
		activity.handler.obtainMessage(1000, readApsInRange(activity)).sendToTarget();
	}
}
