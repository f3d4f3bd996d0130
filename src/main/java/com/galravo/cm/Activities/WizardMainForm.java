/*
 * Main wizard screen that gathers access points and recipients into two lists and sends them. Each
 * list has a selectable header row for adding an item. Access points come back from a child screen
 * with request code 100 and recipients with 101, and each is appended to its adapter. As a
 * ProtocolCallback it shows progress dialog 0 while a request runs. It then replaces that dialog
 * with the success, failure or error dialog.
 */
package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Recipient;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.R;

public class WizardMainForm extends DecoratorActivity implements
    ProtocolCallback{
    /**
     * The success, failure and insufficient-data dialog ids are resolved in onCreateDialog; the
     * success dialog has a dismiss listener.
     */
    private final int successDialogId = 1000;
    private final int failureDialogId = 1001;
    private final int insufficientDialogId = 1002;
    final String headerTag = "HEADER";

    ListView ssidList;

    private ListView recipientList;

    Button addApButton;

    private Button pickContactButton;

    /**
     * Item indices without the header rows; -1 until a context menu with adapter info is handled.
     */
    private int selectedApIndex = -1;
    private int selectedRecipientIndex = -1;

    SsidListAdapter ssidAdapter = null;

    RecipientListAdapter recipientAdapter = null;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Adapter positions count the header row, so the header count is subtracted. With one
        // header, position 3 is adapter item 2. Both indices come from the same position, and the
        // menu id picks which one is used.
        if (item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo) {
            int position = ((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
            selectedApIndex = position - ssidList.getHeaderViewsCount();
            selectedRecipientIndex = position - recipientList.getHeaderViewsCount();
        }
        // Without adapter menu info the indices keep their earlier values, -1 at first.
        if (item.getItemId() == R.id.menu_ap_remove) {
            ssidAdapter.removeItem(selectedApIndex);
        } else if (item.getItemId() == R.id.menu_recipient_remove) {
            recipientAdapter.removeItem(selectedRecipientIndex);
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard_main);
        TextView topTv = findViewById(R.id.tv_main_top);
        if (topTv != null){
            topTv.setText(R.string.wizard_main_title_top);
        }
        TextView bottomTv = findViewById(R.id.tv_main_bottom);
        if (bottomTv != null){
            bottomTv.setText(R.string.wizard_main_title_bottom);
        }

        ssidList = findViewById(R.id.list_view_ssid);
        TextView header = (TextView)getLayoutInflater().inflate(R.layout.wizard_addition_row, null);
        header.setText(R.string.wizard_main_add_ap);
        // The header row is selectable, so the item click listener also receives header taps.
        ssidList.addHeaderView(header, headerTag, true);
        ssidList.setAdapter(ssidAdapter = new SsidListAdapter(this));
        // ApDataObserver is told of every change to the access point adapter and holds the header
        // view.
        ssidAdapter.registerDataSetObserver(new ApDataObserver(this, header));
        ssidList.setOnItemClickListener(new SsidItemClickListener(this));

        recipientList = findViewById(R.id.list_view_recipient);
        header = (TextView)getLayoutInflater().inflate(R.layout.wizard_addition_row, null);
        header.setText(R.string.wizard_main_add_recipient);
        recipientList.addHeaderView(header, headerTag, true);
        recipientList.setAdapter(recipientAdapter = new RecipientListAdapter(this));
        recipientList.setOnItemClickListener(new RecipientItemClickListener(this));
        
        addApButton = findViewById(R.id.btn_add_ap);
        addApButton.setOnClickListener(new AddApClickListener(this));
        pickContactButton = findViewById(R.id.btn_pick_contact);
        pickContactButton.setOnClickListener(new PickContactMainListener(this));
        findViewById(R.id.btn_send).setOnClickListener(new SendClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, and unknown request codes, go to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // The access point arrives as a Parcelable extra and is appended with no check for
                // null or duplicates.
                SmartWifiAP wifiAP = (SmartWifiAP)data.getParcelableExtra("EXTRA_SMART_WIFI_CONFIG");
                ssidAdapter.addItem(wifiAP);
                return;
            } else if (requestCode == 101) {
                Recipient recipient = (Recipient)data.getParcelableExtra("EXTRA_RECIPIENT");
                recipientAdapter.addItem(recipient);
                return;
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected Dialog onCreateDialog(int id){
        Dialog dialog;
        // showDialog builds each id here on first use; any other id, including progress dialog 0,
        // goes to the superclass.
        switch (id) {
            case successDialogId:
                CustomDialogBuilder dialogBuilderSuccess = new CustomDialogBuilder(id);
                String message = CmApp.getString(this, R.string.DIALOG_MESSAGE_SENT_AP_SUCCESS);
                dialog = dialogBuilderSuccess.setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_SENT_AP)).setMessage(message)
                            .setDismissListener(new DialogDismissListener(this))
                            .build(this);
                break;
            case failureDialogId:
                CustomDialogBuilder dialogBuilderFailure = new CustomDialogBuilder(id);
                String messageFailure = CmApp.getString(this, R.string.DIALOG_MESSAGE_SENT_AP_FAILURE);
                dialog = dialogBuilderFailure.setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_SENT_AP)).setMessage(messageFailure)
                            .build(this);
                break;
            case insufficientDialogId:
                CustomDialogBuilder dialogBuilderInsufficient = new CustomDialogBuilder(id);
                String messageInsufficient = CmApp.getString(this, R.string.DIALOG_MESSAGE_INSUFFICIENT_WIZARD_DATA);
                dialog = dialogBuilderInsufficient.setDialogType(CustomDialog.DialogType.WARNING)
                            .setMessage(messageInsufficient).build(this);
                break;
            default:
                dialog =  super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public final void showProgress() {
        // Dialog 0 is the progress dialog; removeDialog discards it, so the next showProgress
        // builds a new one.
        showDialog(0);
    }

    @Override
    public final void hideProgress() {
        removeDialog(0);
    }

    @Override
    public final void onError(ResponseError error, Exception xe) {
        removeDialog(0);
        // showErrorDialog reports whether it showed a dialog for this error; only when it did not
        // does the generic failure dialog 1001 appear.
        boolean errorFound = showErrorDialog(error, xe);
        if (!errorFound){
            showDialog(failureDialogId);
        }
    }

    @Override
    public final void onSuccess(EulaResponse response) {
        // The progress dialog is removed before the success dialog so the two never show together.
        removeDialog(0);
        showDialog(successDialogId);
    }
}
