/*
 * Models one offer entry built from string fields. Three constructors fill different subsets of
 * fields, and each then builds a list of the non-empty marketing texts. The getters return the
 * stored values. A numeric display order, either parsed or taken from a process-wide counter, is
 * the natural ordering, so a list of these items sorted with Collections.sort comes out in
 * ascending display order. Flag-like values such as active or kosher are kept as raw strings and
 * are never interpreted here.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class POItem implements Comparable<POItem> {
    /**
     * Shared by every instance in the process and increased only by the first constructor; it
     * supplies the fallback display order when none is given.
     */
    private static int countOfPoItem;
    private String extraMarketingText1;
    private String extraMarketingText2;
    private String extraMarketingText3;
    private String extraMarketingText4;
    private String extraMarketingText5;
    private String extraMarketingText6;
    private String extraMarketingText7;
    private String offerID;
    private String id;
    private String displayValueHeb;
    private String productType;
    private String productTypeDesc;
    private String volume;
    private String editorNotes;
    /**
     * Kept as an int, unlike the other fields, because compareTo uses it as the sort key.
     */
    private int displayOrder;
    private String displayOrderType;
    private String isActive;
    private String price;
    private String last_update;

    private String isgenericPO;
    private String issinglePO;
    private String isCouplePO;
    private String isDataPO;
    private String isKosherPO;

    private  String pdfURL;
    /**
     * Rebuilt by initPackagDetails at the end of every constructor from the seven marketing texts.
     */
    private ArrayList<String> packageDetail;
    private String sucessSetPOtext;

    public POItem(String id, String editorNotes, String offerID, String displayValueHeb, String productType,
                  String productTypeDesc, String volume, String extraMarketingText1,
                  String extraMarketingText2, String extraMarketingText3, String extraMarketingText4,
                  String extraMarketingText5, String extraMarketingText6, String extraMarketingText7,
                  String displayOrder, String displayOrderType, String isActive, String price, String last_update, String pdfURL, String isgenericPO, String issinglePO, String isCouplePO, String isDataPO, String isKosherPO, String sucessSetPOtext, String  swapFeetoPODescription, String swapFeePrice, String swapPOPromotionText,String swapPOisBoldFrame,String isPOForSale,String isPOOverSeasRoaming) {
        // The increment happens before the fallback below, so the first item built here without a
        // display order gets 2: the counter goes from 0 to 1, then 1 + 1 is stored.
        countOfPoItem ++;
        this.id = id;
        this.editorNotes = editorNotes;
        this.offerID = offerID;
        this.displayValueHeb = displayValueHeb;
        this.productType = productType;
        this.productTypeDesc = productTypeDesc;
        this.volume = volume;
        // A non-numeric string makes Integer.parseInt throw NumberFormatException and aborts
        // construction; only null or empty selects the counter fallback.
        if (displayOrder !=null && !displayOrder.isEmpty()) {
            this.displayOrder = Integer.parseInt(displayOrder);
        } else {
            this.displayOrder = countOfPoItem +1 ;
        }
        this.displayOrderType = displayOrderType;
        this.isActive = isActive;
        this.price = price;
        this.last_update = last_update;
        this.pdfURL = pdfURL;
        this.isgenericPO = isgenericPO;
        this.issinglePO = issinglePO;
        this.isCouplePO = isCouplePO;
        this.isDataPO = isDataPO;
        this.isKosherPO = isKosherPO;
        this.sucessSetPOtext = sucessSetPOtext;
        this.swapFeetoPODescription = swapFeetoPODescription;
        this.swapFeePrice = swapFeePrice;
        this.swapPOPromotionText = swapPOPromotionText;
        this.swapPOisBoldFrame = swapPOisBoldFrame;
        this.isPOForSale = isPOForSale;
        this.isPOOverSeasRoaming = isPOOverSeasRoaming;
        this.extraMarketingText1 = extraMarketingText1;
        this.extraMarketingText2 = extraMarketingText2;
        this.extraMarketingText3 = extraMarketingText3;
        this.extraMarketingText4 = extraMarketingText4;
        this.extraMarketingText5 = extraMarketingText5;
        this.extraMarketingText6 = extraMarketingText6;
        this.extraMarketingText7 = extraMarketingText7;
        // Must come after the seven marketing-text assignments above, because the helper reads the
        // fields rather than the parameters; called earlier, it would see only nulls and produce
        // an empty list.
        initPackagDetails();
    }

    /**
     * Leaves the swap, for-sale and overseas-roaming fields null, and does not touch the counter.
     * Its parameter order differs from the first constructor: the five flag strings come before
     * pdfURL instead of after it.
     */
    public POItem(String id, String editorNotes, String offerID, String displayValueHeb, String productType,
            String productTypeDesc, String volume, String extraMarketingText1, String extraMarketingText2, String extraMarketingText3,
            String extraMarketingText4, String extraMarketingText5, String extraMarketingText6, String extraMarketingText7,
            String displayOrder, String displayOrderType, String isActive, String price, String last_update, String isgenericPO, String issinglePO, String isCouplePO, String isDataPO, String isKosherPO, String pdfURL, String sucessSetPOtext) {
        this.id = id;
        this.editorNotes = editorNotes;
        this.offerID = offerID;
        this.displayValueHeb = displayValueHeb;
        this.productType = productType;
        this.productTypeDesc = productTypeDesc;
        this.volume = volume;
        this.extraMarketingText1 = extraMarketingText1;
        this.extraMarketingText2 = extraMarketingText2;
        this.extraMarketingText3 = extraMarketingText3;
        this.extraMarketingText4 = extraMarketingText4;
        this.extraMarketingText5 = extraMarketingText5;
        this.extraMarketingText6 = extraMarketingText6;
        this.extraMarketingText7 = extraMarketingText7;
        if (displayOrder !=null && !displayOrder.isEmpty()) {
            this.displayOrder = Integer.parseInt(displayOrder);
        } else {
            // The counter is not incremented in this constructor, so several items built here in a
            // row without an order all get the same value: one more than the number of items the
            // first constructor has built so far.
            this.displayOrder = countOfPoItem +1 ;
        }
        this.displayOrderType = displayOrderType;
        this.isActive = isActive;
        this.price = price;
        this.last_update = last_update;
        this.isgenericPO = isgenericPO;
        this.issinglePO = issinglePO;
        this.isCouplePO = isCouplePO;
        this.isDataPO = isDataPO;
        this.isKosherPO = isKosherPO;
        this.pdfURL = pdfURL;
        this.sucessSetPOtext = sucessSetPOtext;
        initPackagDetails();
    }


    /**
     * Sets only the display name, the marketing texts and the price. displayOrder keeps the
     * default 0, so these items sort ahead of any with a positive order, and every other getter
     * returns null.
     */
    public POItem(String displayValueHeb,  String extraMarketingText1,
                  String extraMarketingText2, String extraMarketingText3, String extraMarketingText4,
                  String extraMarketingText5, String extraMarketingText6, String extraMarketingText7,String price) {
        this.displayValueHeb = displayValueHeb;
        this.extraMarketingText1 = extraMarketingText1;
        this.extraMarketingText2 = extraMarketingText2;
        this.extraMarketingText3 = extraMarketingText3;
        this.extraMarketingText4 = extraMarketingText4;
        this.extraMarketingText5 = extraMarketingText5;
        this.extraMarketingText6 = extraMarketingText6;
        this.extraMarketingText7 = extraMarketingText7;
        this.price = price;
        initPackagDetails();
    }

    public String getId() {
        return id;
    }

    public String getEditorNotes() {
        return editorNotes;
    }

    public String getOfferID() {
        return offerID;
    }

    public String getDisplayValueHeb() {
        return displayValueHeb;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public String getVolume() {
        return volume;
    }

    public String getExtraMarketingText1() {
        return extraMarketingText1;
    }

    public String getExtraMarketingText2() {
        return extraMarketingText2;
    }

    public String getExtraMarketingText3() {
        return extraMarketingText3;
    }

    public String getExtraMarketingText4() {
        return extraMarketingText4;
    }

    public String getExtraMarketingText5() {
        return extraMarketingText5;
    }

    public String getExtraMarketingText6() {
        return extraMarketingText6;
    }

    public String getExtraMarketingText7() {
        return extraMarketingText7;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getDisplayOrderType() {
        return displayOrderType;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getPrice() {
        return price;
    }

    public String getLast_update() {
        return last_update;
    }

    public String getPdfURL() {return this.pdfURL;}

    public String getIsgenericPO() {
        return isgenericPO;
    }

    public String getIssinglePO() {
        return issinglePO;
    }

    public String getIsCouplePO() {
        return isCouplePO;
    }

    public String getIsDataPO() {
        return isDataPO;
    }

    public String getIsKosherPO() {
        return isKosherPO;
    }

    public String getSucessSetPOtext() {

    return sucessSetPOtext;

    }

    public String getSwapFeetoPODescription() {
        return swapFeetoPODescription;
    }

    public String getSwapFeePrice() {
        return swapFeePrice;
    }

    public String getSwapPOPromotionText() {
        return swapPOPromotionText;
    }

    public String getSwapPOisBoldFrame() {
        return swapPOisBoldFrame;
    }

    public String getIsPOForSale() {
        return isPOForSale;
    }

    public String getIsPOOverSeasRoaming() {
        return isPOOverSeasRoaming;
    }

    /**
     * Assigned only by the first constructor; the other two leave them null.
     */
    private String swapFeetoPODescription;
    private String swapFeePrice;
    private String swapPOPromotionText;
    private String swapPOisBoldFrame;
    private String isPOForSale;
    private String isPOOverSeasRoaming;

    /**
     * Appends each of the seven texts in numeric order, skipping null and empty strings, so "A",
     * "", null and "B" in slots 1 to 4 give [A, B]. A string of spaces is not empty and is kept. A
     * fresh list replaces any earlier one.
     */
    private void initPackagDetails(){
        packageDetail = new ArrayList<>();
        if ((extraMarketingText1!=null) && (!extraMarketingText1.equals("")))
            packageDetail.add(this.extraMarketingText1);
        if ((extraMarketingText2!=null) && (!extraMarketingText2.equals("")))
            packageDetail.add(this.extraMarketingText2);
        if ((extraMarketingText3!=null) && (!extraMarketingText3.equals("")))
            packageDetail.add(this.extraMarketingText3);
        if ((extraMarketingText4!=null) && (!extraMarketingText4.equals("")))
            packageDetail.add(this.extraMarketingText4);
        if ((extraMarketingText5!=null) && (!extraMarketingText5.equals("")))
            packageDetail.add(this.extraMarketingText5);
        if ((extraMarketingText6!=null) && (!extraMarketingText6.equals("")))
            packageDetail.add(this.extraMarketingText6);
        if ((extraMarketingText7!=null) && (!extraMarketingText7.equals("")))
            packageDetail.add(this.extraMarketingText7);
    }

    /**
     * Returns the internal list itself, so changes made by a caller show up in this item.
     */
    public ArrayList<String> getPackageDetail() {
        return packageDetail;
    }

    /**
     * Sorts ascending by display order. Equal orders return 0.
     */
    @Override
    public int compareTo(POItem o) {
        // Integer.compare gives the sign without the overflow that subtracting two large ints
        // could hit. Only the display order is compared, so distinct items can tie, and a stable
        // sort such as Collections.sort keeps tied items in their input order.
        return Integer.compare(this.getDisplayOrder(), o.getDisplayOrder());
    }
    /**
     * Returns a constant false; nothing in this class sets or reads a title flag.
     */
    public boolean getShouldShowTitle(){
        return false;
    }
}
