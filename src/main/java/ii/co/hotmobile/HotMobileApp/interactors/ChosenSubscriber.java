/*
 * Builds a subscriber record from one JSON object by copying each string field with optString, so
 * an absent key leaves that field null. It then nests a PhoneInfo built from the "phones_info"
 * object, which turns its "phone_info" array into a list of phone-number strings. If "phones_info"
 * is missing or is not an object, the stack trace is printed and phoneInfo stays null, but
 * construction still succeeds. After the constructor, the fields change only through the setters.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so only code in the interactors package can create or read it.
 */
class ChosenSubscriber {
    private String phoneNumber;
    private String accountType;
    private String marketCode;
    private String accountCategory;
    private String account_number;
    private String isKosher;
    private String subscriberStatus;
    private String first_name;
    private String last_name;
    private String collectionIndicator;
    private String legalTreatmentIndicator;
    /**
     * Held as the text the JSON carried; nothing here parses it into a number, so callers must
     * convert it and deal with non-numeric text themselves.
     */
    private String total_debt_to_pay;
    private String email_address;
    private String message;
    private PhoneInfo phoneInfo;

    /**
     * The argument must be non-null, since every line calls a method on it. Each field is read
     * under a key spelled the same as the field, and a non-string JSON value is stored as its text
     * form.
     */
    public ChosenSubscriber(JSONObject billingAccountJSONObjectChildArrayValues) {
        this.phoneNumber = billingAccountJSONObjectChildArrayValues.optString("phoneNumber", null);
        this.accountType = billingAccountJSONObjectChildArrayValues.optString("accountType", null);
        this.marketCode = billingAccountJSONObjectChildArrayValues.optString("marketCode", null);
        this.accountCategory = billingAccountJSONObjectChildArrayValues.optString("accountCategory", null);
        this.account_number = billingAccountJSONObjectChildArrayValues.optString("account_number", null);
        this.isKosher = billingAccountJSONObjectChildArrayValues.optString("isKosher", null);
        this.subscriberStatus = billingAccountJSONObjectChildArrayValues.optString("subscriberStatus", null);
        this.first_name = billingAccountJSONObjectChildArrayValues.optString("first_name", null);
        this.last_name = billingAccountJSONObjectChildArrayValues.optString("last_name", null);
        this.collectionIndicator = billingAccountJSONObjectChildArrayValues.optString("collectionIndicator", null);
        this.legalTreatmentIndicator = billingAccountJSONObjectChildArrayValues.optString("legalTreatmentIndicator", null);
        this.total_debt_to_pay = billingAccountJSONObjectChildArrayValues.optString("total_debt_to_pay", null);
        this.email_address = billingAccountJSONObjectChildArrayValues.optString("email_address", null);
        this.message = billingAccountJSONObjectChildArrayValues.optString("message", null);
        // getJSONObject throws JSONException when "phones_info" is absent or not an object.
        // Catching it here keeps the other fields usable with phoneInfo left null.
        try {
            this.phoneInfo = new PhoneInfo(billingAccountJSONObjectChildArrayValues.getJSONObject("phones_info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(String accountCategory) {
        this.accountCategory = accountCategory;
    }

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getIsKosher() {
        return isKosher;
    }

    public void setIsKosher(String isKosher) {
        this.isKosher = isKosher;
    }

    public String getSubscriberStatus() {
        return subscriberStatus;
    }

    public void setSubscriberStatus(String subscriberStatus) {
        this.subscriberStatus = subscriberStatus;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getCollectionIndicator() {
        return collectionIndicator;
    }

    public void setCollectionIndicator(String collectionIndicator) {
        this.collectionIndicator = collectionIndicator;
    }

    public String getLegalTreatmentIndicator() {
        return legalTreatmentIndicator;
    }

    public void setLegalTreatmentIndicator(String legalTreatmentIndicator) {
        this.legalTreatmentIndicator = legalTreatmentIndicator;
    }

    public String getTotal_debt_to_pay() {
        return total_debt_to_pay;
    }

    public void setTotal_debt_to_pay(String total_debt_to_pay) {
        this.total_debt_to_pay = total_debt_to_pay;
    }

    public String getEmail_address() {
        return email_address;
    }

    public void setEmail_address(String email_address) {
        this.email_address = email_address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * May return null when the source JSON had no usable "phones_info" object.
     */
    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public void setPhoneInfo(PhoneInfo phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * ChosenSubscriber and can only be created through one.
     */
    class PhoneInfo {
        /**
         * Stored as text and never checked against the length of the phone_info array.
         */
        private String number_of_phones;
        private JSONArray phone_info;
        private ArrayList<String> phoneNumbersList;

        public PhoneInfo(JSONObject phones_info) {
            this.number_of_phones = phones_info.optString("number_of_phones", null);
            // If "phone_info" is missing or is not an array, both phone_info and phoneNumbersList
            // stay null. If a later element is not an object, the exception comes from
            // initPhoneNumbersList after it has already assigned the field, so the list keeps the
            // numbers read before the bad element.
            try {
                this.phone_info = phones_info.getJSONArray("phone_info");
                this.phoneNumbersList = initPhoneNumbersList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Fills the field and also returns it, in array order. An element without "phone_number"
         * adds a null entry, so three objects where the second lacks the key give [n1, null, n3].
         */
        private ArrayList<String> initPhoneNumbersList() throws JSONException {
            this.phoneNumbersList = new ArrayList<>();
            JSONObject tempObj;
            for (int i = 0; i < phone_info.length(); i++) {
                tempObj = phone_info.getJSONObject(i);
                phoneNumbersList.add(tempObj.optString("phone_number", null));
            }
            return phoneNumbersList;
        }

        public String getNumber_of_phones() {
            return number_of_phones;
        }

        public void setNumber_of_phones(String number_of_phones) {
            this.number_of_phones = number_of_phones;
        }

        public JSONArray getPhone_info() {
            return phone_info;
        }

        /**
         * Replacing the array does not rebuild phoneNumbersList, so the two can disagree until
         * setPhoneNumbersList is also called.
         */
        public void setPhone_info(JSONArray phone_info) {
            this.phone_info = phone_info;
        }

        public ArrayList<String> getPhoneNumbersList() {
            return phoneNumbersList;
        }

        public void setPhoneNumbersList(ArrayList<String> phoneNumbersList) {
            this.phoneNumbersList = phoneNumbersList;
        }
    }
}
