/*
 * Links a contact form screen to ContactUsWs, which the constructor builds with an optional
 * OnDataReady listener. sendForm hands every form field to ContactUsWs, with or without invoice
 * data. The other methods support validation: marking invalid EditTexts red, combining the
 * validity flags into one result, and showing a one-button popup whose texts come from the shared
 * Strings singleton.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;
import android.widget.EditText;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.network.ContactUsWs;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class ContactUsInteractor {
    private Strings strings;
    private ContactUsWs contactUsWs;

    /**
     * The listener goes straight to ContactUsWs; the one-argument constructor passes null here.
     */
    public ContactUsInteractor(Activity activity, final OnDataReady listener){
        strings = Strings.getInstance();
        contactUsWs = new ContactUsWs(activity, listener);
    }

    public ContactUsInteractor(Activity activity){
        this(activity, null);
    }

    public void callLogTransaction(){
        contactUsWs.logTransaction();
    }

    public void sendForm(String firstName, String lastName, String email, String phone,
                         String messageContent, String idNumber, String phoneContact, String salesMan){
        // With no invoice, both invoice values go through as null. This makes the call the same as
        // the ten-argument overload given two nulls.
        String invoiceId = null;
        String dateInvoice = null;
        contactUsWs.sendForm(firstName, lastName, email, phone, messageContent, idNumber, phoneContact,
                salesMan, invoiceId, dateInvoice);
    }

    /**
     * invoiceId and dateInvoice may be null when no invoice is entered
     */
    public void sendForm(String firstName, String lastName, String email, String phone,
                         String messageContent, String idNumber, String phoneContact, String salesMan,
                         String invoiceId, String dateInvoice){
        contactUsWs.sendForm(firstName, lastName, email, phone, messageContent, idNumber, phoneContact,
                salesMan, invoiceId, dateInvoice);
    }

    /**
     * The result depends only on whether the package named "com.facebook.katana" is found by
     * Utils.isPackageInstalled.
     */
    public boolean checkIfFacebookIsInstall(){
        return Utils.isPackageInstalled("com.facebook.katana");
    }

    /**
     * The dialog is created on MainActivity.getInstance(). Its message and button label are read
     * from Strings under the success-popup keys.
     */
    public void showPopupAllFieldsNeedToBeValidated(Activity activity){
        String popupText = strings.getString("ContactUs_SendForm_SuccessPopup_Text");
        String buttonText = strings.getString("ContactUs_SendForm_SuccessPopup_ButtonText");
        final AppDialog appDialog = new AppDialog(MainActivity.getInstance(), popupText);
        appDialog.setConfirmButtonText(buttonText);
        appDialog.setCancelable(true);
        // Only the confirm and close buttons dismiss the dialog; the base cancel button is hidden
        // and its handler does nothing. setCancelable(true) also lets the back key close it.
        appDialog.hideBaseCancelButton();
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                appDialog.dismiss();
            }

            @Override
            public void cancelButtonClick() {
            }

            @Override
            public void closeButtonClick() {
                appDialog.dismiss();
            }
        });
        appDialog.show();
    }

    /**
     * Only sets the red background on fields whose flag is false. It never restores a valid field,
     * so a field marked red stays red until other code resets it.
     */
    public void changeFieldToError(boolean isValidFirstName, boolean isValidLastName, boolean isValidPhoneCustomer, boolean isValidPhoneContact, boolean isValidEmailAddress,
                                   boolean isValidMessageType, boolean isValidMessageContent,
                                   EditText editTextFirstName, EditText editTextLastName, EditText editTextPhoneCustomer, EditText editTextPhoneContact, EditText editTextEmailAddress,
                                   EditText editTextMessageType, EditText editTextMessageContent){
        if(!isValidFirstName)
            editTextFirstName.setBackgroundResource(R.drawable.rectangle_field_red);
        if(!isValidLastName)
            editTextLastName.setBackgroundResource(R.drawable.rectangle_field_red);
        if(!isValidPhoneCustomer)
            editTextPhoneCustomer.setBackgroundResource(R.drawable.rectangle_field_red);
        if(!isValidPhoneContact)
            editTextPhoneContact.setBackgroundResource(R.drawable.rectangle_field_red);
        if(!isValidEmailAddress)
            editTextEmailAddress.setBackgroundResource(R.drawable.rectangle_field_red);
        if(!isValidMessageContent)
            editTextMessageType.setBackgroundResource(R.drawable.rectangle_field_red);
        if(!isValidMessageType)
            editTextMessageContent.setBackgroundResource(R.drawable.rectangle_field_red);
    }

    /**
     *  Check if all fields are true
     */
    public boolean checkIfFieldsAreValidated(boolean isValidFirstName, boolean isValidLastName, boolean isValidPhoneCustomer, boolean isValidPhoneContact, boolean isValidEmailAddress,
                                       boolean isValidMessageType, boolean isValidMessageContent){
        // True only when all seven flags are true; a single false among them gives false.
        if(isValidFirstName && isValidLastName && isValidPhoneCustomer && isValidPhoneContact && isValidEmailAddress && isValidMessageType && isValidMessageContent)
            return true;
        return false;
    }

    public void validateFields(){

    }

    /**
     * Handed to ContactUsWs in the constructor and reports success as a single boolean.
     */
    public interface OnDataReady{
        void onDataReady(boolean isSuccess);
    }

}
