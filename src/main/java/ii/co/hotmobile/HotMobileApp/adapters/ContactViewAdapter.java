/*
 * Edits the call-filter phone list. Each row shows either a contact's name or an editable number,
 * with a trash icon that removes the row. The rows live in contactArrayList, and
 * setContactArrayList hands that same list to the CallFilterInteractor singleton. When a number
 * field gains focus it gets a TextWatcher. onTextChanged sets the interactor's isUserInput flag,
 * and afterTextChanged acts on that flag: once the text is 9 or 10 characters and passes the
 * interactor's check, it replaces the row's Contact. Removing a row re-enables the fragment's add
 * button.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterSettingsFragment;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.models.Contact;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class ContactViewAdapter extends RecyclerView.Adapter<ContactViewAdapter.ContactViewHolder> {

    private ArrayList<Contact> contactArrayList;

    /**
     * setEditTextPhoneNumber writes to this field only when it is non-null.
     */
    private EditText editTextPhoneNumber;
    /**
     * One field is shared by all rows. It holds the watcher of the row that last gained focus,
     * which is the one that losing focus removes.
     */
    private TextWatcher textWatcher;
    public CallFilterInteractor callFilterInteractor;
    private int lastPosition = 0;
    private String lastPhone = null;
    private RecyclerView recyclerView;
    private CallFilterSettingsFragment fragment;

    /**
     * The adapter starts with an empty list and uses the shared CallFilterInteractor instance.
     */
    public ContactViewAdapter(CallFilterSettingsFragment fragment, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        this.contactArrayList = new ArrayList<>();
        callFilterInteractor = CallFilterInteractor.getInstance();

    }

    /**
     * Appends to the end, records the phone in lastPhone, and redraws every row.
     */
    public void addPhoneNumberAndNotify(Contact contact) {
        contactArrayList.add(contact);
        setLastPhone(contact.getPhone());
        notifyDataSetChanged();
    }

    public ArrayList<Contact> getContactArrayList() {
        return contactArrayList;
    }

    /**
     * The interactor gets the same list object, so later set and remove calls made here change the
     * interactor's list too.
     */
    public void setContactArrayList(ArrayList<Contact> contactArrayList) {
        this.contactArrayList = contactArrayList;
        callFilterInteractor.setContactArrayList(contactArrayList);
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_roaming_add_phone_number_item, parent, false);
        ContactViewHolder contactViewHolder = new ContactViewHolder(v);
        return contactViewHolder;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        Contact contact = contactArrayList.get(position);
        // Contact rows show only the name and hide the edit box, so the focus and text logic below
        // only matters for typed numbers.
        if(contact.isFromContact){
            holder.tvPhoneContact.setText(contact.getName());
            holder.tvPhoneContact.setVisibility(View.VISIBLE);
            holder.etPhoneNumber.setVisibility(View.GONE);
        }else{
            holder.etPhoneNumber.setText(contact.getPhone());
            holder.etPhoneNumber.setVisibility(View.VISIBLE);
            holder.tvPhoneContact.setVisibility(View.GONE);
        }

        // A new focus listener replaces the old one on every bind. It captures the bind-time
        // position, which is why rows are rebound after a removal.
        holder.etPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // This counts as user input only when the row still exists and the
                            // inserted length differs from the stored phone's length. For example,
                            // rebinding a row that holds 10 characters inserts 10 characters, so
                            // the flag is cleared, while typing one digit inserts 1 and sets it.
                            if (position < contactArrayList.size() && contactArrayList.get(position).getPhone().length() != count && !s.equals("")) {
                                callFilterInteractor.isUserInput = true;
                            } else {
                                callFilterInteractor.isUserInput = false;
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // This returns early when the captured position is now past the end of
                            // the list, for example after rows were removed.
                            if (contactArrayList.size() == position || position >= contactArrayList.size()) {
                                return;
                            }
                            if (callFilterInteractor.isUserInput) {
                                Contact ct = null;
                                // Nothing changes when the text equals the stored phone.
                                if (!contactArrayList.get(position).getPhone().equals(s.toString())) {
                                    ct = new Contact(s.toString(), "", false, true);
                                    setLastPhone(ct.getPhone());
                                    // Text of 9 characters is checked against validationTwoNumber
                                    // and 10 against validationThreeNumber. Any other length
                                    // leaves the list unchanged. A 9-character number that fails
                                    // the check is ignored without a popup.
                                    if (ct.getPhone().length() == 9) {
                                        if (callFilterInteractor.checkIfNumberIsValidi(callFilterInteractor.validationTwoNumber, s.toString())) {
                                            Utils.closeKeyboard(holder.etPhoneNumber);
                                            // validateNumber scans the list while it still holds
                                            // this row's old value. A duplicate shows the
                                            // interactor's popup, but the row is still replaced.
                                            // Only a unique number also drops focus.
                                            if (validateNumber(s.toString())) {
                                                contactArrayList.set(position, ct);
                                                holder.etPhoneNumber.clearFocus();
                                            } else {
                                                contactArrayList.set(position, ct);
                                            }
                                        }
                                    } else {
                                        if (ct.getPhone().length() == 10) {
                                            if (callFilterInteractor.checkIfNumberIsValidi(callFilterInteractor.validationThreeNumber, s.toString())) {
                                                Utils.closeKeyboard(holder.etPhoneNumber);
                                                if (validateNumber(s.toString())) {
                                                    contactArrayList.set(position, ct);
                                                    holder.etPhoneNumber.clearFocus();
                                                }
                                                // In the 10-character branch the row gets the new
                                                // Contact whether or not the number is a duplicate.
                                                contactArrayList.set(position, ct);
                                            } else {
                                                // A 10-character number that fails the check is
                                                // still stored, then the invalid-number popup is
                                                // shown and focus is dropped.
                                                contactArrayList.set(position, ct);
                                                DialogManager.showPopUpNumberIsNotValid(s.toString());
                                                holder.etPhoneNumber.clearFocus();
                                            }
                                        }
                                    }
                                }
                                // The flag is reset after each handled change, so the next edit
                                // must set it again in onTextChanged.
                                callFilterInteractor.isUserInput = false;
                            }
                        }
                    };
                    holder.etPhoneNumber.addTextChangedListener(textWatcher);
                }else{
                    // Losing focus detaches the watcher held in the shared field, so text set
                    // while rebinding does not reach afterTextChanged.
                    holder.etPhoneNumber.clearFocus();
                    holder.etPhoneNumber.removeTextChangedListener(textWatcher);
                }
            }
        });

        holder.ivTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current adapter position is used, not the one captured at bind
                // time. notifyItemRangeChanged rebinds the rows after it, so their captured
                // positions move down by one.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder is no longer bound to a row, for example when it is
                // already being removed, so there is nothing to delete.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                contactArrayList.remove(currentPosition);
                notifyItemRemoved(currentPosition);
                notifyItemRangeChanged(currentPosition, contactArrayList.size());
                // After any removal the fragment may enable adding a number again.
                fragment.unLockFabAddBtn();
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.contactArrayList.size();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public EditText etPhoneNumber;
        public ImageView ivTrash;
        public TextView tvPhoneContact;

        public ContactViewHolder(View view) {
            super(view);
            etPhoneNumber = view.findViewById(R.id.et_phoneNumber);
            ivTrash = view.findViewById(R.id.iv_trash);
            tvPhoneContact = view.findViewById(R.id.tv_phoneContact);
         }
    }

    /**
     * Validate that the number isn't already in the list
     */

    public boolean validateNumber(String number) {
        // Phones are compared by exact string equality, so only the same characters count as a
        // duplicate. The first match shows the interactor's same-contact popup and returns false.
        for (Contact ct : this.contactArrayList) {
            if (ct.getPhone().equals(number)) {
                this.callFilterInteractor.showPopupIsTheSameContact();
                return false;
            }
        }
        return true;
    }


    public String getLastPhone() {
        // This reads the phone of the list's final entry, not the lastPhone field. An empty list
        // throws IndexOutOfBoundsException.
        return contactArrayList.get(contactArrayList.size()-1).getPhone();
    }

    public boolean checkIfContactArrayIsValid() {
        // A null list or an empty list both count as invalid.
        if (contactArrayList == null) {
            return false;
        } else {
            return !contactArrayList.isEmpty();
        }
    }

    public void setLastPhone(String lastPhone) {
        this.lastPhone = lastPhone;
    }

    public void setEditTextPhoneNumber(String text) {
        if (editTextPhoneNumber != null) {
            editTextPhoneNumber.setText(text);

        }
    }
}
