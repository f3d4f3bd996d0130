/*
 * Shows nearby Wi-Fi access points and lets the user pick one as the home network. A scan starts
 * when the screen becomes visible and stops when it leaves; the wifiReceiver field guards this, so
 * repeated lifecycle calls start only one scan. A Timer can rerun a ScanTimerTask, and messages
 * for the UI thread go through a Handler fed by sendMessage. The Wi-Fi on/off state found at
 * creation is kept in wifiWasEnabled. It is restored on back and compared when an item is picked.
 */
package com.galravo.cm.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;
import com.galravo.cm.R;

import java.util.Timer;

public class WiFiAPListActivity extends DecoratorActivity implements AdapterView.OnItemClickListener {
    BroadcastReceiver  wifiReceiver = null;
    ApListAdapter apAdapter;

    Timer scanTimer = null;
    WifiManager wifiManager = null;
    WifiAPList apList = new WifiAPList();
    TextView scanningTitle = null;

    /**
     * The handler binds to the looper of the thread that constructs the activity, so
     * MessageHandlerCallback runs on the main thread.
     */
    private Handler handler =  new Handler(new MessageHandlerCallback(this));
    boolean wifiWasEnabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifiaps_list);
                
        scanningTitle = findViewById(R.id.wifiaps_tv_title_scanning);
        
        wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);
        
        Bundle extras = getIntent().getExtras();
        // A present extra means the state was already recorded, by the caller or an earlier
        // onCreate; otherwise the current state is read and written back into the intent so later
        // re-creation sees the same value.
        if (extras != null && extras.get("EXTRA_WIFI_STATUS") != null){
            wifiWasEnabled = (Boolean)extras.get("EXTRA_WIFI_STATUS");
        } else{
            wifiWasEnabled = wifiManager.isWifiEnabled();
            getIntent().putExtra("EXTRA_WIFI_STATUS", wifiWasEnabled);
        }

        apAdapter = new ApListAdapter(this);
        ListView lv = findViewById(R.id.wifiaps_lstview_aps);
        lv.setAdapter(apAdapter);
        lv.setOnItemClickListener(this);
        
        header2Button.setText(R.string.cm_scan);
        header2Button.setOnClickListener(new ScanButtonClickListener(this));
    }
    
    @Override
    public void onBackPressed() {
        setWifiState(wifiManager, wifiWasEnabled );
        super.onBackPressed();
    }
    
    @Override
    protected void onStart(){
        super.onStart();
        // onStart and onResume both call startScan; its null check makes the second call do
        // nothing.
        startScan();
    }

    @Override
    protected void onResume(){
        super.onResume();
        startScan();
    }    
    
    @Override
    protected void onStop(){
        super.onStop();
        stopScan();
    }
    
    @Override
    protected void onPause(){
        super.onPause();
        stopScan();
    }
    
    private void startScan(){
        // A non-null receiver marks a scan in progress, so at most one receiver and one
        // LoadApListTask are created until stopScan runs.
        if (wifiReceiver == null){
            wifiReceiver = new WifiStateReceiver2(this);
            new LoadApListTask(this).execute();
        }
    }
    
    private void stopScan(){
         cancelTimer();
         // The finally block clears the field even when unregistering throws, so the next
         // startScan can begin again.
         if (wifiReceiver != null){
             try{
                 unregisterReceiver(wifiReceiver);
             } catch (Exception e) {
                return;
             } finally{
                 wifiReceiver = null;
             }
         }         
    }
    
    final void cancelTimer(){
        if (scanTimer != null){
            try{
                scanTimer.cancel();
                // purge drops cancelled tasks from the timer's queue; finally nulls the field
                // whether or not this succeeds.
                scanTimer.purge();
            } catch(Exception e){
                return;
            } finally {
                scanTimer = null;
            }
        }
    }

    /**
     * Replaces any running scan timer with a new one firing every 10 seconds.
     */
    void startScanTimer(){
        cancelTimer();
        scanTimer = new Timer();
        // Zero delay runs the first task at once, then every 10000 ms on the timer's own thread.
        scanTimer.schedule(new ScanTimerTask(this), 0L, 10000L);
    }

    private void sendMessage(int msgType, int arg) {
        try {
            Message message = new Message();
            message.what = msgType;
            message.arg1 = arg;
            handler.sendMessage(message);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SmartWifiAP smartWifiAP = (SmartWifiAP)parent.getItemAtPosition(position);

        Intent intent;

        // A HANDSET_CONFIG entry becomes a provider profile with priority 0, is stored as the home
        // SSID and saved before navigating.
        if (smartWifiAP != null && smartWifiAP.getSourceType() == SmartWifiAP.SourceType.HANDSET_CONFIG) {

            smartWifiAP.setSourceType(SmartWifiAP.SourceType.PROVIDER_PROFILE);
            smartWifiAP.setProviderPriority(0);
            CmApp.getConfig().getUserCustomAPs().setHomeSSID(smartWifiAP);
            CmApp.getConfig().setIsNeedToShowHomeSSIDScreen(false);
            CmApp.saveConfig();

            // When the Wi-Fi state differs from the recorded one, dialog 0 shows and
            // WifiEnableRunnable runs on a new thread; the method returns without starting an
            // activity or finishing.
            if (wifiManager.isWifiEnabled() != wifiWasEnabled) {
                showCustomDialogSafely(0);
                new Thread(new WifiEnableRunnable(this)).start();
                return;
            } else {
                sendMessage(1001, -1);
                intent = new Intent(this, HomeActivity.class);
            }
        } else {
            // Any other pick, including a null item, goes to HomeSSIDActivity with the AP and the
            // recorded Wi-Fi state.
            intent = new Intent(this, HomeSSIDActivity.class);
            intent.putExtra("EXTRA_SMART_WIFI_AP", smartWifiAP);
            intent.putExtra("EXTRA_WIFI_STATUS", wifiWasEnabled);
        }

        startActivity(intent);
        finish();
    }

    public static void setWifiState(WifiManager manager, boolean isEnabled){
        // setWifiEnabled is called only on a mismatch; passing true while Wi-Fi is already on
        // makes no call.
        if (manager.isWifiEnabled() != isEnabled){
            manager.setWifiEnabled(isEnabled);
        }
    }
}
