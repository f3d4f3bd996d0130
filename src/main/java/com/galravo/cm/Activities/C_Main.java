/*
 * Main screen that fills its labels from CmApp's text provider, wires the service toggle, settings
 * and distribution-wizard rows, and builds the agreement link. On create it starts a data sync
 * when a network is connected and registers a receiver for ACTION_CM_SERVICE_STATE, which
 * onDestroy unregisters. Each resume reads the service manager again through updateServiceState to
 * set the toggle's checked and enabled state.
 */
package com.galravo.cm.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;
import com.galravo.utils.LinkTextBuilder;

import java.util.logging.Level;

public class C_Main extends DecoratorActivity
{

	private TextView topTextView = null;
	private TextView bottomTextView = null;

	private TextView serviceStateTextView = null;
	private TextView serviceStateDescriptionView = null;
	/**
	 * Service toggle whose checked state mirrors isServicesActive; updateServiceState detaches and
	 * reattaches its listener.
	 */
	CheckBox serviceStateCheckBox = null;
	private TextView settingsTextView = null;
	private View settingsView = null;
	private TextView distributionWizardTextView = null;
	private View distributionWizardView = null;

	private TextView agreementTextView = null;
	
	private BroadcastReceiver stateReceiver = null;
	/**
	 * The listener set in onCreate is kept here so updateServiceState can reattach it after
	 * changing the checkbox.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener =  null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup is logged and the activity stays open with whatever was set
		// before the failure; stateReceiver stays null unless registration was reached, which
		// onDestroy checks.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.c_main);

			((View)findViewById(R.id.v_distribution_wizard)).setVisibility(CmApp.isDistributionWizardEnabled() ? View.VISIBLE : View.GONE);
			
			this.topTextView = findViewById(R.id.tv_main_top);	
	
			// The top and bottom titles are optional in the layout, so each is set only when
			// found.
			if(topTextView != null){
				topTextView.setText(CmApp.getTextProvider().getTextResource(C_Main.this, R.string.c_main_title_top));
			}
			
			this.bottomTextView = findViewById(R.id.tv_main_bottom);
	
			if(bottomTextView != null){
				bottomTextView.setText(CmApp.getTextProvider().getTextResource(C_Main.this, R.string.c_main_title_bottom));
			}
			
			serviceStateCheckBox = findViewById(R.id.chb_c_main_ServiceState);
			serviceStateCheckBox.setOnCheckedChangeListener(checkedChangeListener = new ServiceStateChangeListener(this));
			
			serviceStateTextView = findViewById(R.id.tv_ServiceState);
			serviceStateTextView.setText(CmApp.getTextProvider().getTextResource(this, R.string.c_main_service_state));
	
			serviceStateDescriptionView = findViewById(R.id.tv_ServiceStateDescription);
			serviceStateDescriptionView.setText(CmApp.getTextProvider().getTextResource(this, R.string.c_main_service_desc));
	
			settingsTextView = findViewById(R.id.tv_Settings);
			settingsTextView.setText(CmApp.getTextProvider().getTextResource(this, R.string.c_main_settings));
	
			settingsView = findViewById(R.id.v_settings);
			settingsView.setOnClickListener(new SettingsClickListener(this));
	
			distributionWizardView = findViewById(R.id.v_distribution_wizard);
			distributionWizardTextView = findViewById(R.id.tv_distribution_wizard);
			
			distributionWizardTextView.setText(CmApp.getTextProvider().getTextResource(C_Main.this, R.string.c_main_distribution));
			distributionWizardView.setOnClickListener(new WizardClickListener(this));
			
			agreementTextView = findViewById(R.id.tv_Agreement);
			// An href passed as EXTRA_C_MAIN_HREF is used as given; when it is missing or empty,
			// an anchor to the home address plus /Agreement with the c_main_agreement text is
			// built instead.
			String url = getIntent().getStringExtra("EXTRA_C_MAIN_HREF");
			final String link = TextUtils.isEmpty(url) ? "<a href=\"" + composeHomeUrl() + "/Agreement\">" + CmApp.getTextProvider().getTextResource(this, R.string.c_main_agreement) + "</a>" : url;
			agreementTextView.setText(LinkTextBuilder.build(link , new LinkClickListener(this)));
			// Linkify adds links for raw addresses in the text, and LinkMovementMethod makes the
			// links respond to taps.
			Linkify.addLinks(agreementTextView, Linkify.ALL);
	        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
	        
	        try {
				ConnectivityManager conManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetwork = conManager.getActiveNetworkInfo();
				
				// A sync starts only when an active network is both available and connected; any
				// failure here is logged without stopping the rest of setup.
				if(activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected()){
					DataSyncTask dataSyncTask = new DataSyncTask(C_Main.this, new SyncCallback(this), false);
					dataSyncTask.start(true);
				}
			} catch (Exception e) {
				AppLogger.log(Level.SEVERE, "Data sync failed", e, LOG_MODULE_TAG);
			}
	        
	        // Registered as the last step of setup; onDestroy unregisters it only if it was set.
	        stateReceiver = new ServiceStateReceiver(this);
			registerReceiver(stateReceiver, new IntentFilter("ACTION_CM_SERVICE_STATE"));
		}catch(Exception e){
			AppLogger.log(Level.SEVERE, "Unexpected error occurred at activity creation time");
		} 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshed on every resume, so the toggle matches the service manager each time the
		// screen returns.
		updateServiceState();
	}
	
	@Override
	protected void onDestroy() {
		if(stateReceiver != null){
			unregisterReceiver(stateReceiver);
		}
		super.onDestroy();
	}

	/**
	 * The listener is removed before setChecked, because setChecked fires OnCheckedChangeListener
	 * and would otherwise react as if the user had toggled it; it is restored afterwards. The
	 * toggle is enabled only when firmware is enabled and no critical update is available.
	 */
	final void updateServiceState(){
		serviceStateCheckBox.setOnCheckedChangeListener(null);
		serviceStateCheckBox.setChecked(CmApp.getServiceManager().isServicesActive());
		serviceStateCheckBox.setEnabled(CmApp.getServiceManager().isFirmwareEnabled() && !CmApp.getServiceManager().isCriticalUpdateAvailable());
		serviceStateCheckBox.setOnCheckedChangeListener(checkedChangeListener);
	}
}
