/*
 * Form for a message recipient's name, phone number and photo, filled by hand or from a picked
 * contact. The pick result comes back in onActivityResult with request code 0. That method reads
 * the contact's name, photo and valid phone numbers. One number fills the form directly through
 * showRecipient. Several numbers open a list dialog whose ContactChoiceListener makes the choice.
 * buildRecipient turns the current form contents back into a Recipient.
 */
package com.galravo.cm.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Recipient;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

public class WizardAddRecipient extends DecoratorActivity {
    private final int initialValue = 0;
    EditText nameEdit;
    EditText phoneEdit;
    ImageView photoView;
    private Drawable defaultPhoto;
    private Button pickContactButton;
    private static int sequenceNumber = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wizard_add_recipient);

        nameEdit = (EditText)(findViewById(R.id.et_contact_name));
        phoneEdit = (EditText)(findViewById(R.id.et_phone));
        photoView = (ImageView)(findViewById(R.id.img_contactico));
        // The layout's drawable is kept as the fallback shown when a contact has no photo.
        defaultPhoto = photoView.getDrawable();

        pickContactButton = findViewById(R.id.btn_pick_contact);
        pickContactButton.setOnClickListener(new PickContactClickListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new RecipientSubmitListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 0 is handled, and a cancelled pick is ignored; a null data intent throws
        // inside the try and is only logged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Cursor c = null, onlyPhone=null;
            
            String name;
            final List<String> contPhone;
            String contId; 
            Bitmap photo = null;
            
            try{                
                c = getContentResolver().query((data.getData()),
                                                    new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER },
                                                    null, null, null);

                // The photo is read from the photo sub-path of the contact URI, using the last
                // path segment of the picked URI as the contact id.
                onlyPhone = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath(data.getData().getLastPathSegment()).appendPath("photo").build(),
                                                        new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, null, null, null);
                
                ByteArrayInputStream imageStream = null;
                // A picked URI with no rows leaves the form unchanged.
                if (c.moveToFirst()){
                    contId = c.getString(0);
                    name = c.getString(1);

                    // The blob is wrapped only when a photo row exists; otherwise imageStream
                    // stays null.
                    if (onlyPhone != null && onlyPhone.moveToFirst()) {
                        imageStream = new ByteArrayInputStream(onlyPhone.getBlob(0));
                    }
                    
                    // Column 2 is HAS_PHONE_NUMBER; a contact without numbers gets a warning, and
                    // the return still runs the finally block, which closes both cursors.
                    if (Integer.valueOf(c.getInt(2)) ==  0) {
                        new CustomDialogBuilder(1001).setDialogType(CustomDialog.DialogType.WARNING)
                                      .setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_WARNING))
                                      .setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_NO_VALID_NUMBER)).build(this).show();
                        return;
                    } else {
                        // c is closed and then reassigned to the phone-number query, so the
                        // finally block closes this second cursor.
                        c.close();
                        c = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                                Phone.CONTACT_ID + " = " + contId, null, null);

                        contPhone = new Vector<String>(c.getCount());
                        // Numbers failing CmApp.isValidPhoneNumber are dropped. If a contact has
                        // three numbers and two are valid, the two-row list dialog below is shown.
                        while (c.moveToNext()) {
                            String number = c.getString(0);
                            if (CmApp.isValidPhoneNumber(number)){
                                contPhone.add(number);
                            }
                        }

                        // Numbers exist but none is valid; warning dialog 1002 is shown.
                        if (contPhone.size() == 0){
                            new CustomDialogBuilder(1002).setDialogType(CustomDialog.DialogType.WARNING)
                                          .setTitle(CmApp.getString(this, R.string.DIALOG_TITLE_WARNING))
                                          .setMessage(CmApp.getString(this, R.string.DIALOG_MESSAGE_NO_VALID_NUMBER)).build(this).show();
                            return;
                        }
                        if (contPhone.size() == 1) {
                            // photo is never assigned, so a missing photo row yields a null bitmap
                            // and showRecipient falls back to defaultPhoto.
                            showRecipient(new Recipient(name, contPhone.get(0), imageStream != null ? BitmapFactory.decodeStream(imageStream) : photo));
                            return;
                        } else {
                            final ListView lv = new ListView(this);
                            lv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            lv.setSelector(android.R.color.transparent);
                            lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, contPhone));
 
                            CustomDialog contactDialog = new CustomDialogBuilder(1000)
                            .setView(lv).build(this); 
                            
                            // The listener gets the name, the shared image stream and the dialog,
                            // so it can build the Recipient and dismiss the dialog.
                            lv.setOnItemClickListener(new ContactChoiceListener(this, name, lv, imageStream, contactDialog));                            
                            
                            contactDialog.show();
                            return;
                    }
                    }
                }
            } catch(Exception xe) {                
                // Any failure in the lookup is logged and the form keeps its previous contents.
                AppLogger.log(Level.SEVERE, "Unable to extract contact info ", xe, "ACTIVITY");
            } finally {
                if (c != null) {
                    c.close();
                }
                if (onlyPhone != null) {
                    onlyPhone.close();

                }                
            }
        }
    }

    private void showRecipient(Recipient recipient){
        nameEdit.setText(recipient.getName());
        phoneEdit.setText(recipient.getPhoneNumber());
        // A null photo restores the layout default rather than leaving the previous contact's
        // picture.
        if (recipient.getPhoto() != null) {
            photoView.setImageDrawable(new BitmapDrawable(recipient.getPhoto()));
        } else {
            photoView.setImageDrawable(defaultPhoto);
        }
    }

    /**
     * Throws ClassCastException if the current drawable, including the layout default, is not a
     * BitmapDrawable.
     */
    Recipient buildRecipient(){
        return new Recipient(nameEdit.getText().toString(), phoneEdit.getText().toString(),
                ((BitmapDrawable)photoView.getDrawable()).getBitmap());
    }

}
