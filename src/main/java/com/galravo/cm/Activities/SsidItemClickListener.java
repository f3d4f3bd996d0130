package com.galravo.cm.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The access point list of the wizard: its header row adds an access point, a tap on an access
 * point takes it off the list.
 */
final class SsidItemClickListener implements AdapterView.OnItemClickListener {
	private final WizardMainForm activity;

	SsidItemClickListener(WizardMainForm activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0) {
			new AddApClickListener(activity).onClick(view);
		} else {
			activity.ssidAdapter.removeItem(index);
		}
	}
}
