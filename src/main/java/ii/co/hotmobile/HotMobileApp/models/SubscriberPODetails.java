/*
 * Holds one subscriber's package offer record: line and promotion details joined with
 * content-managed display, pricing and marketing fields. The full constructor fills every field in
 * one positional call. The no-argument constructor followed by updateValues fills only a core
 * subset. Most flags are kept as the raw strings passed in. isBenefit is parsed to a boolean when
 * the object is built, and isDataSubscriber is parsed each time it is read. The offer property
 * list is attached afterwards through its own setter, and every other value is read back through
 * getters.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class SubscriberPODetails {

    /**
     * These values are stored exactly as received; nothing here trims, validates or parses them.
     */
    private String Msisdn, poId, PODesc, SOPromotionDesc, SOPromotionEffDate, HSName, totalInstallments, installmentsLeft;
    private String Status;
    private String isExtra;
    private String statusReasonCode;

    private String cmsId;
    private String cmsEditorNotes;
    private String cmsOfferID;
    private String cmsDisplayValueHeb;

    private String cmsProductType;
    private String cmsProductTypeDesc;

    private String cmsVolume;

    private String cmsExtraMarketingText1;
    private String cmsExtraMarketingText2;
    private String cmsExtraMarketingText3;
    private String cmsExtraMarketingText4;
    private String cmsExtraMarketingText5;
    private String cmsExtraMarketingText6;

    private String cmsExtraMarketingText7;

    private String cmsDisplayOrder;

    private String cmsDisplayOrderType;
    private String cmsIsActive;

    /**
     * Neither constructor sets this list, so it stays null until setOfferPropertiesList is called.
     */
    private ArrayList<OfferProperty> offerPropertiesList;
    private String cmsPrice;

    private String cmsLast_update;

    private String cmsIsgenericPO;
    private String cmsIssinglePO;
    private String cmsIsCouplePO;

    private String sucessSetPOtext;

    private String cmsPDFURL;

    private String swapFeetoPODescription;
    private String swapFeePrice;

    private String CMSIsPOOverSeasRoaming;
    private String CMSIsPOForSale;

    private String isDataSubscriber;

    /**
     * In the full constructor this is the only flag turned into a boolean; every other flag stays
     * a string.
     */
    private boolean isBenefit;

    private String[] benefits;

    /**
     * Arguments are matched purely by position, and almost all are Strings, so swapping two
     * neighbours still compiles but fills the wrong fields. isBenefits must be non-null because it
     * is parsed here, and the benefits array reference is stored as given.
     */
    public SubscriberPODetails(String msisdn, String poId, String PODesc, String SOPromotionDesc,
                               String SOPromotionEffDate, String HSName, String totalInstallments,
                               String installmentsLeft, String status, String isExtra,
                               String statusReasonCode, String cmsId, String cmsEditorNotes,
                               String cmsOfferID, String cmsDisplayValueHeb, String cmsProductType,
                               String cmsProductTypeDesc, String cmsVolume,
                               String cmsExtraMarketingText1, String cmsExtraMarketingText2,
                               String cmsExtraMarketingText3, String cmsExtraMarketingText4,
                               String cmsExtraMarketingText5, String cmsExtraMarketingText6, String cmsExtraMarketingText7, String cmsDisplayOrder, String cmsDisplayOrderType,
                               String cmsIsActive, String cmsPrice, String cmsLast_update,
                               String cmsIsgenericPO, String cmsIssinglePO, String cmsIsCouplePO,
                               String isDataSubscriber, String sucessSetPOtext, String cmsPDFURL,
                               String swapFeetoPODescription, String swapFeePrice, String CMSIsPOOverSeasRoaming, String CMSIsPOForSale, String isBenefits, String[] benefits) {
        Msisdn = msisdn;
        this.poId = poId;
        this.PODesc = PODesc;
        this.SOPromotionDesc = SOPromotionDesc;
        this.SOPromotionEffDate = SOPromotionEffDate;
        this.HSName = HSName;
        this.totalInstallments = totalInstallments;
        this.installmentsLeft = installmentsLeft;
        Status = status;
        this.isExtra = isExtra;
        this.statusReasonCode = statusReasonCode;
        this.cmsId = cmsId;
        this.cmsEditorNotes = cmsEditorNotes;
        this.cmsOfferID = cmsOfferID;
        this.cmsDisplayValueHeb = cmsDisplayValueHeb;
        this.cmsProductType = cmsProductType;
        this.cmsProductTypeDesc = cmsProductTypeDesc;
        this.cmsVolume = cmsVolume;
        this.cmsExtraMarketingText1 = cmsExtraMarketingText1;
        this.cmsExtraMarketingText2 = cmsExtraMarketingText2;
        this.cmsExtraMarketingText3 = cmsExtraMarketingText3;
        this.cmsExtraMarketingText4 = cmsExtraMarketingText4;
        this.cmsExtraMarketingText5 = cmsExtraMarketingText5;
        this.cmsExtraMarketingText6 = cmsExtraMarketingText6;
        this.cmsExtraMarketingText7 = cmsExtraMarketingText7;
        this.cmsDisplayOrder = cmsDisplayOrder;
        this.cmsDisplayOrderType = cmsDisplayOrderType;
        this.cmsIsActive = cmsIsActive;
        this.cmsPrice = cmsPrice;
        this.cmsLast_update = cmsLast_update;
        this.cmsIsgenericPO = cmsIsgenericPO;
        this.cmsIssinglePO = cmsIssinglePO;
        this.cmsIsCouplePO = cmsIsCouplePO;
        this.sucessSetPOtext = sucessSetPOtext;
        this.cmsPDFURL = cmsPDFURL;
        this.swapFeetoPODescription = swapFeetoPODescription;
        this.swapFeePrice = swapFeePrice;
        this.CMSIsPOOverSeasRoaming = CMSIsPOOverSeasRoaming;
        this.CMSIsPOForSale = CMSIsPOForSale;
        this.isDataSubscriber = isDataSubscriber;
        // For example, "1" gives true, while "0", "true" or "" all give false; a null isBenefits
        // throws NullPointerException.
        this.isBenefit = getBoolean(isBenefits);
        this.benefits = benefits;
    }


    /**
     * Only the exact text "1" counts as true; any other value, including " 1", is false, and a
     * null argument throws.
     */
    private boolean getBoolean(String isBenefit) {
        if (isBenefit.equals("1")) return true;
        else return false;
    }

    /**
     * Returns the value parsed in the full constructor or the boolean passed to updateValues,
     * whichever was set last; it is false on an object from the no-argument constructor.
     */
    public boolean isHaveBenefits() {
        return isBenefit;
    }

    public String[] getBenefits() {
        return benefits;
    }


    public String getIsDataSubscriber() {
        return isDataSubscriber;
    }

    /**
     * The stored string is parsed on every call, with only "1" giving true. It throws if
     * isDataSubscriber is null, for example on an object from the no-argument constructor before
     * updateValues runs.
     */
    public boolean isDataSubscriber() {
        return getIsDataSubscriber().equals("1") ? true : false;
    }

    public String getMsisdn() {
        return Msisdn;
    }

    public String getPoId() {
        return poId;
    }

    public String getPODesc() {
        return PODesc;
    }

    public String getSOPromotionDesc() {
        return SOPromotionDesc;
    }

    public String getSOPromotionEffDate() {
        return SOPromotionEffDate;
    }

    public String getHSName() {
        return HSName;
    }

    public String getTotalInstallments() {
        return totalInstallments;
    }

    public String getInstallmentsLeft() {
        return installmentsLeft;
    }

    public String getStatus() {
        return Status;
    }

    public String getIsExtra() {
        return isExtra;
    }

    public String getStatusReasonCode() {
        return statusReasonCode;
    }

    public String getCmsId() {
        return cmsId;
    }

    public String getCmsEditorNotes() {
        return cmsEditorNotes;
    }

    public String getCmsOfferID() {
        return cmsOfferID;
    }

    public String getCmsDisplayValueHeb() {
        return cmsDisplayValueHeb;
    }

    public String getCmsProductType() {
        return cmsProductType;
    }

    public String getCmsProductTypeDesc() {
        return cmsProductTypeDesc;
    }

    public String getCmsVolume() {
        return cmsVolume;
    }

    public String getCmsExtraMarketingText1() {
        return cmsExtraMarketingText1;
    }

    public String getCmsExtraMarketingText2() {
        return cmsExtraMarketingText2;
    }

    public String getCmsExtraMarketingText3() {
        return cmsExtraMarketingText3;
    }

    public String getCmsExtraMarketingText4() {
        return cmsExtraMarketingText4;
    }

    public String getCmsExtraMarketingText5() {
        return cmsExtraMarketingText5;
    }

    public String getCmsExtraMarketingText6() {
        return cmsExtraMarketingText6;
    }

    public String getCmsExtraMarketingText7() {
        return cmsExtraMarketingText7;
    }

    public String getCmsDisplayOrder() {
        return cmsDisplayOrder;
    }

    public String getCmsDisplayOrderType() {
        return cmsDisplayOrderType;
    }

    public String getCmsIsActive() {
        return cmsIsActive;
    }

    public String getCmsPrice() {
        return cmsPrice;
    }

    public String getCmsLast_update() {
        return cmsLast_update;
    }

    public String getCmsIsgenericPO() {
        return cmsIsgenericPO;
    }

    public String getCmsIssinglePO() {
        return cmsIssinglePO;
    }

    public String getCmsIsCouplePO() {
        return cmsIsCouplePO;
    }

    public String getSucessSetPOtext() {
        return sucessSetPOtext;
    }

    public String getCmsPDFURL() {
        return cmsPDFURL;
    }

    public String getSwapFeetoPODescription() {
        return swapFeetoPODescription;
    }

    public String getSwapFeePrice() {
        return swapFeePrice;
    }

    public String getCMSIsPOOverSeasRoaming() {
        return CMSIsPOOverSeasRoaming;
    }

    public String getCMSIsPOForSale() {
        return CMSIsPOForSale;
    }

    /**
     * Swaps a leading "972" for "0", so "972501234567" becomes "0501234567". A null msisdn throws.
     */
    public String getPhoneNumber() {
        // replaceFirst takes a regex, and "^" anchors it to the start, so a "972" elsewhere is
        // left alone: "0509721234" is returned unchanged.
        String replaced = getMsisdn().replaceFirst("^972", "0");
        return replaced;
    }


    /**
     * Leaves every reference field null and isBenefit false, so getPhoneNumber and
     * isDataSubscriber throw until updateValues supplies msisdn and isDataSubscriber.
     */
    public SubscriberPODetails() {

    }


    /**
     * Overwrites only these nine fields; status, installments, the content-managed fields and the
     * offer property list keep their previous values. isBenefit is taken here as a ready boolean,
     * unlike the string parsed by the full constructor.
     */
    public void updateValues(String poId, String pODesc, String sOPromotionDesc,
                             String sOPromotionEffDate,
                             String isDataSubscriber, String msisdn, String cmsDisplayValueHeb, boolean isBenefit, String[] benefits) {

        this.poId = poId;
        PODesc = pODesc;
        SOPromotionDesc = sOPromotionDesc;
        SOPromotionEffDate = sOPromotionEffDate;
        this.isDataSubscriber = isDataSubscriber;
        Msisdn = msisdn;
        this.cmsDisplayValueHeb = cmsDisplayValueHeb;
        this.isBenefit = isBenefit;
        this.benefits = benefits;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getOfferPropertiesList.
     */
    public void setOfferPropertiesList(ArrayList<OfferProperty> offerPropertyList) {
        offerPropertiesList = offerPropertyList;
    }

    public ArrayList<OfferProperty> getOfferPropertiesList() {
        return offerPropertiesList;
    }
}
