package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

/**
 * The call-screening white list: the offer it belongs to, the numbers allowed through and the
 * access code. A new list has no offer, no numbers and an empty password.
 */
public class WhiteList {
    private String offerID;
    private String offerInstanceId;
    private String offerType;
    public ArrayList<Contact> contactArrayList = new ArrayList<>();
    private String password = "";

    public WhiteList() {
    }

    public WhiteList(String offerID, String offerInstanceId, String offerType, ArrayList<Contact> contactArrayList, String password) {
        this.offerID = offerID;
        this.offerInstanceId = offerInstanceId;
        this.offerType = offerType;
        this.contactArrayList = contactArrayList;
        this.password = password;
    }

    public String getOfferID() {
        return offerID;
    }

    public void setOfferID(String offerID) {
        this.offerID = offerID;
    }

    public String getOfferInstanceId() {
        return offerInstanceId;
    }

    public void setOfferInstanceId(String offerInstanceId) {
        this.offerInstanceId = offerInstanceId;
    }

    public ArrayList<Contact> getContactArrayList() {
        return contactArrayList;
    }

    public void setContactArrayList(ArrayList<Contact> contactArrayList) {
        this.contactArrayList = contactArrayList;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
