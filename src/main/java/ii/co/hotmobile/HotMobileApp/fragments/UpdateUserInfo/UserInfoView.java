/*
 * Custom LinearLayout that shows an account's contact phone, email and address as read-only text
 * and switches to an edit form for them. The host fragment must first supply the model, interactor
 * and fragment through the setters; showStaticMode then fills every field from PersonalInfoModel.
 * The edit button asks UpdateUserInteractor for cities or streets, and the results return through
 * setCityArrayList and the two setStreetsArrayList methods, which fill the autocomplete lists.
 * Picking a city requests that city's streets. Save checks the flags kept by UserInfoValidator and
 * compares the fields with the model, then either requests a zip code (the save resumes in
 * setZipCode) or saves at once with the stored zip code.
 */
package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.models.City;
import ii.co.hotmobile.HotMobileApp.models.PersonalInfoModel;
import ii.co.hotmobile.HotMobileApp.models.Street;
import ii.co.hotmobile.HotMobileApp.models.UserLocation;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

/**
 * Field initializers such as myFocus, keyListenerCity and filterForHouseNumAndApartment run before
 * any constructor body, so they are already assigned when init attaches them.
 */
public class UserInfoView extends LinearLayout {

    private TextView tvEmailHealine;
    private TextView tvUserContactSMS;
    private TextView tvUserSubtitleContactSMS;
    private TextView tvUserEmail;
    private TextView tvUserStreetHeadline;
    private TextView tvUserHouseNumHeadline;
    private TextView tvUserHouseApartmentHeadline;
    private TextView tvUserNotesHeadline;
    private LinearLayout btnEditUserData;
    private ImageView ivErrorPhone;
    private ImageView ivErrorCity;
    private ImageView ivEmailError;
    private ImageView ivErrorStreet;
    private ImageView ivErrorHouseNum;
    private TextView tv_headline;
    private TextView tvHeadLineMyMainSubscriber;
    private TextView tvMyAdressHeadline;
    private TextView tvMyCityline;
    private TextView btnSave;
    private EditText edNotes;
    private EditText edUserEmail;
    private EditText edUserPhone;
    private EditText edHouseNum;
    private EditText edApartment;
    private LinearLayout containerAdrresEditData;
    private LinearLayout containerPhoneEdit;
    private LinearLayout containerEmailEdit;
    private LinearLayout containerCities;
    private RelativeLayout containerFramePhone;
    private RelativeLayout containerFrameEmail;
    private RelativeLayout containerHouseNum;
    private RelativeLayout containerApartment;
    private UserInfoValidator userInfoValidator;
    private PersonalInfoModel personalInfoModel;
    private AutoCompleteTextView autoCompleteTextViewCitiesList;
    private AutoCompleteTextView autoCompleteTextViewStreetsList;
    private TextView tvCityError;
    private TextView tvStreetError;
    private TextView tvPhoneError;
    private TextView tvEmailError;
    private TextView tvHouseNumError;
    private TextView tvUserAdress;
    private UpdateUserInfoFragment updateUserInfoFragment;
    private TextView btnAbort;
    private LinearLayout containerStreetsAndApartment;
    private UpdateUserInteractor updateUserInteractor;
    /**
     * Stays null until the cities are delivered; shouldCallGetCities and the edit button use null
     * to mean that the cities still have to be fetched.
     */
    private ArrayList<City> cityArrayList;
    /**
     * Streets of the selected city; checkAllFieldsValidate treats null as a street error, and
     * actionIfCityDontHaveStreets reads its first element.
     */
    private ArrayList<Street> streetsList;
    /**
     * City and street objects chosen in the autocompletes; callUpdateUserInfo takes the names from
     * these objects, not from the text fields, and callUpdateUserFlow takes their codes.
     */
    private City userCity;
    private Street userStreet;
    /**
     * Set by isUserChangedInfo and passed to saveUserInfo; it becomes true when any compared field
     * differs, phone and email included, not only address fields.
     */
    private boolean isAddresChanged;
    /**
     * The view that last gained or lost focus; myFocus validates it on the next focus change so
     * that a field is checked after the user leaves it.
     */
    private View lastView;


    /**
     * All three standard View constructors route to init, so the view behaves the same whether it
     * is built in code or inflated from XML.
     */
    public UserInfoView(Context context) {
        super(context);
        init(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and wires listeners. It ends in static mode;
     * personalInfoModel is still null here, so showStaticMode fills no data until the model is set
     * and static mode is shown again.
     */
    private void init(Context context) {
        inflate(context, R.layout.user_details_update_user_info_layout, this);
        findViews();

        userInfoValidator = new UserInfoValidator();
        userInfoValidator.setUserInfoFragment(updateUserInfoFragment);
        userInfoValidator.setUserInfoView(this);

        // The same filter on both fields stops a number from starting with zero.
        edHouseNum.setFilters(new InputFilter[]{filterForHouseNumAndApartment});
        edApartment.setFilters(new InputFilter[]{filterForHouseNumAndApartment});
        autoCompleteTextViewCitiesList.setOnKeyListener(keyListenerCity);
        autoCompleteTextViewStreetsList.setOnKeyListener(keyListenerStreet);

        setClicks();
        setTexts();

        showStaticMode();
        setAbortButton();
    }


    /**
     * findViews, init components
     */
    private void findViews() {
        tv_headline = findViewById(R.id.tv_headline_userInfoView);
        tvHeadLineMyMainSubscriber = findViewById(R.id.tv_myMainSubscriber_UserInfoView);
        tvUserContactSMS = findViewById(R.id.tv_userPhone_userInfoView);
        tvUserSubtitleContactSMS = findViewById(R.id.tv_subtitle_contactSMS_UserInfoView);
        tvUserAdress = findViewById(R.id.tv_userAdress_userInfoView);
        tvEmailHealine = findViewById(R.id.tv_emailHeadline_userInfoView);
        tvUserEmail = findViewById(R.id.tv_userEmail_userInfoView);
        tvUserStreetHeadline = findViewById(R.id.tv_PersonalArea_UpdateAccount_StreetTitle_userInfoView);
        tvUserHouseNumHeadline = findViewById(R.id.tv_houseNum_userInfoView);
        tvUserHouseApartmentHeadline = findViewById(R.id.tv_houseApartment_userInfoView);
        tvUserNotesHeadline = findViewById(R.id.tv_notes_userInfoView);
        tvMyAdressHeadline = findViewById(R.id.tv_myAdress_userInfoView);
        tvMyCityline = findViewById(R.id.tv_PersonalArea_UpdateAccount_CityTitle_userInfoView);

        edUserEmail = findViewById(R.id.ed_editUserEmailContact_UserInfoView);
        edUserEmail.setOnFocusChangeListener(myFocus);

        edUserPhone = findViewById(R.id.ed_UserPhoneContact_UserInfoView);
        edUserPhone.setOnFocusChangeListener(myFocus);

        edNotes = findViewById(R.id.ed_editUserNotes_UserInfoView);
        edNotes.setOnFocusChangeListener(myFocus);

        edHouseNum = findViewById(R.id.ed_editUserHouseNum_UserInfoView);
        edHouseNum.setOnFocusChangeListener(myFocus);

        edApartment = findViewById(R.id.ed_editUserApartment_UserInfoView);
        edApartment.setOnFocusChangeListener(myFocus);

        btnEditUserData = findViewById(R.id.btn_editUserData_UserInfoView);

        //the abort button in every edit component
        btnAbort = findViewById(R.id.tb_btn_abort_UserInfoView);

        btnSave = findViewById(R.id.tv_btn_saveUserData_UserInfoView);

        containerAdrresEditData = findViewById(R.id.container_address_editUserInfo_UserInfoView);

        containerPhoneEdit = findViewById(R.id.container_editUserPhoneContact_UserInfoView);

        containerEmailEdit = findViewById(R.id.container_editUserEmailContact_UserInfoView);

        containerStreetsAndApartment = findViewById(R.id.container_StreetsAndApartment_UserInfoView);
        containerStreetsAndApartment.setTag("street");

        containerCities = findViewById(R.id.container_cities_updateUserInfoView);

        containerFramePhone = findViewById(R.id.phone_container_frame_UserInfoView);
        containerFrameEmail = findViewById(R.id.email_container_frame_UserInfoView);
        containerHouseNum = findViewById(R.id.container_editUserHouseNum_UserInfoView);
        containerApartment = findViewById(R.id.container_editUserApartment_UserInfoView);

        autoCompleteTextViewCitiesList = findViewById(R.id.dropDownList_cities_updateUserInfoView);
        autoCompleteTextViewStreetsList = findViewById(R.id.dropDownList_streets_updateUserInfoView);

        //the error fields that notification if the input is right
        ivEmailError = findViewById(R.id.iv_errorEmail_userInfoView);
        ivErrorPhone = findViewById(R.id.iv_errorPhone_userInfoView);
        ivErrorCity = findViewById(R.id.iv_errorCity_userInfoView);
        ivErrorStreet = findViewById(R.id.iv_editUserStreet_userInfoView);
        ivErrorHouseNum = findViewById(R.id.iv_errorHouseNum_userInfoView);

        //error texts for invalid input from user
        tvEmailError = findViewById(R.id.tv_errorEmail_UserInfoView);
        tvCityError = findViewById(R.id.tv_errorCity_UserInfoView);
        tvPhoneError = findViewById(R.id.tv_errorPhone_UserInfoView);
        tvHouseNumError = findViewById(R.id.tv_errorHouseNum_UserInfoView);
        tvStreetError = findViewById(R.id.tv_streetError_UserInfoView);
    }

    /**
     * Order matters: the fields are filled from the model first, then errors left from an earlier
     * edit are hidden, and only then are the validators attached to the filled fields.
     */
    public void initCurrentDataInFields() {
        initFieldsWithPersonalInfoData();
        restoreValidationToFields();
        setTextListenerOnEditTextFields();
        setTexts();
    }

    private void setTexts() {
        Strings st = Strings.getInstance();
        // update the texts from the captions
        tv_headline.setText(st.getString(StringName.PersonalArea_UpdateAccount_TopTitle));
        tvEmailHealine.setText(st.getString(StringName.PersonalArea_UpdateAccount_EmailTitle));
        tvMyAdressHeadline.setText(st.getString(StringName.PersonalArea_UpdateAccount_AddressTitle));
        tvMyCityline.setText(st.getString(StringName.PersonalArea_UpdateAccount_CityTitle));
        tvUserStreetHeadline.setText(st.getString(StringName.PersonalArea_UpdateAccount_StreetTitle));
        tvUserHouseNumHeadline.setText(st.getString(StringName.PersonalArea_UpdateAccount_HouseNumberTitle));
        tvUserHouseApartmentHeadline.setText(st.getString(StringName.PersonalArea_UpdateAccount_ApartmentNumberTitle));
        tvUserNotesHeadline.setText(st.getString(StringName.PersonalArea_UpdateAccount_NotesTitle));

        tvPhoneError.setText(st.getString(StringName.PersonalArea_UpdateAccount_SmsContactErrorTitle));
        tvEmailError.setText(st.getString(StringName.PersonalArea_UpdateAccount_EmailErrorTitle));
        tvCityError.setText(st.getString(StringName.PersonalArea_UpdateAccount_CityErrorTitle));
        tvStreetError.setText(st.getString(StringName.PersonalArea_UpdateAccount_StreetErrorTitle));
        tvHouseNumError.setText(st.getString(StringName.PersonalArea_UpdateAccount_HouseNumberErrorTitle));

        tvHeadLineMyMainSubscriber.setText(st.getString(StringName.PersonalArea_UpdateAccount_SmsContactTitle));
        tvUserSubtitleContactSMS.setText(st.getString(StringName.PersonalArea_UpdateAccount_SmsContactSubTitle));
        btnSave.setText(st.getString(StringName.PersonalArea_UpdateComponent_UpdateBTN));
    }

    /**
     * Needs personalInfoModel and its account contact to be set. The phone goes through
     * Utils.createPhoneWithDivider for display, and the same formatted value is shown in both the
     * edit field and the static text.
     */
    private void initFieldsWithPersonalInfoData() {
        edHouseNum.setText(personalInfoModel.getBuilding());
        edApartment.setText(personalInfoModel.getApartment());
        String contactSMSPhone = Utils.createPhoneWithDivider(personalInfoModel.getContactPersonPhone());
        edUserPhone.setText(contactSMSPhone); //contact sms phone
        tvUserContactSMS.setText(contactSMSPhone); //used for the static textView
        String email = personalInfoModel.getAccountRetriveContact().getEmailAddress();
        edUserEmail.setText(email); // email of the account contact
        tvUserEmail.setText(email); // used for the static textView
        String houseNum = personalInfoModel.getBuilding();

        String addres;

        // When the stored street name equals this fixed literal, only the city is shown. Otherwise
        // the line is built as street, space, building, comma, city; for example street "Main",
        // building "12" and city "Town" give "Main 12, Town".
        if (personalInfoModel.getStreetName().equals("לא מזוהה")) {
            addres = personalInfoModel.getCity();

        } else
            addres = personalInfoModel.getStreetName() + " " + houseNum + ", " + personalInfoModel.getCity();

        tvUserAdress.setText(addres);
        edNotes.setText(personalInfoModel.getNotes());
    }

    /**
     * switch to edit components with fields that ready to edit
     */
    public void showEditMode() {
        containerAdrresEditData.setVisibility(VISIBLE);
        containerPhoneEdit.setVisibility(VISIBLE);
        containerEmailEdit.setVisibility(VISIBLE);
        tvUserEmail.setVisibility(GONE);
        tvUserAdress.setVisibility(GONE);
        tvUserContactSMS.setVisibility(GONE);
        btnEditUserData.setVisibility(GONE);
    }

    /**
     * switch to the static page with the user information
     */
    public void showStaticMode() {

        btnEditUserData.setVisibility(VISIBLE);
        containerAdrresEditData.setVisibility(GONE);
        containerPhoneEdit.setVisibility(GONE);
        containerEmailEdit.setVisibility(GONE);
        tvUserEmail.setVisibility(VISIBLE);
        tvMyAdressHeadline.setVisibility(VISIBLE);
        tvUserAdress.setVisibility(VISIBLE);
        tvUserContactSMS.setVisibility(VISIBLE);


        resetAllFramesToGray();

        if (personalInfoModel != null) {
            initCurrentDataInFields();
        }
    }

    /**
     * set the underline under the word "Abort"
     */
    private void setAbortButton() {
        // The U+200F right-to-left mark in front makes the caption lay out right-to-left, and the
        // underline span covers the whole text, mark included.
        SpannableString contentAbort = new SpannableString("\u200F" + Strings.getInstance().getString(StringName.PersonalArea_UpdateComponent_CancelBTN));
        contentAbort.setSpan(new UnderlineSpan(), 0, contentAbort.length(), 0);
        btnAbort.setText(contentAbort);

    }

    /**
     * Methode that initialize the the spinners as AutoCompleteTextView
     *
     * @param auto - AutoCompleteTextView
     * @param list - list of streets or cities
     */
    public void initSpinnersAutoComplete(final AutoCompleteTextView auto, final ArrayList<? extends UserLocation> list) {


        auto.setListSelection(auto.getBottom());

        final ArrayList<String> arrStrings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(0) instanceof City ? ((City) list.get(i)).getCityName() : ((Street) list.get(i)).getStreetName();
            arrStrings.add(s);
        }

        UpdateAutoCompleteAdapter adapter = new UpdateAutoCompleteAdapter(getContext(), arrStrings);
        auto.setAdapter(adapter);
        // With a threshold of 1, suggestions appear after one typed character; the dropdown height
        // is a fixed 348 pixels.
        auto.setThreshold(1);
        auto.setDropDownHeight(348);
        // The autocompletes get the shared focus listener only here, so focus handling for city
        // and street starts once their lists have arrived.
        auto.setOnFocusChangeListener(myFocus);

        // A tap on a field that already has focus does not change focus, so the dropdown is opened
        // here as well.
        auto.setOnClickListener(v -> {
            auto.showDropDown();
        });
    }

    /**
     * check if the chosen city is different from the saved city
     */
    private boolean shouldGetAllStreetsByCity() {
        return !userCity.getCityName().equals(personalInfoModel.getCity());
    }

    /**
     * filter for the edit text houseNum and apartment - do not allow input of a number that begin with 0
     */
    private InputFilter filterForHouseNumAndApartment = (src, start, end, dst, dStart, dEnd) -> {

        if (src != null && src.equals("0") && dst.toString().isEmpty())
            return "";
        return null;
    };

    /**
     * on focus change listener, let know if some of the fields are changing and active some methods
     */
    private OnFocusChangeListener myFocus = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                scrollToField(v);

                // checks what field is being changed, and insert the frame color to white
                if (v.getId() == R.id.ed_UserPhoneContact_UserInfoView)
                    containerFramePhone.setBackgroundResource(R.drawable.white_frame);

                if (v.getId() == R.id.ed_editUserEmailContact_UserInfoView)
                    containerFrameEmail.setBackgroundResource(R.drawable.white_frame);

                // Focusing the city field disables the street field, so a street cannot be chosen
                // while the city is being changed.
                if (v.getId() == R.id.dropDownList_cities_updateUserInfoView) {
                    getAutoCompleteTextViewCitiesList().showDropDown();
                    getAutoCompleteTextViewCitiesList().setBackgroundResource(R.drawable.white_frame);
                    Utils.disableView(autoCompleteTextViewStreetsList);
                }
                if (v.getId() == R.id.dropDownList_streets_updateUserInfoView) {
                    getAutoCompleteTextViewStreetsList().showDropDown();
                    autoCompleteTextViewStreetsList.setBackgroundResource(R.drawable.white_frame);
                }
                if (v.getId() == R.id.ed_editUserHouseNum_UserInfoView)
                    containerHouseNum.setBackgroundResource(R.drawable.white_frame);

                if (v.getId() == R.id.ed_editUserApartment_UserInfoView)
                    containerApartment.setBackgroundResource(R.drawable.white_frame);

            } else {
                // EndEdit on some field
                if (v.getId() == R.id.ed_UserPhoneContact_UserInfoView)
                    containerFramePhone.setBackgroundResource(R.drawable.gray_frame);

                if (v.getId() == R.id.ed_editUserEmailContact_UserInfoView)
                    containerFrameEmail.setBackgroundResource(R.drawable.gray_frame);

                // On leaving the city field, the street field is enabled only if the validator
                // marks the city as valid, and the city is validated right away instead of waiting
                // for the next focus change.
                if (v.getId() == R.id.dropDownList_cities_updateUserInfoView) {
                    v.setBackgroundResource(R.drawable.gray_frame);
                    if (userInfoValidator.isUserCityValid()) {
                        Utils.enableView(autoCompleteTextViewStreetsList);
                    } else
                        Utils.disableView(autoCompleteTextViewStreetsList);
                    userInfoValidator.checkLastFieldValidation(v);

                }

                if (v.getId() == R.id.dropDownList_streets_updateUserInfoView) {
                    getAutoCompleteTextViewStreetsList().setBackgroundResource(R.drawable.gray_frame);
                }

                if (v.getId() == R.id.ed_editUserHouseNum_UserInfoView)
                    containerHouseNum.setBackgroundResource(R.drawable.gray_frame);

                if (v.getId() == R.id.ed_editUserApartment_UserInfoView)
                    containerApartment.setBackgroundResource(R.drawable.gray_frame);
            }

            // Null only before the first focus change.
            if (null != lastView) {
                userInfoValidator.checkLastFieldValidation(lastView);
            }


            lastView = v;
        }
    };

    /**
     * clear the street and apartment fields depend if the city or the street field changed
     *
     * @param isCity - if true - city else - street
     */
    private void clearStreetAndApartmentFields(boolean isCity) {

        if (isCity) {
            autoCompleteTextViewStreetsList.setText("");
            // The street text is cleared only when the city changed, because a street from the old
            // city no longer fits.
            autoCompleteTextViewStreetsList.setHint("מחפש רחובות...");
        }

        edHouseNum.setText("");
        edApartment.setText("");
        userInfoValidator.setUserHouseNumValide(false);
        userInfoValidator.setUserStreetValid(false);


        tvStreetError.setVisibility(GONE);
        tvHouseNumError.setVisibility(GONE);
        ivErrorHouseNum.setVisibility(GONE);


    }

    /**
     * key listener for the AutoCompleteTextView that used to detect deletions in the cities field
     */
    private View.OnKeyListener keyListenerCity = (v, keyCode, event) -> {

        if (keyCode == KeyEvent.KEYCODE_DEL)
            clearStreetAndApartmentFields(true);

        return false;
    };

    /**
     * key listener for the AutoCompleteTextView that used to detect deletions in the streets field
     */
    private View.OnKeyListener keyListenerStreet = (v, keyCode, event) -> {

        if (keyCode == KeyEvent.KEYCODE_DEL)
            clearStreetAndApartmentFields(false);
        return false;
    };

    /**
     * get city object from cities list by the city name in EditText
     *
     * @return City object
     */
    private City getCityModelByName(String name) {

        for (City city : cityArrayList) {
            if (city.getCityName().equals(name)) {
                return city;
            }
        }
        return null;
    }

    /**
     * get street object from street list by the street name in EditText
     *
     * @return Street object
     */
    private Street getStreetModelByName(String name) {

        for (Street street : streetsList) {
            if (street.getStreetName().equals(name)) {
                return street;
            }
        }
        return null;
    }

    /**
     * all on/click listeners are inside this method
     */
    private void setClicks() {
        btnEditUserData.setOnClickListener(v -> {

            showEditMode();
            // If the cities are already cached, the address fields are enabled at once; otherwise
            // they stay disabled until the lists arrive.
            if (cityArrayList != null) {
                updateUserInfoFragment.getUserInfoView().enableAdrresViews();
            } else
                disableFieldsUntilsetStreetsIsReady();

            // The cities are fetched only the first time; on later edits only the streets of the
            // saved city are requested.
            if (shouldCallGetCities())
                updateUserInteractor.getAllCities();
            else
                handleStreetsWhenEditButtonPushed();


            clearFocus();
            updateUserInfoFragment.closeViewsListener.onClick(this);

            // firebase Analytics
            Bundle firebaseBundle = new Bundle();
            AppController.getInstance().sendFirebaseAnalytics("account _info_ editbutton_clicked", firebaseBundle);
        });

        //the abort button in every edit component
        btnAbort.setOnClickListener(view -> {
            showStaticMode();
            Utils.hideSoftKeyboard(view);

            // firebase Analytics
            Bundle firebaseBundle = new Bundle();
            AppController.getInstance().sendFirebaseAnalytics("account _info_ cancelbutton_clicked", firebaseBundle);
        });

        // Save flow: first show any field error, then decide from the validator flags. Valid data
        // with changes is sent with or without a new zip code lookup. Valid data with no changes
        // goes through the abort click, which returns to static mode. Invalid data scrolls to the
        // first visible error.
        btnSave.setOnClickListener(view -> {

            checkAllFieldsValidate();
            if (isAllFieldsAreValide()) {

                if (isUserChangedInfo()) {
                    // A new zip code is requested only when the city, street or house number
                    // changed; a change to notes, apartment, phone or email keeps the stored zip
                    // code.
                    if (shouldGetMikud()) {
                        callUpdateUserFlow(true);
                    } else
                        callUpdateUserFlow(false);

                    sendFirebaseAnalytics();

                } else
                    btnAbort.performClick();


            } else {
                scrollToTheFieldWithError();
            }

            Utils.hideSoftKeyboard(view);
        });

        autoCompleteTextViewCitiesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected text is mapped back to its City object; choosing a city marks it
                // valid and starts a new street request.
                userCity = getCityModelByName((String) autoCompleteTextViewCitiesList.getAdapter().getItem(position));
                userInfoValidator.setUserCityValid(true);
                ivErrorCity.setVisibility(GONE);
                tvCityError.setVisibility(GONE);
                actionWhenValidCitywasChosen();
            }
        });

        autoCompleteTextViewStreetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selected text is mapped back to its Street object, which later supplies the
                // street code for the zip code lookup.
                userStreet = getStreetModelByName((String) autoCompleteTextViewStreetsList.getAdapter().getItem(position));
                userInfoValidator.setUserStreetValid(true);
                ivErrorStreet.setVisibility(GONE);
                tvStreetError.setVisibility(GONE);
            }
        });

        setOnClickListener(v -> updateUserInfoFragment.closeViewsListener.onClick(this));

    }

    /**
     * Passes whether any address-related field, notes included, differs from the model.
     */
    private void sendFirebaseAnalytics() {
        if (isUserChangedAddressDetails()) {
            sendFirebaseAnalytics(true);
        } else
            sendFirebaseAnalytics(false);
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
    }

    /**
     * Shows an error for the first failing check only, in this order: streets not loaded, cities
     * not loaded, city text, street text, phone, email, house number. Checks after the first
     * failure are skipped, so at most one error per save comes from here.
     */
    private void checkAllFieldsValidate() {

        if (streetsList == null) {
            tvStreetError.setVisibility(VISIBLE);
            ivErrorStreet.setVisibility(VISIBLE);
            return;
        }

        if (cityArrayList == null) {
            tvCityError.setVisibility(VISIBLE);
            ivErrorCity.setVisibility(VISIBLE);
            return;
        }

        if (!userInfoValidator.isCityValid(autoCompleteTextViewCitiesList.getText().toString())) {
            tvCityError.setVisibility(VISIBLE);
            ivErrorCity.setVisibility(VISIBLE);
            return;
        }

        if (!userInfoValidator.isStreetValid(autoCompleteTextViewStreetsList.getText().toString())) {
            tvStreetError.setVisibility(VISIBLE);
            ivErrorStreet.setVisibility(VISIBLE);
            return;
        }
        if (!userInfoValidator.isUserPhoneValid()) {
            tvPhoneError.setVisibility(VISIBLE);
            ivErrorPhone.setVisibility(VISIBLE);
            return;

        }
        if (!userInfoValidator.isUserEmailValid()) {
            tvEmailError.setVisibility(VISIBLE);
            ivEmailError.setVisibility(VISIBLE);
            return;

        }
        if (!userInfoValidator.isUserHouseNumValide()) {
            tvHouseNumError.setVisibility(VISIBLE);
            ivErrorHouseNum.setVisibility(VISIBLE);
            return;
        }
    }

    private boolean shouldCallGetCities() {
        return cityArrayList == null;
    }

    /**
     * Each changed category adds a key whose value equals its own name, so the event bundle lists
     * only what changed. Phone is compared in its formatted form, because the edit field holds the
     * phone with dividers.
     */
    private void sendFirebaseAnalytics(boolean isAddressChanged) {
        /// firebase Analytic
        String email_changed = "email_changed";
        String address_changed = "address_changed";
        String phone_changed = "phone_changed";
        Bundle firebaseBundle = new Bundle();

        if (isAddressChanged)
            firebaseBundle.putString(address_changed, address_changed);

        if (!edUserEmail.getText().toString().equals(personalInfoModel.getAccountRetriveContact().getEmailAddress()))
            firebaseBundle.putString(email_changed, email_changed);

        if (!edUserPhone.getText().toString().equals(Utils.createPhoneWithDivider(personalInfoModel.getContactPersonPhone())))
            firebaseBundle.putString(phone_changed, phone_changed);

        AppController.getInstance().sendFirebaseAnalytics("account _info_ Updatebutton_clicked", firebaseBundle);
    }

    /**
     * Compares house number, city, notes, apartment and street with the model; it is used only to
     * tag analytics.
     */
    private boolean isUserChangedAddressDetails() {
        return !edHouseNum.getText().toString().equals(personalInfoModel.getBuilding()) ||
                !autoCompleteTextViewCitiesList.getText().toString().equals(personalInfoModel.getCity()) ||
                !edNotes.getText().toString().equals(personalInfoModel.getNotes()) ||
                !edApartment.getText().toString().equals(personalInfoModel.getApartment()) ||
                !autoCompleteTextViewStreetsList.getText().toString().equals(personalInfoModel.getStreetName());
    }

    /**
     * Only these three fields feed the zip code lookup, so only they make a new lookup necessary.
     */
    private boolean shouldGetMikud() {
        return !edHouseNum.getText().toString().equals(personalInfoModel.getBuilding()) ||
                !autoCompleteTextViewCitiesList.getText().toString().equals(personalInfoModel.getCity()) ||
                !autoCompleteTextViewStreetsList.getText().toString().equals(personalInfoModel.getStreetName());


    }

    /**
     * methode that check if the contact details changed
     *
     * @return true if contact details changed
     */
    private boolean isUserChangedInfo() {

        // The dashes are removed from the phone before comparing, because the model holds the raw
        // number while the field shows the formatted one.
        if (edUserPhone.getText().toString().replace("-", "").equals(personalInfoModel.getContactPersonPhone()) &&
                edUserEmail.getText().toString().equals(personalInfoModel.getAccountRetriveContact().getEmailAddress()) &&
                autoCompleteTextViewCitiesList.getText().toString().equals(personalInfoModel.getCity()) &&
                autoCompleteTextViewStreetsList.getText().toString().equals(personalInfoModel.getStreetName()) &&
                edHouseNum.getText().toString().equals(personalInfoModel.getBuilding()) &&
                edApartment.getText().toString().equals(personalInfoModel.getApartment()) &&
                edNotes.getText().toString().equals(personalInfoModel.getNotes())) {


            isAddresChanged = false;
            return false;

        }

        isAddresChanged = true;
        return true;
    }

    /**
     * check if all the edit components are valid
     *
     * @return true if all valid
     */

    private boolean isAllFieldsAreValide() {

        return userInfoValidator.isUserCityValid() &&
                userInfoValidator.isUserStreetValid() &&
                userInfoValidator.isUserHouseNumValide() &&
                userInfoValidator.isUserPhoneValid() &&
                userInfoValidator.isUserEmailValid();

    }

    /**
     * if the city that the user chose don't have any streets so use the first street with code "1" and disable the street field
     */
    private void actionIfCityDontHaveStreets() {

        userStreet = streetsList.get(0);
        userStreet.setStreetCode("1");
        Utils.disableView(autoCompleteTextViewStreetsList);
        autoCompleteTextViewStreetsList.setText("לא נמצאו רחובות במיקום זה");

        userInfoValidator.setUserStreetValid(true);
        userInfoValidator.setUserHouseNumValide(true);

        tvCityError.setVisibility(GONE);

        ivErrorStreet.setVisibility(GONE);
        tvStreetError.setVisibility(GONE);

        ivErrorHouseNum.setVisibility(GONE);
    }

    /**
     * clear the validation errors from the fields
     */
    private void restoreValidationToFields() {
        removeAllErrors();
    }

    /**
     * Hides the icon and text error for all five validated fields.
     */
    private void removeAllErrors() {
        ivErrorCity.setVisibility(GONE);

        ivErrorHouseNum.setVisibility(GONE);

        ivErrorPhone.setVisibility(GONE);
        ivErrorStreet.setVisibility(GONE);
        ivEmailError.setVisibility(View.GONE);

        tvStreetError.setVisibility(GONE);
        tvEmailError.setVisibility(GONE);
        tvCityError.setVisibility(GONE);

        tvHouseNumError.setVisibility(GONE);
        tvPhoneError.setVisibility(GONE);
    }


    /**
     * the methode that call to another methods that fill the edit components doing when user want to change the cities
     */
    private void actionWhenValidCitywasChosen() {

        updateUserInteractor.callGetAllStreetsWithCityCode(userCity.getCityCode(), false);
        clearStreetAndApartmentFields(true);
    }


    /**
     * disable all fields in Adress container until get the cities list
     */
    public void disableFieldsUntilsetStreetsIsReady() {
        Utils.disableView(containerAdrresEditData);
    }


    /**
     * enable all fields in Adress container after getting all cities
     */
    public void enableAdrresViews() {
        Utils.enableView(containerAdrresEditData);
    }

    /**
     * Scroll to first field with error (by priority)
     */
    private void scrollToTheFieldWithError() {
        if (tvPhoneError.getVisibility() == VISIBLE) {
            scrollToField(tvPhoneError);
            return;
        }

        if (tvEmailError.getVisibility() == VISIBLE) {
            scrollToField(tvEmailError);
            return;
        }

        if (tvCityError.getVisibility() == VISIBLE) {
            scrollToField(tvCityError);
            return;
        }

        if (tvStreetError.getVisibility() == VISIBLE) {
            scrollToField(tvStreetError);
            return;
        }
        if (tvHouseNumError.getVisibility() == VISIBLE) {
            scrollToField(tvHouseNumError);
            return;
        }
    }

    /**
     * Scroll the screen to specific view
     *
     * @param view the view to scroll to
     */
    private void scrollToField(View view) {
        // Scrolls the fragment's main ScrollView, so the fragment must be set before any focus
        // change or failed save.
        scrollToView(updateUserInfoFragment.getMainContainer(), view);
    }

    /**
     * Scroll the screen to specific view
     *
     * @param scrollView containing scrollView
     * @param view       the view to scroll to
     */
    private void scrollToView(ScrollView scrollView, View view) {

        // The offset is summed from the view up to the scroll view, and the result is placed 160
        // pixels below the top. For example, a view at top 40 inside a child at top 300 of the
        // scroll view gives y 340 and scrolls to 180.
        Point childOffset = new Point();
        getDeepChildOffset(scrollView, view.getParent(), view, childOffset);
        scrollView.smoothScrollTo(0, childOffset.y - 160);
    }

    /**
     * Used to scroll to a view, helper method to find the real offset of the view from the containing scrollView
     *
     * @param parent      the containing scrollView
     * @param child       the parent of the view
     * @param view        the view to calculate it's offset
     * @param accumulator the value sent to scrollTo(h,v) or smoothScrollTo(h,v)
     */
    private void getDeepChildOffset(final ViewGroup parent, final ViewParent child, final View view, final Point accumulator) {
        // Adds the view's left and top, which are relative to its parent, then climbs one level
        // and stops once the parent is the scroll view itself. The view must be nested in that
        // scroll view for the climb to end there.
        final ViewGroup parentGroup = (ViewGroup) child;
        accumulator.x += view.getLeft();
        accumulator.y += view.getTop();

        if (parentGroup.equals(parent)) {
            return;
        }
        getDeepChildOffset(parent, parentGroup.getParent(), parentGroup, accumulator);
    }

    /**
     * methode that make call to the correct update user methode - with or without getting mikud
     *
     * @param getMikud if true call update with mikud else call without mikud
     */
    private void callUpdateUserFlow(boolean getMikud) {
        // An empty house number is replaced by "1", and a street whose name is the fixed literal
        // is sent with code "1", so the lookup always gets a street code and a number. For
        // example, an empty house number with street code 50 sends city code, "50", "1".
        if (getMikud) {
            String houseNumber = edHouseNum.getText().toString();

            if (houseNumber.isEmpty() || houseNumber.equals(""))
                houseNumber = "1";

            if (userStreet.getStreetName().equals("לא מזוהה"))
                updateUserInteractor.getMikud(userCity.getCityCode(), "1", houseNumber);
            else
                updateUserInteractor.getMikud(userCity.getCityCode(), userStreet.getStreetCode(), houseNumber);
        } else {
            // Without a lookup, the zip code already stored in the model is reused.
            callUpdateUserInfo(personalInfoModel.getZipCode());
        }
    }

    /**
     * set the zip code and call user update
     *
     * @param zipCode the zip code to save
     */
    public void setZipCode(String zipCode) {
        callUpdateUserInfo(zipCode);
    }

    /**
     * calling methode in interactor save update user with all the view information
     *
     * @param zipCode the zip code to save
     */
    private void callUpdateUserInfo(String zipCode) {

        // Email, phone, house number and notes are trimmed, but the apartment is not; the phone
        // keeps its dividers.
        String email = (edUserEmail.getText().toString().trim());
        String phone = (edUserPhone.getText().toString().trim());
        String houseNum = (edHouseNum.getText().toString().trim());
        String notes = (edNotes.getText().toString().trim());
        String apartment = (edApartment.getText().toString());
        City city = userCity;
        Street street = userStreet;

        // Empty notes and apartment are sent as a single space rather than an empty string.
        if (notes.isEmpty())
            notes = notes + " ";

        if (apartment.isEmpty())
            apartment = apartment + " ";


        // The city and street names come from the chosen objects, so free text typed but not
        // selected from the list does not reach this call.
        updateUserInteractor.saveUserInfo(personalInfoModel, email, city.getCityName(), phone, street.getStreetName(), houseNum, apartment,
                zipCode, notes, isAddresChanged);

    }

    /**
     * methode that calling to the "validateField" methode with the corresponding fields
     */
    private void setTextListenerOnEditTextFields() {

        userInfoValidator.validateField(edUserEmail, ivEmailError, tvEmailError, UserInfoFields.EMAIL);

        userInfoValidator.validateField(edUserPhone, ivErrorPhone, tvPhoneError, UserInfoFields.PHONE);

        userInfoValidator.validateField(edHouseNum, ivErrorHouseNum, tvHouseNumError, UserInfoFields.HOUSE_NUM);

        userInfoValidator.validateField(autoCompleteTextViewCitiesList, ivErrorCity, tvCityError, UserInfoFields.CITY);

        userInfoValidator.validateField(autoCompleteTextViewStreetsList, ivErrorStreet, tvStreetError, UserInfoFields.STREET);

    }

    public void setUpdateUserFragment(UpdateUserInfoFragment updateUserFragment) {
        this.updateUserInfoFragment = updateUserFragment;
    }

    public void setInteractor(UpdateUserInteractor updateUserInterractor) {
        this.updateUserInteractor = updateUserInterractor;
    }

    public void initAutoCompleteCitiesSpinner(final ArrayList<City> cities) {

        autoCompleteTextViewCitiesList.setTag("city");
        initSpinnersAutoComplete(autoCompleteTextViewCitiesList, cities);

    }

    public void initAutoCompleteStreetsSpinner(final ArrayList<Street> streets) {

        autoCompleteTextViewStreetsList.setTag("street");
        initSpinnersAutoComplete(autoCompleteTextViewStreetsList, streets);
    }

    /**
     * enum used to send to the validateFiled method and tell that validation the field in the method is should be
     */
    public enum UserInfoFields {
        PHONE, EMAIL, CITY, STREET, HOUSE_NUM
    }

    public void setPersonalInfoModel(PersonalInfoModel personalInfoModel) {
        this.personalInfoModel = personalInfoModel;
    }

    /**
     * Fills the city list, then shows the saved city only if the validator accepts it against the
     * loaded list; otherwise it leaves the field blank and marks the city invalid. Needs
     * personalInfoModel to be set.
     */
    public void setCityArrayList(ArrayList<City> list) {
        cityArrayList = list;
        initAutoCompleteCitiesSpinner(cityArrayList);

        if (userInfoValidator.isCityValid(personalInfoModel.getCity())) {
            autoCompleteTextViewCitiesList.setText(personalInfoModel.getCity());
            userInfoValidator.setUserCityValid(true);
        } else {
            userInfoValidator.setUserCityValid(false);
            autoCompleteTextViewCitiesList.setText("");
        }


    }

    /**
     * Response to the edit button: the streets are also stored in the model. If the city has no
     * streets, the fallback street is used; otherwise the saved street and city are restored into
     * the fields, together with their model objects.
     */
    public void setStreetsArrayListFromEditButtonFlow(ArrayList<Street> list) {
        streetsList = list;

        personalInfoModel.setStreetArrayList(streetsList);

        initAutoCompleteStreetsSpinner(personalInfoModel.getStreetArrayList());

        if (userInfoValidator.isCityDontHaveStreets(personalInfoModel.getStreetArrayList())) {
            actionIfCityDontHaveStreets();
        } else {

            if (userInfoValidator.isStreetValid(personalInfoModel.getStreetName())) {
                autoCompleteTextViewStreetsList.setText(personalInfoModel.getStreetName());
                // This keeps userStreet in step with the restored text; it stays null when the
                // name is not found.
                userStreet = getStreetModelByName(personalInfoModel.getStreetName());
                userInfoValidator.setUserStreetValid(true);
            } else {
                autoCompleteTextViewStreetsList.setText("");
                userInfoValidator.setUserStreetValid(false);
            }

            String cityName = personalInfoModel.getCity();
            autoCompleteTextViewCitiesList.setText(personalInfoModel.getCity());
            userCity = getCityModelByName(cityName);

            // Restores full opacity of the house number container, turns the street field back on
            // and removes the hint set while streets were loading.
            containerHouseNum.setAlpha(1f);
            Utils.enableView(autoCompleteTextViewStreetsList);
            autoCompleteTextViewStreetsList.setHint("");

        }

    }

    /**
     * ask the interactor for the streets of the city when the edit button is pushed
     */
    private void handleStreetsWhenEditButtonPushed() {

        updateUserInteractor.handleCityCodeAndGetStreets(true);

    }

    /**
     * Response to a city change: the list is loaded without restoring saved values, because
     * clearStreetAndApartmentFields has already emptied the street fields.
     */
    public void setStreetsArrayListFromChangeCityFlow(ArrayList<Street> list) {

        streetsList = list;
        initAutoCompleteStreetsSpinner(streetsList);

        if (userInfoValidator.isCityDontHaveStreets(streetsList)) {
            actionIfCityDontHaveStreets();
        } else {
            containerHouseNum.setAlpha(1f);
            Utils.enableView(autoCompleteTextViewStreetsList);
            autoCompleteTextViewStreetsList.setHint("");
        }
    }

    /**
     * used to set all frames to gray frame
     */
    public void resetAllFramesToGray() {

        containerFramePhone.setBackgroundResource(R.drawable.gray_frame);
        containerFrameEmail.setBackgroundResource(R.drawable.gray_frame);
        getAutoCompleteTextViewCitiesList().setBackgroundResource(R.drawable.gray_frame);
        getAutoCompleteTextViewStreetsList().setBackgroundResource(R.drawable.gray_frame);
        containerHouseNum.setBackgroundResource(R.drawable.gray_frame);
        containerApartment.setBackgroundResource(R.drawable.gray_frame);

    }

    /**
     * The getters and setters below expose the lists, the error views and the chosen city and
     * street to other classes in the package.
     */
    public AutoCompleteTextView getAutoCompleteTextViewStreetsList() {
        return autoCompleteTextViewStreetsList;
    }

    public ArrayList<City> getCityArrayList() {
        return cityArrayList;
    }

    public ImageView getIvErrorPhone() {
        return ivErrorPhone;
    }

    public ImageView getIvEmailError() {
        return ivEmailError;
    }

    public ImageView getIvErrorCity() {
        return ivErrorCity;
    }

    public ImageView getIvErrorStreet() {
        return ivErrorStreet;
    }

    public ImageView getIvErrorHouseNum() {
        return ivErrorHouseNum;
    }


    public void setUserCity(City userCity) {
        this.userCity = userCity;
    }

    public void setUserStreet(Street userStreet) {
        this.userStreet = userStreet;
    }

    public TextView getTvEmailError() {
        return tvEmailError;
    }

    public TextView getTvCityError() {
        return tvCityError;
    }

    public TextView getTvStreetError() {
        return tvStreetError;
    }

    public TextView getTvPhoneError() {
        return tvPhoneError;
    }

    public TextView getTvHouseNumError() {
        return tvHouseNumError;
    }

    public ArrayList<Street> getStreetsList() {
        return streetsList;
    }

    public AutoCompleteTextView getAutoCompleteTextViewCitiesList() {
        return autoCompleteTextViewCitiesList;
    }
}
