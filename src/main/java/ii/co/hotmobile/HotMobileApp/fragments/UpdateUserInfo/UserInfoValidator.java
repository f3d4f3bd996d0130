/*
 * Validates the address and contact fields of the user-info form and keeps one boolean flag per
 * field, which callers read through the getters. validateField attaches a TextWatcher that inserts
 * a dash into phone input. After each edit of the house number, phone or email field, the watcher
 * calls checkLastFieldValidation, which picks a rule by view id and passes it to checkField.
 * checkField updates the field's flag and shows or hides its error icon and text. The city and
 * street checks match the text against lists held by UserInfoView, and on a match store the chosen
 * item back into the view, so setUserInfoView must be called before any check.
 */
package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.City;
import ii.co.hotmobile.HotMobileApp.models.Street;
import ii.co.hotmobile.HotMobileApp.utils.Utils;
import ii.co.hotmobile.HotMobileApp.utils.ValidationUtils;

import java.util.ArrayList;

public class UserInfoValidator {
    private TextWatcher watcher;
    private UpdateUserInfoFragment updateUserInfoFragment;
    private UserInfoView userInfoView;
    /**
     * Email, phone and house number start valid. City and street start invalid and become valid
     * only after a check passes.
     */
    private boolean isUserEmailValid = true;
    private boolean isUserPhoneValid = true;
    private boolean isUserCityValid = false;
    private boolean isUserStreetValid = false;
    private boolean isUserHouseNumValide = true;

    public void validateField(final EditText et, final ImageView ivError, final TextView tvError,
                              final UserInfoView.UserInfoFields field) {
        // Each call replaces the stored watcher, so getWatcher returns only the most recently
        // attached one.
        watcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only these three ids validate on every edit. The city and street dropdowns are
                // validated only when checkLastFieldValidation is called directly.
                if (et.getId() == R.id.ed_editUserHouseNum_UserInfoView ||
                        et.getId() == R.id.ed_UserPhoneContact_UserInfoView ||
                        et.getId() == R.id.ed_editUserEmailContact_UserInfoView) {
                    checkLastFieldValidation(et);
                }

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (field == UserInfoView.UserInfoFields.PHONE && !Utils.isNumber(s.toString())) {

                } else if (field == UserInfoView.UserInfoFields.HOUSE_NUM) {
                    if (s.toString().equals("0")) {

                    }
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Inserts a dash after the third character once the text is longer than three and
                // has no dash. For example, "0501" becomes "050-1" with the cursor at the end.
                // setText triggers this watcher again, but the new text contains "-", so it does
                // not loop.
                if (field == UserInfoView.UserInfoFields.PHONE && s.toString().length() > 3 && !s.toString().contains("-")) {
                    String stringToSet = "";
                    stringToSet += s.toString().substring(0, 3);
                    stringToSet += "-";
                    stringToSet += s.toString().substring(3, s.length());
                    et.setText(stringToSet);
                    et.setSelection(et.getText().length());
                }
                if (field == UserInfoView.UserInfoFields.HOUSE_NUM && Utils.isNumber(s.toString())) {
                    if (s.toString().equals("0")) {
                    }
                }
            }
        };
        et.addTextChangedListener(watcher);
    }

    private void checkField(String toCheck, ImageView ivError, TextView tvError,
                            UserInfoView.UserInfoFields field) {
        switch (field) {
            case STREET:
                if (isStreetValid(toCheck)) {
                    setUserStreetValid(true);
                    hideErrors(ivError, tvError);
                } else {
                    setUserStreetValid(false);
                    showErrors(ivError, tvError);
                }
                break;
            case CITY:
                boolean isCityValid = isCityValid(toCheck);
                if (isCityValid) {
                    setUserCityValid(true);
                    hideErrors(ivError, tvError);
                } else {
                    setUserCityValid(false);
                    showErrors(ivError, tvError);
                }
                break;
            case HOUSE_NUM:
                // The house number only has to be non-empty; its content is not checked.
                if (!toCheck.isEmpty()) {
                    hideErrors(ivError, tvError);
                    isUserHouseNumValide = true;
                } else {
                    showErrors(ivError, tvError);
                    isUserHouseNumValide = false;

                }
                break;
            case PHONE:
                if (ValidationUtils.isValidPhone(toCheck)) {
                    isUserPhoneValid = true;
                    hideErrors(ivError, tvError);
                } else {
                    isUserPhoneValid = false;
                    showErrors(ivError, tvError);
                }
                break;
            case EMAIL:
                boolean isEmailValid;
                // The email must be non-empty and fully match Android's Patterns.EMAIL_ADDRESS.
                if (!TextUtils.isEmpty(toCheck) && Patterns.EMAIL_ADDRESS.matcher(toCheck).matches()) {
                    isEmailValid = true;
                } else {
                    isEmailValid = false;
                }
                setUserEmailValid(isEmailValid);

                if (isEmailValid) {
                    hideErrors(ivError, tvError);
                    isUserEmailValid = true;
                } else {
                    isUserEmailValid = false;
                    showErrors(ivError, tvError);
                }
                break;
            default:
                break;
        }
    }

    private void showErrors(ImageView ivError, TextView tvError) {
        ivError.setVisibility(View.VISIBLE);
        tvError.setVisibility(View.VISIBLE);
    }

    private void hideErrors(ImageView ivError, TextView tvError) {
        ivError.setVisibility(View.GONE);
        tvError.setVisibility(View.GONE);
    }

    /**
     * Needs an exact, case-sensitive name match, and a match also sets the view's selected city.
     * The fixed literal is accepted only when the list holds exactly one city. An empty list
     * returns false.
     */
    public boolean isCityValid(String toCheck) {
        for (City city : userInfoView.getCityArrayList()) {
            if (city.getCityName().equals(toCheck)) {
                userInfoView.setUserCity(city);
                return true;
            } else if (toCheck.equals("לא מזוהה") && userInfoView.getCityArrayList().size() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * A list with exactly one street accepts any text without setting a selected street. Otherwise
     * the text needs an exact name match, and an empty list returns false. The list must not be
     * null.
     */
    public boolean isStreetValid(String toCheck) {
        ArrayList<Street> streetsList = userInfoView.getStreetsList();
        if (streetsList.size() == 1) {
            return true;
        }
        for (Street street : streetsList) {
            if (street.getStreetName().equals(toCheck)) {
                userInfoView.setUserStreet(street);
                return true;
            }
        }
        return false;
    }

    public void checkLastFieldValidation(View v) {
        switch (v.getId()) {

            case R.id.ed_editUserHouseNum_UserInfoView:
                EditText houseNumEditText = (EditText) v;
                // When the street list has exactly one entry, the house number is not checked and
                // its flag keeps its last value.
                if (!canBeOptionalFeild()) {
                    checkField(houseNumEditText.getText().toString(), userInfoView.getIvErrorHouseNum(),
                            userInfoView.getTvHouseNumError(), UserInfoView.UserInfoFields.HOUSE_NUM);
                }
                break;
            case R.id.ed_UserPhoneContact_UserInfoView:
                EditText etPhone = (EditText) v;
                checkField(etPhone.getText().toString(), userInfoView.getIvErrorPhone(),
                        userInfoView.getTvPhoneError(), UserInfoView.UserInfoFields.PHONE);
                break;
            case R.id.dropDownList_cities_updateUserInfoView:
                AutoCompleteTextView cityDropList = (AutoCompleteTextView) v;
                checkField(cityDropList.getText().toString(), userInfoView.getIvErrorCity(),
                        userInfoView.getTvCityError(), UserInfoView.UserInfoFields.CITY);
                break;
            case R.id.ed_editUserEmailContact_UserInfoView:
                EditText emailEditText = (EditText) v;
                checkField(emailEditText.getText().toString(), userInfoView.getIvEmailError(),
                        userInfoView.getTvEmailError(), UserInfoView.UserInfoFields.EMAIL);
                break;
            case R.id.dropDownList_streets_updateUserInfoView:
                AutoCompleteTextView streetsListDropDown = (AutoCompleteTextView) v;
                checkField(streetsListDropDown.getText().toString(), userInfoView.getIvErrorStreet(),
                        userInfoView.getTvStreetError(), UserInfoView.UserInfoFields.STREET);
                break;

            default:
                break;
        }
    }

    public void setUserInfoFragment(UpdateUserInfoFragment updateUserInfoFragment) {
        this.updateUserInfoFragment = updateUserInfoFragment;
    }


    /**
     * The house number is treated as optional only when a street list exists and has exactly one
     * entry.
     */
    private boolean canBeOptionalFeild() {
        return userInfoView.getStreetsList() != null && userInfoView.getStreetsList().size() == 1;

    }

    public boolean isUserEmailValid() {
        return isUserEmailValid;
    }

    public void setUserEmailValid(boolean userEmailValid) {
        isUserEmailValid = userEmailValid;
    }

    public boolean isUserPhoneValid() {
        return isUserPhoneValid;
    }

    public void setUserPhoneValid(boolean userPhoneValid) {
        isUserPhoneValid = userPhoneValid;
    }

    public boolean isUserHouseNumValide() {
        return isUserHouseNumValide;
    }

    public void setUserHouseNumValide(boolean userHouseNumValide) {
        isUserHouseNumValide = userHouseNumValide;
    }

    public boolean isUserStreetValid() {
        return isUserStreetValid;
    }

    public void setUserStreetValid(boolean userStreetValid) {
        isUserStreetValid = userStreetValid;
    }

    public boolean isUserCityValid() {
        return isUserCityValid;
    }

    public void setUserCityValid(boolean userCityValid) {
        isUserCityValid = userCityValid;
    }

    public void setUserInfoView(UserInfoView userInfoView) {
        this.userInfoView = userInfoView;
    }

    public TextWatcher getWatcher() {
        return watcher;
    }


    public void setWatcher(TextWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Applies the same single-entry rule as canBeOptionalFeild, but takes the list directly and
     * has no null check.
     */
    public boolean isCityDontHaveStreets(ArrayList<Street> streetsList) {
        return streetsList.size() == 1;
    }

    /**
     * Compares the exact strings, so "050-1" and "0501" count as different. oldNumber must not be
     * null.
     */
    public boolean isNumberChanged(String oldNumber, String newNumber) {
        return !oldNumber.equals(newNumber);
    }
}
