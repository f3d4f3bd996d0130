/*
 * Form for entering an access point's SSID, password and security type. onCreate wires the widgets
 * to listener objects that each receive this activity. The package-private fields let those
 * listeners read and change the form. A binding to APConnectivityService is made in onStart and
 * released in onStop, and the connection object is kept in serviceConnection. Dialogs 100 and 101
 * warn about a wrong password or SSID.
 */
package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.WifiAPList;
import com.galravo.cm.R;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.cm.Services.ApConnectionService;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public class WizardAddAP extends DecoratorActivity {

    /**
     * Package-private, like the widget and service fields below, so listener classes in this
     * package that hold this activity can reach them.
     */
    boolean advancedVisible = false;

    private ServiceConnection serviceConnection = null;
    ApConnectionService apService = null;
    WifiAPList apList = null;
    Spinner handsetApSpinner = null;
    Spinner securitySpinner = null;
    private Button submitButton = null;
    EditText ssidEdit = null;
    EditText passwordEdit = null;

    private static int sequenceNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard_add_ap);
        TextView topTv = findViewById(R.id.tv_main_top);
        if (topTv != null){
            topTv.setText(R.string.wizard_add_recipient_title_top);
        }
        TextView bottomTv = findViewById(R.id.tv_main_bottom);
        if (bottomTv != null){
            bottomTv.setText(R.string.wizard_add_recipient_title_bottom);
        }

        ssidEdit = findViewById(R.id.et_SSID);
        passwordEdit = findViewById(R.id.et_ps_password);
        
        handsetApSpinner = findViewById(R.id.sp_handset_ap);
        // The handset AP spinner starts disabled; nothing in this class enables it.
        handsetApSpinner.setEnabled(false);
        handsetApSpinner.setOnItemSelectedListener(new HandsetSpinnerListener(this));
                
        CheckBox psChb = findViewById(R.id.chb_ps_password);
        psChb.setOnCheckedChangeListener(new PasswordCheckListener(this));
        
        CheckBox radiusChb = findViewById(R.id.chb_radius_password);
        radiusChb.setOnCheckedChangeListener(new RadiusCheckListener(this));
        
        View advancedBtn = findViewById(R.id.btn_advanced);
        advancedBtn.setOnClickListener(new AdvancedClickListener(this));
        
        securitySpinner = findViewById(R.id.sp_ap_security);
        securitySpinner.setOnItemSelectedListener(new SecuritySpinnerListener(this));
        
        // The layout must already give the spinner an adapter: a null adapter throws on the next
        // line, and a different adapter type fails this cast.
        ArrayAdapter<String> securityAdapter = (ArrayAdapter<String>)securitySpinner.getAdapter();
        securityAdapter.setDropDownViewResource(R.layout.dropdown_item);

        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void onStart(){
        super.onStart();
        
        // Binding happens on every start; ApServiceConnection receives the connect and disconnect
        // callbacks.
        Intent xIntent = new Intent(this, APConnectivityService.class);
        serviceConnection = new ApServiceConnection(this);
        bindService(xIntent, serviceConnection, BIND_AUTO_CREATE);
    }
    
    @Override
    protected void onStop(){
        super.onStop();
        // The field is not cleared after unbinding, so onDestroy tries to unbind the same
        // connection again, with any exception ignored there.
        if (serviceConnection != null){
            try{
                unbindService(serviceConnection);
            } catch(Exception e){
                AppLogger.log(Level.SEVERE, "Unable to unbind service, " + serviceConnection);
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id){
        Dialog dialog;
        // showDialog builds each id here on first use; ids other than 100 and 101 fall to the
        // superclass.
        switch(id){
            case 100:
                CustomDialogBuilder dialogBuilderPass = new CustomDialogBuilder(id);
                dialog = dialogBuilderPass.setDialogType(CustomDialog.DialogType.WARNING)
                        .setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_INCORRECT_PASSWORD)).build(this);
                break;
            case 101:
                CustomDialogBuilder dialogBuilderSsid = new CustomDialogBuilder(id);
                String message = CmApp.getString(this, R.string.DIALOG_MESSAGE_INCORRECT_SSID);
                dialog = dialogBuilderSsid.setDialogType(CustomDialog.DialogType.WARNING).setMessage(message).build(this);
                break;
            default:
                dialog =  super.onCreateDialog(id);
        }
        return dialog;
    }
    
    @Override
    protected void onDestroy(){
        if (serviceConnection != null){
            try{
                unbindService(serviceConnection);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    /**
     * Empties only the SSID and password; spinners and checkboxes keep their state.
     */
    void clearFields(){
        ssidEdit.setText("");
        passwordEdit.setText("");
    }
}
