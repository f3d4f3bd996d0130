/*
 * Lists nearby Wi-Fi access points and connects to the one the user taps. onCreate shows progress
 * dialog 0 and binds APConnectivityService. Access point lists then arrive on the handler as
 * messages 1000 or 1001, which fill the adapter and schedule a ScanRestartTask ten seconds later.
 * A tap either connects at once or first asks for credentials in dialog 2000. connectToSelected
 * stops the rescan timer, asks apConnectionService to connect and starts a ConnectRunnable thread,
 * and handleResult hands the outcome to a ResultRunnable thread.
 */
package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WifiAPList;
import com.galravo.cm.R;
import com.galravo.cm.Services.ApConnectionService;
import com.galravo.cm.Services.APConnectivityService;

import java.util.Timer;

/**
 * Scans for the available Access Point, lists them
 * and allows to choose one for connection
 */
public class ScanAndConnect extends DecoratorActivity implements Handler.Callback, AdapterView.OnItemClickListener
{
    /**
     * Kept so onDestroy can unbind the same connection object that onCreate bound; null means
     * there is nothing left to unbind.
     */
    private ServiceConnection serviceConnection = null;
    /**
     * connectToSelected calls this directly, so it must be non-null before the first tap that
     * connects.
     */
    ApConnectionService apConnectionService;

    /**
     * Built with this activity as its callback, so every message sent here is handled by
     * handleMessage on the thread that created the activity.
     */
    Handler handler = new Handler(this);
    /**
     * Holds the single pending rescan; handleMessage always cancels the old timer before
     * scheduling, so at most one ScanRestartTask waits at a time.
     */
    private Timer timer = null;
    private ApListAdapter adapter;
    /**
     * Set by onItemClick and read by connectToSelected and by dialogs 2000 and 2001 for the SSID,
     * so those dialogs can only be shown after a tap.
     */
    SmartWifiAP selectedAp = null;
    WifiManager wifiManager = null;

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.scan_connect);
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        adapter = new ApListAdapter(this);
        ListView lv = findViewById(R.id.wifi_ap_list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        // progress dialog, removed once the list arrives
        showDialog(0);

        bindService(new Intent(this, APConnectivityService.class),
                serviceConnection = new ApServiceConnection(this),
                Context.BIND_AUTO_CREATE);
    }

    @Override protected void onStart() {
        super.onStart();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if(serviceConnection != null) {
            try {
                // Any failure from unbinding is ignored, and the finally block still clears the
                // field, so a repeated call does nothing.
                unbindService(serviceConnection);
            } catch(Exception ex) {
                // do nothing
            } finally {
                serviceConnection = null;
            }
        }

        // Stops the pending rescan so that no ScanRestartTask runs after the activity is gone.
        cancelTimer();
    }

    private void cancelTimer()
    {
        if(timer != null) {
            // cancel stops future runs and purge drops the cancelled task from the timer's queue;
            // clearing the field afterwards lets the method be called repeatedly, even when no
            // timer exists.
            timer.cancel();
            timer.purge();
        }
        timer = null;
    }

    /**
     * Handles access point list messages
     * @param msg Event received
     * @return true if message was processed
     */
    @Override public boolean handleMessage(Message msg)
    {
        if(msg == null) {return false;}
        // 1000: access point list, 1001: access point list after a failed connection
        if(msg.what == 1000 ||
           msg.what == 1001)
        {
            try {
                // Closes the progress dialog left by onCreate or connectToSelected; any exception
                // from this is ignored.
                this.removeDialog(0);
            } catch(Exception ignore) {}

            // Without an adapter the list can't be shown, so the message is reported as unhandled.
            if(adapter == null) {return false;}

            adapter.setApList((WifiAPList) msg.obj);
            cancelTimer();

            // Each new list restarts the ten-second countdown: a list at t=0 schedules a rescan at
            // t=10 s, and a newer list at t=4 s moves it to t=14 s.
            timer = new Timer();
            timer.schedule(new ScanRestartTask(this), 10000L);

            // Message 1001 also reports the failed connection, but only after the refreshed list
            // is in place.
            if (msg.what == 1001) {
                showDialog(2001);
            }

            return true;
        }

        return false;
    }

    @Override protected Dialog onCreateDialog(int id)
    {
        // 2000: credentials request
        if(id == 2000) {
            CustomDialogBuilder alert = new CustomDialogBuilder(2000);

            View dialogView = View.inflate(this, R.layout.wifi_ap_connect, null);
            ((CheckBox)dialogView.findViewById(R.id.chb_ps_password))
                    .setOnCheckedChangeListener(new ShowPasswordToggleListener(this, dialogView));

            alert.setView(dialogView)
                    .setTitle(selectedAp.getSSID())
                    .setPositiveButton(CmApp.getLocalizedString(ScanAndConnect.this, R.string.Connect))
                    .setNegativeButton(CmApp.getLocalizedString(ScanAndConnect.this, R.string.Cancel));

            alert.setListener(new ConnectCancelListener(this));
            alert.setListener(new ConnectConfirmListener(this, dialogView));

            return alert.create(this);
        }
        // 2001: connection failed
        else if(id == 2001) {
            // Dialog 2001 can be requested while progress dialog 0 is still up, so that dialog is
            // removed first.
            try {
                this.removeDialog(0);
            } catch(Exception ignore) {}

            Dialog alert = new CustomDialogBuilder(id)
                    .setType(CustomDialog.DialogType.CRITICAL)
                    .setCancelable(false)
                    .setListener(new ConnectFailedListener(this))
                    .setMessage("Connection to " + selectedAp.getSSID() + " failed.")
                    .create(this);

            return alert;
        }

        return super.onCreateDialog(id);
    }

    @Override public void onItemClick(final AdapterView<?> parent, View view, int position, long id)
    {
        // HANDSET_CONFIG entries and open networks connect without a password; every other entry
        // goes through the credentials dialog 2000.
        selectedAp = (SmartWifiAP) parent.getItemAtPosition(position);
        if(
                selectedAp.getSourceType() == SmartWifiAP.SourceType.HANDSET_CONFIG ||
                selectedAp.getSecurityProtocol() == SmartWifiAP.SecurityProtocol.OPEN
          ) {
            connectToSelected();
        } else {
            showDialog(2000);
        }
    }

    final void connectToSelected()
    {
        // Stops the rescan first so the list isn't refreshed while a connection is in progress.
        cancelTimer();

        apConnectionService.connect(selectedAp);

        showDialog(0);
        // The wait for the connection result runs in ConnectRunnable, off the UI thread.
        new Thread(new ConnectRunnable(this)).start();
    }

    final void handleResult(boolean success)
    {
        // Also off the UI thread; success is passed to ResultRunnable unchanged.
        new Thread(new ResultRunnable(this, success)).start();
    }
}
