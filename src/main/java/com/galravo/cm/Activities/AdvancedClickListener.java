package com.galravo.cm.Activities;

import android.view.View;

import com.galravo.cm.R;

/**
 * Shows or hides the advanced part (enterprise login) of the wizard's form.
 */
final class AdvancedClickListener implements View.OnClickListener {
	private final WizardAddAP activity;

	AdvancedClickListener(WizardAddAP activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.advancedVisible = !activity.advancedVisible;
		activity.findViewById(R.id.layout_advanced).setVisibility(activity.advancedVisible ? View.VISIBLE : View.GONE);
	}
}
