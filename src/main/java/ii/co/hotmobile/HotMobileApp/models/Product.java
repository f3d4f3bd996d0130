/*
 * Holds one package shown to the user, built in one of three ways: from catalog data with a list
 * of details, from a purchased RoamPackage with usage figures, or from a SubscriberPackage whose
 * volume is read from the current user's subscriber. updateRoamingDetails later overwrites dates,
 * country and blocking data on an existing instance. compareTo sorts by display order from highest
 * to lowest, and toString joins the details texts for display.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class to present product (package) to user.
 */
public class Product implements Comparable<Product> {

    private String title;
    private String offerId;
    private String productTypeDesc;
    private String productType;
    private String volume;
    private String price;
    /**
     * Sort key for compareTo; getDisplayOrder and getDisplayOrderType both return it.
     */
    private int displayOrder;
    // only created by the catalog constructor; stays null for roaming and subscriber packages
    private ArrayList<ProductDetails> productDetailses;
    private String CMSfamilyBenefitpromotiontextForSale;
    private String CMSfamilyBenefitpromotiontextExistingProduct;
    private boolean isActive;
    /**
     * Set only through setIsRoamingProduct; isRoamingProduct() can still return true without it
     * when productType is "SO5".
     */
    private boolean isRoamingProduct;

    // package currently purchased
    private String expirationDate;

    private String countriesPdfUrl;
    private String startDate;
    private String countryCode;

    private String percentUsage;
    private String packageUsedBytesGB;
    private String packageVolumeGB;
    private String packageUsedByte;

    private boolean isGB;

    private String blockingMode;
    private List<String> blockingList;

    // is future package
    private boolean isFuture;

    public Product(String title,
                   String offerId,
                   String productTypeDesc,
                   String productType,
                   String volume,
                   String price,
                   int displayOrder,
                   ProductDetails productDetails,
                   String CMSfamilyBenefitpromotiontextForSale,
                   String CMSfamilyBenefitpromotiontextExistingProduct,
                   String active
                   ) {
        // The list must exist before addProductDetails runs, because that method adds only into a
        // non-null list. A null productDetails argument is still added as an element, and toString
        // then returns an empty string.
        this.productDetailses = new ArrayList<>();
        this.title = title;
        this.offerId = offerId;
        this.productTypeDesc = productTypeDesc;
        this.productType = productType;
        this.volume = volume;
        this.price = price;
        this.displayOrder = displayOrder;
        this.CMSfamilyBenefitpromotiontextForSale = CMSfamilyBenefitpromotiontextForSale;
        this.CMSfamilyBenefitpromotiontextExistingProduct = CMSfamilyBenefitpromotiontextExistingProduct;
        this.isActive = Utils.parseBoolean(active);

        addProductDetails(productDetails);

    }

    /**
     * Fills the usage fields and purchase and termination dates from a purchased roaming package.
     * productDetailses stays null here, so addProductDetails does nothing and toString returns an
     * empty string.
     */
    public Product(RoamPackage roamPackage) {

        this.title = roamPackage.getPackageName();
        this.offerId = roamPackage.getOfferID();
        this.expirationDate = roamPackage.getPackageTerminationDate();
        this.volume = roamPackage.getPackageVolume();
        this.price = roamPackage.getPrice();
        this.productType = roamPackage.getPackageType();
        this.isFuture = roamPackage.isFuture();
        this.percentUsage = roamPackage.getPercentUsed();
        this.packageUsedByte = roamPackage.getPackageUsedBytes();
        this.startDate = roamPackage.getPurchasedDate();

        this.isGB=roamPackage.isGB();
        this.packageUsedBytesGB =roamPackage.getPackageUsedBytesGB();
        this.packageVolumeGB=roamPackage.getPackageVolumeGB();

        setIsRoamingProduct("1");

    }

    public Product(SubscriberPackage subscriberPackage){
        this.title = subscriberPackage.getPackageTitle();
        this.expirationDate = subscriberPackage.getPackageEndDate();
        // Reads volume through the UserData singleton, so the user and its current subscriber must
        // already be loaded, or this chain throws NullPointerException.
        this.volume= UserData.getInstance().getUser().getCurrentSubscriberWithAllDetails().getCmsVolume();
        // Fixed type "2" is not "SO5", so isRoamingProduct falls back to the flag set below.
        this.productType="2";

        if(subscriberPackage.isPoOverSeasRoaming())
            setIsRoamingProduct("1");
        else
            setIsRoamingProduct("0");


    }

    public String getPercentUsage() {
        return percentUsage;
    }

    public String getPackageUsedByte() {
        return packageUsedByte;
    }

    public String getPackageVolumeGB() {
        return packageVolumeGB;
    }

    public String getPackageUsedBytesGB() {
        return packageUsedBytesGB;
    }

    public boolean isGB(){
        return isGB;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Same value as getDisplayOrder; compareTo reads it from the other product.
     */
    public int getDisplayOrderType() {
        return displayOrder;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getProductTypeDesc() {
        return productTypeDesc;
    }

    public String getProductType() {
        return productType;
    }

    public String getVolume() {
        return volume;
    }

    public String getPrice() {
        return price;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public boolean isFutue() {
        return isFuture;
    }

    public ArrayList<ProductDetails> getProductDetailses() {
        return productDetailses;
    }

    /**
     * Adds only when the list exists, which holds only for catalog-built products; for the other
     * two constructors the call is silently ignored.
     */
    public void addProductDetails(ProductDetails productDetails){
        if(productDetailses!=null)
        productDetailses.add(productDetails);
    }

    public String getStartDate() {
        return startDate;
    }

    public String getCountriesPdfUrl() {
        return countriesPdfUrl;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getTitle() {
        return title;
    }

    public String getCMSfamilyBenefitpromotiontextForSale() {
        return CMSfamilyBenefitpromotiontextForSale;
    }

    public String getCMSfamilyBenefitpromotiontextExistingProduct() {
        return CMSfamilyBenefitpromotiontextExistingProduct;
    }


    public String getBlockingMode() {
        return blockingMode;
    }

    public List<String> getBlockingList() {
        return blockingList;
    }

    /**
     * Overwrites the roaming fields of an existing product; blockingDays must not be null, since
     * split is called on it.
     */
    public void updateRoamingDetails(boolean isFuture,
                                     String expirationDate,
                                     String startDate,
                                     String countriesPdfUrl,
                                     String blockingMode,
                                     String blockingDays,
                                     String countryCode) {

        this.expirationDate = expirationDate;
        this.countriesPdfUrl = countriesPdfUrl;
        this.isFuture = isFuture;
        this.startDate = startDate;
        this.blockingMode = blockingMode;
        // Gives a fixed-size list: "1,3" becomes ["1","3"], "1,3," also gives two entries because
        // trailing empty pieces are dropped, and "" gives one empty string.
        this.blockingList = Arrays.asList(blockingDays.split(","));
        this.countryCode = countryCode;

    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public int compareTo(Product compareQuantity) {
        // The arguments are swapped so that higher display orders sort first. With this at 1 and
        // the other at 3, Integer.compare(3, 1) returns 1, so this product goes after the other.
        return Integer.compare(compareQuantity.getDisplayOrderType(), this.displayOrder);
    }

    public void setIsRoamingProduct(String isRoamingProduct) {
        this.isRoamingProduct = Utils.parseBoolean(isRoamingProduct);
    }

    public boolean isRoamingProduct() {
        try {
            // Type "SO5" counts as roaming whatever the flag says. A null type throws inside the
            // try, is caught, and the stored flag is returned.
            if (getProductType().equals("SO5"))
                return true;
        }catch (NullPointerException ne)
        {
            ne.getMessage();
        }
        return isRoamingProduct;
    }

    @Override
    public String toString() {
        try
        {
        // The catch covers both a null details list and a null element; in either case the result
        // is an empty string rather than partial text.
        String result = "";
        for (ProductDetails productDetails:productDetailses) {
            result += productDetails.toString();
        }
        return result;
    } catch (NullPointerException e) {
        return "";
    }
    }
}
