package com.galravo.cm.Activities;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one option row of C_Settings, kept as the row's tag.
 */
final class OptionViewHolder {
	final CheckBox checkBox;

	OptionViewHolder(C_Settings activity, TextView textView, CheckBox checkBox) {
		this.checkBox = checkBox;
	}
}
