/*
 * Models a customer account together with its phone lines and a set of session and screen flags.
 * The constructor turns each phone string into a Subscriber, then picks the current one by the
 * account's phone number. Two lookups match phones differently: getSubscriberByPhone strips only
 * dashes, while getSubscriberByPhoneWithFullDetails also maps a leading "972" to "0".
 * setCurrentSubscriber updates both the current Subscriber and its detailed SubscriberPODetails.
 * Invoices, products, the full details list and the remaining flags are plain stored values set
 * after construction.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.data.UserData;

import java.util.ArrayList;

public class User {

    private String accountStatus;

    private ArrayList<Invoice> invoices;

    private ArrayList<Product> products;


    private boolean isBusinessUser = false;

    private boolean isAuthenticatedWithFingerPrint = false;

    /**
     * Plain constants exposed by the class; no code in this class reads them.
     */
    public static final int NOT_ACTIVE = 2;

    public static final int ACTIVE = 1;

    private String billEndDateEstimate;

    private boolean isUserHasNoLimitOffer;

    private String creditNum;

    private boolean isUserInBackground;


    private boolean inIsPinCodeScreen;

    private String userID;

    private int isHasGreenInvoice;

    private boolean isFromMenu;

    private boolean isUserWentToBackground;

    private boolean isSmallSohoUser;

    private boolean isUserClickedOnExtraRoaming;

    private SubscriberPODetails subscriberPODetails;

    /**
     * Filled only by the constructor; setSubscribersPhone replaces the phone strings but does not
     * rebuild this list.
     */
    private ArrayList<Subscriber> subscribers = new ArrayList<>(); //  all the subscribers that associated to the customer

    private String subscriberStatus;

    private String marketCode;

    private boolean isKosher;


    private String accountNumber;

    private String phoneNumber;

    private Subscriber currentSubscriber;

    private String firstName;

    /**
     * The current line's detail record, set by setCurrentSubscriber or setSubscriberPoDetails; it
     * is null when a lookup finds no match.
     */
    private SubscriberPODetails subscriberWithAllDetails;

    private String lastName;

    private ArrayList<String> subscribersPhone;

    private String email;

    private double debt;


    private String accountCategory;

    /**
     * Source list for getSubscriberByPhoneWithFullDetails; null until setUserSubscribersList is
     * called.
     */
    private ArrayList<SubscriberPODetails> subscribersList;

    private String invoiceAmount;

    private String invoiceMonthDate;

    private String strictLogin;

    /**
     * subscribersPhone must be non-null, since the loop iterates it. If phonenumber matches none
     * of those phones, currentSubscriber stays null and init is skipped. For example, phones
     * ["050-1234567"] with phonenumber "0501234567" match once dashes are removed.
     */
    public User(String accountNumber, String phonenumber, String subscriberCategory, String marketCode, String accountCategory, boolean isKosher, String subscriberStatus, String firstName, String lastName, ArrayList<String> subscribersPhone, String email, double debt, String subscriberPackageDetails, boolean isBusinessUser) {


        for (String phoneStr : subscribersPhone
                ) {
            subscribers.add(new Subscriber(phoneStr));
        }

        this.subscriberStatus = subscriberStatus;
        this.marketCode = marketCode;
        this.isKosher = isKosher;
        this.isBusinessUser = isBusinessUser;
        this.accountNumber = accountNumber;
        this.phoneNumber = phonenumber;
        // Depends on the loop above having already filled subscribers; done earlier, the lookup
        // would always return null.
        this.currentSubscriber = getSubscriberByPhone(phonenumber);
        if (this.currentSubscriber != null) {
            this.currentSubscriber.init(subscriberCategory, marketCode, accountCategory, subscriberStatus, isKosher, subscriberPackageDetails, isBusinessUser);
        }
        this.firstName = firstName;
        this.lastName = lastName;
        this.subscribersPhone = subscribersPhone;
        this.email = email;
        this.debt = debt;
        this.accountCategory = accountCategory;
    }

    /**
     * The argument has a leading "972" mapped to "0" and its dashes dropped. Stored numbers only have dashes
     * dropped, after SubscriberPODetails.getPhoneNumber has normalised them. For example,
     * "972-50-1234567" is matched as "0501234567". Returns the first match, or null if there is
     * none or the list was never set.
     */
    public SubscriberPODetails getSubscriberByPhoneWithFullDetails(String phone) {

        // replace 972 with 0 and remove -

        String phoneToCheck = phone.replaceFirst("^972", "0").replace("-", "");
        // now need to go to all details and return by phone:
        ArrayList<SubscriberPODetails> subscriberPODetails = getAllSubscribersList();
        if (subscriberPODetails != null) {
            for (SubscriberPODetails subscriberPODetail : subscriberPODetails
                    ) {

                // Each stored entry's getPhoneNumber throws if its msisdn is null, which also ends
                // the search.
                if (subscriberPODetail.getPhoneNumber().replace("-", "").equals(phoneToCheck)) {
                    return subscriberPODetail;
                }
            }
        }

        return null;

    }

    /**
     * Only dashes are removed, so "972501234567" does not match a stored "0501234567". A null
     * phone throws, and the first match in list order is returned.
     */
    public Subscriber getSubscriberByPhone(String phone) {
        String phoneToCheck = phone.replace("-", "");
        if (subscribers != null) {

            for (Subscriber myPhone : subscribers
                    ) {

                if (myPhone.getPhoneNumber().replace("-", "").equals(phoneToCheck)) {
                    return myPhone;
                }
            }
        }

        return null;

    }

    public boolean isKosher() {
        return isKosher;
    }

    public void setAccountNumber(String accountNumberBack) {
        this.accountNumber = accountNumberBack;
    }

    public String getSubscriberStatus() {
        return subscriberStatus;
    }


    public String getFirstName() {
        return firstName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * A null first or last name is joined as the text "null".
     */
    public String getFullName() {
        return this.firstName + " " + this.lastName;
    }

    public void setInvoices(ArrayList<Invoice> invoices) {
        this.invoices = invoices;
    }

    public ArrayList<Invoice> getInvoices() {
        return invoices;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setStrictLogin(String strictLogin) {
        this.strictLogin = strictLogin;
    }

    public ArrayList<String> getSubscribersPhone() {
        return subscribersPhone;
    }

    public String getStrictToken() {
        return this.strictLogin;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHasGreenInvoice(int isHasGreenInvoice) {
        this.isHasGreenInvoice = isHasGreenInvoice;
    }

    public int isHasGreenInvoice() {
        return this.isHasGreenInvoice;
    }


    /**
     * True for any token set through setStrictLogin, as long as it is non-null.
     */
    public boolean isStrictModeOn() {
        return this.strictLogin != null ? true : false;
    }


    public Subscriber getCurrentSubscriber() {
        return currentSubscriber;
    }

    /**
     * The same phone string drives both lookups, but the detailed record is looked up through the
     * user held by UserData, not through this instance. Either result may be null when no entry
     * matches.
     */
    public void setCurrentSubscriber(String phone) {
        this.currentSubscriber = getSubscriberByPhone(phone);
        SubscriberPODetails subscriberWithAllDetails = UserData.getInstance().getUser().getSubscriberByPhoneWithFullDetails(phone);
        setSubscriberWithAllDetails(subscriberWithAllDetails);
    }

    public SubscriberPODetails getCurrentSubscriberWithAllDetails() {
        return this.subscriberWithAllDetails;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    public ArrayList<Product> getProducts() {
        return this.products;
    }

    public double getDebt() {
        return debt;
    }

    public void setSubscribersPhone(ArrayList<String> subscribers) {
        // An empty list is ignored and the previous phones are kept; a null list throws on size().
        if (subscribers.size() != 0)
            this.subscribersPhone = subscribers;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * The phone must match an existing Subscriber, or the call throws NullPointerException. It
     * reuses this user's isBusinessUser rather than taking it as an argument.
     */
    public void updateUser(String phoneNumber, String subscriberCategory, String marketCode, String accountCategory, String subscriberStatus, boolean isKosher, String subscriberPackageDetails) {
        this.getSubscriberByPhone(phoneNumber).init(subscriberCategory, marketCode, accountCategory, subscriberStatus, isKosher, subscriberPackageDetails, isBusinessUser);
    }

    public String getAccountCategory() {
        return accountCategory;
    }


    public boolean isBusinessUser() {
        return isBusinessUser;
    }

    public void setBusinessUser(boolean isBusinessUser) {
        this.isBusinessUser = isBusinessUser;
    }

    public void setUserIDNum(String userIdNumber) {
        this.userID = userIdNumber;
    }

    public void setCreditNum(String cardNuber) {
        this.creditNum = cardNuber;
    }


    public String getCreditNum() {
        return this.creditNum;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserInBackground(boolean isUserInBackground) {
        this.isUserInBackground = isUserInBackground;
    }

    public boolean isUserInBackground() {
        return this.isUserInBackground;
    }


    public void setUserWentToPinCodeScreen(boolean isPinScreen) {
        this.inIsPinCodeScreen = isPinScreen;
    }

    public boolean isInIsPinCodeScreen() {
        return inIsPinCodeScreen;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * Writes the same object into both fields, so getCurrentSubscriberWithAllDetails returns it
     * until setCurrentSubscriber replaces it.
     */
    public void setSubscriberPoDetails(SubscriberPODetails subscriberPoDetails) {
        this.subscriberPODetails = subscriberPoDetails;

        // set also with all details


        setSubscriberWithAllDetails(subscriberPoDetails);
    }

    public void setSubscriberWithAllDetails(SubscriberPODetails subscriberPoDetails) {
        this.subscriberWithAllDetails = subscriberPoDetails;
    }

    /**
     * Copies the content-managed name, offer id, type, volume, price and active flag into a new
     * Product. The positional 0 and three nulls fill the remaining constructor slots, and the
     * roaming flag is passed on as its raw string.
     */
    private Product getPoProductFromSubscriberPODetails(SubscriberPODetails subscriberPODetails) {
        Product retVal = null;

        String productName = subscriberPODetails.getCmsDisplayValueHeb();
        String productCode = subscriberPODetails.getCmsOfferID();
        String productType = subscriberPODetails.getCmsProductTypeDesc();
        String cmsType = subscriberPODetails.getCmsProductType();
        String cmsVolume = subscriberPODetails.getCmsVolume();
        String cmsPrice = subscriberPODetails.getCmsPrice();
        String isActive = subscriberPODetails.getCmsIsActive();
        String isRoamingSupport = subscriberPODetails.getCMSIsPOOverSeasRoaming();
        retVal = new Product(productName, productCode, productType, cmsType, cmsVolume, cmsPrice
                , 0, null, null, null, isActive);
        retVal.setIsRoamingProduct(isRoamingSupport);

        return retVal;
    }


    public void setIsCameFromMenue(boolean isCameFromMenue) {
        this.isFromMenu = isCameFromMenue;
    }

    public boolean isFromMenuFromOtherFeature() {
        return this.isFromMenu;
    }


    public void setUserWentToBackground(boolean backGround) {
        this.isUserWentToBackground = backGround;
    }


    public boolean isUserWentToBackground() {
        return this.isUserWentToBackground ? true : false;
    }

    /**
     * The check is case-sensitive and, once it passes, sticky: the field is set to true and stays
     * true even if accountCategory or marketCode change later. A null accountCategory throws, and
     * marketCode is read only when the category equals "Business".
     */
    public boolean isSmallSohoUser() {
        if (accountCategory.equals("Business") && marketCode.equals("SoHo Small")) {
            this.isSmallSohoUser = true;
            return true;
        }
        return this.isSmallSohoUser;
    }


    public void setUserClickedOnExtraRoamingPackage(boolean isClicked) {
        this.isUserClickedOnExtraRoaming = isClicked;
    }

    public boolean isClickedOnExtraRoamingPackage() {
        return this.isUserClickedOnExtraRoaming;
    }

    public void setPhoneNumber(String phoneNUmberToSet) {
        this.phoneNumber = phoneNUmberToSet;
    }


    public void setUserSubscribersList(ArrayList<SubscriberPODetails> subscriberPODetailsListFull) {
        this.subscribersList = subscriberPODetailsListFull;
    }


    public ArrayList<SubscriberPODetails> getAllSubscribersList() {
        return subscribersList;
    }

    public void setInvoiceCurrentAmount(String invoiceCurrentAmount) {
        this.invoiceAmount = invoiceCurrentAmount;
    }

    public void setInvoiceMonth(String nextInvoiceMonth) {
        this.invoiceMonthDate = nextInvoiceMonth;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getInvoiceMonthDate() {
        return invoiceMonthDate;
    }


    public void setIsUserHasNoLimitOffer(boolean isUserHasNoLimitOffer) {
        this.isUserHasNoLimitOffer = isUserHasNoLimitOffer;
    }

    public void setEndOfferDateEstimate(String billEndDateEstimate) {
        this.billEndDateEstimate = billEndDateEstimate;
    }

    public String getBillEndDateEstimate() {
        return billEndDateEstimate;
    }

    public boolean isUserHasNoLimitOffer() {
        return this.isUserHasNoLimitOffer;
    }
}
