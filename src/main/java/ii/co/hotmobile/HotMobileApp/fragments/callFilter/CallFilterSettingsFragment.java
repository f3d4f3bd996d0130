/*
 * Lets the user set up or edit a call-screening whitelist of up to five phone numbers plus a
 * password, shown in a RecyclerView through ContactViewAdapter and sent through the
 * CallFilterInteractor singleton. onCreateView chooses between an empty setup layout and an
 * already-subscribed layout, based on the interactor's subscriber flag. Saving and removing both
 * need a restricted login first. If the user lacks one, a strict login popup is shown with this
 * fragment as its listener, and isRemoveService records which action handleStrictLoginSuccess
 * should resume. A plus button opens two animated floating buttons for adding a number by hand or
 * from the phonebook.
 */
package ii.co.hotmobile.HotMobileApp.fragments.callFilter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.ContactViewAdapter;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.models.Contact;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as the password field's TextWatcher, the click listener for every button and as the
 * receiver of contact-pick and strict-login callbacks, so all user input and async results funnel
 * into this one class.
 */
public class CallFilterSettingsFragment extends AppFragment implements TextWatcher, View.OnClickListener, CallFilterInteractor.OnContactPicked, LoginInteractor.StrictLoginInterface {

    /**
     * Passed to showStrictLoginPopup as the screen identifier for both the save and the remove
     * flows.
     */
    private static final String SCREEN_NAME = "callfilter";
    private TextView tvTitle, tvRemoveService;
    private TextView tvPassword, tvAutoPassword, tvPhoneOptions;
    private Button btnSubmit, fabAddButtons, fabAddPhoneNumber, fabAddPhonebookNumber, btnChangePassword;
    private EditText etPassword;
    private RecyclerView recyclerView;
    /**
     * Length of the password text as last seen by afterTextChanged.
     */
    private int sizeOfPassword;
    /**
     * Loaded once in setAnimation and reused for all four floating views; the hide animation
     * carries the listener that actually makes them GONE.
     */
    private Animation showFloatingButton, hideFloatingButton;
    private CallFilterInteractor callFilterInteractor;
    private ContactViewAdapter contactViewAdapter;
    private RelativeLayout relativeLayoutContaineer;
    private ImageView ivOfFabAddPhoneNumber, ivOfFabAddPhfonebookNumber;
    /**
     * isFirstScreen and isChanged are set only on the subscribed path; isChanged is later passed
     * to callsScreening, and isRemoveService remembers which action is waiting on strict login.
     */
    private boolean isFirstScreen, isChanged = false, isRemoveService = false;
    private Strings strings = Strings.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLoader.hide();

        View view = inflater.inflate(R.layout.call_roaming_fragment_settings_layout, container, false);
        // Must run before initTexts, setListeners and the subscriber check, because they all
        // dereference the views and callFilterInteractor assigned here.
        initVarriable(view);
        initTexts();

        setListeners(view);
        setAnimation();

        // A subscribed user gets the stored whitelist preloaded; otherwise the adapter starts with
        // no preset list.
        if (callFilterInteractor.isRetrieveSubscriberByFlagsIsCallFilter()) {
            ifUserRegisteredToService();
            // Marks every later save from this layout as a change of an existing subscription when
            // handed to callsScreening.
            isChanged = true;
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            contactViewAdapter = new ContactViewAdapter(this, recyclerView);
            recyclerView.setAdapter(contactViewAdapter);
        }

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    private void initTexts() {

        String title = strings.getString("CallScreening_title");
        tvTitle.setText(title);

        String choosePassword = strings.getString("CallScreening_choose_password");
        tvPassword.setText(choosePassword);
        String passwordInfrmation = strings.getString("CallScreening_password_information");
        tvAutoPassword.setText(passwordInfrmation);

        String numberAmount = strings.getString("CallScreening_numbers_amount_description");
        tvPhoneOptions.setText(numberAmount);

        String saveChengesBtn = strings.getString("CallScreening_save_changes_btn");
        btnSubmit.setText(saveChengesBtn);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this fragment's class name as the last screen each time it comes to the
        // foreground.
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    private void setListeners(final View view) {
        etPassword.addTextChangedListener(this);
        fabAddButtons.setOnClickListener(this);
        fabAddPhoneNumber.setOnClickListener(this);
        fabAddPhonebookNumber.setOnClickListener(this);
        // Registers this fragment on the shared interactor, so picked contacts arrive in
        // onContactPickedWithPosition and getNamesFromContact.
        callFilterInteractor.setOnContactPickedListener(this);
        btnSubmit.setOnClickListener(this);
        relativeLayoutContaineer.setOnClickListener(this);
        // A tap on the background or on the list closes the floating add buttons.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideButtons();
            }
        });
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideButtons();
            }
        });
    }


    private void initVarriable(View view) {
        this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        this.tvPassword = (TextView) view.findViewById(R.id.tv_password);
        this.tvAutoPassword = (TextView) view.findViewById(R.id.tv_auto_password);
        this.tvPhoneOptions = (TextView) view.findViewById(R.id.tv_phone_options);
        this.btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        this.etPassword = (EditText) view.findViewById(R.id.et_password);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.fabAddButtons = (Button) view.findViewById(R.id.fab_plus);
        this.fabAddPhoneNumber = (Button) view.findViewById(R.id.fab_add_phone_number);
        this.ivOfFabAddPhoneNumber = (ImageView) view.findViewById(R.id.iv_img_addPhone_inside_btn_CallFilterSettings);
        this.fabAddPhonebookNumber = (Button) view.findViewById(R.id.fab_add_phonebook_number);
        this.ivOfFabAddPhfonebookNumber = (ImageView) view.findViewById(R.id.iv_img_addPhoneBook_inside_btn_CallFilterSettings);
        this.tvRemoveService = (TextView) view.findViewById(R.id.tv_remove_service);
        this.btnChangePassword = (Button) view.findViewById(R.id.btn_change_password);
        this.relativeLayoutContaineer = (RelativeLayout) view.findViewById(R.id.bottom_container);
        callFilterInteractor = CallFilterInteractor.getInstance();
    }

    private void setAnimation() {
        showFloatingButton = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_open);

        hideFloatingButton = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_close);
        hideFloatingButton.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is cleared only when the close animation ends, so the buttons stay
                // drawn while they animate out; hideButtons itself never sets GONE.
                fabAddPhonebookNumber.setVisibility(View.GONE);
                ivOfFabAddPhfonebookNumber.setVisibility(View.GONE);
                fabAddPhoneNumber.setVisibility(View.GONE);
                ivOfFabAddPhoneNumber.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Builds the subscribed layout: the current whitelist is loaded, the password is shown as a
     * locked hint, and change-password and remove-service controls appear.
     */
    private void ifUserRegisteredToService() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        contactViewAdapter = new ContactViewAdapter(this, recyclerView);

        ArrayList<Contact> arrayList = callFilterInteractor.arrangeContactArrayToSend
                (callFilterInteractor.getWhiteList().getContactArrayList());
        // The arranged list goes to the interactor's permission check with true, and the same list
        // then backs the adapter.
        callFilterInteractor.checkPermissionWhenServiceIsAcquired(getActivity(), arrayList, true);
        contactViewAdapter.setContactArrayList(arrayList);
        recyclerView.setAdapter(contactViewAdapter);

        String passwordSubscribe = strings.getString("CallScreening_already_subcribe_password_description");
        String changePassword = strings.getString("CallScreening_change_password_btn");
        String removeService = strings.getString("CallScreening_remove_subscription_btn");
        String choosePhoneNumberDescription = strings.getString("CallScreening_current_selected_numbers");

        btnChangePassword.setVisibility(View.VISIBLE);
        btnChangePassword.setText(changePassword);
        tvRemoveService.setVisibility(View.VISIBLE);
        SpannableString removeServiceText = new SpannableString(removeService);
        // Underlines the whole remove-service label, from index 0 to its full length.
        removeServiceText.setSpan(new UnderlineSpan(), 0, removeService.length(), 0);
        tvRemoveService.setText(removeServiceText);
        tvRemoveService.setOnClickListener(this);
        tvAutoPassword.setVisibility(View.GONE);
        tvPhoneOptions.setText(choosePhoneNumberDescription);
        tvPassword.setText(passwordSubscribe);
        // Shows the stored password only as a hint in a disabled field; the field is enabled again
        // only by btn_change_password.
        etPassword.setHint(callFilterInteractor.getWhiteList().getPassword());
        // ARGB colour, so the hint is white at partial opacity.
        etPassword.setHintTextColor(Color.parseColor("#81FFFFFF"));
        etPassword.setEnabled(false);
        btnChangePassword.setOnClickListener(this);

        // A stored list that is already at five entries starts with the plus button greyed out.
        disablePlusBtn();
        isFirstScreen = true;
    }


    private void disablePlusBtn() {
        // Only disables; unLockFabAddBtn is what re-enables the button.
        if (contactViewAdapter.getContactArrayList().size() == 5) {
            fabAddButtons.setClickable(false);
            fabAddButtons.setAlpha(0.3f);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        sizeOfPassword = s.toString().length();

        // The two nested checks together match a length of exactly 4. Typing "123" does nothing,
        // while the fourth character closes the keyboard. Longer text passes neither check.
        if (sizeOfPassword >= 4) {
            if (sizeOfPassword <= 4) {
                Utils.closeKeyboard(etPassword);
                // The change-password button is visible only on the subscribed layout, so only
                // there is the field locked again after four characters.
                if (btnChangePassword.getVisibility() != View.GONE) {
                    etPassword.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_container:
                hideButtons();
                break;
            case R.id.fab_plus:
                // The selected state set by showButtons and hideButtons makes this button a
                // toggle.
                if (!fabAddButtons.isSelected()) {
                    showButtons();
                } else {
                    hideButtons();
                }
                break;
            case R.id.fab_add_phone_number:
                // A blank contact is added only while fewer than five exist and
                // checkIfContactIsEmpty returns -1; the menu closes either way.
                if (contactViewAdapter.getContactArrayList().size() < 5) {
                    if ((callFilterInteractor.checkIfContactIsEmpty(contactViewAdapter.getContactArrayList()) == -1)) {
                        callFilterInteractor.addPhoneNumber(contactViewAdapter, new Contact("", "",
                                false, false));
                    }
                }
                hideButtons();

                break;
            case R.id.fab_add_phonebook_number:
                // Permission handling and picking are left to the interactor; the result comes
                // back through onContactPickedWithPosition.
                callFilterInteractor.checkPermissionAndPickContact(getActivity(), contactViewAdapter.getContactArrayList());
                hideButtons();
                break;
            case R.id.btn_submit:
                // The last phone is validated only when checkIfContactArrayIsValid is true; on an
                // invalid number the return aborts the save after the popup.
                if (contactViewAdapter.checkIfContactArrayIsValid()) {
                    if (!checkIfNumbersAreValidToSave(contactViewAdapter.getLastPhone())) {
                        return;
                    }
                }
                // A true result lets the save go ahead; false shows the same-contact popup
                // instead.
                if (callFilterInteractor.checkIfContactDuplicate(contactViewAdapter.getContactArrayList())) {
                    // In strict login mode a user in debt gets the debt popup instead of a save;
                    // every other mode saves directly.
                    if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
                        if (UserData.getInstance().isInDebt()) {
                            ScreenManager.getInstance().isToShowDebtPopUp();
                        } else {

                            addChangeService();
                        }
                    } else {
                        addChangeService();
                    }
                } else {
                    callFilterInteractor.showPopupIsTheSameContact();
                }
                break;
            case R.id.tv_remove_service:
                hideButtons();
                removeService();
                break;
            case R.id.btn_change_password:
                // Unlocks and clears the password field and opens the keyboard, so
                // afterTextChanged can lock it again at four characters.
                etPassword.setEnabled(true);
                etPassword.requestFocus();
                etPassword.setText("");
                Utils.openKeyBoard(etPassword);
                hideButtons();
                break;
        }
    }

    private void addChangeService() {
        // An empty field falls back to the stored password, or to the default code string when the
        // stored one is empty.
        String code = etPassword.getText().toString();
        if (code.isEmpty()) {
            if (callFilterInteractor.getWhiteList().getPassword().isEmpty()) {
                code = strings.getString("CallScreening_UpdateScreen_DefaultCode");
            } else {
                code = callFilterInteractor.getWhiteList().getPassword();
            }
        }

        // Codes of one to three characters are rejected with a popup; any other length continues.
        if (code.length() > 0 && code.length() < 4) {
            callFilterInteractor.showPopupWrongPassword();
        } else {
            // Without a restricted login the save is deferred. isRemoveService is set false so
            // that handleStrictLoginSuccess calls this method again after login.
            if(!MainActivity.getInstance().getScreenInteractor().isRestrictedLogin()){
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
                isRemoveService = false;
                MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, SCREEN_NAME);
            } else {
                // Copies the arranged contacts and the code into the interactor's whitelist before
                // callsScreening sends it, with the loader showing meanwhile.
                AppLoader.show();
                ArrayList<Contact> contactArrayList = callFilterInteractor.arrangeContactArrayToSend(contactViewAdapter.getContactArrayList());
                callFilterInteractor.getWhiteList().setContactArrayList(contactArrayList);
                callFilterInteractor.getWhiteList().setPassword(code);
                callFilterInteractor.callsScreening(callFilterInteractor.getWhiteList(), isChanged);
            }
        }
    }

    /**
     * A null number counts as valid. Otherwise the number passes if it matches either
     * validationTwoNumber or validationThreeNumber, and a number matching neither shows a popup
     * and returns false.
     */
    private boolean checkIfNumbersAreValidToSave(String phoneNumber) {
        if (phoneNumber == null) return true;
        else if (callFilterInteractor.checkIfNumberIsValidi(callFilterInteractor.validationTwoNumber, phoneNumber))
            return true;
        else if (callFilterInteractor.checkIfNumberIsValidi(callFilterInteractor.validationThreeNumber, phoneNumber))
            return true;
        else {
            showNumberIsNotValidPopUp(phoneNumber);
            return false;
        }
    }

    private void showNumberIsNotValidPopUp(String phoneNumber) {
        DialogManager.showPopUpNumberIsNotValid(phoneNumber);
    }

    private void removeService() {
        // Same login gate as addChangeService, but with isRemoveService set true so that the
        // removal is resumed after login.
        if(!MainActivity.getInstance().getScreenInteractor().isRestrictedLogin()){
            MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnStrictLoginListener(this);
            isRemoveService = true;
            MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showStrictLoginPopup(false, SCREEN_NAME);
        } else {
            callFilterInteractor.showPopupRemoveSevice();
        }
    }

    private void showButtons() {
        // Rotates the plus icon by 45 degrees and makes the views visible before animating them
        // in; the selected flag drives the fab_plus toggle.
        fabAddButtons.animate().rotation(45).start();

        fabAddPhoneNumber.setVisibility(View.VISIBLE);
        ivOfFabAddPhoneNumber.setVisibility(View.VISIBLE);
        fabAddPhonebookNumber.setVisibility(View.VISIBLE);
        ivOfFabAddPhfonebookNumber.setVisibility(View.VISIBLE);


        fabAddPhoneNumber.startAnimation(showFloatingButton);
        ivOfFabAddPhoneNumber.startAnimation(showFloatingButton);
        fabAddPhonebookNumber.startAnimation(showFloatingButton);
        ivOfFabAddPhfonebookNumber.startAnimation(showFloatingButton);
        fabAddButtons.setSelected(true);
        fabAddPhoneNumber.setClickable(true);
        fabAddPhonebookNumber.setClickable(true);

    }

    private void hideButtons() {
        // Turns off clicks at once so the two buttons cannot be tapped while they animate out.
        fabAddButtons.animate().rotation(0).start();

        fabAddPhoneNumber.startAnimation(hideFloatingButton);
        ivOfFabAddPhoneNumber.startAnimation(hideFloatingButton);
        fabAddPhonebookNumber.startAnimation(hideFloatingButton);
        ivOfFabAddPhfonebookNumber.startAnimation(hideFloatingButton);
        fabAddButtons.setSelected(false);
        fabAddPhoneNumber.setClickable(false);
        fabAddPhonebookNumber.setClickable(false);

    }

    @Override
    public void onBackPress() {
        super.onBackPress();
        // Only on the subscribed layout is the back stack popped immediately on the UI thread,
        // before the regular backToPreviousScreen.
        if (isFirstScreen) {
            MainActivity.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.getInstance().getSupportFragmentManager().popBackStackImmediate();
                }
            });

        }
        MainActivity.getInstance().backToPreviousScreen();
    }

    @Override
    public void onContactPickedWithPosition(Contact contact, int position) {
        // A position other than -1 replaces the number at that index. -1 appends, but only while
        // fewer than five exist, since a size of 0 already satisfies the second test.
        if (position != -1) {
            callFilterInteractor.setPhoneNumber(contactViewAdapter, contact, position);
        } else if ((contactViewAdapter.getContactArrayList().size() == 0 || contactViewAdapter.getContactArrayList().size() < 5)) {
            callFilterInteractor.addPhoneNumberFromContact(contactViewAdapter, contact);
            // Greys out the plus button once the append brings the list to five.
            if (listIsFull()) {
                fabAddButtons.setClickable(false);
                fabAddButtons.setAlpha(0.3f);
            }
        }
    }

    @Override
    public void onUserInsertNumber() {
        // Same five-entry limit as for picked contacts, applied after a number is typed in by
        // hand.
        if (listIsFull()) {
            fabAddButtons.setClickable(false);
            fabAddButtons.setAlpha(0.3f);
        }
    }

    private boolean listIsFull() {
        return contactViewAdapter.getContactArrayList().size() == 5;
    }

    /**
     * Reverses the greyed-out state set by disablePlusBtn, listIsFull callers and
     * onContactPickedWithPosition.
     */
    public void unLockFabAddBtn() {
        fabAddButtons.setClickable(true);
        fabAddButtons.setAlpha(1);
    }

    @Override
    public void getNamesFromContact(final HashMap<String, Contact> contacts) {
        // Each list entry is looked up by the last nine characters of its number. For example,
        // "0521234567" becomes "521234567", and a number shorter than nine is used whole. A match
        // copies the name when it is non-null and always sets the fromContact and full flags.
        for (Contact contact : contactViewAdapter.getContactArrayList()) {
            // contacts are matched on the last 9 digits of the number
            String phoneNumber = contact.getPhone().substring(Math.max(0, contact.getPhone().length() - 9));
            Contact temp = contacts.get(phoneNumber);
            if (temp != null) {
                if (temp.getName() != null)
                    contact.setName(temp.getName());
                contact.setFromContact(true);
                contact.setFull(true);
            }
        }
        // Row refreshes are posted to the UI thread, where RecyclerView adapter notifications must
        // run; each row is notified one by one.
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < contactViewAdapter.getContactArrayList().size(); i++)
                    contactViewAdapter.notifyItemChanged(i);
            }
        });

    }

    @Override
    public void onStrictLoginSuccess() {
        handleStrictLoginSuccess();
    }

    @Override
    public void onStrictLoginFailed() {

    }

    /**
     * Clears all loaders, stops if the debt check blocks this screen, and otherwise resumes
     * whichever action isRemoveService recorded before the login popup.
     */
    private void handleStrictLoginSuccess() {
        AppLoader.hideAll();
        if (ScreenManager.getInstance().isUserInDebtAndNotAlowedToEnterScreen("HotMobileApp://CallFilter"))
            return;
        if(!isRemoveService)
            addChangeService();
        else
            removeService();
    }
}
