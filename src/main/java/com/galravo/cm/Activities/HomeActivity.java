package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.galravo.cm.CMInitializer;
import com.galravo.cm.CmApp;
import com.galravo.cm.Network.NetSettings;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.R;

/**
 * Launcher entry point that decides which screen to open and finishes once that screen returns. It
 * builds one intent, picks the target class from the network profile and the account state, and
 * starts it for a result; onActivityResult then closes this activity whatever the result. The
 * ProtocolCallback methods are empty, so the data sync started on the CELLCOM profile gets no
 * reaction here.
 */
public class HomeActivity extends AbstractActivity implements ProtocolCallback {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Any caller that sets EXIT to true gets an immediate finish, with no dialog and no child
		// screen.
		if ( getIntent().getBooleanExtra("EXIT", false)){
			finish();
			return;
		}

        Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// no SIM card available
		if( CmApp.getSimInfo() == null ){
			showDialog(100);
			return;
		}
	
		switch (NetSettings.profile) {
			case CELLCOM :				
				// On CELLCOM, an accepted EULA goes to C_Main along with a background sync;
				// otherwise the title, text and link extras received here are forwarded unchanged
				// to C_RegistrationActivity.
				if(CmApp.getAccountState().isEULA_Accepted()){
					intent.setClass(this, C_Main.class);
					intent.putExtra("EXTRA_C_MAIN_HREF", getIntent().getStringExtra("EXTRA_C_MAIN_HREF"));
					new DataSyncTask(this, this, true).start(true, false);
				}else{
					intent.putExtra("EXTRA_TITLE_TEXT", getIntent().getStringExtra("EXTRA_TITLE_TEXT"));
					intent.putExtra("EXTRA_SUB_TITLE_TEXT", getIntent().getStringExtra("EXTRA_SUB_TITLE_TEXT"));
					intent.putExtra("EXTRA_CONTENT_TEXT", getIntent().getStringExtra("EXTRA_CONTENT_TEXT"));
					intent.putExtra("EXTRA_HREF", getIntent().getStringExtra("EXTRA_HREF"));
					intent.putExtra("EXTRA_C_MAIN_HREF", getIntent().getStringExtra("EXTRA_C_MAIN_HREF"));
					intent.setClass(this, C_RegistrationActivity.class);
				}
			break;
			default :
				// Other profiles are checked in order: registration, then the EULA, then the Wi-Fi
				// setup screens, then C_Main. For example, a registered user who has accepted the
				// EULA, with Wi-Fi setup enabled and both the home SSID and EAP flags set, goes to
				// EapCredentialsActivity, because the EAP flag is tested first.
				if (!CmApp.getAccountState().isRegistered()) {
					intent.setClass(this, RegistrationActivity.class);
				} else if (!CmApp.getAccountState().isEULA_Accepted()) {
					intent.putExtra(WebViewActivity.EXTRA_STATE_KEY, WebViewActivity.State.AGREEMENT);
					intent.setClass(this, WebViewActivity.class);
				} else if (CMInitializer.isWifiSetupEnabled() && (CmApp.getSettings().isNeedToShowHomeSSIDScreen() || CmApp.getSettings().isNeedTosShowEapScreen())) {
					if( CmApp.getSettings().isNeedTosShowEapScreen() ) {
						intent.setClass(this, EapCredentialsActivity.class);
					}else{
						intent.setClass(this, WiFiAPListActivity.class);					
					}
				} else {
					intent.setClass(this, C_Main.class);
				}
			break;
		}

		startActivityForResult(intent, 0);
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {        
    	switch (id) {
			// no SIM card available
			case 100:{
				return new CustomDialogBuilder(id)
							.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_WARNING))
							.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_NO_SIM_CARD))
							.setListener(new NoSimDialogClickListener(this))
							.create(this);
			}
		}
    	return super.onCreateDialog(id);
    }
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override public final void onRequestStarted() { }
	@Override public final void onError(ResponseError error, Exception ex) { }
	@Override public final void onResponse(EulaResponse response) { }
	@Override public final void onRequestFinished() { }

}
