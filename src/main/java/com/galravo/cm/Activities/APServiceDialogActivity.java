/*
 * Builds the confirmation or warning dialog named by the intent's command id when the base
 * activity resumes. onServiceConnected reads EXTERNAL_COMMAND_ID, using -1 when the extra is
 * missing, and passes it to showDialog, which calls onCreateDialog. Ids 104 and 105 get a
 * critical-update or out-of-order dialog, and ids 100 to 103 get connection prompts that show the
 * access point's SSID. Any other non-negative id finishes the activity. The button listeners are
 * given this activity, and the id-103 prompt also embeds a password field.
 */
package com.galravo.cm.Activities;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class APServiceDialogActivity extends AbstractAPServiceHandlingActivity {
	@Override
	protected Dialog onCreateDialog(int id) {
		AppLogger.log(Level.INFO, "Creating dialog for APServiceDialogActivity id: "
				+ String.valueOf(id), "ACTIVITY");
		// Negative ids, including the -1 default from onServiceConnected, are left to the
		// platform's own dialog handling.
		if (id < 0) // check it's in the range of default dialogs
			return super.onCreateDialog(id);
		try {
			// The update and out-of-order dialogs are built and returned before the password view
			// is inflated, and neither reads the access point.
			if (id == CRITICAL_UPDATE) {
				PositiveButtonListener ok = new CriticalUpdateAcceptListener(this);
				NegativeButtonListener cancel = new CriticalUpdateDismissListener(this);
				CustomDialog dialog = new CustomDialogBuilder(id)
						.setType(CustomDialog.DialogType.CONFIRM)
						.setTitle(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_TITLE_CRITICAL_UPDATE))
						.setMessage(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_MESSAGE_CRITICAL_UPDATE))
						.setAcceptListener(ok)
						.setDeclineListener(cancel)
						.attach(this);
				return dialog;
			} else if (id == SERVICE_OUT_OF_ORDER) {
				PositiveButtonListener ok = new OutOfOrderAcceptListener(this);
				NegativeButtonListener cancel = new OutOfOrderDismissListener(this);
				CustomDialog dialog = new CustomDialogBuilder(id)
						.setType(CustomDialog.DialogType.WARNING)
						.setMessage(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_MESSAGE_NOT_SERVED))
						.setAcceptListener(ok)
						.setDeclineListener(cancel)
						.attach(this);
				return dialog;
			}
			// Every id that reaches here inflates the password view, including ids that match no
			// case, though only the id-103 prompt attaches it with setView.
			View view = View.inflate(this, R.layout.private_wifi_ap_addtional_view, null);			
			final EditText passwordEdit = (EditText) view.findViewById(R.id.c_private_wifiap_edit_password);
			// The field starts hidden. The checkbox below switches between the hidden and visible
			// password variations and keeps TYPE_CLASS_TEXT, since a variation only takes effect
			// together with its class.
			passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
			final TextView connect = (TextView)view.findViewById(R.id.c_private_wifiap_txt_connect_to);			
			// accessPoint is read from the intent in the base onResume. If it is null, this call
			// throws, the catch below logs the error, and the method returns null.
			connect.setText(CmApp.getStringResource(this, R.string.connect_to) + accessPoint.getSSID());	
			CheckBox show = (CheckBox) view.findViewById(R.id.c_private_wifiap_chb_show_password);
			show.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked)
					{
						 passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

					}
					else
					{
						 passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

					}	
				}

			});

		// Each case returns its dialog, so no case falls through to the next.
		switch (id) {
		case CONFIRM_APPROVED_PUBLIC_CONNECTION:
			PositiveButtonListener ok = new ApprovedPublicAcceptListener(this);
			NegativeButtonListener cancel = new ApprovedPublicDeclineListener(this);
			return new CustomDialogBuilder(id)
					.setTitle(CmApp.getStringResource(this, R.string.DIALOG_TITLE_ABOUT_TO_CONNECT))
					.setMessage(CmApp.getStringResource(this, R.string.DIALOG_MESSAGE_APPROVED_PUBLIC) + "\n" + accessPoint.getSSID())
					.setPositiveButton(CmApp.getStringResource(this, R.string.Accept))
					.setNegativeButton(CmApp.getStringResource(this, R.string.Decline))
					.setAcceptListener(ok)
					.setDeclineListener(cancel)
					.attach(this);
		case CONFIRM_APPROVED_PRIVATE_CONNECTION:
			// ok and cancel were declared in the first case; all cases of a switch share one
			// scope, so the later cases reassign them.
			ok = new ApprovedPrivateAcceptListener(this);
			cancel = new ApprovedPrivateDeclineListener(this);
			return new CustomDialogBuilder(id)
					.setTitle(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_TITLE_ABOUT_TO_CONNECT))
					.setMessage(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_MESSAGE_APPROVED_PRIVATE) + "\n" + accessPoint.getSSID())
					.setPositiveButton(CmApp.getStringResource(this, R.string.Accept))
					.setNegativeButton(CmApp.getStringResource(this, R.string.Decline))
					.setAcceptListener(ok)
					.setDeclineListener(cancel)
					.attach(this);
		case CONFIRM_NOT_APPROVED_PUBLIC_CONNECTION:
			ok = new NotApprovedPublicAcceptListener(this);
			cancel = new NotApprovedPublicDeclineListener(this);
			return new CustomDialogBuilder(id)
					.setTitle(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_TITLE_ABOUT_TO_CONNECT))
					.setMessage(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_MESSAGE_NOT_APPROVED_PUBLIC) + "\n" + accessPoint.getSSID())
					.setPositiveButton(CmApp.getTextResources().getTextResource(this, R.string.Accept))
					.setNegativeButton(CmApp.getTextResources().getTextResource(this, R.string.Decline))
					.setAcceptListener(ok)
					.setDeclineListener(cancel)
					.attach(this);
		case CONFIRM_NOT_APPROVED_PRIVATE_CONNECTION:
			ok = new NotApprovedPrivateAcceptListener(this);
			// Here the password field is passed to the decline-side listener, not the accept-side
			// one.
			cancel = new NotApprovedPrivatePasswordListener(this, passwordEdit);
			return new CustomDialogBuilder(id)
					.setTitle(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_TITLE_ABOUT_TO_CONNECT))
					.setMessage(CmApp.getTextResources().getTextResource(this, R.string.DIALOG_MESSAGE_NOT_APPROVED_PRIVATE) + "\n" + accessPoint.getSSID())
					.setView(view)
					.setPositiveButton(CmApp.getStringResource(this, R.string.Accept))
					.setNegativeButton(CmApp.getStringResource(this, R.string.Decline))
					.setAcceptListener(ok)
					.setDeclineListener(cancel)
					.attach(this);

		// An unknown non-negative id closes the activity, and the method then returns null after
		// the switch.
		default:
			this.finish();
		}

		} catch (Exception e) {
			// Any failure while building a dialog is logged with its id, and null is returned.
			AppLogger.log(Level.SEVERE, "Problem showing dialog " + id, e, "ACTIVITY");
		}
		return null;
	}

	@Override
	public void onServiceConnected() {
		// The base onResume calls this right after bindService only requests the binding, so the
		// dialog can appear before binder is set.
		int id = this.getIntent().getIntExtra(EXTERNAL_COMMAND_ID, -1);
		showDialog(id);
	}

	/**
	 * Binding failures reaching here were already logged as severe by the base onResume.
	 */
	@Override
	public void onServiceConnectionError(Exception ex) {
		// ignore
	}
}
