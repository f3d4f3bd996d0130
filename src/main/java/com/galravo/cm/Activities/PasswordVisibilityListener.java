package com.galravo.cm.Activities;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

/**
 * Base of the "show password" check boxes: checked shows the password field's text, unchecked
 * hides it again. The cursor stays at the end.
 */
abstract class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	private final EditText passwordEdit;

	PasswordVisibilityListener(EditText passwordEdit) {
		this.passwordEdit = passwordEdit;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
				? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
		passwordEdit.setSelection(passwordEdit.getText().length());
	}
}
