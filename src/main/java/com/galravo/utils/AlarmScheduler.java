package com.galravo.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public final class AlarmScheduler {

	private AlarmScheduler() {
	}

	/**
	 * A wake-up alarm at the given wall clock time, which the system may defer a little.
	 */
	public static void schedule(Context context, long atMillis, PendingIntent operation) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, atMillis, operation);
	}

	/**
	 * A wake-up alarm exactly at the given wall clock time.
	 */
	public static void scheduleAt(Context context, long atMillis, PendingIntent operation) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setExact(AlarmManager.RTC_WAKEUP, atMillis, operation);
	}

	public static void cancel(Context context, PendingIntent operation) {
		if (operation == null) {
			return;
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(operation);
		operation.cancel();
	}
}
