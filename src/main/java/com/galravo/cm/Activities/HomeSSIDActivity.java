package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Screen where the user enters a home Wi-Fi network name, security type and password. The SSID and
 * security type can be preset from a SmartWifiAP passed in the intent; in that case the SSID field
 * is locked and focus moves to the password. The Wi-Fi on/off state read on first entry travels in
 * the EXTRA_WIFI_STATUS extra and is handed back to WiFiAPListActivity when the user goes back.
 * Listener objects receive this activity and work on its package-visible fields and handler.
 */
public class HomeSSIDActivity extends DecoratorActivity {
	boolean isSettings = false;
	CheckBox showPasswordCheckBox=null;
	EditText ssidEdit=null, passwordEdit=null;
	Spinner securitySpinner;
	SmartWifiAP smartWifiAp = null;
	
	WifiManager wifiManager = null;
	
	Handler handler = new Handler(new HomeSSIDHandlerCallback(this));
	
	boolean wifiWasEnabled;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		try {
			wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
			
			isSettings = getIntent().getBooleanExtra("EXTRA_IS_SETTINGS", false);
			smartWifiAp = (SmartWifiAP)getIntent().getParcelableExtra("EXTRA_SMART_WIFI_AP");
			
			
			final Bundle extras = getIntent().getExtras();
			// The status comes from the intent when present; otherwise it is read from the
			// WifiManager and written into the intent, so later reads of that intent return this
			// first value rather than a new reading.
			if (extras != null && extras.get("EXTRA_WIFI_STATUS") != null) {
				wifiWasEnabled = (Boolean) extras.get("EXTRA_WIFI_STATUS");
			} else {
				wifiWasEnabled = wifiManager.isWifiEnabled();
				getIntent().putExtra("EXTRA_WIFI_STATUS", wifiWasEnabled);
			}

			setContentView(R.layout.home_ssid_layout);

            securitySpinner = findViewById(R.id.sp_hap_security);
			showPasswordCheckBox = findViewById(R.id.chb_hps_password);
			ssidEdit = findViewById(R.id.et_hSSID);
			passwordEdit = findViewById(R.id.et_hps_password);

            ((ArrayAdapter<?>)securitySpinner.getAdapter()).setDropDownViewResource(R.layout.dropdown_item);
            securitySpinner.setOnItemSelectedListener(new SecuritySpinnerItemSelectedListener(this));
			// The spinner only displays the security type: it is disabled, so its value comes from
			// the preset AP or from the WPA_WPA2 default below.
			securitySpinner.setEnabled(false);

			if(smartWifiAp!=null){
				try {
					ssidEdit.setEnabled(false);
					ssidEdit.setText(smartWifiAp.getSSID());
					// The spinner position is the enum ordinal, so the spinner entries must follow
					// SecurityProtocol's declaration order; an exception while presetting stops
					// partway without failing onCreate.
					securitySpinner.setSelection(smartWifiAp.getSecurityProtocol().ordinal(), false);
					passwordEdit.requestFocus();
				} catch (Exception ite) {

				}
			} else {
				securitySpinner.setSelection(SmartWifiAP.SecurityProtocol.WPA_WPA2.ordinal(), false);								
			}

			showPasswordCheckBox.setOnCheckedChangeListener(new HomeSSIDShowPasswordListener(this));
			
			((Button)findViewById(R.id.home_ssid_btn_next)).setOnClickListener(new HomeSSIDNextClickListener(this));
			((Button)findViewById(R.id.home_ssid_btn_back)).setOnClickListener(new HomeSSIDBackClickListener(this));
			
			header2Button.setOnClickListener(new HomeSSIDHeader2ClickListener(this));
		} catch (Exception ex) {
			AppLogger.log(Level.SEVERE,"Unexpected error occurred at activity creation time");
		}
	}

	@Override
	public void onBackPressed() {
		try {
			final Intent intent = new Intent(this, WiFiAPListActivity.class);
			intent.putExtra("EXTRA_WIFI_STATUS", wifiWasEnabled);
			startActivity(intent);
			finish();
		} catch (Exception e) {			
		}

		super.onBackPressed();
	}
	
    @Override
    protected Dialog onCreateDialog(int id) {        
    	switch (id) {
			// incorrect SSID
			case 101:{
				return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.WARNING)
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_INCORRECT_SSID))
					.create(this);
			}
			// incorrect home SSID password
			case 100:{
				return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.WARNING)
					.setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_INCORRECT_PASSWORD))
					.create(this);
			}
    	}
    	return super.onCreateDialog(id);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
