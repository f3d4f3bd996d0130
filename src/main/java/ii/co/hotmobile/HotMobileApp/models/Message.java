package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.Serializable;

/**
 * Describes a notification message, mostly as strings, and can be swiped and serialized. The
 * constructor stores each value as given, except dateTime. That value goes through setDateTime,
 * which turns an epoch-milliseconds string into text formatted by Utils, so getDateTime returns
 * that text and not the number. orderNum and homeScreenOrder stay strings and are never parsed
 * here. isSelected is local selection state that no constructor argument sets.
 */
public class Message extends Swipeable implements Serializable {
    private String uniqueID;
    private String offerCode;
    private String message;
    private String dateTime;
    private String phone;
    private String treatmentCode;
    private String footerText;
    private String isSound;
    private String url;
    private String subProcessDesc;
    private String title;
    private String applicationPath;
    private String image;
    /**
     * Stored and returned as text, with no numeric check.
     */
    private String orderNum;
    /**
     * Passed in as a real boolean, unlike isSound, which stays a string.
     */
    private boolean isHomeScreen;
    private String homeScreenOrder;
    /**
     * Starts false for every new message and changes only through setIsSelected.
     */
    private boolean isSelected = false;

    public Message(String uniqueID, String offerCode, String message, String dateTime, String phone,
                   String treatmentCode, String footerText, String isSound, String url,
                   String subProcessDesc, String title, String applicationPath, String image,
                   String orderNum, boolean isHomeScreen, String homeScreenOrder) {
        this.uniqueID = uniqueID;
        this.offerCode = offerCode;
        this.message = message;
        // Routed through the setter so the field holds formatted date text rather than raw
        // milliseconds.
        setDateTime(dateTime);
        this.phone = phone;
        this.treatmentCode = treatmentCode;
        this.footerText = footerText;
        this.isSound = isSound;
        this.url = url;
        this.subProcessDesc = subProcessDesc;
        this.title = title;
        this.applicationPath = applicationPath;
        this.image = image;
        this.orderNum = orderNum;
        this.isHomeScreen = isHomeScreen;
        this.homeScreenOrder = homeScreenOrder;
    }

    public boolean isHomeScreen() {
        return isHomeScreen;
    }

    public String getHomeScreenOrder() {
        return homeScreenOrder;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * An empty string leaves the current value unchanged, so a message built with "" keeps a null
     * dateTime. A non-numeric value makes Long.parseLong throw NumberFormatException, and null
     * throws at equals. Any other input must be milliseconds, which
     * Utils.getDateFromMillisecondsFormatDMYY formats.
     */
    public void setDateTime(String dateTime) {
        if (!dateTime.equals(""))
            this.dateTime = Utils.getDateFromMillisecondsFormatDMYY(Long.parseLong(dateTime));
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSubProcessDesc() {
        return subProcessDesc;
    }

    public void setSubProcessDesc(String subProcessDesc) {
        this.subProcessDesc = subProcessDesc;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public void setApplicationPath(String applicationPath) {
        this.applicationPath = applicationPath;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public String getIsSound() {
        return isSound;
    }

    /**
     * Takes the flag as text, so any string is kept as it is.
     */
    public void setIsSound(String isSound) {
        this.isSound = isSound;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Works alone, with no link to any other field.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean getIsSelected() {
        return isSelected;
    }
}
