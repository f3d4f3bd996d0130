/*
 * Holds one item's Hebrew display text, technical names, audience flags and warning texts, all
 * passed as strings to a single constructor. While it builds the object, the constructor also
 * filters up to seven package-detail lines into a list and joins up to four help fragments into
 * one newline-separated text. Getters return the stored values, and a few of them turn "1" flags
 * into booleans. The active state is the only field taken from the constructor that can change
 * afterwards. The VAS fields can also change through their setters.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class RegulationItem {

    /**
     * Package-private, unlike the other fields. It is filled from the regISN argument.
     */
    String id;
    private String DisplayValueHeb;
    private String TechnicalName;
    /**
     * Both name arrays are stored and returned as the same references that were passed in. Nothing
     * here copies them.
     */
    private String[] TechnicalNamePerliminaryCloseList;
    private String[] TechnicalNamePerliminaryOpenList;
    private String IsKosher;
    private String IsBusiness;
    private String IsPrivate;
    private String DisplayHelpIndication;
    private String IsDisplayOpenwarningText;
    private String IsDisplayClosewarningText;
    private String OpenwarningText;
    private String ClosewarningText;
    /**
     * Parsed with Boolean.parseBoolean, so only "true" in any letter case gives true. Both "1" and
     * null give false.
     */
    private boolean IsActive;
    private String isRegulationSpecialItem;
    private String isReversLogic;
    private String offerID;
    private String statusVas;
    private String descriptionVas;
    private String technicalVasName;

    /**
     * Starts empty, and the constructor appends the kept detail lines in argument order.
     */
    private ArrayList<String> packageDetail = new ArrayList<>();
    /**
     * Stays null when all four help inputs are empty strings.
     */
    private String helpDetail;

    /**
     * The seven detail strings, showAllDetails, helpDetail and the three help label strings must
     * be non-null, because equals is called on each of them. The VAS description and technical
     * name fields start null, and only their setters assign them.
     */
    public RegulationItem(String regISN, String descriptionVas, String technicalVasName, String regISSLUZIDL,
                          String regSHTNA, String DisplayValueHeb, String technicalName,
                          String[] technicalNamePerliminaryCloseList, String[] technicalNamePerliminaryOpenList,
                          String isKosher, String isBusiness, String isPrivate,
                          String packageDetail1, String packageDetail2, String packageDetail3, String packageDetail4, String packageDetail5, String packageDetail6, String packageDetail7,
                          String DisplayPackageDetails, String showAllDetails, String helpDetailLabelTitleHeb, String helpDetailLabelbRMText1HebC,
                          String reservedField1, String reservedField2, String reservedField3, String reservedField4, String reservedField5,
                          String DisplayHelpIndication, String helpDetail, String helpDetailLabelFirstLineHeb,
                          String helpDetailLabelbRMText1Heb, String helpDetailLabelbRMText1HebB,
                          String isDisplayOpenwarningText, String isDisplayClosewarningText, String OpenwarningText,
                          String ClosewarningText, String isRegulationItemName, String IsActive, String isRegulationSpecialItem, String isReversLogic, String offerID, String statusVas) {


        this.offerID = offerID;
        this.id = regISN;
        this.isRegulationSpecialItem = isRegulationSpecialItem;
        this.isReversLogic = isReversLogic;
        this.DisplayValueHeb = DisplayValueHeb;
        this.TechnicalName = technicalName;
        this.TechnicalNamePerliminaryCloseList = technicalNamePerliminaryCloseList;
        this.TechnicalNamePerliminaryOpenList = technicalNamePerliminaryOpenList;
        this.IsKosher = isKosher;
        this.IsBusiness = isBusiness;
        this.IsPrivate = isPrivate;
        this.DisplayHelpIndication = DisplayHelpIndication;
        this.IsDisplayOpenwarningText = isDisplayOpenwarningText;
        this.IsDisplayClosewarningText = isDisplayClosewarningText;
        this.OpenwarningText = OpenwarningText;
        this.ClosewarningText = ClosewarningText;
        this.IsActive = Boolean.parseBoolean(IsActive);
        this.statusVas =statusVas;
        // Parse package detail
        if (!packageDetail1.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail1);
        }

        if (!packageDetail2.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail2);
        }

        if (!packageDetail3.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail3);
        }

        if (!packageDetail4.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail4);
        }

        if (!packageDetail5.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail5);
        }
        if (!packageDetail6.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail6);
        }

        if (!packageDetail7.equals("") || showAllDetails.equals("1")) {
            this.packageDetail.add(packageDetail7);
        }

        // Parse help details
        if (!helpDetail.equals("")) {
            this.helpDetail = helpDetail;
        }

        if (!helpDetailLabelFirstLineHeb.equals("")) {
            // While helpDetail is still null the prefix is "", so the joined text never starts
            // with a newline.
            this.helpDetail = (this.helpDetail == null ? "" : this.helpDetail + "\n") + helpDetailLabelFirstLineHeb;
        }

        if (!helpDetailLabelbRMText1Heb.equals("")) {
            this.helpDetail = (this.helpDetail == null ? "" : this.helpDetail + "\n") + helpDetailLabelbRMText1Heb;
        }

        if (!helpDetailLabelbRMText1HebB.equals("")) {
            this.helpDetail = (this.helpDetail == null ? "" : this.helpDetail + "\n") + helpDetailLabelbRMText1HebB;
        }
    }

    public String getDisplayValueHeb() {
        return DisplayValueHeb;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this item.
     */
    public ArrayList<String> getItemDetails() {
        return packageDetail;
    }

    public String getHelpDetails() {
        return helpDetail;
    }

    public String getCloseWarningText() {
        return ClosewarningText;
    }

    /**
     * True only for exactly "1". A null flag throws NullPointerException.
     */
    public boolean getDisplayHelpIndication() {
        return DisplayHelpIndication.equals("1");
    }

    public String getOpenwarningText() {
        return OpenwarningText;
    }

    public boolean isActive() {
        return IsActive;
    }

    public String getTechnicalName() {
        return TechnicalName;
    }

    /**
     * Overrides the value parsed in the constructor.
     */
    public void setActive(boolean isActive) {
        this.IsActive = isActive;

    }

    /**
     * Returned as the raw string, unlike the business and private flags, which are turned into
     * booleans.
     */
    public String getIsKosher() {
        return IsKosher;
    }

    /**
     * True only when the flag is "1". A null flag throws NullPointerException.
     */
    public boolean getIsBusiness() {
        return IsBusiness.equalsIgnoreCase("1");
    }

    public boolean getIsPrivate() {
        return IsPrivate.equalsIgnoreCase("1");
    }

    public String getIsDisplayOpenwarningText() {
        return IsDisplayOpenwarningText;
    }

    public String getIsDisplayClosewarningText() {
        return IsDisplayClosewarningText;
    }

    public String[] getTechnicalNamePerliminaryCloseList() {
        return TechnicalNamePerliminaryCloseList;
    }

    public String[] getTechnicalNamePerliminaryOpenList() {
        return TechnicalNamePerliminaryOpenList;
    }

    public String getIsRegulationSpecialItem() {
        return isRegulationSpecialItem;
    }

    public String getIsReversLogic() {
        return isReversLogic;
    }

    public String getOfferID() {
        return offerID;
    }

    public String getTechnicalVasName() {
        return technicalVasName;
    }

    public void setTechnicalVasName(String technicalVasName) {
        this.technicalVasName = technicalVasName;
    }

    public String getDescriptionVas() {
        return descriptionVas;
    }

    public void setDescriptionVas(String descriptionVas) {
        this.descriptionVas = descriptionVas;
    }

    public String getStatusVas() {
        return statusVas;
    }

    public void setStatusVas(String statusVas) {
        this.statusVas = statusVas;
    }
}
