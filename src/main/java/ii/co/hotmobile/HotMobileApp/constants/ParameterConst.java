/*
 * Collects the string keys the app uses for fields in its server requests and responses, grouped
 * roughly by feature: identity and session, billing, SIM orders, offers, push, contacts and forms.
 * Several keys differ only by letter case, and some repeat the same string under two names. JSON
 * and map key lookups are case sensitive, so the exact spelling, case included, is part of each
 * key.
 */
package ii.co.hotmobile.HotMobileApp.constants;

// Summary: Server Field of all Parameters
public class ParameterConst {

    public static final String PASSWORD = "Password";
    public static final String SSN = "SSN";
    /**
     * PASSPORT is the lower-case "ssn", so in a case-sensitive lookup it names a different key
     * from SSN above.
     */
    public static final String PASSPORT = "ssn";
    public static final String CITY_CODE2 = "city_code";
    /**
     * Same string as CITY_CODE2, so either constant yields the identical "city_code" key.
     */
    public static final String CITY_CODE_LOCATION_WS = "city_code";
    public static final String STREET_CODE2 = "street_code";
    public static final String HOUSE_NUM = "house_no";
    public static final String UD_ID = "udid";
    public static final String TOKEN_SESSION = "tokenSession";
    public static final String APP_USER = "appUser";
    public static final String SCREEN_NAME = "screenname";
    public static final String APP_INSTANCE = "appInstance";
    public static final String ACCOUNT_NUMBER = "accountNumber";
    public static final String PHONE = "phone";
    public static final String ACCOUNT_TYPE = "accountType";
    public static final String CONTENT = "content";
    /**
     * The lower camel "eMail" here is a different key from the capitalised "Email" of
     * EMAIL_CASE_SENSETIVE.
     */
    public static final String EMAIL = "eMail";
    // case sensitive
    public static final String EMAIL_CASE_SENSETIVE = "Email";
    public static final String UNIQUE_ID = "uniqueIdStr";
    public static final String TOKEN = "token";
    public static final String STRICT_TOKEN = "strictToken";
    public static final String GIO_LOCATION_ID = "GioLocationID";
    public static final String ACCOUNTS = "accounts";

    // billing parameters
    public static final String BILLING_ADDRESS_1 = "billingAddress1";
    public static final String BILLING_ADDRESS_2 = "billingAddress2";
    public static final String BILLING_ADDRESS_3 = "billingAddress3";
    public static final String BILLING_ADDRESS_4 = "billingAddress4";
    public static String BILLING_CITY = "billingCity";
    public static final String BILLING_ZIP = "BillZip";
    public static final String BILL_DISP_METH = "BillDispMeth";
    /**
     * The *_REQUEST variants start in lower case, so "billDispMeth" and "BillDispMeth" are two
     * keys; the lower-case billDispMeth constant further down repeats the request string.
     */
    public static final String BILL_DISP_METH_REQUEST = "billDispMeth";
    public static final String STATEMENT_TO_EMAIL = "StatementToEmail";
    /**
     * Same pattern: "statementToEmail" differs from STATEMENT_TO_EMAIL only in its first letter,
     * and the statementToEmail constant below repeats it.
     */
    public static final String STATEMENT_TO_EMAIL_REQUEST = "statementToEmail";
    public static final String billDispMeth = "billDispMeth";
    public static final String statementToEmail = "statementToEmail";

    /**
     * accountid and accountId differ only in the case of the second i, so each addresses its own
     * key.
     */
    public static String accountid = "accountid";
    public static String accountId = "accountId";
    public static String IS_DATA = "isdata";

    //Order Sim Parametrs
    public static final String IMMIDIATE_PURCHASE = "ImmidiatePurchase";
    public static final String NEW_SIM = "newSim";

    public static final String FILE_TYPE = "fileType";

    public static final String PRELIMINARY_SO1 = "PreliminarySo1";
    public static final String PRELIMINARY_SO2 = "PreliminarySo2";
    public static final String PRELIMINARY_SO3 = "PreliminarySo3";

    public static final String EFFECTIVE_DATE = "EffectiveDate";

    public static final String VAS_OFFER = "offer";
    /**
     * OFFER_ID ends in "ID" while OFFER_Id below ends in "Id", so the two strings are distinct
     * keys.
     */
    public static final String OFFER_ID = "OfferID";

    //PUSH Params
    public static String DEVICE_TOKEN = "deviceToken";
    public static final String IS_ON = "is_on";
    public static String CMSMDversion = "CMSMDversion";
    public static String textContent = "textContent";
    public static String CONTACT_1_PHONE = "contact1Phone";

    public static String OFFER_Id = "OfferId";
    public static final String TREATMENT_CODE="treatment_code";
    /**
     * ORIGINAL_PO and DEST_PO mix a capital first letter with snake case, "Original_po" and
     * "Dest_po", so that casing is part of each key.
     */
    public static final String ORIGINAL_PO="Original_po";
    public static final String DEST_PO="Dest_po";
    public static final String UPDATE_TYPE="updateType";
    public static final String SUBSCRIBER_CONTACT_SMS="subscriber_contact_sms";
    public static final String FIRST_NAME="first_name";
    public static final String LAST_NAME="last_name";
    public static final String PHONE_NUMBER="phone_number";
    public static final String PHONE_LIST="PhoneList";
    public static final String OFFER_INSTANCE_ID="OfferInstId";
    public static final String OFFER_ID_LIST="OfferIdList";
    public static final String INVOICE_KEY="invoiceKey";
    public static final String INVOICE_DATE="invoiceDate";
    /**
     * The snake-case "account_number" is a separate key from ACCOUNT_NUMBER's "accountNumber".
     */
    public static final String ACCOUNT_NUMBER_UNDER_SCORE="account_number";
    public static final String OFFER_CODE="Offer_code";
    public static final String CONTENT_TEXT="content_text";
    /**
     * MESSAGE and SOUND hold the same strings as PushConst.MESSAGE and PushConst.SOUND.
     */
    public static final String MESSAGE="message";
    public static final String SUBJECT="subject";

    public static final String FORM_ID="formId";
    public static final String TO_MONTH="toMonth";
    public static final String FROM_MONTH="fromMonth";
    public static final String TO_YEAR="toYear";
    public static final String FROM_YEAR="fromYear";

    public static final String FLAG_ADD_OFFER_DISCONNECT_OFFER="flagAddofferDisconnectOffer";
    public static final String VALIDATE_PHONE_STATUS="validatePhoneStatus";
    /**
     * VALIDATED_LAST_NAME and VALIDATED_FIRST_NAME use snake case, whereas SERVICE_LAST_NAME and
     * SERVICE_FIRST_NAME use the shortened camel forms serviceLname and serviceFname.
     */
    public static final String VALIDATED_LAST_NAME="validated_last_name";
    public static final String VALIDATED_FIRST_NAME="validated_first_name";

    public static final String SERVICE_LAST_NAME="serviceLname";
    public static final String SERVICE_FIRST_NAME="serviceFname";
    public static final String MAIL_TO="mailTo";
    /**
     * last_4_digits and fourDigitsOfPaymentType are distinct keys in different naming styles, so
     * neither can stand in for the other.
     */
    public static final String LAST_FOUR_DIGITS="last_4_digits";
    public static final String FOUR_DIGITS_OF_PAYMENT_TYPE="fourDigitsOfPaymentType";

    /** Push notifications parameters:*/
    public static final String PARAM1="param1";
    public static final String PARAM2="param2";
    public static final String PARAM3="param3";
    public static final String SOUND="sound";
    public static final String EVENT_ID="eventID";
}
