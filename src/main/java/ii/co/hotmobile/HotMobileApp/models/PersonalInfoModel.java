/*
 * Builds a customer's contact, address and subscriber data from one JSON response object in a
 * single constructor pass, then exposes the values through getters. The nested objects are read in
 * turn: contact and address strings, a list of Manui built one per subscriber entry, a contact-SMS
 * value, and an AccountRetriveContact built from its own object. The street list is not filled
 * from the JSON and is set later only through its setter.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalInfoModel {
    private String billDispatch, contactPersonPhone, userContactSms, city, streetName, zipCode,
            building, apartment, notes;
    private String subscriberContactSMS;
    private AccountRetriveContact accountRetriveContact;
    private ArrayList<Manui> manuimList;
    /**
     * Null until setStreetArrayList is called.
     */
    private ArrayList<Street> streetArrayList;


    public PersonalInfoModel(JSONObject result) {
        // optJSONObject returns null for a missing key, so accountContact, accountAddress,
        // subscriberList with its subscribersDetail array, and RetrieveByFlagsSubscriber must all
        // be present, or the next call on the null object throws NullPointerException.
        JSONObject contact = result.optJSONObject("accountContact");
        // The null default makes an absent key come back as null rather than an empty string.
        billDispatch = contact.optString("BillDispatch", null);
        contactPersonPhone = contact.optString("contactPersonPhone", null);
        userContactSms = contact.optString("contactSms", null);

        JSONObject address = result.optJSONObject("accountAddress");
        city = address.optString("city", null);
        streetName = address.optString("streetName", null);
        zipCode = address.optString("zipCode", null);
        building = address.optString("building", null);
        apartment = address.optString("apartment", null);
        notes = address.optString("notes", null);

        JSONObject subscriberList = result.optJSONObject("subscriberList");
        JSONArray subscribersDetail = subscriberList.optJSONArray("subscribersDetail");

        manuimList = new ArrayList<>();

        for (int i = 0; i < subscribersDetail.length(); i++) {
            // Entries become Manui objects in array order; an entry that is not an object comes
            // back as null and is passed on as null.
            JSONObject o = subscribersDetail.optJSONObject(i);
            manuimList.add(new Manui(o));
        }

        JSONObject retrieveSubscriber = result.optJSONObject("RetrieveByFlagsSubscriber");
        // Unlike the fields above, a missing key here gives an empty string, not null.
        subscriberContactSMS = retrieveSubscriber.optString("subscriber_contact_sms", "");

        JSONObject accountRetrieve = result.optJSONObject("accountRetrieve");
        // The accountRetrieve object is passed on without a null check here.
        accountRetriveContact = new AccountRetriveContact(accountRetrieve);
    }

    public String getBillDispatch() {
        return billDispatch;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public String getUserContactSms() {
        return userContactSms;
    }

    public String getCity() {
        return city;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getBuilding() {
        return building;
    }

    public String getApartment() {
        return apartment;
    }

    public String getNotes() {
        return notes;
    }

    public String getSubscriberContactSMS() {
        return subscriberContactSMS;
    }

    public AccountRetriveContact getAccountRetriveContact() {
        return accountRetriveContact;
    }

    public ArrayList<Manui> getManuimList() {
        return manuimList;
    }

    public ArrayList<Street> getStreetArrayList() {
        return streetArrayList;
    }

    public void setStreetArrayList(ArrayList<Street> streetArrayList) {
        this.streetArrayList = streetArrayList;
    }
}
