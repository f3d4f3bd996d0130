/*
 * Declares a flat set of public static String constants, each holding the exact text of a key, so
 * other code can refer to a key by a constant name instead of repeating the literal. There are no
 * methods, no instance state and no constant built from another, so nothing depends on call order
 * or initialization order. Many names share one value, and many values differ from each other only
 * in letter case, underscores or a prefix such as CMS, CSS or CDAMabalOfferDetails. When a key
 * must match, pick the constant by its value text, not by its name.
 */
package ii.co.hotmobile.HotMobileApp.constants;

/**
 * Holds only static fields, so callers use it without an instance; the implicit public no-argument
 * constructor still allows one, but an instance carries no data of its own.
 */
public class ServerFields {

    /**
     * These two keys share the AccountInvoiceDetails_Last_ prefix and, like every field above the
     * isExtra line, are not final. Non-final fields are not compile-time constants, so they cannot
     * serve as case labels in a switch on a String, unlike the final fields further down.
     */
    public static String AccountInvoiceDetails_Last_Amount_due = "AccountInvoiceDetails_Last_Amount_due";
    public static String AccountInvoiceDetails_Last_Record_part_key = "AccountInvoiceDetails_Last_Record_part_key";

    /**
     * Holds the same text as SUB_SIDE_MENU_ELEMENTS further down. Both names give an equal string,
     * but each is its own field, so changing the text of one leaves the other as it was.
     */
    public static String ItemElementsArr = "ItemElementsArr";
    /**
     * subTitle has a capital T, while SUBTITLE further down holds the all-lowercase subtitle. Java
     * string equality is case-sensitive, so these are two separate keys and not aliases.
     */
    public static String subTitle = "subTitle";
    /**
     * element_title and ELEMENT_TITLE further down hold identical text, so either name yields an
     * equal key.
     */
    public static String element_title = "element_title";
    /**
     * description1 to description7 differ only in their trailing digit. The grandson_description
     * run below repeats the same 1 to 7 numbering under a grandson_ prefix.
     */
    public static String description1 = "description1";
    public static String description2 = "description2";
    public static String description3 = "description3";
    public static String description4 = "description4";
    public static String description5 = "description5";
    public static String description6 = "description6";
    public static String description7 = "description7";
    /**
     * editor_note is snake case and singular, while EditorNotes and CMSEditorNotes further down
     * are camel case and plural, so none of these strings equals another.
     */
    public static String editor_note = "editor_note";
    /**
     * order_num and image repeat the exact text of ORDER_NUM and IMAGE further down; the lowercase
     * and uppercase names are interchangeable by value.
     */
    public static String order_num = "order_num";
    public static String linkFriendlyName = "linkFriendlyName";
    public static String imagesArr = "imagesArr";
    public static String image = "image";
    /**
     * node_id, node_title, link_type, external_link, personal_link, deep_link and user_type each
     * carry the same text as the upper-case constants NODE_ID, NODE_TITLE, LINK_TYPE,
     * EXTERNAL_LINK, PERSONAL_LINK, DEEP_LINK and USER_TYPE declared further down.
     */
    public static String node_id = "node_id";
    public static String node_title = "node_title";
    public static String link_type = "link_type";
    public static String external_link = "external_link";
    public static String personal_link = "personal_link";
    public static String deep_link = "deep_link";
    public static String user_type = "user_type";
    /**
     * The value is all lowercase with no separator; a key written as isWebView or is_webview would
     * not equal it.
     */
    public static String iswebview = "iswebview";

    public static String is_home_screen = "is_home_screen";
    public static String home_screen_order = "home_screen_order";

    /**
     * The grandfather_ keys come in pairs (image and title, description and button description,
     * type and order number). Only the prefix separates grandfather_description from
     * son_description further down, so keep the prefix exact when choosing one.
     */
    public static String grandfather_image = "grandfather_image";
    public static String grandfather_title = "grandfather_title";

    public static String grandfather_description = "grandfather_description";
    public static String grandfather_btn_description = "grandfather_btn_description";

    public static String grandfather_type = "grandfather_type";
    public static String grandfather_order_num = "grandfather_order_num";

    public static String grandson_title = "grandson_title";
    public static String grandson_sub_title = "grandson_sub_title";

    /**
     * Mirrors description1 to description7 above under the grandson_ prefix. grandson_description3
     * and description3, for example, are different strings.
     */
    public static String grandson_description1 = "grandson_description1";
    public static String grandson_description2 = "grandson_description2";
    public static String grandson_description3 = "grandson_description3";
    public static String grandson_description4 = "grandson_description4";
    public static String grandson_description5 = "grandson_description5";
    public static String grandson_description6 = "grandson_description6";
    public static String grandson_description7 = "grandson_description7";
    public static String selected_image = "selected_image";

    public static String fix_status_remap = "fix_status_remap";
    public static String from_ts = "from_ts";
    public static String until_ts = "until_ts";

    public static String url_type = "url_type";
    /**
     * Same text as SUBSCRIBER_STATUS further down. It differs from
     * CSSAccountRetrieveSubscriberStatus, which adds a prefix and starts with a capital S after
     * it.
     */
    public static String subscriberStatus = "subscriberStatus";

    public static String noLimit = "noLimit";
    /**
     * packageTypeId is camel case. CSSCATALOGPACKAGE_TYPE_ID adds the CSScatalog prefix and
     * capitalises the P, so the two never compare equal.
     */
    public static String packageTypeId = "packageTypeId";
    /**
     * active and android hold the same text as ACTIVE and ANDROID further down, but these two
     * lowercase names are not final.
     */
    public static String active = "active";
    public static String android = "android";
    public static String model = "model";
    public static String isReverseLogic = "isReverseLogic";
    /**
     * isExtra is the first final field in the file. It, totalInstallments and installmentsLeft
     * repeat the exact text of IS_EXTRA, TOTAL_INSTALLMENTS and INSTALLMENTS_LEFT.
     */
    public static final String isExtra = "isExtra";
    public static final String totalInstallments = "totalInstallments";
    public static final String installmentsLeft = "installmentsLeft";
    /**
     * The bare key is getToKnowType; CMSGET_TO_KNOW_TYPE holds the same words behind a CMS prefix
     * with a lowercase g, giving CMSgetToKnowType.
     */
    public static String getToKnowType = "getToKnowType";
    public static String formUrl = "formUrl";
    /**
     * msisdn equals MSI_SDN further down. Msisdn and MSISDN hold the capitalised form instead,
     * which is a different string under case-sensitive comparison.
     */
    public static final String msisdn = "msisdn";
    public static final String lang_id = "lang_id";
    /**
     * id equals ID and last_update equals LAST_UPDATE further down. CMSlast_update is the
     * CMS-prefixed variant and does not equal last_update.
     */
    public static final String id = "id";
    public static final String last_update = "last_update";
    public static final String isfamilyBenefit = "isfamilyBenefit";
    /**
     * These two final keys have non-final counterparts,
     * CMSfamilyBenefitpromotiontextExistingProduct and CMSfamilyBenefitpromotiontextForSale, whose
     * text is the same apart from a leading CMS.
     */
    public static final String familyBenefitpromotiontextExistingProduct = "familyBenefitpromotiontextExistingProduct";
    public static final String familyBenefitpromotiontextForSale = "familyBenefitpromotiontextForSale";
    public static String flagAddofferDisconnectOffer = "flagAddofferDisconnectOffer";
    public static String offeridDiscountText = "offeridDiscountText";
    public static String benefitsArr = "benefitsArr";
    public static String action_menu = "action_menu";
    public static String footer_action_menu = "footer_action_menu";
    public static String packageId = "packageId";
    public static final String statusReasonCode = "statusReasonCode";
    /**
     * offertitle and offerdesc1 to offerdesc4 are all lowercase. CMSOFFER_TITLE and
     * CMSOFFER_DESC_1 to CMSOFFER_DESC_4 hold these same words prefixed with CMS, for example
     * offerdesc2 becomes CMSofferdesc2.
     */
    public static String offertitle = "offertitle";
    public static String offerdesc1 = "offerdesc1";
    public static String offerdesc2 = "offerdesc2";
    public static String offerdesc3 = "offerdesc3";
    public static String offerdesc4 = "offerdesc4";

    /**
     * The value text of each constant here need not follow its name. The text key is lowercase
     * snake case, while the icon key begins with a capital letter, so copy each value exactly when
     * comparing.
     */
    public static final String ACCESSIBILITY_TEXT = "accessability_text";
    public static final String ACCESSIBILITY_ICON = "Accessibility_icon";
    public static final String BILL_DISPATCH = "BillDispatch";
    public static final String BLOCKING_SO_LIST = "BlockingSOlist";
    public static final String BOLD_ROW = "bold_row";
    public static final String BUTTON_TITLE_1 = "button_title1";
    public static final String BUTTON_TITLE_2 = "button_title2";
    public static final String BUILDING = "building";
    public static final String CMSGET_TO_KNOW_TYPE = "CMSgetToKnowType";
    /**
     * The CMS-prefixed success and failure texts pair with unprefixed keys such as SucessSetPOtext
     * at the end of the file. Removing the prefix from CMSSucessSetPOtext gives that key's value.
     */
    public static final String CMSFailureSetSOtext = "CMSFailureSetSOtext";
    public static final String CMSSucessSetPOtext = "CMSSucessSetPOtext";
    public static final String CMSSucessSetSOtext = "CMSSucessSetSOtext";
    public static final String CAMPAIGN_ID = "CampaignID";
    /**
     * COUNTY_CODE holds the same countryCode text as COUNTRY_CODE further down. CMSCOUNTRY_CODE
     * instead holds CMScountryCode.
     */
    public static final String COUNTY_CODE = "countryCode";
    /**
     * Three names resolve to CMSDisplayOrder (CMSDISPLAY_ORDER, CMSDisplayOrder and
     * CMS_DISPLAY_ORDER). The order type and Hebrew value keys each have an upper-case and a
     * camel-case alias with equal text.
     */
    public static final String CMSDISPLAY_ORDER = "CMSDisplayOrder";
    public static final String CMSDISPLAY_ORDER_TYPE = "CMSDisplayOrderType";
    public static final String CMSDISPLAY_VALUE_HEB = "CMSDisplayValueHeb";
    public static final String CMSDisplayOrder = "CMSDisplayOrder";
    public static final String CMSDisplayOrderType = "CMSDisplayOrderType";
    public static final String CMSDisplayValueHeb = "CMSDisplayValueHeb";
    /**
     * CMSIS_ACTIVE, CMSIsActive and CMS_IS_ACTIVE all hold CMSIsActive, so any of them matches the
     * same key.
     */
    public static final String CMSIS_ACTIVE = "CMSIsActive";
    public static final String CMSIsActive = "CMSIsActive";
    public static final String CMSMabalName = "CMSMabalName";
    public static final String CMSOFFER_ID = "CMSOFFER_ID";
    /**
     * CMSPRICE and CMSPrice hold CMSPrice with a capital P. CMS_PRICE further down holds CMSprice
     * with a lowercase p, which is a separate key.
     */
    public static final String CMSPRICE = "CMSPrice";
    /**
     * CMSPRODUCT_TYPE and CMSProductType are aliases. The same holds for CMSPRODUCT_TYPE_DESC with
     * CMSProductTypeDesc and for CMSVOLUME with CMSVolume.
     */
    public static final String CMSPRODUCT_TYPE = "CMSProductType";
    public static final String CMSProductType = "CMSProductType";
    public static final String CMSPRODUCT_TYPE_DESC = "CMSProductTypeDesc";
    public static final String CMSVOLUME = "CMSVolume";
    /**
     * CMSproductText1 to CMSproductText7 are split across two places: 1 and 3 are here, and 2 and
     * 4 to 7 are a few lines down.
     */
    public static final String CMSproductText1 = "CMSproductText1";
    public static final String CMSproductText3 = "CMSproductText3";
    /**
     * CMSextraDatapopuptext1 is here; 2 and 3 of the same run are declared further down after the
     * date keys.
     */
    public static final String CMSextraDatapopuptext1 = "CMSextraDatapopuptext1";
    /**
     * CMSPreliminarySo1 to 3 are the CMS-prefixed forms of PRELIMINARY_SO1 to PRELIMINARY_SO3,
     * whose text starts with PreliminarySo.
     */
    public static final String CMSPreliminarySo1 = "CMSPreliminarySo1";
    public static final String CMSPreliminarySo2 = "CMSPreliminarySo2";
    public static final String CMSPreliminarySo3 = "CMSPreliminarySo3";
    public static final String CMS_DISPLAY_ORDER = "CMSDisplayOrder";
    public static final String CMS_IS_ACTIVE = "CMSIsActive";
    /**
     * Despite its CMS_ name, the value has no CMS prefix. It is the plain isFuture.
     */
    public static final String CMS_IS_FUTURE = "isFuture";
    public static final String CMS_PRICE = "CMSprice";
    /**
     * The active and inactive date keys share the FindOfferInstanceByFilter prefix and differ only
     * in ActiveDt versus InactiveDt.
     */
    public static final String CMS_PRODUCT_ACTIVE_DATE = "FindOfferInstanceByFilterActiveDt";
    /**
     * Holds CSSCatalogPackageDuration with a capital C in Catalog.
     * CSSCATALOG_SURF_PACKAGE_DURATION holds CSScatalogPackageDuration, so the two differ under
     * case-sensitive comparison.
     */
    public static final String CMS_PRODUCT_EXPIRATION_DATE = "CSSCatalogPackageDuration";
    public static final String CMS_PRODUCT_INACTIVE_DATE = "FindOfferInstanceByFilterInactiveDt";
    public static final String CMSextraDatapopuptext2 = "CMSextraDatapopuptext2";
    public static final String CMSextraDatapopuptext3 = "CMSextraDatapopuptext3";
    public static final String CMSproductText2 = "CMSproductText2";
    public static final String CMSproductText4 = "CMSproductText4";
    public static final String CMSproductText5 = "CMSproductText5";
    public static final String CMSproductText6 = "CMSproductText6";
    public static final String CMSproductText7 = "CMSproductText7";
    public static final String CMSofferText1 = "CMSofferText1";
    public static final String CMSofferText2 = "CMSofferText2";
    public static final String CMSofferText3 = "CMSofferText3";
    public static final String CMSofferText4 = "CMSofferText4";
    public static final String CMSOFFER_TITLE = "CMSoffertitle";
    public static final String CMSEDITOR_NOTES = "CMSEditorNotes";
    /**
     * CMSid and CMSID both hold CMSid, ending in a lowercase id.
     */
    public static final String CMSid = "CMSid";
    public static final String CMSID = "CMSid";
    public static final String CMSPDFcountry = "CMSPDFcountry";
    public static final String CMSPDFpackage = "CMSPDFpackage";

    /**
     * Nine keys share the CDAMabalOfferDetails prefix. The tail keeps its own casing (OfferDesc,
     * isVisible, offersResetDate), so the whole text must be reproduced exactly.
     */
    public static final String CDAMabalOfferDetailsOfferDesc = "CDAMabalOfferDetailsOfferDesc";
    public static final String CDAMabalOfferDetailsOfferId = "CDAMabalOfferDetailsOfferId";
    public static final String CDAMabalOfferDetailsOfferType = "CDAMabalOfferDetailsOfferType";
    public static final String CDAMabalOfferDetailsPic = "CDAMabalOfferDetailsPic";
    public static final String CDAMabalOfferDetailsQuataMin = "CDAMabalOfferDetailsQuataMin";
    public static final String CDAMabalOfferDetailsRemainMin = "CDAMabalOfferDetailsRemainMin";
    public static final String CDAMabalOfferDetailsUsedMinutes = "CDAMabalOfferDetailsUsedMinutes";
    public static final String CDAMabalOfferDetailsisVisible = "CDAMabalOfferDetailsisVisible";
    public static final String CDAMabalOfferDetailsoffersResetDate = "CDAMabalOfferDetailsoffersResetDate";
    public static final String CMSCOUNTRY_CODE = "CMScountryCode";
    public static final String CMSQUATA_MIN_text = "CMSQUATA_MIN_text";
    /**
     * CMSswapFeePrice and CMSswapFeetoPODescription are the CMS-prefixed forms of swapFeePrice and
     * swapFeetoPODescription at the end of the file.
     */
    public static final String CMSswapFeePrice = "CMSswapFeePrice";
    public static final String CMSswapFeetoPODescription = "CMSswapFeetoPODescription";
    /**
     * The value carries the CMS prefix twice and is stored as written; dropping one CMS would give
     * a different key.
     */
    public static final String CMSCMSBenefitList = "CMSCMSBenefitList";
    public static final String CMSOFFER_DESC_1 = "CMSofferdesc1";
    public static final String CMSOFFER_DESC_2 = "CMSofferdesc2";
    public static final String CMSOFFER_DESC_3 = "CMSofferdesc3";
    public static final String CMSOFFER_DESC_4 = "CMSofferdesc4";
    public static final String CMSlast_update = "CMSlast_update";
    /**
     * CMSIS_KOSHER holds CMSiskosher, all lowercase after the prefix. It is distinct from
     * CMSIsKosherPO and CMSIsKosheroffer, whose kosher part starts with a capital K.
     */
    public static final String CMSIS_KOSHER = "CMSiskosher";
    public static final String CONTACT_PERSON_PHONE = "contactPersonPhone";
    public static final String CONTACT_SMS = "contactSms";
    public static final String COUPON_NUMBER_TEXT = "coupon_number_text";
    public static final String CUSTOMER_INVOICES_ARR = "customer_invoicesArr";
    public static final String CMSEditorNotes = "CMSEditorNotes";
    public static final String CMSConfirmationtext = "CMSConfirmationtext";
    /**
     * CMSOfferID holds CMSOfferID, while CMSOFFER_ID holds the upper-case CMSOFFER_ID, so these
     * two names do not alias each other.
     */
    public static final String CMSOfferID = "CMSOfferID";
    /**
     * CMSEXTRA_MARKETING_TEXT1 to 4 are aliases of CMSExtraMarketingText1 to 4. Only camel-case
     * names exist for 5 to 7.
     */
    public static final String CMSEXTRA_MARKETING_TEXT1 = "CMSExtraMarketingText1";
    public static final String CMSEXTRA_MARKETING_TEXT2 = "CMSExtraMarketingText2";
    public static final String CMSEXTRA_MARKETING_TEXT3 = "CMSExtraMarketingText3";
    public static final String CMSEXTRA_MARKETING_TEXT4 = "CMSExtraMarketingText4";
    public static final String CMSExtraMarketingText1 = "CMSExtraMarketingText1";
    public static final String CMSExtraMarketingText2 = "CMSExtraMarketingText2";
    public static final String CMSExtraMarketingText3 = "CMSExtraMarketingText3";
    public static final String CMSExtraMarketingText4 = "CMSExtraMarketingText4";
    public static final String CMSExtraMarketingText5 = "CMSExtraMarketingText5";
    public static final String CMSExtraMarketingText6 = "CMSExtraMarketingText6";
    public static final String CMSExtraMarketingText7 = "CMSExtraMarketingText7";
    /**
     * Same text as PACKAGE_COUNTRIES_PDF further down. PDFURL is the unprefixed form.
     */
    public static final String CMSPDFURL = "CMSPDFURL";
    public static final String CMSIsDataPO = "CMSIsDataPO";
    public static final String CMSPrice = "CMSPrice";
    public static final String CMSProductTypeDesc = "CMSProductTypeDesc";
    public static final String CMSVolume = "CMSVolume";
    public static final String CMSImportantToKnow = "CMSImportantToKnow";
    /**
     * The CMSIs flags (kosher, couple, single, overseas roaming, for sale, generic) have
     * unprefixed twins further down, such as IsKosherPO and IsPOForSale, with equal text after the
     * CMS prefix.
     */
    public static final String CMSIsKosherPO = "CMSIsKosherPO";
    public static final String CMSIsCouplePO = "CMSIsCouplePO";
    public static final String CMSIssinglePO = "CMSIssinglePO";
    public static final String CMSIsPOOverSeasRoaming = "CMSIsPOOverSeasRoaming";
    public static final String CMSIsPOForSale = "CMSIsPOForSale";
    public static final String CMSIsgenericPO = "CMSIsgenericPO";
    public static final String CMSIsoffer4Sale = "CMSIsoffer4Sale";
    public static final String CMSIsKosheroffer = "CMSIsKosheroffer";
    public static final String CMSIsgenericoffer = "CMSIsgenericoffer";
    public static final String CMSofferPDF = "CMSofferPDF";
    /**
     * CMSSwapPOPromotionText and CMSSwapPOisBoldFrame pair with SwapPOPromotionText and
     * SwapPOisBoldFrame further down.
     */
    public static final String CMSSwapPOPromotionText = "CMSSwapPOPromotionText";
    public static final String CMSSwapPOisBoldFrame = "CMSSwapPOisBoldFrame";
    public static final String CMSisBenefit = "CMSisBenefit";
    /**
     * Unlike the unprefixed family benefit keys above, these two CMS forms are not final.
     */
    public static String CMSfamilyBenefitpromotiontextExistingProduct = "CMSfamilyBenefitpromotiontextExistingProduct";
    public static String CMSfamilyBenefitpromotiontextForSale = "CMSfamilyBenefitpromotiontextForSale";
    /**
     * ClosewarningText pairs with OpenwarningText and with the IsDisplayClosewarningText and
     * IsDisplayOpenwarningText flag keys, all with a lowercase w in warning.
     */
    public static final String ClosewarningText = "ClosewarningText";
    public static final String DATA_ID = "DataID";
    public static final String DATE_TIME = "datetime";
    public static final String DESCRIPTION = "description";
    /**
     * DisplayOrderType, DisplayValueHeb and DisplayOrder are the unprefixed forms of the
     * CMSDisplay keys above. DisplayHelpIndication has no CMS counterpart here.
     */
    public static final String DisplayOrderType = "DisplayOrderType";
    public static final String DisplayValueHeb = "DisplayValueHeb";
    public static final String DisplayHelpIndication = "DisplayHelpIndication";
    public static final String DisplayOrder = "DisplayOrder";
    public static final String DAY = "day";
    public static final String ELEMENT_TITLE = "element_title";
    public static final String EMAIL_ADDRESS = "email_address";
    public static final String FACEBOOK_LINK = "facebook_link";
    public static final String FAX_NUMBER = "Fax_Number";
    /**
     * FIRST_NAME and LAST_NAME hold snake-case text, while FIRST_NAME2 and LAST_NAME2 hold
     * camelCase firstName and lastName; the suffix 2 only marks the second spelling.
     */
    public static final String FIRST_NAME = "first_name";
    public static final String FIRST_NAME2 = "firstName";
    public static final String FOOTER_TEXT = "footer_text";
    public static final String FORGET_PASSWORD_URL = "restore_password_url";
    public static final String FORM_ID = "formID";
    public static final String FREQUENCY = "frequency";
    public static final String FROM_HOUR = "from_hour";
    public static final String GENERIC_COUPON_NUMBER = "generic_coupon_number";
    /**
     * GIO_LOCATION_ID holds Giolocation with a lowercase l, and GIO_LOCATION_ID_CAPS holds
     * GioLocation with a capital L. They are two different strings.
     */
    public static final String GIO_LOCATION_ID = "GiolocationID";
    public static final String GIO_LOCATION_ID_CAPS = "GioLocationID";
    public static final String GRAPHICAL_ELEMENT = "graphical_element";
    public static final String HAS_PURCHASE_BTN = "HasPurchaseBTN";
    public static final String HIDE = "hide";
    /**
     * HSNAME and HSName both hold HSName.
     */
    public static final String HSNAME = "HSName";
    public static final String HSName = "HSName";
    public static final String ICON = "icon";
    public static final String ICON_ID = "icon_id";
    public static final String ICON_KEY = "icon_key";
    public static final String ID = "id";
    public static final String IMAGE = "image";
    public static final String IMAGE_OFF = "image_off";
    public static final String IMAGE_ON = "image_on";
    public static final String INSTALLMENTS_LEFT = "installmentsLeft";
    public static final String INVOICE_DATE_STR = "invoice_date_str";
    /**
     * ISREFUND holds isrefund in lowercase, while IS_DEBT holds isRefund with a capital R. The
     * values differ only in case, so they match different keys.
     */
    public static final String ISREFUND = "isrefund";
    /**
     * IS_ACTIVE holds isActive, while IsActive further down holds IsActive with a capital I. Both
     * differ from CMSIsActive.
     */
    public static final String IS_ACTIVE = "isActive";
    public static final String IS_CHAT = "isChat";
    public static final String IS_DEBT = "isRefund";
    public static final String IS_EXTRA = "isExtra";
    public static final String IS_GB = "isGB";
    public static final String IS_PRESENT_CLOSE_TEXT = "is_present_close_text";
    public static final String IS_QUESTTIONNAIRE = "isQuestionnaire";
    public static final String ITEMS_ARR = "itemsArr";
    public static final String IS_GENERAL_COUPON = "isGeneralCoupon";
    public static final String IS_LAST_INVOICE = "IsLastInvoice";
    public static final String INVOICE_LIST = "InvoiceList";
    public static final String INVOICE_SEQUENCE = "invoiceSequence";
    public static final String IS_TO_SHOW_EXTERNAL_URL_POPUP = "is_to_show_external_url_popup";
    public static final String IS_TILE = "is_tile";
    public static final String IS_STRICT_LOGIN = "is_strict_login";
    public static final String IntCallsBlocked = "IntCallsBlocked";
    /**
     * IS_KOSHER holds isKosher and IsKosher holds IsKosher; the names mirror the case of their
     * values.
     */
    public static final String IS_KOSHER  = "isKosher";
    public static final String IsKosher   = "IsKosher";
    public static final String IS_NEIGHBOR_COUNTRY  = "IsNeighborCountry";
    public static final String IS_SOUND = "is_sound";
    public static final String IsDisplayClosewarningText = "IsDisplayClosewarningText";
    public static final String IsDisplayOpenwarningText = "IsDisplayOpenwarningText";
    /**
     * IsExtraMarketingText1bullet to 8bullet line up by number with ExtraMarketingText1 to 8
     * further down. The ExtraMarketingHelpText run there stops at 4.
     */
    public static final String IsExtraMarketingText1bullet = "IsExtraMarketingText1bullet";
    public static final String IsExtraMarketingText2bullet = "IsExtraMarketingText2bullet";
    public static final String IsExtraMarketingText3bullet = "IsExtraMarketingText3bullet";
    public static final String IsExtraMarketingText4bullet = "IsExtraMarketingText4bullet";
    public static final String IsExtraMarketingText5bullet = "IsExtraMarketingText5bullet";
    public static final String IsExtraMarketingText6bullet = "IsExtraMarketingText6bullet";
    public static final String IsExtraMarketingText7bullet = "IsExtraMarketingText7bullet";
    public static final String IsExtraMarketingText8bullet = "IsExtraMarketingText8bullet";
    public static final String IsActive = "IsActive";
    /**
     * IsKosherPO, IsCouplePO, IssinglePO and IsgenericPO keep the lowercase s and g inside their
     * values, matching the CMS versions above.
     */
    public static final String IsKosherPO =  "IsKosherPO";
    public static final String IsCouplePO =  "IsCouplePO";
    public static final String IssinglePO =  "IssinglePO";
    public static final String IsgenericPO =  "IsgenericPO";
    public static final String IsBusiness       =    "IsBusiness";
    public static final String IsPOOverSeasRoaming = "IsPOOverSeasRoaming";
    /**
     * POForSale and IsPOForSale are separate keys; only the second has the Is prefix.
     */
    public static final String POForSale = "POForSale";
    public static final String IsPOForSale      =      "IsPOForSale";
    public static final String IsPrivate    =     "IsPrivate";

    public static final String LAST_NAME = "last_name";
    public static final String LAST_NAME2 = "lastName";
    public static final String MARKET_CODE = "marketCode";
    public static final String MIKUD_CODE = "mikud_code";
    public static final String NOTES = "notes";
    public static final String NO_PACKAGE_VOICE_LOCAL = "noPackageVoiceLocal";
    public static final String NO_PACKAGE_VOICE = "nopackage_voice";
    public static final String NO_PACKAGE_SMS = "nopackage_SMS";
    public static final String NO_PACKAGE_MMS = "nopackage_MMS";
    public static final String NOTIFICATION_TITLE = "alert";
    /**
     * Three offer id spellings exist: OFFER_CALL_FILTER_ID holds offerId, OfferID holds OfferID,
     * and OFFER_ID further down holds offerID. None of them equals another.
     */
    public static final String OFFER_CALL_FILTER_ID = "offerId";
    public static final String OfferID    =    "OfferID";
    public static final String OFFER_INSTANCE_ID = "offerInstId";
    public static final String OFFERS = "Offers";
    public static final String OFFER_TYPE = "offerType";
    public static final String OFFER_CODE = "offer_code";
    public static final String OpenwarningText = "OpenwarningText";
    public static final String PACKAGE_VOLUME = "packageVolume";
    public static final String PACKAGE_VOLUME_GB = "packageVolumeGB";
    public static final String PACKAGE_USED_BYTES = "packageUsedBytes";
    public static final String PACKAGE_USED_BYTES_GB = "packageUsedBytesGB";
    /**
     * PACKAGE_TYPE holds packagetype in lowercase, while PACKAGE_TYPE_NEW holds packageType. The
     * _NEW suffix only separates the two spellings.
     */
    public static final String PACKAGE_TYPE = "packagetype";
    public static final String PACKAGE_TYPE_NEW = "packageType";
    /**
     * PACKAGE_NAME holds packageName and PACKAGE_NAME1 holds packagename in lowercase.
     */
    public static final String PACKAGE_NAME = "packageName";
    public static final String PACKAGE_NAME1 = "packagename";
    public static final String PACKAGE_DURATION = "packageDuration";
    public static final String PACKAGE_COMPLETELY_USED = "packageCompletelyUsed";
    public static final String ProductType =   "ProductType";
    public static final String ProductTypeDesc =   "ProductTypeDesc";
    /**
     * PODESC and PODesc both hold PODesc, while PO holds just PO.
     */
    public static final String PO           = "PO";
    public static final String PODESC       = "PODesc";
    public static final String PODesc       = "PODesc";
    public static final String POSTER_URL = "posterURL";
    /**
     * pdf_url, PDFURL_text and PDFURL are three distinct keys, and PDF_URL_TEXT is not simply
     * PDF_URL with a suffix.
     */
    public static final String PDF_URL = "pdf_url";
    public static  final String PDF_URL_TEXT = "PDFURL_text";
    public static final String PDFURL = "PDFURL";
    /**
     * Holds the same packageTermination text as PACKAGE_TERMINATION further down.
     * PACKAGE_TERMINATION_DATE adds Date and is a different key.
     */
    public static final String PERCENT_TERMINITION = "packageTermination";
    public static final String PRELIMINARY_SO1 = "PreliminarySo1";
    public static final String PRELIMINARY_SO2 = "PreliminarySo2";
    public static final String PRELIMINARY_SO3 = "PreliminarySo3";
    public static final String PERSONAL_LINK = "personal_link";
    public static final String PERSONAL_LINK_ARR = "personal_linkArr";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PURCHASED = "Purchased";
    public static final String PURCHASED_DATE = "purchasedDate";
    public static final String PURCHASE_BTN_TEXT = "PurchaseBTN_text";

    public static final String RegulationFormID    = "RegulationFormID";
    /**
     * Both constants hold the same text; RETRIEVE_BY_FLAGS_SUBSCRIBER_PERSONAL_INFO does not
     * lowercase the first letter as the subscriber detail and list _PERSONAL_INFO constants below
     * do.
     */
    public static final String RETRIEVE_BY_FLAGS_SUBSCRIBER = "RetrieveByFlagsSubscriber";
    public static final String RETRIEVE_BY_FLAGS_SUBSCRIBER_PERSONAL_INFO = "RetrieveByFlagsSubscriber";

    public static final String SO_PURCHASE_MODE = "so_purchase_mode";
    public static final String STRICT_TOKEN = "StrictToken";
    /**
     * STATUS and REGULATION_ITEM_STATUS hold status in lowercase. STATUS1 and Status hold Status
     * with a capital S.
     */
    public static final String STATUS  = "status";
    public static final String STATUS1  = "Status";
    public static final String SwapPOisBoldFrame = "SwapPOisBoldFrame";
    public static final String SwapPOPromotionText = "SwapPOPromotionText";
    public static final String SOUND = "sound";

    public static final String PUSH_IS_ON     = "push_is_on";
    public static final String PUSH_SOUND     = "push_sound";
    public static final String PARAGRAPHS = "paragraphs";
    public static final String PACKAGE_TERMINATION = "packageTermination";
    public static final String PACKAGE_TERMINATION_DATE = "packageTerminationDate";
    /**
     * pcrfthreshold is all lowercase, while the other pcrf keys use camel case after the prefix,
     * as in pcrfLastResetDate.
     */
    public static final String PCRF_THRESHOLD = "pcrfthreshold";
    public static final String PCRF_USAGE = "pcrfUsage";
    public static final String PCRF_USED = "pcrfUsed";
    public static final String PCRF_LEFT = "pcrfLeft";
    public static final String PCRF_LAST_RESET_DATE = "pcrfLastResetDate";
    public static final String PCRFOFFER_TYPE = "pcrfofferType";
    public static final String PERCENT_USED = "percentUsed";
    /**
     * The regulation keys use snake case and keep the spelling perliminary in their values;
     * REGULATION_ITEM_STATUS reuses the plain status key.
     */
    public static final String REGULATION_PERLIMINARY_ITEMS   =   "regulation_perliminary_items";
    public static final String REGULATION_ITEM_DESCRIPTION    =   "regulation_item_description";
    public static final String REGULATION_ITEM_STATUS               =   "status";
    public static final String REGULATION_ITEM_TECHNICAL_NAME             =   "regulation_item_technical_name";
    /**
     * SOPromotionDesc and SOPromotionEffDate equal SOPROMOTION_DESC and SOPROMOTION_EFF_DATE
     * further down. The AccountSubscriberDetail forms add a prefix.
     */
    public static final String SOPromotionDesc = "SOPromotionDesc";
    public static final String SOPromotionEffDate = "SOPromotionEffDate";
    public static final String SERVICE_CENTERS         =   "service_center_matching";
    public static final String SUB_PROCESS_DESC    =   "sub_process_desc";
    /**
     * SUBSCRIBERS_DETAIL and SUBSCRIBER_LIST equal SubscribersDetail and SubscriberList further
     * down. Their _PERSONAL_INFO variants start with a lowercase letter.
     */
    public static final String SUBSCRIBERS_DETAIL = "SubscribersDetail";
    public static final String SUBSCRIBER_LIST = "SubscriberList";
    public static final String STREET_NAME_PERSONAL_INFO   =   "streetName";
    public static final String SUBSCRIBERS_DETAIL_PERSONAL_INFO = "subscribersDetail";
    public static final String SUBSCRIBER_LIST_PERSONAL_INFO = "subscriberList";
    public static final String NO_PACKAGE_NOTES = "nopackage_notes";
    public static final String NO_PACKAGE_DATA = "nopackage_data";

    public static final String CSSUSAGE_DETAILS_SMS_COUNTER      =          "CSSUsageDetailsSMSCounter";
    public static final String CSSUSAGE_DETAILS_VOICE_COUNTER    =            "CSSUsageDetailsVoiceCounter";
    public static final String ROAMING_DETAILS    =     "RoamingDetails";
    /**
     * RoamingProduct is not final, unlike ROAMING_DETAILS just above it.
     */
    public static String RoamingProduct       = "RoamingProduct";


    public static final String TechnicalName        = "TechnicalName";
    /**
     * Text1 holds Text1, while TEXT further down holds Text without a digit.
     */
    public static String Text1                = "Text1";
    public static final String TechnicalNamePerliminaryCloseList = "TechnicalNamePerliminaryCloseList";
    public static final String TechnicalNamePerliminaryOpenList = "TechnicalNamePerliminaryOpenList";
    public static final String TREATMENT_CODE = "treatment_code";
    public static final String TOTAL_DEBT_TO_PAY = "total_debt_to_pay";


    public static final String VERSION_STATE = "versionState";
    public static final String VALIDATION_ARR = "validationArr";
    public static final String USE_HEADER_TEXT_OF_IMAGE = "Use_header_text_of_image";
    public static final String USER_TYPE = "user_type";
    public static final String URL_EXTERNAL = "url_external";
    public static final String USE_EXTERNAL_URL = "use_external_url";
    public static final String USER_ACCOUNTS_ARR = "userAccountsArr";

    public static final String Status            =    "Status";


    /**
     * The name is camel case but the value is business_market_codes in snake case. It is unrelated
     * to MARKET_CODE, which holds marketCode.
     */
    public static String BusinessMarketCodes = "business_market_codes";

    public static final String SubscribersDetail    =       "SubscribersDetail";
    public static final String SubscriberList       =            "SubscriberList";

    public static final String ACCESS_CODE = "access_code";
    /**
     * ACCOUNT_NUMBER_WITHOUT_UNDERSCORE holds accountNumber, and ACCOUNT_NUMBER holds
     * account_number. ACCOUNT_STATUS and ACCOUNT_STATUS_UNDERLINE split the same way.
     */
    public static final String ACCOUNT_NUMBER_WITHOUT_UNDERSCORE = "accountNumber";
    public static final String ACCOUNT_STATUS = "accountStatus";
    public static final String ACCOUNT_STATUS_UNDERLINE = "account_status";
    public static final String ACCOUNT_RETRIEVE = "accountRetrieve";
    public static final String ACCOUNT_NUMBER = "account_number";
    public static final String ACCOUNT_ADDRESS = "accountAddress";
    /**
     * ACCOUNT_CONTACT2 holds accountContact, while ACCOUNT_CONTACT and AccountContact hold
     * AccountContact with a capital A.
     */
    public static final String ACCOUNT_CONTACT2 = "accountContact";
    public static final String ACCOUNT_MESSAGE_ARR = "accountMessageArr";
    public static final String ACCOUNT_CONTACT = "AccountContact";
    public static final String ACCOUNT_CATEGORY = "accountCategory";
    public static final String ACCOUNT_SUBSCRIBER_DETAIL =       "AccountSubscriberDetail";
    public static final String ACCOUNT_TYPE =     "accountType";
    public static final String ACCOUNT =  "Account" ;
    public static final String ACTION_ID = "action_id";
    public static final String ACTIVE = "active";
    public static final String ACCOUNTS_ARRAY = "accountsArr";
    public static final String ADDRESS = "address";
    public static final String ADVERTISING_OFFER = "advertising_offer";
    public static final String ADVERTISING_OFFER_BUSINESS = "advertising_offer_business";
    public static final String AMOUNT_DUE = "amount_due";
    public static final String ANDROID    = "android";
    public static final String APARTMENT = "apartment";
    public static final String APPLICATION_PATH = "application_path";
    public static final String APPLICATION_PATH_1 = "application_path1";
    public static final String APPLICATION_PATH_2 = "application_path2";
    public static final String AccountContact =   "AccountContact";
    /**
     * The AccountSubscriberDetail keys prefix names found elsewhere in the file, for example
     * AccountSubscriberDetailPODesc extends PODesc and AccountSubscriberDetailSubscribersDetail
     * extends SubscribersDetail.
     */
    public static final String AccountSubscriberDetailMsisdn   =    "AccountSubscriberDetailMsisdn";
    public static final String AccountSubscriberDetailStatus        = "AccountSubscriberDetailStatus";
    public static final String AccountSubscriberDetailPO          =    "AccountSubscriberDetailPO";
    public static final String AccountSubscriberDetailPODesc      =    "AccountSubscriberDetailPODesc";
    public static final String AccountSubscriberDetailSOPromotionDesc =   "AccountSubscriberDetailSOPromotionDesc";
    public static final String AccountSubscriberDetailSOPromotionEffDate =  "AccountSubscriberDetailSOPromotionEffDate";
    public static final String AccountSubscriberDetailSubscribersDetail = "AccountSubscriberDetailSubscribersDetail";

    /**
     * Its value is the digit string 2, not text shaped like its name. It is compared as a string,
     * so a number 2 would not equal it.
     */
    public static final String BANNER_URL = "2";
    public static final String BENEFIT_END_TIME = "benefit_end_time";
    public static final String BLACK_LIST_BUSINESS_DEEP_LINKS = "blacklist_business_deeplinks";
    public static final String BOLD_WORDS = "bold_words";
    public static final String BRANCH_ID = "branch_id";
    public static final String BTN_TITLE = "btn_title";
    public static final String BULLET_HEADER          =     "bulletHeader";
    public static final String BULLET_NUMBER         =      "bulletNumber";
    public static final String BrowsingWeb               =       "BrowsingWeb";
    /**
     * Holds the digit string 1 and, like BANNER_URL, is matched only as text.
     */
    public static final String COMMERCIAL_URL = "1";
    public static final String CASE_CODE = "case_code";
    public static final String CATALOGS =   "Catalogs";
    public static final String CATEGORIES_INFO = "categories_info";
    public static final String CATEGORY = "category";
    public static final String CENTERS_ARR =    "centersArr";
    public static final String CITY = "city";
    public static final String CITY_CODE = "city_code";
    public static final String CITY_ID = "city_id";
    public static final String CITY_NAME = "city_name";
    public static final String CLOSED_TEXT = "Closed_text";
    public static final String CLOSE_END_TIME = "Close_end_time";
    public static final String CLOSE_START_TIME = "Close_start_time";
    public static final String COLLECTION_INDICATOR = "collectionIndicator";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String CONTACT_CHANNEL = "contact_channels";
    public static final String CONTACT_SUBJECT_ARR = "contact_main_subjectsArr";
    public static final String CONTENT = "content";
    public static final String COUPONS = "coupons";
    public static final String COUPONS_POPUP_ADD_TEXT = "Coupons_popup_add_text";
    public static final String COUPONS_POPUP_OK_BTN = "Coupons_popup_ok_btn";
    public static final String COUPONS_POPUP_REMOVE_TEXT = "Coupons_popup_remove_text";
    public static final String COUNTY_NOTES          =     "countynotes";
    /**
     * The CSSAccountRetrieve keys keep the casing of the name they extend, so
     * CSSAccountRetrievemarketCode has a lowercase m and CSSAccountRetrieveisKosher a lowercase i.
     */
    public static final String CSSAccountRetrieveSubscriberStatus  =    "CSSAccountRetrieveSubscriberStatus";
    public static final String CSSAccountRetrieveaccountCategory   =       "CSSAccountRetrieveaccountCategory";
    public static final String CSSAccountRetrieveisKosher          =   "CSSAccountRetrieveisKosher";
    public static final String CSSAccountRetrievemarketCode          =     "CSSAccountRetrievemarketCode";
    /**
     * The CSScatalog ids end in OfferID, SoId, So2Id and So3Id. The bare soId, so2Id and so3Id
     * near the end of the file are the same words without the prefix and with a lowercase s.
     */
    public static  final String CSSCATALOG_OFFER_ID = "CSScatalogOfferID";
    public static  final String CSSCATALOG_SO2_ID = "CSScatalogSo2Id";
    public static  final String CSSCATALOG_SO3_ID = "CSScatalogSo3Id";
    public static  final String CSSCATALOG_SO_ID = "CSScatalogSoId";
    public static  final String CSSCATALOG_SURF_PACKAGE_DURATION = "CSScatalogPackageDuration";
    public static  final String CSSCATALOGPACKAGE_TYPE_ID = "CSScatalogPackageTypeId";

    public static final String DATA = "data";
    public static final String DEEP_LINK = "deep_link";
    public static final String DEVICE_TOKEN = "deviceToken";
    public static final String DYNAMIC_MENU_ARR = "dynamic_menuArr";


    /**
     * bannerType and bill_end_date_estimate are not final, so neither can be used as a switch case
     * label.
     */
    public static String bannerType                =        "bannerType";
    public static String bill_end_date_estimate  =          "bill_end_date_estimate";


    /**
     * ERROR holds the short text err, while ERROR_MESSAGE holds error_message in full.
     */
    public static final String ERROR = "err";
    public static final String ERROR_MESSAGE = "error_message";
    public static final String EXTENDED_DATA =         "extendedData";
    public static final String EXTERNAL_LINK = "external_link";
    public static final String EXTERNAL_WEBSITE_URL = "ExternalWebSiteURL";
    public static final String EditorNotes = "EditorNotes";
    public static final String ExtraMarketingText1 = "ExtraMarketingText1";
    public static final String ExtraMarketingText2 = "ExtraMarketingText2";
    public static final String ExtraMarketingText3 = "ExtraMarketingText3";
    public static final String ExtraMarketingText4 = "ExtraMarketingText4";
    public static final String ExtraMarketingText5 = "ExtraMarketingText5";
    public static final String ExtraMarketingText6 = "ExtraMarketingText6";
    public static final String ExtraMarketingText7 = "ExtraMarketingText7";
    public static final String ExtraMarketingText8 = "ExtraMarketingText8";
    /**
     * Only four help-text keys exist, against eight ExtraMarketingText keys, so help text is
     * available for numbers 1 to 4 alone.
     */
    public static final String ExtraMarketingHelpText1 = "ExtraMarketingHelpText1";
    public static final String ExtraMarketingHelpText2 = "ExtraMarketingHelpText2";
    public static final String ExtraMarketingHelpText3 = "ExtraMarketingHelpText3";
    public static final String ExtraMarketingHelpText4 = "ExtraMarketingHelpText4";


    /**
     * HEADER holds Header, and HEADER_IMAGE and SECONDARY_HEADER hold capitalised snake-case
     * values.
     */
    public static final String HEADER = "Header";
    public static final String HEADER_IMAGE             =            "Header_image";
    public static final String SECONDARY_HEADER           =        "Secondary_header";


    public static final String LAST_UPDATE = "last_update";
    public static final String LATITUDE = "latitude";
    public static final String LINK_TYPE = "link_type";
    public static final String    LOBBY_ARR =              "lobbyArr";
    public static final String LOCATION = "location";
    public static final String LOCATION_NAME = "locationName";
    public static final String LONGITUDE = "longitude";
    public static final String MARKETING_TEXT1 = "marketing_text1";
    public static final String MARKETING_TEXT2 = "marketing_text2";
    public static final String MARKETING_TEXT3 = "marketing_text3";
    public static final String MEDIA_SERVER = "media_server";
    public static final String MEDIA_ID = "media_id";
    public static final String MENU_ARR = "menuArr";
    public static final String MESSAGE = "message";
    public static final String MSG_ID = "msg_id";
    /**
     * Msisdn and MSISDN both hold Msisdn, while MSI_SDN holds lowercase msisdn, the same as the
     * field msisdn near the top.
     */
    public static final String Msisdn = "Msisdn";
    public static final String MSISDN = "Msisdn";
    public static final String MSI_SDN = "msisdn";
    public static final String MY_ORDER = "MyOrder";

    public static final String NODE_ID = "node_id";
    public static final String NODE_TITLE = "node_title";
    public static final String NOTIFICATION_ARR = "notificationsArr";
    public static final String OBJ_ID = "obj_id";
    /**
     * OPEN_SESSION_VALUE holds lowercase value, while VALUE further down holds Value with a
     * capital V.
     */
    public static final String OPEN_SESSION_VALUE = "value";
    public static final String OPEN_HOURS_SENTENCE = "open_hours_sentence";
    public static final String OPEN_HOURS_TEXT = "open_hours_text";
    /**
     * OFFER_ID_LIST_BUSSINESS is OFFER_ID_LIST's text with a lowercase business appended; OFFER_ID
     * holds offerID with ID in capitals.
     */
    public static final String OFFER_ID = "offerID";
    public static final String OFFER_ID_LIST = "offerIDList";
    public static final String OFFER_ID_LIST_BUSSINESS = "offerIDListbusiness";
    public static final String ORDER_NUM = "order_num";

    public static final String PACKAGE_COUNTRIES_PDF = "CMSPDFURL";
    /**
     * PACKAGE_DURATION_CASP holds PackageDuration with a capital P, while PACKAGE_DURATION holds
     * packageDuration.
     */
    public static final String PACKAGE_DURATION_CASP = "PackageDuration";
    /**
     * PARAM1 to PARAM3 differ only by their trailing digit.
     */
    public static final String PARAM1 = "param1";
    public static final String PARAM2 = "param2";
    public static final String PARAM3 = "param3";
    public static final String PATH_PARAMS = "path_params";
    public static final String PHONE = "phone";
    public static final String PHONES_INFO = "phones_info";
    /**
     * The phone keys come in numbered pairs: phoneN_dialer and phoneN_ui share the index N from 1
     * to 3.
     */
    public static final String PHONE_DIALER_1 = "phone1_dialer";
    public static final String PHONE_DIALER_2 = "phone2_dialer";
    public static final String PHONE_DIALER_3 = "phone3_dialer";
    public static final String PHONE_INFO = "phone_info";
    public static final String PHONE_UI_1 = "phone1_ui";
    public static final String PHONE_UI_2 = "phone2_ui";
    public static final String PHONE_UI_3 = "phone3_ui";


    public static final String REASON = "reason";
    public static final String RECORD_DETAILS = "recordDetails";
    public static final String RECORD_PART_KEY = "record_part_key";
    /**
     * The first value starts with a capital R and the other two with a lowercase r. The value of
     * RETRIEVE_SUBSCRIBER_BY_FLAGS_CALL_SCREEENING_SOLD ends in SoId.
     */
    public static final String RETRIEVE_SUBSCRIBER_BY_FLAGS_BLOCKING_MODE     =   "RetrieveSubscriberByFlagsBlockingMode";
    public static final String RETRIEVE_SUBSCRIBER_BY_FLAGS_CALL_SCREEENING_SOLD  =    "retrieveSubscriberByFlagsCallScreeningSoId";
    public static final String RETRIEVE_SUBSCRIBER_BY_FLAGS_HAS_CALL_SCREENING      =  "retrieveSubscriberByFlagsHasCallScreening";

    public static final String SALE_OFFER = "SaleOffer";

    public static final String SEND_SMS = "send_sms";
    public static final String SERVER_TIME = "server_time";

    public static final String SERVICE_ID = "serviceID";
    public static final String SERVICE_ORDER_ID = "serviceOrderId";
    /**
     * SERVICE_ORDER_ID_CALLS_FILTER holds ServiceOrderID, while SERVICE_ORDER_ID holds
     * serviceOrderId; the case of the first letter and of Id differs.
     */
    public static final String SERVICE_ORDER_ID_CALLS_FILTER    =       "ServiceOrderID";
    public static final String SET_PENDING_PO = "setPOPending";
    public static final String SOPROMOTION_DESC = "SOPromotionDesc";
    public static final String SOPROMOTION_EFF_DATE = "SOPromotionEffDate";
    public static final String SO_NUMBER = "so_number";
    public static final String SIDE_MENU = "side_menu";
    public static final String SON_FOOTER_REMOVE_DEEP_LINK = "son_footer_remove_deep_link";
    public static final String SUB_SIDE_MENU_ELEMENTS = "ItemElementsArr";
    public static final String SUBJECTS_ARR = "subjectsArr";
    public static final String SUBSCRIBER         =         "Subscriber";
    public static final String SUBSCRIBER_STATUS = "subscriberStatus";
    public static final String SUBSCRIBER_CONTACT_SMS      =        "subscriber_contact_sms";
    public static final String SUBTITLE = "subtitle";
    public static final String STREET_CODE = "street_code";
    public static final String STREET_NAME = "street_name";

    public static final String TEXT = "Text";
    public static final String TIME = "time";
    /**
     * The value x_times does not follow the constant's name.
     */
    public static final String TIMES               =      "x_times";
    public static final String TITLE = "title";
    public static final String TO_HOUR = "to_hour";
    public static final String TOTAL_INSTALLMENTS = "totalInstallments";
    /**
     * The translation keys use snake case, and TRANSLATION_ARR ends in Arr like the other array
     * keys.
     */
    public static final String TRANSLATION_LAST_UPDATE     = "translations_last_update";
    public static final String TRANSLATION_ARR = "translationsArr";
    public static final String TYPE = "type";
    public static final String TYPE_ID = "type_id";
    /**
     * The three throw_to keys end in Arr after the underscore-separated words.
     */
    public static final String THROW_TO_MENU_ERROR_LIST = "throw_to_menu_errorArr";
    public static final String THROW_TO_REGISTER = "throw_to_registrationArr";
    public static final String THROW_TO_SILENT_ARR = "throw_to_silentArr";
    public static final String TOKEN_SESSION = "tokenSession";
    public static final String TOKEN_TIMEOUT = "token_timeout";
    public static final String TVGUIDE_POSTER_URL = "tvguide_poster_url";

    public static final String UDID = "udid";
    public static final String UNIQUE_ID = "unique_id";
    public static final String URL = "url";

    public static final String VALUE = "Value";
    public static final String Volume =          "Volume";
    public static final String VasGradsonsArr =     "VasGradsonsArr";

    public static final String WAZE_ICON    =     "Waze_icon";
    public static final String ZIP_CODE = "zipCode";

    /**
     * The son_ keys are not final. SON_FOOTER_REMOVE_DEEP_LINK above is their final upper-case
     * sibling.
     */
    public static String son_image = "son_image";
    public static String son_title = "son_title";
    public static String son_description = "son_description";
    public static String son_price_description = "son_price_description";
    public static String son_price_description_business = "son_price_description_business";
    public static String son_footer_general_text = "son_footer_general_text";
    public static String son_btn_enter_product_url = "son_btn_enter_product_url";
    public static String son_btn_enter_product_text = "son_btn_enter_product_text";
    public static String son_footer_remove_text = "son_footer_remove_text";
    public static String son_success_text = "son_success_text";
    public static String son_btn_description_commit_transaction = "son_btn_description_commit_transaction";
    /**
     * price holds lowercase price, Price holds Price, and CMSPrice adds the CMS prefix, so there
     * are three distinct price keys.
     */
    public static String price = "price";
    public static String allOfferType = "allOfferType";
    /**
     * soId, so2Id and so3Id are the unprefixed forms of the CSScatalog So ids.
     */
    public static String soId     = "soId";
    public static String so2Id    = "so2Id";
    public static String so3Id    = "so3Id";
    public static String offer_user_type = "offer_user_type";
    /**
     * These keys use underscores to join a group name to a field name, as in
     * DeviceTracker_MoreInfo_ followed by the field.
     */
    public static String DebtPopup_PayUrl = "DebtPopup_PayUrl";
    public static String DeviceTracker_MoreInfo_fallbackBrowserURL = "DeviceTracker_MoreInfo_fallbackBrowserURL";
    public static String DeviceTracker_MoreInfo_vasInsuranceOfferID = "DeviceTracker_MoreInfo_vasInsuranceOfferID";
    public static String DeviceTracker_MoreInfo_vasInsuranceOfferID_Purchased = "DeviceTracker_MoreInfo_vasInsuranceOfferID_Purchased";
    public static String Phase = "Phase";
    public static String promotionTextMain = "promotionTextMain";
    public static String promotionTextSecondary = "promotionTextSecondary";
    public static String promo_images = "promo_images";
    public static String Advertising_offer_per_user_type = "Advertising_offer_per_user_type";
    public static String IconType = "IconType";
    public static String channelsArr = "channelsArr";
    public static String mailSubject = "mailSubject";
    public static String mailBody = "mailBody";
    public static String GetGeneralDeclaration = "GetGeneralDeclaration";
    public static String GetSubscriberRoamingDetailsCountryCode = "GetSubscriberRoamingDetailsCountryCode";
    public static String CallsScreening = "CallsScreening";
    public static String staticGlobalUdateTime = "staticGlobalUdateTime";
    /**
     * GetSubscribersUnderAccountPoNumber has Po in mixed case, while
     * GetSubscribersUnderAccounttoPOlist has PO in capitals.
     */
    public static final String GetSubscribersUnderAccountPoNumber = "GetSubscribersUnderAccountPoNumber";
    public static final String GetSubscribersUnderAccounttoPOlist = "GetSubscribersUnderAccounttoPOlist";
    public static final String Price = "Price";
    /**
     * swapFeePrice and swapFeetoPODescription are the unprefixed forms of CMSswapFeePrice and
     * CMSswapFeetoPODescription.
     */
    public static final String swapFeePrice = "swapFeePrice";
    public static final String swapFeetoPODescription = "swapFeetoPODescription";
    /**
     * IsDataPO matches CMSIsDataPO without the prefix.
     */
    public static final String IsDataPO = "IsDataPO";
    /**
     * SucessSetPOtext is the unprefixed form of CMSSucessSetPOtext, with the same spelling of
     * Sucess.
     */
    public static final String SucessSetPOtext = "SucessSetPOtext";

}
