/*
 * Builds one offer record from a JSON object, copying each listed key into the field of the same
 * name as a string, or null when the key is absent. Once every field is read, the constructor
 * derives the isVisible flag from the raw visibility string and the offer type. Instances order
 * themselves by the numeric CMSDisplayOrder value, with blank or missing orders last, so a list of
 * them can be sorted by that value. All other members are plain getters and setters over the
 * stored strings.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import ii.co.hotmobile.HotMobileApp.models.SoPackage;

import org.json.JSONObject;

/**
 * Collections.sort on a list of these uses compareTo below, giving ascending numeric
 * CMSDisplayOrder with null or empty orders at the end.
 */
public class MabalPackage extends SoPackage implements Comparable<MabalPackage> {

    /**
     * Each String field holds the raw text of its JSON key; values that look numeric, such as the
     * quota, remaining and used values, the price and the display order, are not parsed or checked
     * when they are read.
     */
    private String CDAMabalOfferDetailsOfferType;
    private String CDAMabalOfferDetailsOfferId;
    private String CDAMabalOfferDetailsOfferDesc;
    private String CDAMabalOfferDetailsQuataMin;
    private String CDAMabalOfferDetailsRemainMin;
    private String CDAMabalOfferDetailsUsedMinutes;
    private String CDAMabalOfferDetailsPic;
    private String CDAMabalOfferDetailsoffersResetDate;
    /**
     * Kept exactly as received; the boolean isVisible below is derived from this value together
     * with CDAMabalOfferDetailsOfferType.
     */
    private String CDAMabalOfferDetailsisVisible;
    private String CMSid;
    private String CMSEditorNotes;
    private String CMSOfferID;
    private String CMSDisplayValueHeb;
    private String CMSProductType;
    private String CMSextraDatapopuptext1;
    private String CMSextraDatapopuptext2;
    private String CMSextraDatapopuptext3;
    private String CMSproductText1;
    private String CMSproductText2;
    private String CMSproductText3;
    private String CMSproductText4;
    private String CMSproductText5;
    private String CMSproductText6;
    private String CMSproductText7;
    private String CMSofferText1;
    private String CMSofferText2;
    private String CMSofferText3;
    private String CMSofferText4;
    private String CMSPDFcountry;
    private String CMSPDFpackage;
    private String CMSIsoffer4Sale;
    private String CMSPrice;
    private String CMSofferPDF;
    private String CMSConfirmationtext;
    private String CMSIsgenericoffer;
    private String CMSIsKosheroffer;
    private String CMSSucessSetSOtext;
    private String CMSFailureSetSOtext;
    private String CMSImportantToKnow;
    /**
     * Parsed as an integer only inside compareTo, so it must be null, empty or a valid integer
     * string whenever instances are sorted.
     */
    private String CMSDisplayOrder;
    private String CMSIsActive;
    private String CMSPreliminarySo1;
    private String CMSPreliminarySo2;
    private String CMSPreliminarySo3;
    private String CMSMabalName;
    private String CMSQUATA_MIN_text;
    private String CMSlast_update;
    /**
     * Derived flag that only setIsVisible() writes; it holds the Java default of false until the
     * constructor calls that method.
     */
    private boolean isVisible;

    /**
     * Passing null as the optString fallback means a missing key leaves its field null instead of
     * throwing; the JSON object itself must not be null, or the first optString call in the
     * super(...) line throws NullPointerException.
     */
    public MabalPackage(JSONObject json) {
        // The description and id are handed to the SoPackage constructor and read again on the
        // next lines into this class's own fields, so the setters for those two fields change only
        // the copies held here.
        super(json.optString("CDAMabalOfferDetailsOfferDesc", null), json.optString("CDAMabalOfferDetailsOfferId", null));
        CDAMabalOfferDetailsOfferType = json.optString("CDAMabalOfferDetailsOfferType", null);
        CDAMabalOfferDetailsOfferId = json.optString("CDAMabalOfferDetailsOfferId", null);
        CDAMabalOfferDetailsOfferDesc = json.optString("CDAMabalOfferDetailsOfferDesc", null);
        CDAMabalOfferDetailsQuataMin = json.optString("CDAMabalOfferDetailsQuataMin", null);
        CDAMabalOfferDetailsRemainMin = json.optString("CDAMabalOfferDetailsRemainMin", null);
        CDAMabalOfferDetailsUsedMinutes = json.optString("CDAMabalOfferDetailsUsedMinutes", null);
        CDAMabalOfferDetailsPic = json.optString("CDAMabalOfferDetailsPic", null);
        CDAMabalOfferDetailsoffersResetDate = json.optString("CDAMabalOfferDetailsoffersResetDate", null);
        CDAMabalOfferDetailsisVisible = json.optString("CDAMabalOfferDetailsisVisible", null);

        CMSid = json.optString("CMSid", null);
        CMSEditorNotes = json.optString("CMSEditorNotes", null);
        CMSOfferID = json.optString("CMSOfferID", null);

        CMSDisplayValueHeb = json.optString("CMSDisplayValueHeb", null);
        CMSProductType = json.optString("CMSProductType", null);
        CMSextraDatapopuptext1 = json.optString("CMSextraDatapopuptext1", null);
        CMSextraDatapopuptext2 = json.optString("CMSextraDatapopuptext2", null);
        CMSextraDatapopuptext3 = json.optString("CMSextraDatapopuptext3", null);
        CMSproductText1 = json.optString("CMSproductText1", null);
        CMSproductText2 = json.optString("CMSproductText2", null);
        CMSproductText3 = json.optString("CMSproductText3", null);
        CMSproductText4 = json.optString("CMSproductText4", null);
        CMSproductText5 = json.optString("CMSproductText5", null);
        CMSproductText6 = json.optString("CMSproductText6", null);
        CMSproductText7 = json.optString("CMSproductText7", null);
        CMSofferText1 = json.optString("CMSofferText1", null);
        CMSofferText2 = json.optString("CMSofferText2", null);
        CMSofferText3 = json.optString("CMSofferText3", null);
        CMSofferText4 = json.optString("CMSofferText4", null);
        CMSPDFcountry = json.optString("CMSPDFcountry", null);
        CMSPDFpackage = json.optString("CMSPDFpackage", null);
        CMSIsoffer4Sale = json.optString("CMSIsoffer4Sale", null);

        CMSPrice = json.optString("CMSPrice", null);
        CMSofferPDF = json.optString("CMSofferPDF", null);
        CMSConfirmationtext = json.optString("CMSConfirmationtext", null);
        CMSIsgenericoffer = json.optString("CMSIsgenericoffer", null);
        CMSIsKosheroffer = json.optString("CMSIsKosheroffer", null);
        CMSSucessSetSOtext = json.optString("CMSSucessSetSOtext", null);
        CMSFailureSetSOtext = json.optString("CMSFailureSetSOtext", null);
        CMSImportantToKnow = json.optString("CMSImportantToKnow", null);
        CMSDisplayOrder = json.optString("CMSDisplayOrder", null);
        CMSIsActive = json.optString("CMSIsActive", null);

        CMSPreliminarySo1 = json.optString("CMSPreliminarySo1", null);
        CMSPreliminarySo2 = json.optString("CMSPreliminarySo2", null);
        CMSPreliminarySo3 = json.optString("CMSPreliminarySo3", null);
        CMSMabalName = json.optString("CMSMabalName", null);

        CMSQUATA_MIN_text = json.optString("CMSQUATA_MIN_text", null);
        CMSlast_update = json.optString("CMSlast_update", null);

        // Must stay after all the assignments above, because it reads
        // CDAMabalOfferDetailsisVisible and CDAMabalOfferDetailsOfferType, which are null until
        // assigned.
        setIsVisible();

    }

    /**
     * Public so callers can recompute the flag; the setters for the visibility string and the
     * offer type do not call it, so after changing either one, call this again. Worked cases:
     * visibility "1" with any type other than PIC_INFO gives true, "1" with PIC_INFO gives false,
     * "0" gives false with any type.
     */
    public void setIsVisible() {
        if (CDAMabalOfferDetailsisVisible != null) {
            // Any value other than "1" clears the flag.
            isVisible = CDAMabalOfferDetailsisVisible.equals("1");
            // Runs after the "1" check so that the PIC_INFO type overrides it. A missing offer
            // type does not match PIC_INFO.
            if ("PIC_INFO".equals(CDAMabalOfferDetailsOfferType)) {
                isVisible = false;
            }
        }
        else {
           // A missing visibility key hides the package whatever its offer type is.
           isVisible = false;
        }
    }

    /**
     * Returns the stored flag; it does not read the strings again, so it reflects them only as of
     * the last setIsVisible() call.
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * The accessors from here down return or store the raw strings as they are, with null for a
     * key that was absent; none of them parse, trim or validate a value.
     */
    public String getCDAMabalOfferDetailsOfferType() {
        return CDAMabalOfferDetailsOfferType;
    }

    /**
     * Does not update isVisible; call setIsVisible() afterward if the flag must follow the new
     * type.
     */
    public void setCDAMabalOfferDetailsOfferType(String value) {
        this.CDAMabalOfferDetailsOfferType = value;
    }

    public String getCDAMabalOfferDetailsOfferId() {
        return CDAMabalOfferDetailsOfferId;
    }

    public void setCDAMabalOfferDetailsOfferId(String value) {
        this.CDAMabalOfferDetailsOfferId = value;
    }

    public String getCDAMabalOfferDetailsOfferDesc() {
        return CDAMabalOfferDetailsOfferDesc;
    }

    public void setCDAMabalOfferDetailsOfferDesc(String value) {
        this.CDAMabalOfferDetailsOfferDesc = value;
    }

    public String getCDAMabalOfferDetailsQuataMin() {
        return CDAMabalOfferDetailsQuataMin;
    }

    public void setCDAMabalOfferDetailsQuataMin(String value) {
        this.CDAMabalOfferDetailsQuataMin = value;
    }

    public String getCDAMabalOfferDetailsRemainMin() {
        return CDAMabalOfferDetailsRemainMin;
    }

    public void setCDAMabalOfferDetailsRemainMin(String value) {
        this.CDAMabalOfferDetailsRemainMin = value;
    }

    public String getCDAMabalOfferDetailsUsedMinutes() {
        return CDAMabalOfferDetailsUsedMinutes;
    }

    public void setCDAMabalOfferDetailsUsedMinutes(String value) {
        this.CDAMabalOfferDetailsUsedMinutes = value;
    }

    public String getCDAMabalOfferDetailsPic() {
        return CDAMabalOfferDetailsPic;
    }

    public void setCDAMabalOfferDetailsPic(String value) {
        this.CDAMabalOfferDetailsPic = value;
    }

    public String getCDAMabalOfferDetailsoffersResetDate() {
        return CDAMabalOfferDetailsoffersResetDate;
    }

    public void setCDAMabalOfferDetailsoffersResetDate(String value) {
        this.CDAMabalOfferDetailsoffersResetDate = value;
    }

    public String getCDAMabalOfferDetailsisVisible() {
        return CDAMabalOfferDetailsisVisible;
    }

    /**
     * Storing a new value here leaves isVisible unchanged until setIsVisible() runs.
     */
    public void setCDAMabalOfferDetailsisVisible(String value) {
        this.CDAMabalOfferDetailsisVisible = value;
    }

    public String getCMSid() {
        return CMSid;
    }

    public void setCMSid(String value) {
        this.CMSid = value;
    }

    public String getCMSEditorNotes() {
        return CMSEditorNotes;
    }

    public void setCMSEditorNotes(String value) {
        this.CMSEditorNotes = value;
    }

    public String getCMSOfferID() {
        return CMSOfferID;
    }

    public void setCMSOfferID(String value) {
        this.CMSOfferID = value;
    }

    public String getCMSDisplayValueHeb() {
        return CMSDisplayValueHeb;
    }

    public void setCMSDisplayValueHeb(String value) {
        this.CMSDisplayValueHeb = value;
    }

    public String getCMSProductType() {
        return CMSProductType;
    }

    public void setCMSProductType(String value) {
        this.CMSProductType = value;
    }

    public String getCMSextraDatapopuptext1() {
        return CMSextraDatapopuptext1;
    }

    public void setCMSextraDatapopuptext1(String value) {
        this.CMSextraDatapopuptext1 = value;
    }

    public String getCMSextraDatapopuptext2() {
        return CMSextraDatapopuptext2;
    }

    public void setCMSextraDatapopuptext2(String value) {
        this.CMSextraDatapopuptext2 = value;
    }

    public String getCMSextraDatapopuptext3() {
        return CMSextraDatapopuptext3;
    }

    public void setCMSextraDatapopuptext3(String value) {
        this.CMSextraDatapopuptext3 = value;
    }

    public String getCMSproductText1() {
        return CMSproductText1;
    }

    public void setCMSproductText1(String value) {
        this.CMSproductText1 = value;
    }

    public String getCMSproductText2() {
        return CMSproductText2;
    }

    public void setCMSproductText2(String value) {
        this.CMSproductText2 = value;
    }

    public String getCMSproductText3() {
        return CMSproductText3;
    }

    public void setCMSproductText3(String value) {
        this.CMSproductText3 = value;
    }

    public String getCMSproductText4() {
        return CMSproductText4;
    }

    public void setCMSproductText4(String value) {
        this.CMSproductText4 = value;
    }

    public String getCMSproductText5() {
        return CMSproductText5;
    }

    public void setCMSproductText5(String value) {
        this.CMSproductText5 = value;
    }

    public String getCMSproductText6() {
        return CMSproductText6;
    }

    public void setCMSproductText6(String value) {
        this.CMSproductText6 = value;
    }

    public String getCMSproductText7() {
        return CMSproductText7;
    }

    public void setCMSproductText7(String value) {
        this.CMSproductText7 = value;
    }

    public String getCMSofferText1() {
        return CMSofferText1;
    }

    public void setCMSofferText1(String value) {
        this.CMSofferText1 = value;
    }

    public String getCMSofferText2() {
        return CMSofferText2;
    }

    public void setCMSofferText2(String value) {
        this.CMSofferText2 = value;
    }

    public String getCMSofferText3() {
        return CMSofferText3;
    }

    public void setCMSofferText3(String value) {
        this.CMSofferText3 = value;
    }

    public String getCMSofferText4() {
        return CMSofferText4;
    }

    public void setCMSofferText4(String value) {
        this.CMSofferText4 = value;
    }

    public String getCMSPDFcountry() {
        return CMSPDFcountry;
    }

    public void setCMSPDFcountry(String value) {
        this.CMSPDFcountry = value;
    }

    public String getCMSPDFpackage() {
        return CMSPDFpackage;
    }

    public void setCMSPDFpackage(String value) {
        this.CMSPDFpackage = value;
    }

    public String getCMSIsoffer4Sale() {
        return CMSIsoffer4Sale;
    }

    public void setCMSIsoffer4Sale(String value) {
        this.CMSIsoffer4Sale = value;
    }

    public String getCMSPrice() {
        return CMSPrice;
    }

    public void setCMSPrice(String value) {
        this.CMSPrice = value;
    }

    public String getCMSofferPDF() {
        return CMSofferPDF;
    }

    public void setCMSofferPDF(String value) {
        this.CMSofferPDF = value;
    }

    public String getCMSConfirmationtext() {
        return CMSConfirmationtext;
    }

    public void setCMSConfirmationtext(String value) {
        this.CMSConfirmationtext = value;
    }

    public String getCMSIsgenericoffer() {
        return CMSIsgenericoffer;
    }

    public void setCMSIsgenericoffer(String value) {
        this.CMSIsgenericoffer = value;
    }

    public String getCMSIsKosheroffer() {
        return CMSIsKosheroffer;
    }

    public void setCMSIsKosheroffer(String value) {
        this.CMSIsKosheroffer = value;
    }

    public String getCMSSucessSetSOtext() {
        return CMSSucessSetSOtext;
    }

    public void setCMSSucessSetSOtext(String value) {
        this.CMSSucessSetSOtext = value;
    }

    public String getCMSFailureSetSOtext() {
        return CMSFailureSetSOtext;
    }

    public void setCMSFailureSetSOtext(String value) {
        this.CMSFailureSetSOtext = value;
    }

    public String getCMSImportantToKnow() {
        return CMSImportantToKnow;
    }

    public void setCMSImportantToKnow(String value) {
        this.CMSImportantToKnow = value;
    }

    public String getCMSDisplayOrder() {
        return CMSDisplayOrder;
    }

    /**
     * A value that is neither null, empty nor an integer string makes a later compareTo on this
     * object throw NumberFormatException.
     */
    public void setCMSDisplayOrder(String value) {
        this.CMSDisplayOrder = value;
    }

    public String getCMSIsActive() {
        return CMSIsActive;
    }

    public void setCMSIsActive(String value) {
        this.CMSIsActive = value;
    }

    public String getCMSPreliminarySo1() {
        return CMSPreliminarySo1;
    }

    public void setCMSPreliminarySo1(String value) {
        this.CMSPreliminarySo1 = value;
    }

    public String getCMSPreliminarySo2() {
        return CMSPreliminarySo2;
    }

    public void setCMSPreliminarySo2(String value) {
        this.CMSPreliminarySo2 = value;
    }

    public String getCMSPreliminarySo3() {
        return CMSPreliminarySo3;
    }

    public void setCMSPreliminarySo3(String value) {
        this.CMSPreliminarySo3 = value;
    }

    public String getCMSMabalName() {
        return CMSMabalName;
    }

    public void setCMSMabalName(String value) {
        this.CMSMabalName = value;
    }

    public String getCMSQUATA_MIN_text() {
        return CMSQUATA_MIN_text;
    }

    public void setCMSQUATA_MIN_text(String value) {
        this.CMSQUATA_MIN_text = value;
    }

    public String getCMSlast_update() {
        return CMSlast_update;
    }

    public void setCMSlast_update(String value) {
        this.CMSlast_update = value;
    }

    /**
     * Only the sign of the result matters when sorting, so the 10 and -10 returns act like 1 and
     * -1. Example: an ascending sort of orders "2", "", "1", null gives "1", "2", then the two
     * blank ones, which compare as 0 and so keep their earlier relative order because List.sort is
     * stable.
     */
    @Override
    public int compareTo(MabalPackage mp) {
        // An empty or missing order sorts after any numeric order, and two such orders are equal.
        if (this.getCMSDisplayOrder() == null || this.getCMSDisplayOrder().equals("")) {
            return (mp.getCMSDisplayOrder() == null || mp.getCMSDisplayOrder().equals("")) ? 0 : 10;
        }
        if (mp.getCMSDisplayOrder() == null || mp.getCMSDisplayOrder().equals("")) {
            return -10;
        }
        // Both orders are parsed here, so non-empty orders must be numeric. For example, this "3"
        // and other "1" gives 1, so this object sorts after the other.
        if (Integer.parseInt(mp.getCMSDisplayOrder()) < Integer.parseInt(this.getCMSDisplayOrder())) {
            return 1;
        } else if (Integer.parseInt(mp.getCMSDisplayOrder()) == Integer.parseInt(this.getCMSDisplayOrder())) {
            return 0;
        } else {
            return -1;
        }
    }

}
