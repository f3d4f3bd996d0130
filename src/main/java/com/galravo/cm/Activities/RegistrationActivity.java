package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.RegistrationTransaction;
import com.galravo.cm.Protocol.RegistrationTransaction.RequestRegisterAccount;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;
import com.galravo.utils.LinkTextBuilder;

import java.util.Timer;
import java.util.logging.Level;

/**
 * Registers the account by phone number and then handles the server's verification step.
 * registerAccount sends a RegistrationTransaction with this activity as the callback; onResponse
 * then either opens HomeActivity or starts verification, and onError maps failures to warning
 * dialogs. For data-SMS verification it shows a progress dialog, listens for the
 * ACTION_CM_REGISTRATION broadcast and arms a 60-second timer; otherwise it asks for the one-time
 * password in dialog 1004. onDestroy unregisters the receiver and cancels the timer.
 */
public class RegistrationActivity extends DecoratorActivity implements ProtocolCallback {
	
	Timer timeoutTimer = null;
	
	/**
	 * The receiver is created with the activity but registered only when SMS verification starts.
	 */
	BroadcastReceiver receiver = new RegistrationSmsReceiver(this);
	
	EditText phoneEdit = null;
	
	private Button acceptButton = null;
	private Button declineButton = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.registration);

		phoneEdit = findViewById(R.id.et_phone_number);
		
		acceptButton = findViewById(R.id.btn_accept);
		declineButton = findViewById(R.id.btn_decline);

        acceptButton.setOnClickListener(new RegistrationAcceptClickListener(this));
        declineButton.setOnClickListener(new RegistrationDeclineClickListener(this));
		final TextView alreadyHaveOtpTextView = findViewById(R.id.tv_registration_open_otp_dialog);
		alreadyHaveOtpTextView.setPaintFlags(alreadyHaveOtpTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		alreadyHaveOtpTextView.setText(CmApp.getString(this, R.string.registration_already_have_otp_sms));
	    // The text is wrapped in an anchor with OtpLinkClickListener passed to LinkTextBuilder,
	    // and LinkMovementMethod lets taps on the span reach it.
	    alreadyHaveOtpTextView.setText(LinkTextBuilder.build("<a href=\"http://localhost.com/\">" + CmApp.getString(this, R.string.registration_already_have_otp_sms) + "</a>", new OtpLinkClickListener(this)));
		Linkify.addLinks(alreadyHaveOtpTextView, Linkify.ALL);
		alreadyHaveOtpTextView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(receiver);
			if(timeoutTimer != null){
				timeoutTimer.cancel();
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	public final void onResponse(EulaResponse eulaResponse) {
		
		// Responses are cast to RegistrationTransaction, the type that registerAccount sends;
		// removeDialog(0) drops the progress dialog before the outcome is shown.
		RegistrationTransaction transaction = (RegistrationTransaction)eulaResponse;				
		removeDialog(0);

		try{
			switch(transaction.getResponse().getStatus()){
				case SUCCESSFULLY_REGISTERED: openHomeActivity(); break;
				case VERIFICATION_REQUIRED:{
					// The request's dataSmsVerification flag picks the path: true waits up to
					// 60000 ms for the SMS broadcast, with RegistrationTimeoutTask given a handler
					// created here for when the timer fires; false prompts for the OTP by hand.
					if ( ((RegistrationTransaction.RequestRegistrationKey)transaction.getRequest()).dataSmsVerification ) {
						final Handler timeoutHandler = new Handler(new RegistrationTimeoutHandlerCallback(this));
						(timeoutTimer = new Timer("TIMED_OUT")).schedule(new RegistrationTimeoutTask(this, timeoutHandler), 60000L );
						
						// progress dialog while waiting for the verification SMS
						showDialog(0);
						registerReceiver(receiver, new IntentFilter("ACTION_CM_REGISTRATION"));
					} else {
						showDialog(1004);
					}
				}break;
				// Any other status becomes an exception, so it reaches the same logging and dialog
				// 8 as a processing failure.
				default : throw new Exception("Unknown status: " + transaction.getResponse().getStatus() );
			}			
		}catch (Exception ex){
			AppLogger.log(Level.SEVERE,"Unable to process responce object",ex);
			showDialog(8);
		}
	}

	@Override public final void onRequestStarted() { }

	@Override public final void onRequestFinished() { }

	@Override
	public final void onError(ResponseError error, Exception transException) {
		removeDialog(0);
		
		try{		
			// showErrorDialog comes from the parent; only when it returns false does handleError
			// pick a dialog by status.
			if (!showErrorDialog(error, transException)) {
				handleError(error);
			}
		}catch (Exception ex){
			AppLogger.log(Level.SEVERE,"Error while processing server registration responce",ex);
			showDialog(8);
		}
	}
	
	private void handleError(ResponseError error) {
		// Not allowed maps to dialog 1001, and cancelled maps to 1002, the timed-out warning;
		// every other status shows dialog 8.
		switch (error.getStatus()) {
			case OPERATION_NOT_ALLOWED:
				showDialog(1001);				
			break;
			case OPERATION_CANCELLED:
				showDialog(1002);				
			break;
			default:
				showDialog(8);
		}
	}

	final void openHomeActivity(){
		// Registration is replaced by HomeActivity, which runs its routing again from the current
		// account state.
		finish();
		startActivity(new Intent(this, HomeActivity.class));
	}

	final void dismissOtpDialog(){
		try {
			removeDialog(1004);
		} catch (Exception e) {
		}
	}

	final void registerAccount(String phoneNumber){
		// The outcome arrives through onResponse or onError, since this activity is the
		// transaction's callback.
		new RegistrationTransaction(new RequestRegisterAccount(phoneNumber), this).send(true);
	}

	@Override
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		// registration not allowed
		case 1001:
			return new CustomDialogBuilder(id).setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_REGISTRATION_NOT_ALLOWED)).create(this);
		// registration timed out
		case 1002:
			return new CustomDialogBuilder(id).setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_REGISTRATION_TIMED_OUT)).create(this);
		// invalid phone number
		case 1003:
			return new CustomDialogBuilder(id).setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_DIALOG_MESSAGE_INVALID_PHONE_NUMBER)).create(this);
		// prompt for the OTP password
		case 1004: {
			// The OTP view is inflated here and passed to both the dialog and
			// OtpDialogClickListener, so the listener reads the input from the same view the user
			// types in.
			final View confirmationView = getLayoutInflater().inflate(R.layout.dialog_otp_view, null);
			((TextView)confirmationView.findViewById(R.id.tv_otp_enter_password_description)).setText(CmApp.getString(this, R.string.otp_enter_password_description));
			return new CustomDialogBuilder(id).setTitle(R.string.DIALOG_TITLE_OTP)
					.setPositiveButton(R.string.Accept)
					.setNegativeButton(R.string.Decline)
					.setView(confirmationView)
					.setListener(new OtpDialogClickListener(this, confirmationView))
					.create(this);
		}
		}
		return super.onCreateDialog(id);
	}
}
