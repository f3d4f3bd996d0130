/*
 * Represents a roaming package as an SoPackage subtype that adds usage, price, date and promotion
 * fields. It can be built three ways. The first copies from a Product. The second takes a full
 * list of fields and reformats two compact dates to day.month.year. The third takes a short list
 * and stores the dates as given, passing nulls to the base. Fields that a constructor doesn't set
 * stay null, or false for the booleans. After construction the class only offers getters.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class RoamPackage extends SoPackage {
    /**
     * Defaults to "" only when the Product constructor is used. The other two constructors assign
     * the phone argument here.
     */
    private String subscriberNumber = "";
    private String packageTermination;
    private String packageName;
    private String packageType;
    private String packageUsedBytes;
    private String packageUsedBytesGB;
    private String packageVolume;
    private String packageVolumeGB;
    private boolean isGB;
    private String percentUsed;
    private String purchasedDate;
    private String packageDuration;
    private String packageTerminationDate;
    private String packageDescription;
    private String price;
    private boolean isFuture = false;
    private String serviceID;
    private String countriesPdfUrl;
    private String CMSfamilyBenefitpromotiontextForSale;
    private String CMSfamilyBenefitpromotiontextExistingProduct;
    private String offerID;
    private String packageCompletelyUsed;

    /**
     * Copies the title, price, volume, dates and promotion texts from the Product. The expiration
     * date is stored unformatted. The service id, usage fields and GB fields stay null or false.
     */
    public RoamPackage(Product product) {
        super(product.getTitle(), product.getOfferId());

        packageName = product.getTitle();
        price = product.getPrice();
        packageVolume = product.getVolume();
        packageDescription = product.getProductTypeDesc();
        countriesPdfUrl = product.getCountriesPdfUrl();
        packageTerminationDate = product.getExpirationDate();
        isFuture = product.isFutue();
        packageType = product.getProductType();
        purchasedDate = product.getStartDate();
        CMSfamilyBenefitpromotiontextForSale = product.getCMSfamilyBenefitpromotiontextForSale();
        CMSfamilyBenefitpromotiontextExistingProduct = product.getCMSfamilyBenefitpromotiontextExistingProduct();
        offerID = product.getOfferId();
    }

    public RoamPackage(String serviceID, String packageName, String packageType,
                       String packageCompletelyUsed, String packageUsedBytes, String packageVolume,
                       String percentUsed, String packageTermination, String purchasedDate,
                       String packageDuration, String packageTerminationDate, String phone, String countriesPdfUrl,
                       String CMSfamilyBenefitpromotiontextForSale, String CMSfamilyBenefitpromotiontextExistingProduct,
                       String offerID, String packageUsedBytesGB, String packageVolumeGB, boolean isGB) {
        // The base receives the package name and offer id. The same offer id is also kept in this
        // class's own offerID field.
        super(packageName, offerID);

        this.serviceID = serviceID;
        this.packageName = packageName;
        this.packageType = packageType;
        this.packageCompletelyUsed = packageCompletelyUsed;
        this.packageUsedBytes = packageUsedBytes;
        this.packageVolume = packageVolume;
        this.percentUsed = percentUsed;
        this.countriesPdfUrl = countriesPdfUrl;
        this.packageTermination = packageTermination;
        // Both dates pass through getDate. The packageTermination argument is stored raw and is
        // never reformatted.
        this.purchasedDate = getDate(purchasedDate);
        this.packageDuration = packageDuration;
        this.packageTerminationDate = getDate(packageTerminationDate);
        this.subscriberNumber = phone;
        this.CMSfamilyBenefitpromotiontextForSale = CMSfamilyBenefitpromotiontextForSale;
        this.CMSfamilyBenefitpromotiontextExistingProduct = CMSfamilyBenefitpromotiontextExistingProduct;
        this.offerID = offerID;
        this.packageUsedBytesGB = packageUsedBytesGB;
        this.packageVolumeGB = packageVolumeGB;
        this.isGB = isGB;
    }

    public RoamPackage(String packageName, String price, String packageDescription,
                       String countriesPdfUrl, String packageTermination, boolean isFuture,
                       String purchasedDate, String phone) {
        // The base receives a null name and a null offer id. The offerID field also stays null, so
        // getOfferID returns null for objects built here.
        super(null, null);

        this.packageName = packageName;
        this.price = price;
        this.packageDescription = packageDescription;
        this.countriesPdfUrl = countriesPdfUrl;
        // The packageTermination argument goes into packageTerminationDate unformatted. The
        // packageTermination field itself stays null.
        this.packageTerminationDate = packageTermination;
        this.isFuture = isFuture;
        this.purchasedDate = purchasedDate;
        this.subscriberNumber = phone;
    }

    /**
     * Expects a compact year-month-day string and reorders it as d.m.Y. For example, "12345678"
     * becomes "78.56.1234", because the day part is everything from index 6 onward.
     */
    private String getDate(String date) {
        String correctDate = null;
        String Y;
        String m;
        String d;

        // An empty string gives null. A null date throws NullPointerException. A non-empty string
        // shorter than 6 characters throws StringIndexOutOfBoundsException.
        if (!date.isEmpty()) {
            Y = date.substring(0, 4);
            m = date.substring(4, 6);
            d = date.substring(6);
            correctDate = d + "." + m + "." + Y;
        }

        return correctDate;
    }

    /**
     * Returns the offer id stored in this class. It matches what the base received in the first
     * two constructors and is null in the third.
     */
    public String getOfferID() {
        return offerID;
    }

    public boolean isFuture() {
        return isFuture;
    }

    public String getCMSfamilyBenefitpromotiontextForSale() {
        return CMSfamilyBenefitpromotiontextForSale;
    }

    public String getCMSfamilyBenefitpromotiontextExistingProduct() {
        return CMSfamilyBenefitpromotiontextExistingProduct;
    }

    public String getPackageUsedBytesGB() {
        return packageUsedBytesGB;
    }

    public String getPackageVolumeGB() {
        return packageVolumeGB;
    }

    public boolean isGB() {
        return isGB;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscriberNumber() {
        return subscriberNumber;
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getPackageCompletelyUsed() {
        return packageCompletelyUsed;
    }

    public String getPackageUsedBytes() {
        return packageUsedBytes;
    }

    public String getPackageVolume() {
        return packageVolume;
    }

    public String getPercentUsed() {
        return percentUsed;
    }

    public String getPackageTermination() {
        return packageTermination;
    }

    public String getPurchasedDate() {
        return purchasedDate;
    }

    public String getPackageDuration() {
        return packageDuration;
    }

    public String getPackageTerminationDate() {
        return packageTerminationDate;
    }

    public String getCountriesPdfUrl() {
        return countriesPdfUrl;
    }

}
