package com.galravo.cm.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The recipient list of the wizard: its header row adds a recipient, a tap on a recipient takes
 * it off the list.
 */
final class RecipientItemClickListener implements AdapterView.OnItemClickListener {
	private final WizardMainForm activity;

	RecipientItemClickListener(WizardMainForm activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index < 0) {
			new PickContactMainListener(activity).onClick(view);
		} else {
			activity.recipientAdapter.removeItem(index);
		}
	}
}
