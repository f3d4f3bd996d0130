/*
 * Presents a dialog that explains smart login and offers a fingerprint button and a PIN button,
 * each labelled by whether the device already has that method set up. onCreate loads the layout,
 * hides the base dialog's default buttons and icon, lets the base setup run, then fills in the
 * text and wires the two buttons. findViews takes the message view and hides the fingerprint
 * button on devices without support. A tap either sends the user to the device setup screen or
 * opens the strict login popup, stores the chosen login type and closes the dialog, which also
 * closes itself whenever it stops.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class SmartLoginDefinitionDialog extends BaseDialog implements View.OnClickListener {

    //**********************************************
    //******************* Fields *******************
    //**********************************************

    private TextView tvMessage;
    private final Context context;

    //**********************************************
    //**************** Constructors ****************
    //**********************************************

    public SmartLoginDefinitionDialog(Context context) {
        super(context);
        this.context = context;
    }

    //**********************************************
    //************ Life Cycle Override *************
    //**********************************************

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The content view is set before the base onCreate runs and before any view lookup,
        // because the views found in findViews live in this layout.
        setContentView(R.layout.smart_login_definition_dialog);

        hideBaseCancelButton();
        setIsToShowIcon(false);
        hideOkButton();

        super.onCreate(savedInstanceState);

        // setTheStrings writes into tvMessage, so it has to run after findViews has assigned that
        // field.
        setTheStrings();

        showSmartLoginArea();

        setTheListeners();
    }

    @Override
    protected void findViews() {

        super.findViews();

        tvMessage = findViewById(R.id.tv_message_smartLoginDefinitionDialog);

        // The smart login title inside the shared area is hidden; the dialog title set in
        // setTheStrings is shown instead.
        getTvTitleSmartLogin().setVisibility(View.GONE);


        /*hide the fingerPrint option according to the device support check*/
        if(!Utils.isFingerPrintAuthSupport()){
            getBtnFingerPrintLogin().setVisibility(View.GONE);
        }
    }

    //**********************************************
    //****************** Listener ******************
    //**********************************************

    private void setTheListeners() {

        getBtnFingerPrintLogin().setOnClickListener(this);
        getBtnPinLogin().setOnClickListener(this);
    }

    /*************************/
    /******* Utilities *******/
    /*************************/

    private void setTheStrings(){

        Strings strings = Strings.getInstance();

        titleTextView.setText(strings.getString("SmartAuth_SettingsInfoScreen_TopTitle"));

        String subTitle = strings.getString("SmartAuth_SettingsInfoScreen_SubTitle");
        String definition = strings.getString("SmartAuth_SettingsInfoScreen_MoreInfoTitle");

        // The more-info text comes first and the subtitle goes on the next line, so "A" and "B"
        // become "A\nB".
        String message = definition + "\n" + subTitle;
        tvMessage.setText(message);


        /*set buttons text*/
        if(Utils.userHasEnrolledFingerprint()){
            getBtnFingerPrintLogin().setText(strings.getString("StrictLogin_SmartAuth_ConnectWithTouchID"));
        }
        else{
            getBtnFingerPrintLogin().setText(strings.getString("StrictLogin_SmartAut_GoToTouchIDConiguration"));
        }


        if(Utils.userSetupThePinCodeBefor()){
            getBtnPinLogin().setText(strings.getString("StrictLogin_SmartAuth_ConnectWithPinCode"));
        }
        else{
            getBtnPinLogin().setText(strings.getString("StrictLogin_SmartAut_GoToPinCodeConiguration"));
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Closing on stop means the dialog does not stay behind once the user leaves for a device
        // settings screen opened from onClick.
        dismiss();
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.btn_fingerPrintRecognition_new_smart_login:

                /*if the user device not set the fingerPrint*/
                if(!Utils.userHasEnrolledFingerprint()){

                    Utils.goToDeviceFingerPrintSetup();
                }
                else{

                    showSmartRestrictLoginDialog();
                }

                /*set the fingerPrint type*/
                Utils.saveSmartLoginTypeInData(222);
                // Dismiss runs after either branch, so the dialog never stays open after a button
                // tap.
                dismiss();
                break;

            case R.id.btn_pinLogin_new_smart_login:


                if(!Utils.userSetupThePinCodeBefor()){

                    Utils.goToDevicePinLockScreen();
                }
                else{

                    showSmartRestrictLoginDialog();
                }

                /*set the pin_code type*/
                Utils.saveSmartLoginTypeInData(111);
                dismiss();
                break;
        }
    }

    /*************************/
    /******* Utilities *******/
    /*************************/

    private void showSmartRestrictLoginDialog(){

        // Reaches the login interactor through the MainActivity singleton, so an activity instance
        // must already exist when a button is tapped.
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showSmartStrictLoginPopUp();
    }
}
