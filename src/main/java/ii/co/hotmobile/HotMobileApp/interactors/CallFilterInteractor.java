/*
 * Keeps the call-filter screen's state and rules in a lazily created singleton: the web-service
 * wrapper, service order ID, white list and the prefix lists that numbers are checked against.
 * Results of a contact pick and background contact-name lookups come back through the
 * OnContactPicked listener, so setOnContactPickedListener must run before either. setCallFilterWs
 * must run before any web-service call. Adding or editing a number in a ContactViewAdapter first
 * rejects a duplicate phone and then checks the prefix, showing a DialogManager popup on failure.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.ContactViewAdapter;
import ii.co.hotmobile.HotMobileApp.models.Contact;
import ii.co.hotmobile.HotMobileApp.models.WhiteList;
import ii.co.hotmobile.HotMobileApp.network.CallFilterWs;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The interactors are responsible for business logic and includes both domain logic and app logic.
 */


public class CallFilterInteractor {

    /**
     * Created on the first getInstance call; the popup helpers below also go through this field,
     * so they need getInstance to have run.
     */
    private static CallFilterInteractor callFilterInteractor = null;


    private CallFilterWs callFilterWs;
    private String serviceOrderID;
    private boolean retrieveSubscriberByFlagsIsCallFilter;


    private WhiteList whiteList;

    private OnContactPicked onContactPicked;


    private ArrayList<Contact> contactArrayList;

    /**
     * A number passes checkIfNumberIsValidiTwoAndThree only if it starts with an entry here or in
     * validationTwoNumber; while both lists are empty, every number fails.
     */
    public ArrayList<String> validationThreeNumber = new ArrayList<String>();
    public ArrayList<String> validationTwoNumber = new ArrayList<String>();
    public boolean isUserInput = false;

    public String cmsIsDataPO = "";

    /**
     * Set only when checkPermissionWhenServiceIsAcquired has to ask for permission, recording
     * whether names should be read once it is granted.
     */
    private boolean needToReadNameOfContact;


    private Strings strings = Strings.getInstance();

    public static CallFilterInteractor getInstance() {
        if (callFilterInteractor == null) {
            callFilterInteractor = new CallFilterInteractor();
        }
        return callFilterInteractor;
    }

    /**
     * Must be called before callGetSoList, callAccountSubscriberDetail, callsScreening and
     * callDisconnectOffer, since each of them uses callFilterWs directly.
     */
    public void setCallFilterWs(Activity activity) {
        callFilterWs = new CallFilterWs(activity);
    }

    public void setWhiteList(WhiteList whiteList) {
        this.whiteList = whiteList;
    }

    public WhiteList getWhiteList() {
        return whiteList;
    }

    public void setOnContactPickedListener(OnContactPicked mOnContactPickedListener) {
        onContactPicked = mOnContactPickedListener;
    }

    public void callGetSoList() {
        callFilterWs.getSoList();
    }

    public void callAccountSubscriberDetail() {
        callFilterWs.getAccountSubscriberDetail();
    }

    public String getServiceOrderID() {
        return serviceOrderID;
    }

    public boolean isRetrieveSubscriberByFlagsIsCallFilter() {
        return retrieveSubscriberByFlagsIsCallFilter;
    }

    public void setRetrieveSubscriberByFlagsIsCallFilter(boolean retrieveSubscriberByFlagsIsCallFilter) {
        this.retrieveSubscriberByFlagsIsCallFilter = retrieveSubscriberByFlagsIsCallFilter;
    }

    public void callsScreening(WhiteList mWhiteList, boolean isWhenPressedOnAcquired) {
        callFilterWs.callScreening(mWhiteList, isWhenPressedOnAcquired);
    }

    public void callDisconnectOffer(WhiteList mWhiteList) {
        callFilterWs.disconnectOffer(mWhiteList);
    }

    public boolean isNeedToReadNameOfContact() {
        return needToReadNameOfContact;
    }


    /*
     * Reads the picked contact's number and name and passes them to the listener
     * */
    public void contactPickedWithPosition(Intent data, int position) {

        Cursor cursor = null;
        try {
            String phoneNumber = "";
            String name = "";

            Uri uri = data.getData();

            ContentResolver cr = MainActivity.getInstance().getContentResolver();

            // If the cursor has no row or the number column is missing, the reads below throw. The
            // exception is caught and printed, and the listener is not called.
            cursor = cr.query(uri, null, null, null, null);
            cursor.moveToFirst();

            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int phoneIndex_Name = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

            // get contacts mobile no and name
            phoneNumber = cursor.getString(phoneIndex);
            // Turns an international number into local form: "+972 54-123-4567" becomes "0
            // 54-123-4567", then "054-123-4567", then "0541234567".
            phoneNumber = phoneNumber.replace("+972", "0").replace(" ", "").replace("-", "");

            // get name
            name = cursor.getString(phoneIndex_Name);
            onContactPicked.onContactPickedWithPosition(new Contact(phoneNumber, name, true, true), position);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not the read succeeded, so the cursor is closed even after a caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the names of the device contacts, keyed by phone number, and passes them to the listener
     */
    public void getNameOfContacts(ArrayList<Contact> ContactsFromMobileDeviceArray) {
        // time consuming task, run on a background thread
        Runnable runnable = new Runnable() {

            // Runs on its own thread, so getNamesFromContact is called off the main thread and the
            // listener must move any UI work back itself.
            @Override public void run() {
                // Read Contacts name from mobile contacts list
                //added to get the name of contact from hash map instead of search all the phone book
                HashMap<String, Contact> mobileContactsHashMap = new HashMap<>();

                ContentResolver cr = MainActivity.getInstance().getContentResolver();
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                // A null cursor counts as zero contacts, which skips the loop and still delivers
                // an empty map.
                int cnt = cur != null ? cur.getCount() : 0;
                if (cnt > 0) {

                    while (cur != null && cur.moveToNext()) {
                        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // Only contacts flagged as having a phone number get the second query, one
                        // Phone query per contact.
                        if (cur.getInt(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {

                            Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id},
                                    null);
                            while (pCur.moveToNext()) {

                                String s = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                // key by the last 9 digits so differently formatted numbers match
                                final String last9Digits = s.substring(Math.max(0, s.length() - 9));
                                // Numbers shorter than 9 characters are kept whole.
                                // "+972541234567" and "0541234567" both map to "541234567", and a
                                // later contact with the same key replaces the earlier one. Each
                                // stored Contact holds only the name, with an empty phone.
                                mobileContactsHashMap.put(last9Digits, new Contact("", name, false, false));

                            }
                            pCur.close();
                        }
                    }
                }
                if (cur != null) {
                    cur.close();
                }
                // Called even when no contacts were found, with an empty map.
                onContactPicked.getNamesFromContact(mobileContactsHashMap);
            }
        };

        Thread mythread = new Thread(runnable);
        mythread.start();

    }


    //set stayInStrictLogin=true to not logout the user when find contacts
    public void pickContactIntentWithPositionNumber(int position) {
        MainActivity.getInstance().setStayInStrictLogin(true);
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        // The row index goes on MainActivity's own intent, not the pick intent, so it stays with
        // the activity while the contacts app is open.
        MainActivity.getInstance().getIntent().putExtra("contact_position", position);
        // The activity's result handling has to match request code 13 to receive the picked
        // contact.
        MainActivity.getInstance().startActivityForResult(intent, 13);
    }

    public void addPhoneNumber(ContactViewAdapter mContactViewAdapter, Contact contact) {
        // Only the duplicate check applies here, with no prefix check. The listener's
        // onUserInsertNumber is told after the row is added.
        if (!checkIfTheSameContact(mContactViewAdapter.getContactArrayList(), contact)) {
            mContactViewAdapter.addPhoneNumberAndNotify(contact);
            onContactPicked.onUserInsertNumber();

        } else {
            callFilterInteractor.showPopupIsTheSameContact();
        }
    }


    public void addPhoneNumberFromContact(ContactViewAdapter mContactViewAdapter, Contact contact) {
        if (!checkIfTheSameContact(mContactViewAdapter.getContactArrayList(), contact)) {

            // The prefix is checked here but the length is not, and the listener is not notified.
            if (checkIfNumberIsValidiTwoAndThree(contact.getPhone())) {
                mContactViewAdapter.addPhoneNumberAndNotify(contact);
            } else
                callFilterInteractor.showPopupValidationContact();

        } else {
            callFilterInteractor.showPopupIsTheSameContact();
        }
    }


    public void setPhoneNumber(ContactViewAdapter mContactViewAdapter, Contact contact, int selected_position) {
        if (!checkIfTheSameContact(mContactViewAdapter.getContactArrayList(), contact)) {
            // Accepts only 9 or 10 characters with a known prefix, so "0541234567" can pass while
            // "05412345678" (11) cannot. The duplicate check above also covers the row being
            // edited, so setting a row to its own current number shows the same-contact popup.
            if (checkIfNumberIsValidiTwoAndThree(contact.getPhone()) && contact.getPhone().length() > 8 && contact.getPhone().length() < 11) {

                mContactViewAdapter.getContactArrayList().get(selected_position).setName(contact.getName());
                mContactViewAdapter.getContactArrayList().get(selected_position).setPhone(contact.getPhone());
                mContactViewAdapter.getContactArrayList().get(selected_position).setFromContact(contact.isFromContact());
                // The edited row is updated in place and only that position is redrawn.
                mContactViewAdapter.setLastPhone(contact.getPhone());
                mContactViewAdapter.notifyItemChanged(selected_position);


            } else {
                callFilterInteractor.showPopupValidationContact();
            }
        } else {
            callFilterInteractor.showPopupIsTheSameContact();
        }
    }

    public void checkPermissionAndPickContact(Activity activity, ArrayList<Contact> mContactArrayList) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            callFilterInteractor.showPopupForContactPermission(activity);

        } else {

            // With five or more rows, the picker opens only if some row has an empty phone. With
            // fewer rows, it opens even when position is -1 because no row is empty.
            int position = checkIfContactIsEmpty(mContactArrayList);
            if (mContactArrayList.size() >= 5) {
                if (position != -1) {
                    callFilterInteractor.pickContactIntentWithPositionNumber(position);
                }
            } else {
                callFilterInteractor.pickContactIntentWithPositionNumber(position);
            }
        }
    }

    /**
     * Reads the contact names if the contacts permission is granted, otherwise asks for it.
     *
     * @param isForService whether the names must be read once the permission is granted
     */
    public void checkPermissionWhenServiceIsAcquired(Activity activity, ArrayList<Contact> mContactArrayList, boolean isForService) {
        // Without permission, the popup asks for it and the flag is stored for later; with
        // permission, the names are read at once on a background thread.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            needToReadNameOfContact = isForService;
            callFilterInteractor.showPopupForContactPermission(activity);

        } else {
            //if permission have been granted before
            getNameOfContacts(mContactArrayList);
        }
    }

    /**
     * Returns the index of the first row whose phone is empty, or -1 when every row has a number
     * or the list is empty.
     */
    public int checkIfContactIsEmpty(ArrayList<Contact> mContactArrayList) {
        for (int i = 0; i < mContactArrayList.size(); i++) {
            if (mContactArrayList.get(i).getPhone().equals("")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty rows are skipped, so blank slots never count as a match. Comparison is exact, so
     * "054-1234567" and "0541234567" are treated as different.
     */
    public boolean checkIfTheSameContact(ArrayList<Contact> mContactArrayList, Contact contact) {
        for (int i = 0; i < mContactArrayList.size(); i++) {
            if (!mContactArrayList.get(i).getPhone().isEmpty()) {
                if (mContactArrayList.get(i).getPhone().equals(contact.getPhone())) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<Contact> getContactArrayList() {
        return contactArrayList;
    }

    /**
     * A prefix match against any entry is enough; an empty list gives false.
     */
    public boolean checkIfNumberIsValidi(ArrayList<String> validationNumber, String phoneNumber) {
        for (int i = 0; i < validationNumber.size(); i++) {
            if (phoneNumber.startsWith(validationNumber.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean checkIfNumberIsValidiTwoAndThree(String phoneNumber) {
        if (checkIfNumberIsValidi(validationTwoNumber, phoneNumber)) {
            return true;
        }
        if (checkIfNumberIsValidi(validationThreeNumber, phoneNumber)) {
            return true;
        }
        return false;
    }


    public void setContactArrayList(ArrayList<Contact> contactArrayList) {
        this.contactArrayList = contactArrayList;
    }

    /**
     * Builds a new list holding the same Contact objects minus the empty rows; changing a contact
     * in the result changes it in the source list.
     */
    public ArrayList<Contact> arrangeContactArrayToSend(ArrayList<Contact> mContactArrayList) {
        ArrayList<Contact> mFinalList = new ArrayList<>();
        for (int i = 0; i < mContactArrayList.size(); i++) {
            if (!mContactArrayList.get(i).getPhone().isEmpty()) {
                mFinalList.add(mContactArrayList.get(i));
            }
        }
        return mFinalList;
    }

    public void setServiceOrderID(String serviceOrderID) {
        this.serviceOrderID = serviceOrderID;
    }

    /**
     * Returns true when no two rows share a phone, and false otherwise. Empty phones are compared
     * too, so two blank rows give false.
     */
    public boolean checkIfContactDuplicate(ArrayList<Contact> mContactArrayList) {

        for (int i = 0; i < mContactArrayList.size(); i++) {
            for (int j = i + 1; j < mContactArrayList.size(); j++) {
                if (mContactArrayList.get(i).getPhone().equals(mContactArrayList.get(j).getPhone())) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * Implemented by the screen that owns the contact rows; every callback comes from this class,
     * and getNamesFromContact arrives on a background thread.
     */
    public interface OnContactPicked {

        void onContactPickedWithPosition(Contact contact, int position);

        void getNamesFromContact(HashMap<String, Contact> mContactArrayList);

        void onUserInsertNumber();
    }

    public void showPopupWrongPassword() {
        DialogManager.showWrongPasswordPoup();
    }

    public void showPopupCantRegisterToTheSevice() {
        DialogManager.showCantRegisterToTheSevicePopup();
    }


    public void showPopupIsTheSameContact() {
        DialogManager.showTheSameContactPopUp();
    }

    public void showPopupValidationContact() {
        DialogManager.showValidationContactPopup();
    }

    /**
     * Passes this instance and the current white list so the popup can act on them.
     */
    public void showPopupRemoveSevice() {
        DialogManager.showRemoveSevicePopup(this, getWhiteList());
    }

    public void showPopupForContactPermission(Activity mActivity) {
        DialogManager.showContactPermissionPopUp(mActivity);
    }
}
