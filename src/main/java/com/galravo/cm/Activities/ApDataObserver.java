package com.galravo.cm.Activities;

import android.database.DataSetObserver;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;

/**
 * Keeps the count of chosen access points in the header row of the wizard's access point list.
 */
final class ApDataObserver extends DataSetObserver {
	private final WizardMainForm activity;
	private final TextView header;

	ApDataObserver(WizardMainForm activity, TextView header) {
		this.activity = activity;
		this.header = header;
	}

	@Override
	public void onChanged() {
		int count = activity.ssidAdapter.getCount();
		String label = CmApp.getString(activity, R.string.wizard_main_add_ap);
		header.setText(count == 0 ? label : label + " (" + count + ")");
	}
}
