/*
 * Catalog offer model: fixed offer, package, price, PDF and country strings plus the soIds and
 * offers lists, with a family-benefit flag and two promotion texts that setters can change. The
 * constructor turns the display order string into an int, keeping -1 when it is empty, and turns
 * the family-benefit string into a boolean through getBoolean. compareTo uses that int so a list
 * of offers sorts ascending by display order.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class CssCatalog implements Comparable<CssCatalog> {
    private final String offerId;
    private final String packageDuration;
    private final String pakageTypeId;
    private final String price;
    private final String pdfUrl;
    private final String countryCode;
    private final boolean isKosher;
    private final String getToKnowType;
    private final String offerTitle;
    /**
     * soIds and offers are stored by reference; the getters hand back the same lists the
     * constructor received.
     */
    private final ArrayList<String> soIds;
    private final ArrayList<String> offers;
    /**
     * Stays -1 when the constructor gets an empty display order, so such entries sort ahead of
     * every entry whose order is 0 or more.
     */
    private int displayOrder = -1;

    private boolean isFamilyBenefit;
    private String familyBenefitpromotiontextForSale, familyBenefitpromotiontextExistingProduct;


    public CssCatalog(String offerId,
                      String packageDuration,
                      String pakageTypeId,
                      String offerTitle,
                      ArrayList<String> soIds,
                      ArrayList<String> offers,
                      String price,
                      String pdfUrl,
                      String countryCode,
                      boolean isKosher,
                      String getToKnowType,
                      String displayOrder,
                      String isFamilyBenefit,
                      String familyBenefitpromotiontextForSale,
                      String familyBenefitpromotiontextExistingProduct) {
        this.offerId = offerId;
        this.packageDuration = packageDuration;
        this.pakageTypeId = pakageTypeId;
        this.offerTitle = offerTitle;
        this.soIds = soIds;
        this.offers = offers;
        this.price = price;
        this.pdfUrl = pdfUrl;
        this.countryCode = countryCode;
        this.isKosher = isKosher;
        this.getToKnowType = getToKnowType;
        // Only the empty string keeps the -1 default; "5" becomes 5, while any non-numeric text
        // such as "five" makes Integer.parseInt throw NumberFormatException.
        if (!displayOrder.equals(""))
            this.displayOrder = Integer.parseInt(displayOrder);
        // The family-benefit value arrives as a string, unlike isKosher which is already a
        // boolean; only "1" becomes true.
        this.isFamilyBenefit = getBoolean(isFamilyBenefit);
        this.familyBenefitpromotiontextForSale = familyBenefitpromotiontextForSale;
        this.familyBenefitpromotiontextExistingProduct = familyBenefitpromotiontextExistingProduct;
    }

    /**
     * Get offer id
     *
     * @return offerId as string
     */
    public String getOfferId() {
        return offerId;
    }

    /**
     * Get package duration
     *
     * @return packageDuration as string
     */
    public String getPackageDuration() {
        return packageDuration;
    }

    /**
     * Get pakag Type id
     *
     * @return pakageTypeId as string
     */
    public String getPakageTypeId() {
        return pakageTypeId;
    }

    /**
     * Get price
     *
     * @return price as string
     */
    public String getPrice() {
        return price;
    }

    /**
     * Get product info pdf url
     *
     * @return pdfUrl as string
     */
    public String getPdfUrl() {
        return pdfUrl;
    }

    /**
     * Get country code
     *
     * @return countryCode as string
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Get if product is kosher
     *
     * @return isKosher as boolean
     */
    public boolean isKosher() {
        return isKosher;
    }

    /**
     * Get get to know type
     *
     * @return getToKnowType as string
     */
    public String getGetToKnowType() {
        return getToKnowType;
    }

    /**
     * get offer title
     *
     * @return offerTitle as string
     */
    public String getOfferTitle() {
        return offerTitle;
    }

    public ArrayList<String> getSoIds() {
        return soIds;
    }

    public ArrayList<String> getOffers() {
        return offers;
    }

    @Override
    public int compareTo(CssCatalog o) {
        // Integer.compare gives ascending order without subtraction overflow, e.g. orders 7, -1, 2
        // sort as -1, 2, 7.
        return Integer.compare(this.getDisplayOrder(), o.getDisplayOrder());
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Returns true only for exactly "1"; "0", "true", "" and every other value give false. Despite
     * the parameter name, the constructor uses it for the family-benefit string.
     */
    public boolean getBoolean(String isKosher) {
        if (isKosher.equals("1")) {
            return true;
        }
        return false;
    }

    public boolean isFamilyBenefit() {
        return isFamilyBenefit;
    }

    /**
     * The family-benefit fields are the only ones that can change after construction.
     */
    public void setFamilyBenefit(boolean familyBenefit) {
        isFamilyBenefit = familyBenefit;
    }

    public String getFamilyBenefitpromotiontextForSale() {
        return familyBenefitpromotiontextForSale;
    }

    public void setFamilyBenefitpromotiontextForSale(String familyBenefitpromotiontextForSale) {
        this.familyBenefitpromotiontextForSale = familyBenefitpromotiontextForSale;
    }

    public String getFamilyBenefitpromotiontextExistingProduct() {
        return familyBenefitpromotiontextExistingProduct;
    }

    public void setFamilyBenefitpromotiontextExistingProduct(String familyBenefitpromotiontextExistingProduct) {
        this.familyBenefitpromotiontextExistingProduct = familyBenefitpromotiontextExistingProduct;
    }
}
