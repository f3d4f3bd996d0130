/*
 * Runs a contact-us email form in which fields are checked as the user types, a subject is chosen
 * from a popup list, and a file can be attached before ContactUsInteractor sends the values. Every
 * EditText shares this fragment as its TextWatcher. afterTextChanged therefore finds the edited
 * field only through the selected flag, which onFocusChange sets on the focused field and clears
 * on all the others. Per-field ready flags carry that validation state to sendForm. When a file is
 * attached under the forms subject and the user is not connected, sending pauses for login and the
 * subscriber data load, and onGetDataDone then calls sendForm again.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.MySubscriberInfoIteractor;
import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.adapters.ContactUsSubjectAdapter;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interactors.ContactUsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.models.ContactSubject;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

/**
 * Listens to its own inputs (text, focus, clicks), to the subject popup, and to the login and
 * subscriber-data flows, so every callback lands on this one instance.
 */
public class EmailContactUsFragment extends AppFragment implements TextWatcher, ContactUsInteractor.OnDataReady, View.OnClickListener,
        View.OnFocusChangeListener, ContactUsSubjectAdapter.ContactUsSubjectViewHolder.OnChangeSubject, LoginInteractor.LoginInteractorInterface, MySubscriberInfoIteractor.InfoInteractorListener {

    private TextView tvName, tvLastname, tvCreditCard, tvPassport, tvPhone, tvMessage, tvSubject, tvMail, tvTitle, tvSubjectChoose, tvAddForm, tvNameOfFile;
    private EditText etName, etLastname, etCreditCard, etPassport, etPhone, etMessage, etMail;
    private Button btnSubmit;
    private Strings strings = Strings.getInstance();
    private ContactUsInteractor contactUsInteractor ;
    /**
     * serviceTypeId null means the default "1", and an empty string marks arrival from the VAS
     * screen. subject holds the chosen title. encodedFile being non-null means a file is attached,
     * and fileType is that file's extension.
     */
    private String serviceTypeId, encodedFile, subject, fileType;
    private AlertDialog alertDialog;
    private ImageView ivCameraIcon, ivAttachmentIcon, ivGalleryIcon;
    /**
     * All seven inputs, kept in one list so changeStateOfSelected can leave the selected flag on
     * only one of them at a time.
     */
    private ArrayList<EditText> allViews;
    private LinearLayout containerForms;
    /**
     * Each ready flag is set by afterTextChanged or by the pre-fill from the stored user. Passport
     * and credit card are never pre-filled, so they start false. isUserInSendingFormProcess
     * records that a login was started by sendForm and must end in a send.
     */
    private boolean nameIsReadyToSend, lastNameIsReadyToSend, passportIsReadyToSend, creditCardIsReadyToSend,
            phoneIsReadyToSend, messageIsReadyToSend, mailIsReadyToSend, isUserInSendingFormProcess;


    /**
     * findViews must run before every later step because they all use the views. setTexts reads
     * serviceTypeId, so setServiceTypeId has to be called before the view is created for it to
     * take effect.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.email_contact_us_layout, container, false);
        contactUsInteractor = new ContactUsInteractor(getActivity(), this);
        findViews(view);
        initListeners();
        fillTheFieldsIfUserIsConnect();
        setTexts();
        createPopupSubhect();
        // Makes this fragment the receiver of onLoginSuccess and onLoginFailed from the shared
        // login interactor, which starts the subscriber data load after a login.
        MainActivity.getInstance().getScreenInteractor().getLoginInteractor().setOnLoginInterface(this);
        checkIfFormsServiceIsFirst();

        return view;
    }

    /**
     * The subject list must hold at least one entry, because get(0) throws on an empty list. When
     * the forms subject is first, this also sets subject, so isFormsServicePicked is true before
     * any subject is picked in the popup.
     */
    private void checkIfFormsServiceIsFirst() {
        String title = GeneralDeclaration.getInstance().getContactMainSubjectArrayList().get(0).getTitle();
        if (title.equals("טפסים")) {
            subject = title;
            containerForms.setVisibility(View.VISIBLE);
        } else {
            containerForms.setVisibility(View.GONE);
        }
    }

    private void findViews(View view) {
        tvName = view.findViewById(R.id.tv_name);
        tvLastname = view.findViewById(R.id.tv_lastname);
        tvCreditCard = view.findViewById(R.id.tv_credit_card);
        tvMessage = view.findViewById(R.id.tv_message);
        tvPassport = view.findViewById(R.id.tv_passport);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvSubject = view.findViewById(R.id.tv_subject);
        tvTitle = view.findViewById(R.id.tv_title);
        tvMail = view.findViewById(R.id.tv_email);
        tvSubjectChoose = view.findViewById(R.id.tv_subject_choose);
        etName = view.findViewById(R.id.et_name);
        etLastname = view.findViewById(R.id.et_lastname);
        etCreditCard = view.findViewById(R.id.et_credit_card);
        etPassport = view.findViewById(R.id.et_passport);
        etPhone = view.findViewById(R.id.et_phone);
        etMessage = view.findViewById(R.id.et_message);
        etMail = view.findViewById(R.id.et_email);
        btnSubmit = view.findViewById(R.id.btn_submit);
        tvAddForm = view.findViewById(R.id.tvAddForm);
        ivCameraIcon = view.findViewById(R.id.iv_camera_EmailContactUs);
        ivAttachmentIcon = view.findViewById(R.id.iv_attachment_EmailContactUs);
        ivGalleryIcon = view.findViewById(R.id.iv_gallery_EmailContactUs);
        tvNameOfFile = view.findViewById(R.id.tv_nameOfFile__EmailContactUs);
        containerForms = view.findViewById(R.id.container_FormsFeature_EmailContactUs);

        // Order does not matter here. The list is only scanned to clear selected flags.
        allViews = new ArrayList<>();
        allViews.add(etName);
        allViews.add(etLastname);
        allViews.add(etCreditCard);
        allViews.add(etPassport);
        allViews.add(etPhone);
        allViews.add(etMessage);
        allViews.add(etMail);

    }


    /**
     * Builds the subject dialog without showing it. A tap on tvSubjectChoose shows it, and the
     * adapter reports the choice through onChangeSubject, which dismisses it.
     */
    private void createPopupSubhect() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.email_contact_us_subject_alert, null);

        RecyclerView rvSubject = dialogView.findViewById(R.id.recycler_view);
        builder.setView(dialogView);
        ContactUsSubjectAdapter adapter = new ContactUsSubjectAdapter(rvSubject, this);
        rvSubject.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSubject.setAdapter(adapter);
        alertDialog = builder.create();
    }

    private void setTexts() {
        // Labels come from the Strings table by key, so their wording is not fixed in the layout.
        String name = strings.getString("ContactUs_first_name");
        String lastname = strings.getString("ContactUs_last_name");
        String message = strings.getString("ContactUs_massage");
        String passport = strings.getString("ContactUs_id");
        String creditCard = strings.getString("ContactUs_4digits");
        String phone = strings.getString("ContactUs_phone");
        String emailText = strings.getString("ContactUs_email");
        String subject = strings.getString("ContactUs_subject_title");
        String sendBtn = strings.getString("ContactUs_send_btn");
        String title = strings.getString("ContactUs_title");
        String addForm = strings.getString(StringName.ContactUs_addForm_text);

        tvAddForm.setText(addForm);
        tvName.setText(name);
        tvLastname.setText(lastname);
        tvCreditCard.setText(creditCard);
        tvMessage.setText(message);
        tvPassport.setText(passport);
        tvPhone.setText(phone);
        tvSubject.setText(subject);
        tvTitle.setText(title);
        tvMail.setText(emailText);
        btnSubmit.setText(sendBtn);

        ArrayList<ContactSubject> subjects = GeneralDeclaration.getInstance().getContactMainSubjectArrayList();
        // Without a given id, subject id "1" is shown.
        if (serviceTypeId == null) {
            serviceTypeId = "1";
        }

        // With an empty id, the first subject's title is shown. Otherwise every subject is
        // checked, and the last one whose id equals serviceTypeId sets the title. With subjects of
        // ids "1" and "2" and no id given, the "1" entry's title is shown. If nothing matches, the
        // label keeps its layout text.
        if (isUserCameFromVasScreen()) {
            tvSubjectChoose.setText(subjects.get(0).getTitle());
        } else {
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i).getId().equals(serviceTypeId)) {
                    tvSubjectChoose.setText(subjects.get(i).getTitle());
                }
            }
        }
    }

    /**
     * True only for an empty, non-null id. In setTexts a null id has already been replaced by "1"
     * before this runs.
     */
    private boolean isUserCameFromVasScreen() {
        return serviceTypeId != null && serviceTypeId.isEmpty();
    }

    /**
     * Copies the stored user's names, email and phone into the form and marks those flags ready
     * directly, without the length and pattern checks of afterTextChanged. It runs again from
     * onGetDataDone after a login.
     */
    private void fillTheFieldsIfUserIsConnect() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            if (user.getFirstName() != null && !user.getFirstName().equals("")) {
                etName.setText(user.getFirstName());
                nameIsReadyToSend = true;
            }
            if (user.getLastName() != null && !user.getLastName().equals("")) {
                etLastname.setText(user.getLastName());
                lastNameIsReadyToSend = true;
            }
            // The literal text "null" is treated the same as a missing email.
            if (user.getEmail() != null && !user.getEmail().equals("") && !user.getEmail().equals("null")) {
                etMail.setText(user.getEmail());
                mailIsReadyToSend = true;
            } else {
                // The email box is cleared, but mailIsReadyToSend keeps whatever value it already
                // had.
                etMail.setText("");
            }
            if (user.getPhoneNumber() != null && !user.getPhoneNumber().equals("")) {
                etPhone.setText(user.getPhoneNumber());
                phoneIsReadyToSend = true;
            }

        }
    }


    /**
     * Focus listeners set the selected flag that afterTextChanged depends on. Text listeners run
     * validation, and click listeners are dispatched by view id in onClick.
     */
    private void initListeners() {
        etName.setOnFocusChangeListener(this);
        etLastname.setOnFocusChangeListener(this);
        etPassport.setOnFocusChangeListener(this);
        etCreditCard.setOnFocusChangeListener(this);
        etPassport.setOnFocusChangeListener(this);
        etPhone.setOnFocusChangeListener(this);
        etMessage.setOnFocusChangeListener(this);
        etMail.setOnFocusChangeListener(this);

        etName.addTextChangedListener(this);
        etLastname.addTextChangedListener(this);
        etPassport.addTextChangedListener(this);
        etCreditCard.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etMessage.addTextChangedListener(this);
        etMail.addTextChangedListener(this);

        btnSubmit.setOnClickListener(this);
        tvSubjectChoose.setOnClickListener(this);
        ivCameraIcon.setOnClickListener(this);
        ivAttachmentIcon.setOnClickListener(this);
        ivGalleryIcon.setOnClickListener(this);

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //nothing
    }

    /**
     * The first selected field in this chain is the one validated. Rules: name 1–15 characters,
     * last name 1–20, credit card exactly 4, passport exactly 9, phone 9–10, message 1–10000, and
     * email must fully match Patterns.EMAIL_ADDRESS. A valid field gets the normal background and
     * an invalid one gets the red background.
     */
    @Override
    public void afterTextChanged(Editable editable) {

        if (etName.isSelected()) {
            int nameLength = editable.toString().length();
            if (nameLength > 0 && nameLength < 16) {
                nameIsReadyToSend = true;
                etName.setBackgroundResource(R.drawable.rectangle_field);
            } else {
                etName.setBackgroundResource(R.drawable.rectangle_field_red);
                nameIsReadyToSend = false;
            }
        } else if (etLastname.isSelected()) {
            int lastNameLength = editable.toString().length();
            if (lastNameLength > 0 && lastNameLength < 21) {
                etLastname.setBackgroundResource(R.drawable.rectangle_field);
                lastNameIsReadyToSend = true;
            } else {
                lastNameIsReadyToSend = false;
                etLastname.setBackgroundResource(R.drawable.rectangle_field_red);
            }
        } else if (etCreditCard.isSelected()) {
            if (editable.toString().length() == 4) {
                etCreditCard.setBackgroundResource(R.drawable.rectangle_field);
                // Moving focus makes onFocusChange pass the selected flag to the phone field, so
                // further typing is validated as phone input.
                etPhone.requestFocus();
                creditCardIsReadyToSend = true;
            } else {
                creditCardIsReadyToSend = false;
                etCreditCard.setBackgroundResource(R.drawable.rectangle_field_red);
            }
        } else if (etPassport.isSelected()) {
            if (editable.toString().length() == 9) {
                etPassport.setBackgroundResource(R.drawable.rectangle_field);
                passportIsReadyToSend = true;
                // Moves focus on to the credit card box after 9 passport characters, following the
                // same handover of the selected flag.
                etCreditCard.requestFocus();

            } else {
                passportIsReadyToSend = false;
                etPassport.setBackgroundResource(R.drawable.rectangle_field_red);
            }
        } else if (etPhone.isSelected()) {
            int phoneLength = editable.toString().length();
            // Focus jumps to email once 10 characters are typed. A 9-character number is valid
            // but keeps focus in the phone field.
            if (phoneLength > 8 && phoneLength <= 10) {
                etPhone.setBackgroundResource(R.drawable.rectangle_field);
                phoneIsReadyToSend = true;
                if (phoneLength == 10) {
                    etMail.requestFocus();
                }
            } else {
                phoneIsReadyToSend = false;
                etPhone.setBackgroundResource(R.drawable.rectangle_field_red);
            }

        } else if (etMessage.isSelected()) {
            int phoneLength = editable.toString().length();
            // An empty message (length 0) or one of 10001 characters or more is marked invalid.
            if ((phoneLength > 0) && (phoneLength < 10001)) {
                etMessage.setBackgroundResource(R.drawable.rectangle_field);
                messageIsReadyToSend = true;
            } else {
                messageIsReadyToSend = false;
                etMessage.setBackgroundResource(R.drawable.rectangle_field_red);
            }
        } else if (etMail.isSelected()) {
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(editable.toString()).matches()) {
                etMail.setBackgroundResource(R.drawable.rectangle_field);
                mailIsReadyToSend = true;
                // With a valid email, focus moves to the submit button, so the next field edited
                // must take focus again before it is validated.
                btnSubmit.requestFocus();
            } else {
                mailIsReadyToSend = false;
                etMail.setBackgroundResource(R.drawable.rectangle_field_red);
            }
        }
    }

    /**
     * Only a successful send shows the thank-you popup. Failure leads to no action here.
     */
    @Override
    public void onDataReady(boolean success) {
        if (success) {
            DialogManager.showThankPopup(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subject_choose:
                alertDialog.show();
                break;
            case R.id.btn_submit:
                sendForm();
                break;
            case R.id.iv_attachment_EmailContactUs:
                // If either the read or the write storage permission is missing, both are
                // requested and no picker opens on this tap. Otherwise the file picker opens
                // through Utils.
                if ((ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) ||
                        (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                    ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.REQUEST_CODE_EXTERNAL_STORAGE);
                } else {
                    intentToPickAFile();
                }
                break;

            case R.id.iv_camera_EmailContactUs:
                // Without camera permission, permission is requested and the camera does not open
                // on this tap.
                if (ActivityCompat.checkSelfPermission(MainActivity.getInstance(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.getInstance(), new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_CODE_CAMERA_CAPTURE);
                } else {
                    goToCamera();
                }
                break;
            case R.id.iv_gallery_EmailContactUs:
                // No permission is checked here. The pick is started from MainActivity, so the
                // chosen image is delivered to the activity with request code REQUEST_CODE_GALLERY.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                MainActivity.getInstance().startActivityForResult(intent, Constants.REQUEST_CODE_GALLERY);
                break;
        }
    }

    /**
     * Public so the camera capture can be started from outside this fragment too, such as after
     * the permission is granted.
     */
    public void goToCamera() {
        Utils.intentToCamera();
    }


    public void intentToPickAFile() {
        Utils.pickFileFromExternalStorage();
    }

    /**
     * Stores the file for the next send but does not send it. The type is taken after the last
     * dot of the lower-cased name. For example, "Photo.JPG" gives "jpg" and "scan.v2.pdf" gives
     * "pdf". A name with no dot gives lastIndexOf -1, so the whole name is used.
     */
    public void sendFormByAttachment(String encodedFile, String fileName) {
        // The label shows the lower-cased name, not the name as given.
        String fileNameLowerCase = fileName.toLowerCase();
        tvNameOfFile.setVisibility(View.VISIBLE);
        tvNameOfFile.setText(fileNameLowerCase);
        this.encodedFile = encodedFile;
        int indexOfPoint = fileNameLowerCase.lastIndexOf('.');//get the .jpg / .png / .pdf for example
        fileType = fileNameLowerCase.substring(indexOfPoint + 1, fileNameLowerCase.length());//fileType = jpg /png /pdf for example
    }


    /**
     * The subject sent is the title shown in tvSubjectChoose, not an id. Validity comes from the
     * ready flags, not from reading the text again.
     */
    private void sendForm() {
        //get inputs and save on variables
        String serviceType = tvSubjectChoose.getText().toString();
        String phoneNumber = etPhone.getText().toString();
        String name = etName.getText().toString();
        String lastName = etLastname.getText().toString();
        String email = etMail.getText().toString();
        String passport = etPassport.getText().toString();
        String creditCard = etCreditCard.getText().toString();
        String message = etMessage.getText().toString();

        boolean allFiedlsIsReadyToSend = contactUsInteractor.checkIfFieldsAreValidated(nameIsReadyToSend, lastNameIsReadyToSend, creditCardIsReadyToSend, passportIsReadyToSend, phoneIsReadyToSend, messageIsReadyToSend, mailIsReadyToSend);
        if (allFiedlsIsReadyToSend) {
            AppLoader.show();
            // The file goes with the form only when a file is stored and the forms subject is
            // picked. Under any other subject the eight-argument send leaves the stored file out.
            if (isFileAttached() && isFormsServicePicked()) {
                if (!isUserConnected()) {
                    //if user isnt connected, show login flow, when done, send the form automatically
                    isUserInSendingFormProcess = true;
                    // The loader stays on screen during the login dialog. Success leads through
                    // onLoginSuccess and onGetDataDone back into this method.
                    MainActivity.getInstance().getScreenInteractor().getLoginInteractor().showLoginPhoneDialog();
                } else {
                    //send form without get data flow, because user already connect
                    contactUsInteractor.sendForm(serviceType, phoneNumber, name, lastName, email, passport, creditCard, message, encodedFile, fileType);
                }
            } else {
                contactUsInteractor.sendForm(serviceType, phoneNumber, name, lastName, email, passport, creditCard, message);
            }
        } else {
            // Fields whose flags are false are shown as errors, and nothing is sent.
            contactUsInteractor.changeFieldToError(nameIsReadyToSend, lastNameIsReadyToSend, creditCardIsReadyToSend, passportIsReadyToSend, phoneIsReadyToSend, messageIsReadyToSend, mailIsReadyToSend, etName, etLastname, etCreditCard, etPassport, etPhone, etMail, etMessage);
        }


    }

    /**
     * Registers for onGetDataDone before starting the load, so the completion callback reaches
     * this fragment.
     */
    @Override
    public void onLoginSuccess() {
        MySubscriberInfoIteractor mySubscriberInfoIteractor = MySubscriberInfoIteractor.getInstance();
        mySubscriberInfoIteractor.setInfoInteractorListener(this);
        mySubscriberInfoIteractor.startGetAllSubscriberDataFlow();
    }

    @Override
    public void onGetDataDone() {
        // The flag is cleared before the second sendForm, so each login started by sendForm leads
        // to one send. A login from elsewhere only pre-fills the form.
        if (isUserInSendingFormProcess) {
            isUserInSendingFormProcess = false;
            sendForm();
        } else {
            fillTheFieldsIfUserIsConnect();
        }
    }

    /**
     * Clears the selected flag on every other field and leaves the flag of whatWasSelected as it
     * is. equals on views compares identity.
     */
    public void changeStateOfSelected(ArrayList<EditText> allViews, EditText whatWasSelected) {
        for (EditText editText : allViews) {
            if (!whatWasSelected.equals(editText)) {
                editText.setSelected(false);
            }
        }
    }

    /**
     * Called by the subject adapter. Showing or hiding the forms area follows the picked title,
     * and the dialog closes afterwards.
     */
    @Override
    public void onChangeSubject(String subject) {
        this.subject = subject;
        tvSubjectChoose.setText(subject);
        // if the forms option was picked, show the forms container
        if (isFormsServicePicked()) {
            containerForms.setVisibility(View.VISIBLE);
        } else {
            containerForms.setVisibility(View.GONE);
        }
        alertDialog.dismiss();
    }

    private boolean isFormsServicePicked() {
        return "טפסים".equals(subject);
    }

    /**
     * Only gaining focus acts here. Losing focus leaves the flag set until another field gains
     * focus and changeStateOfSelected clears it. The cast holds because only EditTexts have this
     * listener.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            view.setSelected(true);
            changeStateOfSelected(allViews, (EditText) view);
        }
    }

    /**
     * Set only by sendFormByAttachment. eraseTextOfFile clears just the shown name, so encodedFile
     * stays set.
     */
    private boolean isFileAttached() {
        return encodedFile != null;
    }

    /**
     * Any connect mode other than NOT_CONNECTED counts as connected.
     */
    private boolean isUserConnected() {
        boolean isConnected;
        isConnected = UserData.getInstance().getUserConnectMode() != ConnectMode.NOT_CONNECTED;
        return isConnected;
    }

    /**
     * An empty string makes setTexts show the first subject, and null falls back to id "1".
     */
    public void setServiceTypeId(String serviceTypeId) {
        this.serviceTypeId = serviceTypeId;
    }

    /**
     * Empties the file-name label only. The stored file data and type are kept.
     */
    public void eraseTextOfFile() {
        tvNameOfFile.setText("");
    }

    @Override
    public void onLoginFailed() {
        //this is not necessary here.
    }
}
