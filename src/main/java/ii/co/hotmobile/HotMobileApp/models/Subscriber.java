/*
 * Holds the logged-in line's account state and its products, and answers roaming and package
 * questions from them. init fills the account fields and derives the small-business flag.
 * setProducts splits incoming products into internet extensions, one roaming package and the
 * remaining product packages. setAllProductsList and setrRoamingPackageArrayList supply the lists
 * that the roaming queries read, and several of those queries iterate them without a null check,
 * so the setters must run first. Several methods change stored lists in place, so any holder of
 * the same list sees the changes.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class Subscriber {

    private String phoneNumber, accountType, marketCode, accountCategory, subscriberStatus;
    private boolean isKosher;
    private InternetPackage internetPackage;
    private String smsCounter, voiceMinuteCounter,packageType,collactionIndicator;
    private DeviceInfo devicesInfo;
    /**
     * This flag and isDiscountMethodWasCalled only record whether a request was already made; they
     * change only through their setters.
     */
    private boolean isSubscriberDetailsCalled = false;
    private ArrayList<Product> products, allSubscriberProducts, allProductsList;
    private SubscriberPackage SubscriberPackage;
    PoPackageDetails poPackageDetails;
    private SubscriberPackage poPackageForMabal;
    private Product productPO;
    private RoamPackage roamPackage;
    private boolean isDataUser;
    private String discountText;
    private boolean isDiscountMethodWasCalled, isSmallSohoUser, isOverSeasSubscriber,isBusinessSubscriber;
    private ArrayList<RoamPackage> roamPackages, productPackages;
    private boolean onDetailsOfRoamingReturned, futurePackage;

    public Subscriber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // Created up front so setProducts can clear and fill its extension list without a null
        // check.
        internetPackage = new InternetPackage();
    }

    public String getPhoneNumber() {
        // Strips dashes on every read, so the stored value may keep them; a null stored number
        // throws here.
        return phoneNumber.replace("-","");
    }

    public void init(String accountType, String marketCode, String accountCategory, String subscriberStatus,
                     boolean isKosher, String collactionIndicator,boolean isBusinessSubscriber) {
        this.accountType = accountType;
        this.marketCode = marketCode;
        this.accountCategory = accountCategory;
        this.subscriberStatus = subscriberStatus;
        this.isKosher = isKosher;
        this.collactionIndicator=collactionIndicator;
        this.isBusinessSubscriber=isBusinessSubscriber;
        // accountCategory must match "Business" exactly, while marketCode is compared
        // case-insensitively, so "SOHO Small" qualifies. The flag is only ever set to true and
        // never cleared by a later call. A null category or market code throws.
        if (accountCategory.equals("Business") && marketCode.toLowerCase().equals("soho small"))
            isSmallSohoUser = true;
    }

    public boolean isDiscountMethodWasCalled() { return isDiscountMethodWasCalled; }

    public String getPhoneNumberToString() {
        if (phoneNumber != null) {
            // Inserts one dash after the first three digits: "050-123-4567" is stripped to
            // "0501234567" and returned as "050-1234567". A number shorter than three characters
            // throws StringIndexOutOfBoundsException.
            String number = getPhoneNumber();
            String start = number.substring(0, 3);
            String end = number.substring(3, number.length());
            return start + "-" + end;
        }
        return "";
    }

    public String getAccountCategory() {
        return accountCategory;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPackage(SubscriberPackage subscriberPackage) {
        this.SubscriberPackage = subscriberPackage;
    }

    public void setSubscriberPoPackageForMabal(SubscriberPackage poPackageForMabal) {
        this.poPackageForMabal = poPackageForMabal;
    }

    public SubscriberPackage getPoPackageForMabal() {
        return poPackageForMabal;
    }


    public SubscriberPackage getSubscriberPackage() {
        return SubscriberPackage;
    }

    public void setProducts(ArrayList<Product> productList) {
        ArrayList<Product> soProducts = new ArrayList<>();

        // Keeps the caller's list itself, not a copy, so the removals below also change the list
        // that was passed in.
        products = productList;
        if (products != null) {
            // Cleared before refilling so repeated calls do not pile up extensions from earlier
            // product lists.
            internetPackage.getExtandsList().clear();
            for (Product product : products) {
                // A null product type throws here; types other than SO1, SO2 and SO5 stay in the
                // list untouched.
                switch (product.getProductType()) {
                    case "SO1":
                    case "SO2":
                        internetPackage.addInternetExtand(product.getVolume());
                        soProducts.add(product);
                        break;
                    case "SO5":
                        if (product.getProductDetailses() != null && product.getProductDetailses().size() > 0) {
                            // Each SO5 product with details replaces the previous roamPackage, so
                            // with several SO5 products the last one wins. Its description is the
                            // first detail title with bullet characters removed.
                            roamPackage = new RoamPackage(product.getProductTypeDesc(), product.getPrice(), product.getProductDetailses().get(0).getTitle().replace("•", ""),
                                    product.getCountriesPdfUrl(), product.getExpirationDate(), product.isFutue(), product.getStartDate(), phoneNumber);
                        }
                        soProducts.add(product);
                        break;
                }
            }
        }
        // Removal happens after the loop because removing from the list while the for-each walks
        // it would throw ConcurrentModificationException. With a null list this loop is empty.
        for (Product product : soProducts)
            products.remove(product);
        // Called even for a null list; createProductPackages then stores an empty package list.
        createProductPackages(products);
    }

    private void createProductPackages(ArrayList<Product> products) {
        productPackages = new ArrayList<>();

        // Each remaining product becomes a RoamPackage built from its first detail title, so every
        // product reaching here needs at least one detail entry.
        for (int i = 0; products != null && i < products.size(); i++) {
            Product product = products.get(i);
            productPackages.add(new RoamPackage(product.getProductTypeDesc(), product.getPrice(),
                    product.getProductDetailses().get(0).getTitle().replace("•", ""), product.getCountriesPdfUrl(),
                    product.getExpirationDate(), product.isFutue(), product.getStartDate(), phoneNumber));

        }

        setProductPackages(productPackages);
    }

    public ArrayList<Product> getProducts() {

        return products;
    }

    /**
     * Returns true as soon as any SO5 product that is not future-dated is found; an empty list
     * gives false.
     */
    public boolean isUserHasSoRoamingWhichIsNotFuture() {
        for (int i = 0; i < allProductsList.size(); i++) {
            Product product = allProductsList.get(i);
            if (product.getProductType().equals("SO5"))
                if (!product.isFutue()) {
                    return true;
                }
        }
        return false;
    }

    public boolean isUserHaveRoaming() {
        // A one-shot override: if the main screen recorded a click on an extra roaming package,
        // the flag is reset and only this call reports no roaming. The next call scans the
        // products normally.
        if (MainActivity.getInstance().isUserClickedOnExtraRoamingPackage()) {
            MainActivity.getInstance().setUserClickedOnExtraRoamingPackage(false);
            return false;
        }
        for (int i = 0; i < allProductsList.size(); i++) {
            if (allProductsList.get(i).getProductType().equals("SO5")) {
                return true;
            }
        }
        return false;
    }

    public boolean isUserHaveRoamingInPersonalArea() {
        // Unlike isUserHaveRoaming, an overseas-roaming base package counts here even with no SO5
        // product, and no screen flag is consulted.
        if (getSubscriberPackage() != null && getSubscriberPackage().isPoOverSeasRoaming()) {
            return true;
        }
        for (int i = 0; i < allProductsList.size(); i++) {
            if (allProductsList.get(i).getProductType().equals("SO5")) {
                return true;
            }
        }
        return false;
    }


    public ArrayList<RoamPackage> getProductPackages() {
        return productPackages;
    }

    public void setProductPackages(ArrayList<RoamPackage> productPackages) {
        this.productPackages = productPackages;
    }

    public void setDevicesInfo(DeviceInfo devicesInfo) {
        this.devicesInfo = devicesInfo;
    }

    public InternetPackage getInternetPackage() {
        return internetPackage;
    }

    public DeviceInfo getDeviceInfo() {
        return devicesInfo;
    }

    public ArrayList<RoamPackage> getRoamPackages(String currentClassName) {
        ArrayList<RoamPackage> roamingProductsList;
        // Chooses by the caller's fully qualified class name: the personal area gets every roaming
        // package, the active roaming screen gets them without type "2", and any other caller gets
        // an empty list.
        switch (currentClassName) {
            case "ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment":
                roamingProductsList = getRoamingProducts(false);
                break;
            case "ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingActiveFragment":
                roamingProductsList = getRoamingProducts(true);
                break;
            default:
                roamingProductsList = new ArrayList<>();
                break;
        }
        return roamingProductsList;
    }

    public ArrayList<RoamPackage> getRoamingProducts(boolean isActivePage) {
        ArrayList<RoamPackage> roamingProductsList = new ArrayList<>();
        // Created lazily so the loop below works before setrRoamingPackageArrayList has run; the
        // empty list stays on the field.
        if (roamPackages == null)
            roamPackages = new ArrayList<>();

        for (int i = 0; i < roamPackages.size(); i++) {
            RoamPackage rp = roamPackages.get(i);

            if (isActivePage) {
                if (!rp.getPackageType().equals("2"))
                    roamingProductsList.add(rp);
            } else
                roamingProductsList.add(rp);

        }
        // Future-dated SO5 products from allProductsList are appended after the stored packages
        // whichever page asks, each wrapped in a new RoamPackage.
        for (int i = 0; i < allProductsList.size(); i++) {
            Product p = allProductsList.get(i);
            if (p.isFutue() && p.getProductType().equals("SO5")) {
                roamingProductsList.add(new RoamPackage(p));
            }
        }
        return roamingProductsList;
    }

    public void setSmsCounter(String smsCounter) {
        this.smsCounter = smsCounter;
    }

    public void setVoiceMinuteCounter(String voiceMinuteCounter) {
        this.voiceMinuteCounter = voiceMinuteCounter;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getSmsCounter() {
        return smsCounter;
    }

    public String getVoiceMinuteCounter() {
        return voiceMinuteCounter;
    }

    public String getPackageType() {
        return packageType;
    }

    public boolean isKosher() {
        return isKosher;
    }

    public String getSubscriberStatus() {
        return subscriberStatus;
    }
    public String getCollactionIndicator(){
        return collactionIndicator;
    }
    public String getAccountType() {
        return accountType;
    }

    public boolean isSubscriberDetailsCalled() {
        return isSubscriberDetailsCalled;
    }

    public void setSubscriberDetailsCalled(boolean subscriberDetailsCalled) {
        isSubscriberDetailsCalled = subscriberDetailsCalled;
    }

    public boolean isFuturePackage() {
        if (roamPackage == null)
            return false;
        else
            return roamPackage.isFuture();
    }

    public String getRoamingBlockingType(){
        // Only the first remaining product is consulted; with none, the mode defaults to "0".
        if(products!=null && products.size()>0)
            return products.get(0).getBlockingMode();
        else return "0";
    }

    public List<String> getBlockingList(){
        // Uses the same first-product rule as the blocking type, but an empty or null list gives
        // null rather than a default.
        if(products!=null && products.size()>0)
            return products.get(0).getBlockingList();
        else return null;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setIsDataUser(boolean isDataUser) {
        this.isDataUser = isDataUser;

    }

    public boolean isDataUser() {
        return isDataUser;
    }



    public void setrRoamingPackageArrayList(ArrayList<RoamPackage> roamPackages) {
        // Marks that roaming details arrived, even when the list given is null.
        this.onDetailsOfRoamingReturned = true;
        this.roamPackages = roamPackages;
    }

    public ArrayList<RoamPackage> getRoamPackages() {
        return roamPackages;
    }

    public ArrayList<RoamPackage> getRoamPackagesWithoutPO() {
        // Removes type "2" entries from the stored list itself, not a copy. The i-- keeps the next
        // element from being skipped: types ["2","2","1"] leave ["1"] after index 0 is checked
        // twice. A null stored list throws.
        for (int i = 0; i < this.roamPackages.size(); i++) {
            String typePackage = this.roamPackages.get(i).getPackageType();
            if (typePackage.equals("2")) {
                this.roamPackages.remove(this.roamPackages.get(i));
                i--;
            }
        }
        return this.roamPackages;
    }

    public RoamPackage getRoamPackage() {
        return roamPackage;
    }

    public void setAllProductsList(ArrayList<Product> allProductsList) {
        this.allProductsList = allProductsList;
    }

    public void setIsOverSeasSubscriber(String countryCode) {
        try {
            // Any code other than "972" marks the subscriber as overseas; a null code throws
            // inside the try and is treated as not overseas.
            isOverSeasSubscriber = countryCode.equals("972") ? false : true;
        } catch (Exception e) {
            isOverSeasSubscriber = false;
        }
    }

    public ArrayList<Product> getAllProductsList() {
        return allProductsList;
    }

    public void setGetDiscount(String discount) {
        this.discountText = discount;
    }

    public String getDiscountText() {
        return discountText;
    }

    public boolean getDiscountMethodWasCalled() {
        return isDiscountMethodWasCalled;
    }

    public void setDiscountMethodWasCalled(boolean discountMethodWasCalled) {
        this.isDiscountMethodWasCalled = discountMethodWasCalled;
    }

    public boolean isSmallSohoUser() {
        return isSmallSohoUser;
    }

    public boolean isOverSeasSubscriber() {
        return isOverSeasSubscriber;
    }

    public boolean isBusinessSubscriber() {
        return isBusinessSubscriber;
    }

    public SubscriberType getUserAccountType() {
        // Small business wins over business, which wins over private, so a small-business account
        // also flagged as business reports SMALL_SOHO.
        if (isSmallSohoUser())
            return SubscriberType.SMALL_SOHO;
        else if(isBusinessSubscriber())
            return SubscriberType.BUSSINES;
        else return SubscriberType.PRIVATE;
    }

    public ArrayList<Product>getSO5Products(){
        ArrayList<Product> soRoamingProducts = new ArrayList<>();
        for (int i = 0; i < allProductsList.size(); i++) {
            Product product = allProductsList.get(i);
            if (product.getProductType().equals("SO5")) {
              soRoamingProducts.add(product);
            }
        }
        return soRoamingProducts;
    }

    public void setPoPackageDetails(PoPackageDetails poPackageDetails) {
        this.poPackageDetails = poPackageDetails;
    }

    public PoPackageDetails getPoPackageDetails() {
        return poPackageDetails;
    }

    public void removeSoProduct(SoPackage soPackage){
        for (int i = 0; i < roamPackages.size(); i++) {
            RoamPackage roamPackage = roamPackages.get(i);
            // Only the first package with a matching offer id is removed; a null roamPackages list
            // throws.
            if(roamPackage.getOfferID().equals(soPackage.getOfferId())){
                roamPackages.remove(i);
                break;
            }
        }
    }

    public void removeAllSoProducts() {
        // Clears the shared list in place, so anyone holding that list sees it emptied.
        if(roamPackages!=null)
            roamPackages.clear();
    }

    public void updateSubscriberStatusIfNeeded() {
        // Runs the same check as init on the current fields; as there, it can only turn the flag
        // on, never off.
        if (accountCategory.equals("Business") && marketCode.toLowerCase().equals("soho small"))
            isSmallSohoUser = true;
    }
}
