package com.galravo.cm.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Screen that asks for an EAP identity and password inside the decorated frame. onCreate fills in
 * the top and bottom titles from the text provider and keeps the two inputs and the show-password
 * checkbox in package-visible fields for the listener objects built with this activity. Dialogs
 * 100 and 101 are the warnings for a bad identity and a bad password; other ids go to the parent.
 */
public class EapCredentialsActivity extends DecoratorActivity {
	CheckBox showPasswordCheckBox=null;
	EditText identityEdit=null, passwordEdit=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		try{
			// This is the DecoratorActivity override, so the layout lands in the frame's body, and
			// the findViewById calls below can also reach the header and footer.
			setContentView(R.layout.eap_authentication_details);

			((TextView)findViewById(R.id.tv_main_top)).setText(
					CmApp.getTextProvider().getTextResource(this, R.string.eap_authentication_title_top));

			((TextView)findViewById(R.id.tv_main_bottom)).setText(
					CmApp.getTextProvider().getTextResource(this, R.string.eap_authentication_title_bottom));
			
			showPasswordCheckBox = findViewById(R.id.eap_auth_chb_password);
			identityEdit = findViewById(R.id.eap_auth_et_identity);
			passwordEdit = findViewById(R.id.eap_auth_et_password);

			showPasswordCheckBox.setOnCheckedChangeListener(new EapShowPasswordListener(this));		
			
			((Button)findViewById(R.id.eap_auth_btn_next)).setOnClickListener(new EapNextClickListener(this));
		}catch (Exception ex){
			AppLogger.log(Level.SEVERE,"Unexpected error occurred at activity creation time",ex);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		switch (id) {
			// incorrect EAP identity
			case 100:{
				return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.WARNING)
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_EAP_INCORRECT_IDENTITY))
					.create(this);
			}
			// incorrect EAP password
			case 101:{
				return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.WARNING)
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_EAP_INCORRECT_PASSWORD))
					.create(this);
			}
		}
		return super.onCreateDialog(id);
	}
}
