package com.galravo.cm.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.ByteArrayInputStream;

/**
 * The picked contact has several valid numbers: the chosen one fills the form with the contact's
 * name and photo, and the choice dialog closes.
 */
final class ContactChoiceListener implements AdapterView.OnItemClickListener {
	private final WizardAddRecipient activity;
	private final String name;
	private final ListView listView;
	private final ByteArrayInputStream photoStream;
	private final CustomDialog dialog;

	ContactChoiceListener(WizardAddRecipient activity, String name, ListView listView,
			ByteArrayInputStream photoStream, CustomDialog dialog) {
		this.activity = activity;
		this.name = name;
		this.listView = listView;
		this.photoStream = photoStream;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.nameEdit.setText(name);
		activity.phoneEdit.setText((String) listView.getItemAtPosition(position));
		Bitmap photo = photoStream != null ? BitmapFactory.decodeStream(photoStream) : null;
		if (photo != null) {
			activity.photoView.setImageDrawable(new BitmapDrawable(activity.getResources(), photo));
		}
		dialog.dismiss();
	}
}
