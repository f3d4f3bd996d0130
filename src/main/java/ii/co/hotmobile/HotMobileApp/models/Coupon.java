/*
 * Coupon model holding one coupon's display, purchase and link fields, almost all as raw strings
 * that callers interpret; flag-like values such as isActive or hasPurchaseBTN are stored and
 * returned unchanged. The constructor copies every argument except the last-update value, which it
 * parses as epoch milliseconds and stores as a date string built by Utils. Getters and setters
 * then read or overwrite single fields. compareTo sorts coupons by numeric display order and
 * breaks ties with that stored date, so sorting needs display orders that are numeric or empty and
 * date strings that Utils.getDateFromString can read back.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Comparable so a list of coupons can be put into display order with a standard sort such as
 * Collections.sort.
 */
public class Coupon implements Comparable<Coupon> {

    private String id, campaignID, headerImage, text1;
    /**
     * Holds the date string produced by setLastUpdate, not the raw millisecond count; compareTo
     * parses it back into a Date for tie-breaking.
     */
    private String lastUpdate;

    private String header, secondaryHeader, useHeaderTextOfImage;
    /**
     * texts and bulletNumbers are kept by reference, so changes made through the returned lists
     * show up in this coupon.
     */
    private ArrayList<String> texts, bulletNumbers;
    private String bulletHeader;
    private String pdfUrlText, hasPurchaseBTN, externalWebSiteURL;
    /**
     * displayOrder is expected to be a numeric string or empty, because compareTo runs it through
     * Integer.parseInt.
     */
    private String displayOrder, isGeneralCoupon, isActive, benefitEndTime, couponNumberText;

    /**
     * These link, login and purchase values are stored verbatim; this class attaches no meaning to
     * them beyond holding them.
     */
    private String deepLink, useExternalUrl, purchaseBtnText, isStrictLogin, soPurchaseMode, soNumber, genericCouponNumber;
    private String param1, isQuestionnaire, treatmentCode, offerCode;
    private String PDFURL;
    /**
     * The only boolean flag; the other yes/no style values are kept as strings.
     */
    private boolean isHomeScreen;
    private String homeScreenOrder;

    /**
     * Argument names differ from field names in places: title fills header, bulletAction fills
     * bulletHeader, bulletsText fills bulletNumbers and pdfurl fills PDFURL. millings must be a
     * decimal count of milliseconds, because setLastUpdate parses it with Long.parseLong and
     * throws NumberFormatException for null or non-numeric text.
     */
    public Coupon(String id, String campaignID, String headerImage, String millings, String pdfurl, String title, String secondaryHeader, String useHeaderTextOfImage,
                  ArrayList<String> texts, String bulletAction, ArrayList<String> bulletsText, String pdfUrlText, String hasPurchaseBTN,
                  String externalWebSiteURL, String displayOrder, String isGeneralCoupon, String isActive, String benefitEndTime, String couponNumberText,
                  String deepLink, String useExternalUrl, String purchaseBtnText, String isStrictLogin, String soPurchaseMode, String soNumber,
                  String genericCouponNumber, String param1, String isQuestionnaire, String treatmentCode, String offerCode, boolean isHomeScreen, String homeScreenOrder, String text1) {
        this.id = id;
        this.campaignID = campaignID;
        this.headerImage = headerImage;
        // Goes through the setter so the millisecond string is converted to the stored date string
        // in one place.
        setLastUpdate(millings);
        PDFURL = pdfurl;
        this.header = title;
        this.secondaryHeader = secondaryHeader;
        this.useHeaderTextOfImage = useHeaderTextOfImage;
        this.texts = texts;
        this.bulletNumbers = bulletsText;
        this.bulletHeader = bulletAction;
        this.pdfUrlText = pdfUrlText;
        this.hasPurchaseBTN = hasPurchaseBTN;
        this.externalWebSiteURL = externalWebSiteURL;
        this.displayOrder = displayOrder;
        this.isGeneralCoupon = isGeneralCoupon;
        this.isActive = isActive;
        this.benefitEndTime = benefitEndTime;
        this.couponNumberText = couponNumberText;
        this.deepLink = deepLink;
        this.useExternalUrl = useExternalUrl;
        this.purchaseBtnText = purchaseBtnText;
        this.isStrictLogin = isStrictLogin;
        this.soPurchaseMode = soPurchaseMode;
        this.soNumber = soNumber;
        this.genericCouponNumber = genericCouponNumber;
        this.param1 = param1;
        this.isQuestionnaire = isQuestionnaire;
        this.treatmentCode = treatmentCode;
        this.offerCode = offerCode;
        this.isHomeScreen = isHomeScreen;
        this.homeScreenOrder = homeScreenOrder;
        this.text1 = text1;
    }

    public String getText1() {
        return text1;
    }

    public boolean isHomeScreen() {
        return isHomeScreen;
    }

    public String getHomeScreenOrder() {
        return homeScreenOrder;
    }

    public String getOfferCode() {
        return offerCode;
    }

    public void setOfferCode(String offerCode) {
        this.offerCode = offerCode;
    }

    public String getTreatmentCode() {
        return treatmentCode;
    }

    public void setTreatmentCode(String treatmentCode) {
        this.treatmentCode = treatmentCode;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getSecondaryHeader() {
        return secondaryHeader;
    }

    public void setSecondaryHeader(String secondaryHeader) {
        this.secondaryHeader = secondaryHeader;
    }

    public String getUseHeaderTextOfImage() {
        return useHeaderTextOfImage;
    }

    public void setUseHeaderTextOfImage(String useHeaderTextOfImage) {
        this.useHeaderTextOfImage = useHeaderTextOfImage;
    }

    public ArrayList<String> getTexts() {
        return texts;
    }

    public void setTexts(ArrayList<String> texts) {
        this.texts = texts;
    }

    public ArrayList<String> getBulletNumbers() {
        return bulletNumbers;
    }

    public void setBulletNumbers(ArrayList<String> bulletNumbers) {
        this.bulletNumbers = bulletNumbers;
    }

    public String getBulletHeader() {
        return bulletHeader;
    }

    public void setBulletHeader(String bulletHeader) {
        this.bulletHeader = bulletHeader;
    }

    public String getPdfUrlText() {
        return pdfUrlText;
    }

    public void setPdfUrlText(String pdfUrlText) {
        this.pdfUrlText = pdfUrlText;
    }

    public String getHasPurchaseBTN() {
        return hasPurchaseBTN;
    }

    public void setHasPurchaseBTN(String hasPurchaseBTN) {
        this.hasPurchaseBTN = hasPurchaseBTN;
    }

    public String getExternalWebSiteURL() {
        return externalWebSiteURL;
    }

    public void setExternalWebSiteURL(String externalWebSiteURL) {
        this.externalWebSiteURL = externalWebSiteURL;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getIsGeneralCoupon() {
        return isGeneralCoupon;
    }

    public void setIsGeneralCoupon(String isGeneralCoupon) {
        this.isGeneralCoupon = isGeneralCoupon;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getBenefitEndTime() {
        return benefitEndTime;
    }

    public void setBenefitEndTime(String benefitEndTime) {
        this.benefitEndTime = benefitEndTime;
    }

    public String getCouponNumberText() {
        return couponNumberText;
    }

    public void setCouponNumberText(String couponNumberText) {
        this.couponNumberText = couponNumberText;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getUseExternalUrl() {
        return useExternalUrl;
    }

    public void setUseExternalUrl(String useExternalUrl) {
        this.useExternalUrl = useExternalUrl;
    }

    public String getPurchaseBtnText() {
        return purchaseBtnText;
    }

    public void setPurchaseBtnText(String purchaseBtnText) {
        this.purchaseBtnText = purchaseBtnText;
    }

    public String getIsStrictLogin() {
        return isStrictLogin;
    }

    public void setIsStrictLogin(String isStrictLogin) {
        this.isStrictLogin = isStrictLogin;
    }

    public String getSoPurchaseMode() {
        return soPurchaseMode;
    }

    public void setSoPurchaseMode(String soPurchaseMode) {
        this.soPurchaseMode = soPurchaseMode;
    }

    public String getSoNumber() {
        return soNumber;
    }

    public void setSoNumber(String soNumber) {
        this.soNumber = soNumber;
    }

    public String getGenericCouponNumber() {
        return genericCouponNumber;
    }

    public void setGenericCouponNumber(String genericCouponNumber) {
        this.genericCouponNumber = genericCouponNumber;
    }

    public String getPDFURL() {
        return PDFURL;
    }

    public void setPDFURL(String PDFURL) {
        this.PDFURL = PDFURL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCampaignID() {
        return campaignID;
    }

    public void setCampaignID(String campaignID) {
        this.campaignID = campaignID;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    /**
     * Returns the converted date string, not the millisecond text that was passed to the
     * constructor or setter, so getter and setter values are not interchangeable.
     */
    public String getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Parses the argument as a long and stores Utils.getDateFromMilliseconds of it; the conversion
     * happens here, once, rather than on each read.
     */
    public void setLastUpdate(String lastUpdateMillings) {
        this.lastUpdate = Utils.getDateFromMilliseconds(Long.parseLong(lastUpdateMillings));
    }

    public String getIsQuestionnaire() {
        return isQuestionnaire;
    }

    public void setIsQuestionnaire(String isQuestionnaire) {
        this.isQuestionnaire = isQuestionnaire;
    }

    /**
     * Orders by display order ascending, then by last update with earlier dates first.
     */
    @Override
    public int compareTo(Coupon coupon) {
        // If either display order is empty the two coupons compare as equal, whatever their dates.
        if (!this.getDisplayOrder().equals("") && !coupon.getDisplayOrder().equals("")) {
            // Compares numerically: "3" against "10" parses to 3 and 10 and returns -1, where a
            // string compare would put "10" first.
            if (Integer.parseInt(this.getDisplayOrder()) > Integer.parseInt(coupon.getDisplayOrder())) {
                return 1;
            } else if (Integer.parseInt(this.getDisplayOrder()) < Integer.parseInt(coupon.getDisplayOrder())) {
                return -1;
            } else {
                // Equal display orders fall back to the stored date strings, parsed back into Date
                // objects through Utils.
                Date date = Utils.getDateFromString(lastUpdate);
                Date dateOferCoupon = Utils.getDateFromString(coupon.lastUpdate);
                // A coupon updated later sorts after one updated earlier; identical timestamps
                // give 0.
                if (date.after(dateOferCoupon)) {
                    return 1;
                } else if (date.before(dateOferCoupon)) {
                    return -1;
                }
                return 0;
            }
        }
        // Reached only when at least one display order is the empty string.
        return 0;
    }
}
