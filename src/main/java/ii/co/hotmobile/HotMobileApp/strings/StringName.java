/*
 * Defines named String constants, each holding a short key-like literal such as "Terms_Title",
 * grouped by a shared prefix so other code can use a field name instead of repeating the literal.
 * There are no methods and no instance state; every member is a static field read as
 * StringName.FIELD. Most fields are static final with a literal initializer, so javac copies their
 * values into each reading class, and a changed value takes effect there only after recompiling.
 * Fields without final are shared mutable state: any code may assign them, and every later read
 * sees the new value.
 */
package ii.co.hotmobile.HotMobileApp.strings;

/**
 * Everything here is static, so nothing depends on an instance. The implicit public no-argument
 * constructor still lets new StringName() compile, but such an object carries nothing of its own.
 * Reading a final field with a literal initializer does not trigger class initialization, because
 * that read is a compile-time constant. Reading a non-final field does trigger it, and then all
 * the initializers run in the order they are declared.
 */
public class StringName {

    /**
     * A caller gets the literal on the right, never the field name, and String.equals is
     * case-sensitive. So "Application_Title" matches only that exact spelling; "application_title"
     * would not match.
     */
    public static final String APPLICATION_TITLE = "Application_Title";
    public static final String APPLICATION_SUBTITLE = "Application_Subtitle";
    /**
     * The entries in this group share the "Application_" prefix followed by a CamelCase suffix.
     * Code that lists or filters these by prefix must keep that exact form, underscore included.
     */
    public static final String APPLICATION_BACKUP_APP = "Application_BackupApp";
    public static final String APPLICATION_FAX_APP = "Application_FaxApp";
    public static final String APPLICATION_HOT_PLAY = "Application_HotPlay";
    public static final String APPLICATION_HOT_VOD = "Application_HotVod";
    public static final String APPLICATION_MUSIC_APP = "Application_MusicApp";
    public static final String APPLICATION_MY_HOT = "Application_MyHot";
    public static final String APPLICATION_TUBIE_APP = "Application_TubieApp";
    /**
     * The literal mixes lower-case "bar" with capitalized "Phone". Any copy of this key elsewhere
     * has to keep that exact casing to be equal.
     */
    public static final String ACTION_BAR_PHONE = "Action_bar_Phone";
    public static final String ACTION_BAR_TITLE = "Action_bar_Title";
    /**
     * Each Terms entry is a separate key. Nothing here links TERMS_HYPER_LINK or
     * TERMS_AGREEMENT_TEXT to TERMS_MESSAGE, so code that combines them has to fetch each key by
     * itself.
     */
    public static final String TERMS_TITLE = "Terms_Title";
    public static final String TERMS_MESSAGE = "Terms_Message";
    public static final String TERMS_BUTTON = "Terms_Button";
    public static final String TERMS_HYPER_LINK = "Terms_HyperLink";
    public static final String TERMS_AGREEMENT_TEXT = "Terms_Agreement_Text";
    /**
     * The field is named ..._TITLE, but the literal ends in "TopTitle". Searching the code base
     * for the literal will not find this field name, and searching for the name will not find the
     * literal.
     */
    public static final String GO_TO_UPDATE_POPUP_TITLE = "GoToUpdatePopup_TopTitle";
    public static final String GO_TO_UPDATE_POPUP_SUB_TITLE = "GoToUpdatePopup_SubTitle";
    public static final String GO_TO_UPDATE_POPUP_MARKETING_TITLE = "GoToUpdatePopup_MarketingTitle";
    public static final String GO_TO_UPDATE_POPUP_ACTION_BTN = "GoToUpdatePopup_ActionBTN";
    /**
     * This is the only SwapPhone entry in this class. Its literal carries the "_Error_Button"
     * suffix, with an underscore between each word.
     */
    public static final String SWAP_PHONE_ERROR_BUTTON = "SwapPhone_Error_Button";

    /**
     * The exitPopup literals start with a lower-case "e", unlike most neighbouring keys. A
     * capitalized "ExitPopup_message" would be a different string.
     */
    public static final String EXIT_POPUP_MESSAGE = "exitPopup_message";
    /**
     * The field says YES, but the literal says "ConfirmButton". Likewise, EXIT_POPUP_NO_BUTTON
     * below holds "exitPopup_CancelButton". Go by the literal when matching against stored keys.
     */
    public static final String EXIT_POPUP_YES_BUTTON = "exitPopup_ConfirmButton";
    public static final String EXIT_POPUP_NO_BUTTON = "exitPopup_CancelButton";
    /**
     * "Extrnal" is spelled the same way in the field names and in the literals of this group. A
     * search for the usual spelling of the word therefore finds none of these three entries.
     */
    public static final String EXTRNAL_POPUP_MESSAGE = "ExtrnalPopup_Message";
    public static final String EXTRNAL_POPUP_CONFIRM_BUTTON = "ExtrnalPopup_ConfirmButton";
    public static final String EXTRNAL_POPUP_CANCEL_BUTTON = "ExtrnalPopup_CancelButton";
    /**
     * The field is named for a timeout, but the literal is "network_error". Both the lower-case
     * form and the underscore are part of the key.
     */
    public static final String TIMEOUT_ERROR_TEXT = "network_error";
    /**
     * Unlike the keys around it, this literal uses Capitalized_Words, while the three entries
     * after it are single lower-case words.
     */
    public static final String VERSION_NUMBER = "Version_Number";
    public static final String CURRENCY = "currency";
    public static final String GIGABYTE = "gigabyte";
    /**
     * The field name CONTINUE is legal because Java keywords are case-sensitive: only lower-case
     * "continue" is reserved. Inside a string literal, "continue" is plain text.
     */
    public static final String CONTINUE = "continue";


    /**
     * The Logout keys come in three parts: a message, a confirm button and a cancel button. This
     * follows the same message/confirm/cancel split as the Extrnal popup group.
     */
    public static final String LOGOUT_MESSAGE = "Logout_Message";
    public static final String LOGOUT_CONFIRM_BUTTON = "Logout_ConfirmButton";
    public static final String LOGOUT_CANCEL_BUTTON = "Logout_CancelButton";

    /**
     * As with exitPopup, these literals begin with a lower-case letter. Exact-case lookups must
     * keep the "emailNotValidPopup_" prefix unchanged.
     */
    public static final String EMAIL_NOT_VALID_POPUP_MESSAGE = "emailNotValidPopup_Message";
    public static final String EMAIL_NOT_VALID_POPUP_BUTTON = "emailNotValidPopup_Button";

    /**
     * The RoamingBlocked literals join their words with no underscores, unlike most groups in this
     * class. Any code that splits keys on "_" gets a single part from each of them.
     */
    public static final String ROAMING_BLOCKED_POPUP_CALLS_BLOCKED = "RoamingBlockedPopupCallsBlocked";
    public static final String ROAMING_BLOCKED_POPUP_ROAMING_BLOCKED = "RoamingBlockedPopupRoamingBlocked";
    public static final String ROAMING_BLOCKED_POPUP_DOUBLE_BLOCK = "RoamingBlockedPopupDoubleBlock";
    public static final String ROAMING_BLOCKED_POPUP_CONFIRM_BTN = "RoamingBlockedPopupConfirmBTN";
    public static final String ROAMING_BLOCKED_SNACKBAR_TEXT = "RoamingBlockedSnackBarText";
    /**
     * These two literals are keys like the others. Their ItemId names do not make them numeric,
     * and they stay Strings however they are used.
     */
    public static final String ROAMING_BLOCKED_ITEM_ID_FOR_CALLS_BLOCKED = "RoamingBlockedItemIdForCallsBlocked";
    public static final String ROAMING_BLOCKED_ITEM_ID_FOR_ROAMING_BLOCKED = "RoamingBlockedItemIdForRoamingBlocked";

    /**
     * The serviceCenter literals use a lower-case "serviceCenter_" prefix, then a lower-camel-case
     * suffix.
     */
    public static final String SERVICE_CENTER_TITLE = "serviceCenter_title";
    public static final String SERVICE_CENTER_INFORMATION_POPUP_TITLE = "serviceCenter_informationPopupTitle";
    /**
     * The field name drops "INFORMATION" but the literal keeps "informationPopupConfirmBtn". Match
     * on the literal.
     */
    public static final String SERVICE_CENTER_POPUP_CONFIRM_BTN = "serviceCenter_informationPopupConfirmBtn";
    public static final String SERVICE_CENTER_ACCESSIBILITY_POPUP_TITLE = "serviceCenter_accessibilityPopupTitle";
    public static final String SERVICE_CENTER_ACCESSIBILITY_POPUP_BTN = "serviceCenter_accessibilityPopupBtn";
    public static final String SERVICE_CENTER_GPS_PERMISSION_DESCRIPTION = "serviceCenter_gpsPermissionDescription";
    public static final String SERVICE_CENTER_GPS_PERMISSION_TITLE = "serviceCenter_gpsPermissionTitle";
    public static final String SERVICE_CENTER_GPS_SETTINGS_OK_BTN = "serviceCenter_gpsSettingsOkBtn";
    /**
     * The literal ends in "gpsSettingsCancel" with no "Btn", unlike the OK entry just above it,
     * which ends in "gpsSettingsOkBtn". Code that builds these keys by appending "Btn" would miss
     * this one.
     */
    public static final String SERVICE_CENTER_GPS_SETTINGS_CANCEL_BTN = "serviceCenter_gpsSettingsCancel";
    public static final String SERVICE_CENTER_GPS_SETTINGS_POPUP_TEXT = "serviceCenter_gpsSettingsPopupText";
    public static final String SERVICE_CENTER_SEARCH_HINT = "serviceCenter_searchHint";
    public static final String SERVICE_CENTER_OPENING_HOURS = "serviceCenter_openingHours";
    /**
     * The literal is a key, not a phone number. It is a plain String with no digits in it.
     */
    public static final String SERVICE_CENTER_PHONE_NUMBER = "serviceCenter_phoneNumber";

    /**
     * Here the field name is the literal itself. An IDE rename of the field changes every
     * reference but leaves the value "Vas_first_title" as it is.
     */
    public static final String Vas_first_title = "Vas_first_title";
    public static final String Vas_second_title = "Vas_second_title";
    public static final String Vas_No_product = "Vas_No_product";

    /**
     * The three Location entries differ only in their last segment: Message, Action and
     * Cancel_Action.
     */
    public static final String LOCATION_SERVICES_DISABLED_POPUP_MESSAGE = "Location_Services_Disabled_Popup_Message";
    public static final String LOCATION_SERVICES_DISABLED_POPUP_ACTION = "Location_Services_Disabled_Popup_Action";
    public static final String LOCATION_SERVICES_DISABLED_POPUP_CANCEL_ACTION = "Location_Services_Disabled_Popup_Cancel_Action";

    /**
     * The PersonalArea_ entries use a mix of lower-case and capitalized suffixes, for example
     * "PersonalArea_calls" next to "PersonalArea_Title". Keep each suffix's case exactly as
     * written.
     */
    public static final String PERSONAL_AREA_TITLE = "PersonalArea_Title";
    public static final String PERSONAL_AREA_CALLS = "PersonalArea_calls";
    public static final String PERSONAL_AREA_MINUTES = "PersonalArea_minutes";
    public static final String PERSONAL_AREA_SMS = "PersonalArea_sms";
    public static final String PERSONAL_AREA_INTERNET = "PersonalArea_internet";
    public static final String PERSONAL_AREA_UNLIMIT = "PersonalArea_unLimit";
    /**
     * This literal is the same as Personal_AREA_SPENT just below. String literals are interned, so
     * both fields refer to the same object, and PERSONAL_AREA_SPENT == Personal_AREA_SPENT is
     * true. Editing one literal does not change the other, so after an edit the two would refer to
     * different keys.
     */
    public static final String PERSONAL_AREA_SPENT = "PersonalArea_spent";
    /**
     * This field differs from the one above only in the case of "Personal". Java field names are
     * case-sensitive, so the two are separate fields holding the same value.
     */
    public static final String Personal_AREA_SPENT = "PersonalArea_spent";
    /**
     * The literal joins "PayYou" and "spent" with an underscore. It is a separate key from
     * "PersonalArea_spent".
     */
    public static final String PERSONAL_AREA_PAY_YOU_SPENT = "PersonalArea_PayYou_spent";
    public static final String PERSONAL_AREA_SUBTITLE_EXPIRED = "PersonalArea_Subtitle_Expired";

    /**
     * The device sub-group nests a second lower-case "device" segment, as in
     * "PersonalArea_device_device_name". The repeated word is part of the key.
     */
    public static final String PERSONAL_AREA_DEVICE_DEVICE_NAME = "PersonalArea_device_device_name";
    public static final String PERSONAL_AREA_DEVICE_FROM = "PersonalArea_device_from";
    public static final String PERSONAL_AREA_DEVICE_PAYMENT = "PersonalArea_device_payment";
    public static final String PERSONAL_AREA_DEVICE_TITLE = "PersonalArea_device_title";
    public static final String PERSONAL_AREA_ROAMING_TITLE = "PersonalArea_roaming_title";
    public static final String PERSONAL_AREA_INTERNET_PACKAGE_SIZE = "PersonalArea_internet_packageSize";
    /**
     * The literal carries the same "Extention" spelling as the field name. It extends the key from
     * the line above with "_Extention".
     */
    public static final String PERSONAL_AREA_INTERNET_PACKAGE_SIZE_EXTENTION = "PersonalArea_internet_packageSize_Extention";
    public static final String PERSONAL_AREA_INTERNET_SPENT = "PersonalArea_internet_spent";
    public static final String PERSONAL_AREA_INTERNET_TITLE = "PersonalArea_internet_title";
    public static final String PERSONAL_AREA_INTERNET_USAGE_BAR_TITLE = "PersonalArea_internet_usageBar_Title";
    /**
     * The internet sub-group all start "PersonalArea_internet_". The expired, left and expand keys
     * differ only in their last segment.
     */
    public static final String PERSONAL_AREA_INTERNET_EXPIRED = "PersonalArea_internet_expired";
    public static final String PERSONAL_AREA_INTERNET_LEFT = "PersonalArea_internet_left";
    public static final String PERSONAL_AREA_INTERNET_EXPAND = "PersonalArea_internet_expand";
    public static final String PERSONAL_AREA_BENEFITS_TITLE = "PersonalArea_benefits_title";
    /**
     * This field name is identical to its literal, while the surrounding fields use upper-case
     * names.
     */
    public static final String PersonalArea_benefits_subtitle = "PersonalArea_benefits_subtitle";
    /**
     * "Ali_Extra" is kept exactly as written in both the field name and the literal. It is a
     * single key.
     */
    public static final String PERSONAL_AREA_ALI_EXTRA_INNER_TEXT = "PersonalArea_Ali_Extra_InnerText";
    public static final String PERSONAL_AREA_ROAMING_VALIDATE = "PersonalArea_roaming_Validate";
    public static final String PERSONAL_AREA_ROAMING_USAGE_TEXT = "PersonalArea_roaming_UsageText";
    public static final String PERSONAL_AREA_ROAMING_BUY_MORE_PHONE = "PersonalArea_roaming_BuyMore_Phone";
    public static final String PERSONAL_AREA_ROAMING_BUY_MORE_TEXT = "PersonalArea_roaming_BuyMore_Text";
    public static final String PERSONAL_AREA_ROAMING_BUY_MORE_CUSTOMER_SERVICE = "PersonalArea_roaming_BuyMore_CustomerService";
    public static final String PERSONAL_AREA_ROAMING_BUY_MORE_BUTTON = "PersonalArea_roaming_BuyMore_Button";
    /**
     * The "_30" here is part of the key text, not a number the code reads. Nothing converts it to
     * an integer.
     */
    public static final String PersonalArea_roaming_discount_30 = "PersonalArea_roaming_discount_30";
    /**
     * This literal extends the one above with "_moked". Code that checks startsWith on the
     * previous literal would match both, while equals separates them.
     */
    public static final String PersonalArea_roaming_discount_30_moked = "PersonalArea_roaming_discount_30_moked";
    public static final String PersonalArea_roaming_discount_oninvoice = "PersonalArea_roaming_discount_oninvoice";
    /**
     * The literal "Roaming_MB" is a key with no "PersonalArea_" prefix, even though it appears
     * among the personal-area roaming entries.
     */
    public static final String ROAMING_MB = "Roaming_MB";

    /**
     * This is a single key, "PersonalArea_PackageAboutToEnd". It carries no threshold or count of
     * its own.
     */
    public static final String PERSONAL_AREA_PACKAGE_ABOUT_TO_END = "PersonalArea_PackageAboutToEnd";

    /**
     * The BusinessUser field names match their literals, including the "Avaliable" spelling used
     * in the ScreenNotAvaliable entries.
     */
    public static final String BusinessUser_PackageNotMatchPopup_TopTitle = "BusinessUser_PackageNotMatchPopup_TopTitle";
    public static final String BusinessUser_PackageNotMatchPopup_SubTitle = "BusinessUser_PackageNotMatchPopup_SubTitle";
    public static final String BusinessUser_PackageNotMatchPopup_FinishTitle = "BusinessUser_PackageNotMatchPopup_FinishTitle";
    public static final String BusinessUser_ScreenNotAvaliable_TopTitle = "BusinessUser_ScreenNotAvaliable_TopTitle";
    public static final String BusinessUser_ScreenNotAvaliable_SubTitle = "BusinessUser_ScreenNotAvaliable_SubTitle";
    /**
     * The "BackToLobbyBTN" suffix is part of the key text. It is not a separate button key.
     */
    public static final String BusinessUser_ScreenNotAvaliable_BackToLobbyBTN = "BusinessUser_ScreenNotAvaliable_BackToLobbyBTN";


    /**
     * The Roaming screen literals, like the RoamingBlocked ones, join words without underscores.
     */
    public static final String ROAMING_SCREEN_MAIN_TITLE = "RoamingScreenMainTitle";
    public static final String ROAMING_SCREEN_EXISTING_PACKAGE_TITLE = "RoamingScreenExistingPackageTitle";
    public static final String ROAMING_SCREEN_CALL_TO_BUY_ONE_MORE_PACKAGE = "RoamingScreenCallToBuyOneMorePackage";
    /**
     * The stage title keys differ only by the digit in "Stage1", "Stage2" and "Stage3". A key
     * built as "RoamingStage" + n + "Title" equals one of these only for n = 1, 2 or 3.
     */
    public static final String ROAMING_STAGE1_TITLE = "RoamingStage1Title";
    public static final String ROAMING_STAGE2_TITLE= "RoamingStage2Title";
    public static final String ROAMING_STAGE3_TITLE= "RoamingStage3Title";
    /**
     * The notice keys end in 1, 2 and 3, in the same pattern as the stage titles.
     */
    public static final String ROAMING_SUCCESS_PLEASE_NOTICE_INFO1= "RoamingSuccessPleaseNoticeInfo1";
    public static final String ROAMING_SUCCESS_PLEASE_NOTICE_INFO2= "RoamingSuccessPleaseNoticeInfo2";
    public static final String ROAMING_SUCCESS_PLEASE_NOTICE_INFO3= "RoamingSuccessPleaseNoticeInfo3";
    /**
     * Like SERVICE_CENTER_PHONE_NUMBER, this holds a key, not digits. PHONE1 and PHONE2 are two
     * separate keys.
     */
    public static final String ROAMING_SCREEN_SERVICE_CENTER_PHONE1= "RoamingScreenServiceCenterPhone1";

    public static final String ROAMING_SCREEN_SERVICE_CENTER_PHONE2= "RoamingScreenServiceCenterPhone2";
    public static final String ROAMING_PACKAGE_COUNTRIES_LIST= "RoamingPackageCountriesList";
    public static final String ROAMING_PACKAGE_EMPTY_PRODUCT_TITLE= "RoamingPackageEmptyProductTitle";
    public static final String ROAMING_PACKAGE_EMPTY_PRODUCT_SUB_TITLE= "RoamingPackageEmptyProductSubTitle";
    public static final String ROAMING_PACKAGE_EMPTY_PRODUCT_BUY_BTN= "RoamingPackageEmptyProductBuyBTN";
    public static final String ROAMING_SCREEN_SUBSCRIBER_HAVE_PACKAGE_POPUP_TITLE= "RoamingScreenSubscriberHavePackagePopupTitle";
    public static final String ROAMING_SCREEN_SUBSCRIBER_HAVE_PACKAGE_POPUP_SUB_TITLE= "RoamingScreenSubscriberHavePackagePopupSubTitle";
    public static final String ROAMING_SCREEN_SUBSCRIBER_HAVE_PACKAGE_POPUP_CANCEL= "RoamingScreenSubscriberHavePackagePopupCancel";
    public static final String ROAMING_SCREEN_SUBSCRIBER_HAVE_PACKAGE_POPUP_CONTINUE= "RoamingScreenSubscriberHavePackagePopupContinue";
    /**
     * "Neighbore" is spelled the same way in the field name and in the literal. The Jordan and
     * Egypt entries differ only in the country suffix.
     */
    public static final String ROAMING_SCREEN_NEIGHBORE_COUNTRY_JORDAN= "RoamingScreenNeighboreCountryJordan";

    /**
     * This key sits between the two neighbouring-country entries. It belongs to the
     * "RoamingPackage" literals, not to the "RoamingScreen" ones.
     */
    public static final String ROAMING_PACKAGE_START_DATE = "RoamingPackageStartDate";

    public static final String ROAMING_SCREEN_NEIGHBORE_COUNTRY_EGYPT= "RoamingScreenNeighboreCountryEgypt";
    public static final String ROAMING_SCREEN_NEIGHBORE_COUNTRY_POPUP_TITLE= "RoamingScreenNeighboreCountryPopupTitle";
    public static final String ROAMING_SCREEN_NEIGHBORE_COUNTRY_POPUP_SUB_TITLE= "RoamingScreenNeighboreCountryPopupSubTitle";
    public static final String ROAMING_SCREEN_NEIGHBORE_COUNTRY_POPUP_OK_BTN= "RoamingScreenNeighboreCountryPopupOkBTN";
    /**
     * The Vc entries follow this order in the literals: Failure, First, Second, Third. Each stage
     * prefix ("RoamingFirstVc", "RoamingSecondVc", "RoamingThirdVc") is part of the exact key.
     */
    public static final String ROAMING_FAILURE_VC_CALL_SERVICE_CENTER_TITLE= "RoamingFailureVcCallServiceCenterTitle";
    public static final String ROAMING_FAILURE_VC_CALL_SERVICE_CENTER_BTN= "RoamingFailureVcCallServiceCenterBTN";
    public static final String ROAMING_FAILURE_VC_FAILURE_MESSAGE= "RoamingFailureVcFailureMessage";
    public static final String ROAMING_FIRST_VC_SHOW_PACKAGES_BTN= "RoamingFirstVcShowPackagesBTN";
    public static final String ROAMING_FIRST_VC_CHOOSE_DESTINATION= "RoamingFirstVcChooseDestination";
    public static final String ROAMING_FIRST_VC_CHOOSE_PACKAGE= "RoamingFirstVcChoosePackage";
    public static final String ROAMING_SECOND_VC_CHOOSE_PACKAGE= "RoamingSecondVcChoosePackage";
    /**
     * This literal belongs to the second Vc stage, while ROAMING_PACKAGE_EMPTY_PRODUCT_TITLE above
     * is a separate key.
     */
    public static final String ROAMING_SECOND_VC_NO_PACKAGE_RATES= "RoamingSecondVcNoPackageRates";
    public static final String ROAMING_THIRD_VC_CHOOSE_SUBSCRIBER= "RoamingThirdVcChooseSubscriber";
    public static final String ROAMING_THIRD_VC_PACKAGE_TERMS= "RoamingThirdVcPackageTerms";
    public static final String ROAMING_THIRD_VC_DID_READ_PACKAGE_TERMS= "RoamingThirdVcDidReadPackageTerms";
    public static final String ROAMING_THIRD_VC_CHOOSE_DATE= "RoamingThirdVcChooseDate";
    public static final String ROAMING_THIRD_VC_PURCHASE_BTN= "RoamingThirdVcPurchaseBTN";
    /**
     * "ChooseFlightDate" and the "ChooseDate" key above are distinct strings. Neither is a prefix
     * of the other after "RoamingThirdVcChoose".
     */
    public static final String ROAMING_THIRD_VC_CHOOSE_FLIGHT_DATE= "RoamingThirdVcChooseFlightDate";
    public static final String ROAMING_THIRD_VC_DATE_PICKER_CANCEL_BTN= "RoamingThirdVcDatePickerCancelBTN";
    public static final String ROAMING_THIRD_VC_DATE_PICKER_OK_BTN= "RoamingThirdVcDatePickerOkBTN";
    /**
     * This banner title and ROAMING_SERVICE_ACTION_BANNER_PHONE form the banner pair. The phone
     * entry, like the other phone fields, is a key string.
     */
    public static final String ROAMING_SERVICE_ACTION_BANNER_TITLE= "RoamingServiceActionBannerTitle";


    public static final String ROAMING_SERVICE_ACTION_BANNER_PHONE= "RoamingServiceActionBannerPhone";

    /**
     * The field says SUCCESS, but the literal spells "RoamingSucces" with a single final "s". The
     * same applies to the PURCHASE_ID and PLEASE_NOTICE_TITLE entries below, so search by the
     * literal.
     */
    public static final String ROAMING_SUCCESS_VC_SUCCESS_MESSAGE= "RoamingSuccesVcSuccessMessage";

    /**
     * The "PurchaseID" ending is part of the key. This field holds no purchase identifier itself.
     */
    public static final String ROAMING_SUCCESS_VC_PURCHASE_ID= "RoamingSuccesVcPurchaseID";


    /**
     * The literal uses the "RoamingSuccesVc" prefix, while ROAMING_SUCCESS_PLEASE_NOTICE_INFO1 to
     * 3 use "RoamingSuccessPleaseNotice". The two prefixes differ, so the notice title and its
     * info lines do not share one.
     */
    public static final String ROAMING_SUCCESS_VC_PLEASE_NOTICE_TITLE= "RoamingSuccesVcPleaseNoticeTitle";

    /**
     * The two catalog item keys differ only in "Condition" versus "Purchase".
     */
    public static final String ROAMING_CATALOG_ITEM_CONDITION= "RoamingCatalogItemCondition";

    public static final String ROAMING_CATALOG_ITEM_PURCHASE= "RoamingCatalogItemPurchase";


    // Coupons
    public static final String COUPONS_TITLE = "Coupons_title";
    /**
     * The field is named ..._TEXT, but the literal ends in "_btn". The literal is the one that
     * counts.
     */
    public static final String COUPONS_REGULATION_TEXT = "Coupons_regulation_btn";
    /**
     * The field name is identical to its literal, unlike COUPONS_TITLE and COUPONS_REGULATION_TEXT
     * above.
     */
    public static final String CouponsScreen_NoCouponsExists_Title = "CouponsScreen_NoCouponsExists_Title";

    // Call Screening
    public static final String CALL_SCREENING_TITLE = "CallScreening_title";
    /**
     * The field name spells "INFORMATIOIN", while the literal spells "information". A search on
     * either form will not find the other.
     */
    public static final String CALL_SCREENING_INFORMATIOIN_TEXT = "CallScreening_information_text";
    /**
     * This field has no final. It is not a compile-time constant: any class may assign it, every
     * later read sees that assignment, and it cannot serve as a switch case label. Its literal
     * ends in "success1".
     */
    public  static  String CALL_SCREENING_IMPORTENT_INFO_SUCCESS = "CallScreening_importent_info_success1";
    /**
     * Also non-final, with the same consequences as the success entry above. Its literal ends in
     * "failure1".
     */
    public static String CALL_SCREENING_IMPORTENT_INFO_FAILURE = "CallScreening_importent_info_failure1";
    public static final String CALL_SCREENING_NEXT_BTN = "CallScreening_next_btn";
    /**
     * CallScreening_popup_confirm_btn, further down, holds this same literal. Both names resolve
     * to one interned string until the non-final copy is reassigned.
     */
    public static final String CALL_SCREENING_POPUP_CONFIRM_BTN = "CallScreening_popup_confirm_btn";
    /**
     * The literal spells "invaild". CallScreening_invaild_phone, further down, holds the same
     * literal in a non-final field.
     */
    public static final String CALL_SCREENING_INVALID_PHONE = "CallScreening_invaild_phone";
    /**
     * The field is named PHONE_TITLE, but the literal is "CallScreening_invaild_phone_title". The
     * literal extends the invalid-phone key with "_title", so startsWith on the previous literal
     * matches both keys.
     */
    public static final String CALL_SCREENING_PHONE_TITLE = "CallScreening_invaild_phone_title";
    /**
     * Non-final, like the two importent_info fields: the value here is only the initial one until
     * some code assigns the field.
     */
    public static String CALL_SCREENING_DATA_USER_TEXT= "CallScreening_dataUser_text";
    public static String CALL_SCREENING_DATA_USER_BTN= "CallScreening_dataUser_btn";
    public static final String CALL_SCREENING_AMOUNT_DESCRIPTION = "CallScreening_numbers_amount_description";
    /**
     * The literal spells "permisssion" with three s's. The ADD, CANCEL_BTN and CONFIRM_BTN entries
     * use the same spelling.
     */
    public static final String  CALL_SCREENING_PERMISSION_VALIDATION = "CallScreening_contact_permisssion_validation";
    public static final String  CALL_SCREENING_PERMISSION_ADD = "CallScreening_contact_permisssion_add";
    public static final String CALL_SCREENING_ALREADY_ADDED = "CallScreening_contact_already_added";
    public static final String CALL_SCREENING_ALREADY_ADDED_TITLE = "CallScreening_contact_already_added_title";
    public static final String CALL_SCREENING_DESCRIPTION_TEXT = "CallScreening_description_text";
    public static final String CALL_SCREENING_CURRENT_SELECTED_NUMBERS = "CallScreening_current_selected_numbers";
    public static final String CALL_SCREENING_REMOVE_SUBSCRIPTION_BTN  = "CallScreening_remove_subscription_btn";
    public static final String CALL_SCREENING_SAVE_CHANGES_BTN  = "CallScreening_save_changes_btn";
    public static final String CALL_SCREENING_INVALID_PASSWORD = "CallScreening_invalid_password";
    public static final String CALL_SCREENING_CHOOSE_PASSWORD = "CallScreening_choose_password";
    public static final String CALL_SCREENING_CHANGE_PASSWORD_BTN  = "CallScreening_change_password_btn";
    /**
     * The literal spells "subcribe", while the field name spells SUBSCRIBE. Go by the literal.
     */
    public static final String CALL_SCREENING_ALREADY_SUBSCRIBE_PASSWORD_DESCRIPTION   = "CallScreening_already_subcribe_password_description";
    public static final String CALL_SCREENING_PASSWORD_INFORMATION   = "CallScreening_password_information";
    public static final String CALL_SCREENING_CONFIRM_TEXT   = "CallScreening_subscription_confirm_text";
    /**
     * The field names spell PERMMISION, but the literals keep "permisssion". A name search and a
     * value search give different hits.
     */
    public static final String CALL_SCREENING_PERMMISION_CANCEL_BTN   = "CallScreening_contact_permisssion_cancel_btn";
    public static final String CALL_SCREENING_PERMMISION_CONFIRM_BTN   = "CallScreening_contact_permisssion_confirm_btn";

    /**
     * The literals in this group spell "RemoveSrevice", while the field names spell
     * REMOVE_SERVICE.
     */
    public static final String CALL_SCREENING_REMOVE_SERVICE_POPUP_TEXT = "CallScreening_RemoveSrevice_Popup_Text";
    public static final String CALL_SCREENING_REMOVE_SERVICE_POPUP_REMOVE_ACTION = "CallScreening_RemoveSrevice_Popup_RemoveAction";
    public static final String CALL_SCREENING_REMOVE_SERVICE_POPUP_CANCEL_ACTION = "CallScreening_RemoveSrevice_Popup_CancelAction";
    public static final String CALL_SCREENING_SUCCESS_SCREEN_SERVICE_UPDATE_SUCCESS = "CallScreening_SuccessScreen_ServiceUpdateSuccess";
    /**
     * "DefaultCode" is part of the key text. The literal carries no code value itself.
     */
    public static final String CALL_SCREENING_UPDATE_SCREEN_DEFAULT_CODE = "CallScreening_UpdateScreen_DefaultCode";
    public static final String CALL_SCREENING_FAILURE_SCREEN_CALL_SERVICE_CENTER_TEXT  = "CallScreening_FailureScreen_CallServiceCenter_Text";
    /**
     * As with the other phone entries, this holds a key string, not a dialable number.
     */
    public static final String CALL_SCREENING_FAILURE_SCREEN_CALL_SERVICE_CENTER_NUMBER = "CallScreening_FailureScreen_CallServiceCenter_Number";
    public static final String CALL_SCREENING_FAILURE_SCREEN_CALL_SERVICE_CENTER_BUTTON_TEXT  = "CallScreening_FailureScreen_CallServiceCenter_ButtonText";


    /**
     * Every Forms field is non-final. Each starts as the literal shown and can be reassigned at
     * runtime like any shared static.
     */
    public static String Forms_TopTitle = "Forms_TopTitle";
    public static String Forms_MainText_FirstScreen = "Forms_MainText_FirstScreen";
    public static String Forms_BTN_ChooseForm_FirstScreen = "Forms_BTN_ChooseForm_FirstScreen";
    public static String Forms_BTN_Finish_LastScreen = "Forms_BTN_Finish_LastScreen";
    /**
     * "Tittle" is spelled the same way in the field name and in the literal.
     */
    public static String Forms_Fill_Instruction_Tittle = "Forms_Fill_Instruction_Tittle";
    public static String Forms_Download_BTN = "Forms_Download_BTN";
    public static String Forms_Error_Message_cloud = "Forms_Error_Message_cloud";
    public static String Forms_SendToMail_BTN = "Forms_SendToMail_BTN";

    //Invoices
    public static final String INVOICES_TITLE = "Invoices_Title";
    /**
     * Each key in the Invoices group begins with "Invoices_", plural.
     */
    public static final String INVOICES_NO_INVOICES = "Invoices_NoInvoices";
    public static final String INVOICES_SLOT_TITLE = "Invoices_slotTitle";
    public static final String INVOICES_SLOT_TEXT = "Invoices_slotText";
    public static final String INVOICES_SLOT_REFUND_TEXT = "Invoices_slotRefundText";
    /**
     * INVOICE_TITLE and INVOICES_TITLE, above, differ by a single "s" in both name and literal
     * ("Invoice_Title" versus "Invoices_Title"). Choosing the wrong one fetches the other key.
     */
    public static final String INVOICE_TITLE = "Invoice_Title";
    public static final String INVOICE_SAVE_TO_DEVICE_BUTTON = "Invoice_saveToDeviceButton";
    /**
     * The Success_Button literal below extends this one with "_Button". A prefix match on this
     * literal would match both keys.
     */
    public static final String INVOICE_SAVE_TO_DEVICE_SUCCESS = "Invoice_saveToDevice_Success";
    public static final String INVOICE_SAVE_TO_DEVICE_SUCCESS_BUTTON = "Invoice_saveToDevice_Success_Button";

    //Screen Warning
    public static String WARNING_POPUP_BUTTON = "Warning_Popup_Button";

    // Token Abuse and Token Block
    public static final String TOKEN_ABUSE_POPUP_BUTTON = "TokenAbusePopup_Button";
    /**
     * The TokenAbusePopup keys pair a button and a message, like the other popup groups.
     */
    public static final String TOKEN_ABUSE_POPUP_MESSAGE = "TokenAbusePopup_Message";
    /**
     * These three literals are lower-case with underscores. As Strings they carry no number or
     * duration of their own: whatever time or count they stand for is not held here.
     */
    public static final String TOKEN_ABUSE_TIME = "token_abuse_time";
    public static final String TOKEN_RETRY_ATTEMPTS = "token_retry_attempts";
    public static final String TOKEN_BLOCK_TIME = "token_block_time";

    //Lobby
    public static final String LOBBY_VERSION_TEXT = "Lobby_version_text";


    //Contact Us
    public static final String CONTACT_US_TITLE_MAIN = "ContactUs_Title_Main";
    /**
     * CONTACT_US_TITLE_MAIN, just above, holds "ContactUs_Title_Main", while this literal uses a
     * lower-case "title". The two keys also differ in case.
     */
    public static final String CONTACT_US_TITLE= "ContactUs_title";

    /**
     * The ContactUs form field keys use lower-case snake suffixes such as "first_name" and
     * "last_name".
     */
    public static final String CONTACT_US_ID= "ContactUs_id";
    public static final String CONTACT_US_FIRST_NAME= "ContactUs_first_name";
    public static final String CONTACT_US_LAST_NAME= "ContactUs_last_name";
    public static final String CONTACT_US_PHONE= "ContactUs_phone";
    public static final String CONTACT_US_EMAIL="ContactUs_email";
    public static final String CONTACT_US_SUBJECT_TITLE = "ContactUs_subject_title";
    /**
     * The field is named MESSAGE, but the literal spells "ContactUs_massage". Match on the
     * literal.
     */
    public static final String CONTACT_US_MESSAGE= "ContactUs_massage";
    public static final String CONTACT_US_SEND_BTN= "ContactUs_send_btn";
    /**
     * "4digits" is literal text inside the key. The field does not hold the number 4 or any length
     * rule.
     */
    public static final String CONTACT_US_4_DIGITS= "ContactUs_4digits";
    public static final String CONTACT_US_FACEBOOK_TITLE = "ContactUs_FacebookTitle";
    public static final String CONTACT_US_SEND_FORM_TITLE = "ContactUs_SendFormTitle";
    /**
     * The success popup keys share the prefix "ContactUs_SendForm_SuccessPopup_", while
     * CONTACT_US_SEND_FORM_TITLE uses "ContactUs_SendFormTitle" with no underscore.
     */
    public static final String CONTACT_US_SEND_FORM_SUCCESS_POPUP_TITLE = "ContactUs_SendForm_SuccessPopup_Title";
    public static final String CONTACT_US_SEND_FORM_SUCCESS_POPUP_TEXT = "ContactUs_SendForm_SuccessPopup_Text";
    public static final String CONTACT_US_SEND_FORM_SUCCESS_POPUP_BUTTON_TEXT = "ContactUs_SendForm_SuccessPopup_ButtonText";

    //Notifications
    public static final String NOTIFICATIONS_TITLE = "Notifications_title";
    /**
     * Each Notifications switch and state key is a separate String. NOTIFICATIONS_ON and
     * NOTIFICATIONS_OFF are not boolean values.
     */
    public static final String NOTIFICATIONS_NOTIFICATION_SWITCH = "Notifications_notification_switch";
    public static final String NOTIFICATIONS_SOUND_SWITCH = "Notifications_sound_switch";
    public static final String NOTIFICATIONS_ON = "Notifications_on";
    public static final String NOTIFICATIONS_OFF = "Notifications_off";

    // Subscriber
    public static final String SUBSCRIBER_SUBSCRIBER_EDIT_BUTTON = "Subscriber_Subscriber_editButton";
    /**
     * "Subscriber_Subscriber_" repeats the word on purpose in the literal, and the editButton and
     * saveButton keys share that prefix.
     */
    public static final String SUBSCRIBER_SUBSCRIBER_SAVE_BUTTON = "Subscriber_Subscriber_saveButton";
    public static final String SUBSCRIBER_SUBSCRIBERS_TITLE = "Subscriber_subscribers_title";
    public static final String SUBSCRIBER_SUBSCRIBERS_DETAILS = "Subscriber_subscribers_details";
    public static final String SUBSCRIBER_BENEFITS_TITLE = "Subscriber_benefits_title";
    /**
     * The literal "Subscriber_NoData" has no second "Subscriber" segment, unlike the editButton
     * and saveButton keys above.
     */
    public static final String SUBSCRIBER_NO_DATA = "Subscriber_NoData";
    public static final String SUBSCRIBER_SUBSCRIBER_EMAIL = "Subscriber_Subscriber_email";
    public static final String SUBSCRIBER_SUBSCRIBER_PHONE = "Subscriber_Subscriber_phone";
    public static final String SUBSCRIBER_INVOICES_TITLE = "Subscriber_Invoices_Title";
    public static final String SUBSCRIBER_INVOICES_BUTTON = "Subscriber_Invoices_Button";
    /**
     * "GreenInvoice" is part of the key text, kept exactly as written.
     */
    public static final String SUBSCRIBER_SUBSCRIBER_GREEN_INVOICE  = "Subscriber_Subscriber_GreenInvoice";
    public static final String SUBSCRIBER_SUBSCRIBER_TITLE  = "Subscriber_Subscriber_Title";
    /**
     * The UpdateDetailsPopup keys come as a title, a message and a button, sharing the prefix
     * "Subscriber_UpdateDetailsPopup_".
     */
    public static final String SUBSCRIBER_UPDATE_DETAILS_POPUP_TITLE  = "Subscriber_UpdateDetailsPopup_Title";
    public static final String SUBSCRIBER_UPDATE_DETAILS_POPUP_MESSAGE  = "Subscriber_UpdateDetailsPopup_Message";
    public static final String SUBSCRIBER_UPDATE_DETAILS_POPUP_BUTTON  = "Subscriber_UpdateDetailsPopup_Button";



    // DEbt Popup
    public static final String DEBT_POPUP_TITLE = "DebtPopup_Title";
    /**
     * The DebtPopup literals use "DebtPopup_" with a capital D, while the group comment above
     * spells it "DEbt".
     */
    public static final String DEBT_POPUP_SUBTITLE = "DebtPopup_Subtitle";
    public static final String DEBT_POPUP_PAYMENT_TEXT = "DebtPopup_Payment_Text";
    public static final String DEBT_POPUP_BUTTON = "DebtPopup_Button";
    /**
     * The field name mentions a URL, but the value here is the short literal "DebtPopup_PayUrl",
     * not an address.
     */
    public static final String DEBT_POPUP_PAY_URL = "DebtPopup_PayUrl";
    public static final String DEBT_POPUP_NOTICE = "DebtPopup_Notice";

    //Regulation Popup
    public static final String RegulationPopup_title= "RegulationPopup_title";
    /**
     * The RegulationPopup field names are identical to their literals.
     */
    public static final String RegulationPopup_checkbox_text= "RegulationPopup_checkbox_text";
    public static final String RegulationPopup_confirm_btn= "RegulationPopup_confirm_btn";
    /**
     * "validaion" is spelled the same way in the name and in the literal.
     */
    public static final String RegulationPopup_validaion_error= "RegulationPopup_validaion_error";

    //Transfers
    public static final String SWITCH_ACCOUNT_POPUP_TITLE = "SwitchAccountPopup_Title";
    /**
     * The SwitchAccountPopup keys form a title/message/button set, like the UpdateDetailsPopup
     * group.
     */
    public static final String SWITCH_ACCOUNT_POPUP_MESSAGE = "SwitchAccountPopup_Message";
    public static final String SWITCH_ACCOUNT_POPUP_BUTTON = "SwitchAccountPopup_Button";

    // error popup
    public static final String ERROR_POP_UP_BUTTON = "Error_popUp_Button";

    //Side Menu
    public static final String SIDE_MENU_TITLE = "SideMenu_Title";
    /**
     * This literal extends "SideMenu_Title" with "_not_connected". Exact equals distinguishes the
     * two, while startsWith on "SideMenu_Title" would match both.
     */
    public static final String SIDE_MENU_TITLE_NOT_CONNECTED = "SideMenu_Title_not_connected";
    public static final String SIDE_MENU_LOGIN_BUTTON = "SideMenu_LoginButton";
    public static final String SIDE_MENU_LOGOUT_BUTTON = "SideMenu_LogoutButton";

    // Login
    public static final String LOGIN_ERROR_NOT_CUSTOMER = "LoginError_NotCustomer";
    /**
     * Each LoginError literal stands alone. Nothing in this class maps an error state or code to
     * one of these keys.
     */
    public static final String LOGIN_ERROR_FREEZE = "LoginError_Freeze";
    public static final String LOGIN_ERROR_KOSHER = "LoginError_Kosher";
    /**
     * This single button key belongs to the LoginError group. The group has no per-error button
     * entries.
     */
    public static final String LOGIN_ERROR_BUTTON = "LoginError_Button";
    public static final String LOGIN_ERROR_PRE_PAID = "LoginError_PrePaid";
    public static final String LOGIN_ERROR_BUSINESS = "LoginError_Business";
    public static final String LOGIN_ERROR_FREEZE_BY_CUSTOMER = "LoginError_FreezeByCustomer";
    public static final String LOGIN_ERROR_DISCONNECT = "LoginError_Disconnect";
    public static final String LOGIN_ERROR_THIEF = "LoginError_Thief";
    public static final String LOGIN_ERROR_LAW = "LoginError_Law";

    // Login Stage 1
    public static final String LOGIN_STAGE1_TITLE = "Login_Stage1_Title";
    /**
     * The space before the semicolon in the button and error lines below has no effect on the
     * value.
     */
    public static final String LOGIN_STAGE1_SUBTITLE = "Login_Stage1_Subtitle";
    public static final String LOGIN_STAGE1_BUTTON = "Login_Stage1_Button" ;
    public static final String LOGIN_STAGE1_ERROR = "Login_Stage1_Error" ;

    // Login Stage 2
    public static final String LOGIN_STAGE2_TITLE = "Login_Stage2_Title";
    public static final String LOGIN_STAGE2_SUBTITLE = "Login_Stage2_Subtitle";
    public static final String LOGIN_STAGE2_BUTTON = "Login_Stage2_Button" ;
    public static final String LOGIN_STAGE2_ERROR = "Login_Stage2_Error" ;
    /**
     * This is the only Stage2 key with no Stage1 counterpart.
     */
    public static final String LOGIN_STAGE2_RESEND_TOKEN = "Login_Stage2_ResendToken" ;

    // Strict Popup
    public static final String STRICT_POPUP_TITLE = "StrictPopup_Title";
    /**
     * The StrictPopup keys give the last-digit and id titles as separate entries,
     * "StrictPopup_LastDigit_Title" and "StrictPopup_id_Title". Their case differs.
     */
    public static final String STRICT_POPUP_LAST_DIGIT_TITLE = "StrictPopup_LastDigit_Title";
    public static final String STRICT_POPUP_ID_TITLE = "StrictPopup_id_Title";
    public static final String STRICT_POPUP_ERROR = "StrictPopup_Error";
    public static final String STRICT_POPUP_TERMS_TEXT = "StrictPopup_TermsText";
    /**
     * This literal and STRICT_POPUP_TERMS_TEXT, above, differ by the word "Bold". A lookup that
     * finds one does not return the other.
     */
    public static final String STRICT_POPUP_TERMS_BOLD_TEXT = "StrictPopup_TermsBoldText";
    public static final String STRICT_POPUP_BUTTON = "StrictPopup_Button";

    /**
     * "StrictLogin_SmartAuth_TopTitle" and SmartAuth_StrictLogin_TopTitle
     * ("SmartAuth_StrictLogin_TopTitle") contain the same words in a different order, so they are
     * two separate keys.
     */
    public static final String STRICT_LOGIN_SMART_AUTH_TOP_TITLE = "StrictLogin_SmartAuth_TopTitle";


    //Finger print dialog
    public static final String FingerPrintDialog_topTitle = "FingerPrintDialog_topTitle";
    /**
     * The field name mixes lower-case "FingerPrintDialog_" with an upper-case "TEXT_MESSAGE"
     * suffix, and the literal keeps that same casing.
     */
    public static final String FingerPrintDialog_TEXT_MESSAGE= "FingerPrintDialog_TEXT_MESSAGE";

    /**
     * "ID_Btn" is kept exactly as written in both the name and the literal.
     */
    public static final String FingerPrintDialog_ID_Btn = "FingerPrintDialog_ID_Btn";


    //Smart Auth
    public static final String SmartAuth_SystemPopup_TouchIdBTN = "SmartAuth_SystemPopup_TouchIdBTN";
    /**
     * The SystemPopup entries cover the TouchId, IdAndPin, cancel and fallback buttons. The last
     * two use a lower-case first letter after "SystemPopup_".
     */
    public static final String SmartAuth_SystemPopup_IdAndPinBTN = "SmartAuth_SystemPopup_IdAndPinBTN";
    public static final String SmartAuth_SystemPopup_cancelBTN = "SmartAuth_SystemPopup_cancelBTN";
    public static final String SmartAuth_SystemPopup_fallbackBTN = "SmartAuth_SystemPopup_fallbackBTN";

    /**
     * The SuccessPopup keys share the prefix "SmartAuth_SuccessPopup_". MoreInfoTitle is a
     * separate key from SubTitle.
     */
    public static final String SmartAuth_SuccessPopup_TopTitle = "SmartAuth_SuccessPopup_TopTitle";
    public static final String SmartAuth_SuccessPopup_SubTitle = "SmartAuth_SuccessPopup_SubTitle";
    public static final String SmartAuth_SuccessPopup_FinishBTN = "SmartAuth_SuccessPopup_FinishBTN";
    public static final String SmartAuth_SuccessPopup_MoreInfoTitle = "SmartAuth_SuccessPopup_MoreInfoTitle";

    /**
     * See the StrictLogin_SmartAuth_TopTitle entry: these SmartAuth_StrictLogin_ keys are
     * different strings even though they use the same words.
     */
    public static final String SmartAuth_StrictLogin_TopTitle = "SmartAuth_StrictLogin_TopTitle";
    public static final String SmartAuth_StrictLogin_SubTitle = "SmartAuth_StrictLogin_SubTitle";
    public static final String SmartAuth_StrictLogin_ContinueBTN = "SmartAuth_StrictLogin_ContinueBTN";


    /**
     * "SmartAut" (no final h) and "Coniguration" appear the same way in the field names and in the
     * literals.
     */
    public static final String StrictLogin_SmartAut_GoToTouchIDConiguration = "StrictLogin_SmartAut_GoToTouchIDConiguration";
    public static final String StrictLogin_SmartAut_GoToPinCodeConiguration = "StrictLogin_SmartAut_GoToPinCodeConiguration";

    /**
     * The SettingsView keys give Delete and Activate as separate button entries under
     * "SmartAuth_SettingsView_".
     */
    public static final String SmartAuth_SettingsView_TopTitle = "SmartAuth_SettingsView_TopTitle";
    public static final String SmartAuth_SettingsView_DeleteBTN = "SmartAuth_SettingsView_DeleteBTN";
    public static final String SmartAuth_SettingsView_ActivateBTN = "SmartAuth_SettingsView_ActivateBTN";

    /**
     * The SettingsInfoScreen keys follow the same TopTitle/SubTitle/ContinueBTN/MoreInfoTitle set
     * as the SuccessPopup group, but under their own prefix.
     */
    public static final String SmartAuth_SettingsInfoScreen_TopTitle = "SmartAuth_SettingsInfoScreen_TopTitle";
    public static final String SmartAuth_SettingsInfoScreen_SubTitle = "SmartAuth_SettingsInfoScreen_SubTitle";
    public static final String SmartAuth_SettingsInfoScreen_ContinueBTN = "SmartAuth_SettingsInfoScreen_ContinueBTN";
    public static final String SmartAuth_SettingsInfoScreen_MoreInfoTitle = "SmartAuth_SettingsInfoScreen_MoreInfoTitle";

    /**
     * The FaceID, TouchID and PinCode entries below all follow the pattern
     * "StrictLogin_SmartAuth_ConnectWith" + method.
     */
    public static final String StrictLogin_SmartAuth_SubTitle = "StrictLogin_SmartAuth_SubTitle";
    public static final String StrictLogin_SmartAuth_ConnectWithFaceID = "StrictLogin_SmartAuth_ConnectWithFaceID";
    public static final String StrictLogin_SmartAuth_ConnectWithTouchID = "StrictLogin_SmartAuth_ConnectWithTouchID";
    public static final String StrictLogin_SmartAuth_ConnectWithPinCode = "StrictLogin_SmartAuth_ConnectWithPinCode";

    /**
     * The literal is "Account_Status_ContactUs_Text", with underscores between each word, unlike
     * the ContactUs_ group above.
     */
    public static final String ACCOUNT_STATUS_CONTACT_US_TEXT = "Account_Status_ContactUs_Text";
    //VAS
    public static final String PersonalAreaVasTittle= "PersonalAreaVasTittle";
    /**
     * Non-final field starting with the same interned literal as ChangePoMyPlanViewTitle further
     * down. If some code assigns MY_PROGRAMS, the two no longer refer to the same key.
     */
    public static String MY_PROGRAMS = "ChangePoMyPlanViewTitle";
    /**
     * Non-final. Its literal uses the "PersonalArea_Mabal_" prefix with a capital M, while the
     * other mabal keys below use a lower-case "mabal".
     */
    public static String YOUR_PROGRAM= "PersonalArea_Mabal_Your_Program";
    /**
     * The field names say MESSAGES, but both of the first two literals spell "Massages_". The
     * three entries that follow use "Messages_".
     */
    public static final String MESSAGES_MULTIPLE_TEXT = "Massages_multiple_text";
    public static final String MESSAGES_NO_MESSAGES = "Massages_no_messages";
    /**
     * The field name says CALL_CELL, while the literal says "MessageCell". Match on the literal.
     */
    public static final String MESSAGES_MESSAGE_CALL_CELL_CANCEL_TEXT = "Messages_MessageCell_CancelText";
    public static final String MESSAGES_MESSAGE_CALL_CELL_DELETE_TEXT = "Messages_MessageCell_DeleteText";
    public static final String MESSAGES_MESSAGE_INFO_SCREEN_ACTION_BUTTON_TEXT = "Messages_MessageInfoScreen_ActionButtonText";

    /**
     * Non-final, with a snake-case start and an upper-case "POPUP". Both the casing and the
     * underscores are part of the key.
     */
    public static String permission_error_POPUP = "permission_error_POPUP";
    public static String permission_error_BTN_POPUP= "permission_error_BTN_POPUP";



    /**
     * The field name reads like a flag, but it holds the String "isDataPoError", not a boolean.
     * Comparing it with true does not compile.
     */
    public static String isDataPoError = "isDataPoError";
    public static String isDataPoErrorButton= "isDataPoErrorButton";



    /**
     * A final field with a CamelCase name holding the snake-case literal "service_center".
     */
    public static final String ServiceCenter = "service_center";
    /**
     * Non-final field holding "cant_purchase_popup". CALL_PURCHASE_POPUP, two lines below, is
     * final and holds the same literal, so both refer to one interned string. If this field is
     * reassigned, CALL_PURCHASE_POPUP keeps the original value.
     */
    public static String CANT_PURCHASE_POPUP = "cant_purchase_popup";

    /**
     * The field name says CALL, but the literal is "cant_purchase_popup". Because the field is
     * final, readers get a compiled-in copy of the literal.
     */
    public static final String CALL_PURCHASE_POPUP = "cant_purchase_popup";


    /**
     * "discalimer" is spelled the same way in the field name and in the literal.
     */
    public static String MABAL_PERSONAL_AREA_MABAL_DISCALIMER = "PersonalArea_mabal_discalimer";
    /**
     * The PoBenefitsPopup keys come as a title, a message and a confirm button. All are non-final.
     */
    public static String ChangePO_Stage1_PoBenefitsPopup_TitleLBL = "ChangePO_Stage1_PoBenefitsPopup_TitleLBL";
    public static String ChangePO_Stage1_PoBenefitsPopup_MessageLBL = "ChangePO_Stage1_PoBenefitsPopup_MessageLBL";
    public static String ChangePO_Stage1_PoBenefitsPopup_ConfirmBTN = "ChangePO_Stage1_PoBenefitsPopup_ConfirmBTN";
    public static String ChangePO_Stage1_MyPlan_PoBenefitsBTN = "ChangePO_Stage1_MyPlan_PoBenefitsBTN";

    /**
     * Non-final. Its literal is "Mabal_JoinPlanBTN", in CamelCase after the underscore.
     */
    public static String MABAL_JOIN_PLAN_BTN = "Mabal_JoinPlanBTN";

    /**
     * The literal begins with upper-case "PO_" followed by lower-case words.
     */
    public static String PO_Roaming_renew_date = "PO_Roaming_renew_date";
    /**
     * The five greeting keys below differ only in the word between "NavigationBar_Good" and "LBL".
     * Picking one from the time of day is left to the calling code.
     */
    public static String NavigationBar_GoodNightLBL = "NavigationBar_GoodNightLBL";
    public static String NavigationBar_GoodNoonLBL = "NavigationBar_GoodNoonLBL";
    public static String NavigationBar_GoodMorningLBL = "NavigationBar_GoodMorningLBL";
    public static String NavigationBar_GoodAfterNoonLBL = "NavigationBar_GoodAfterNoonLBL";
    public static String NavigationBar_GoodEveningLBL = "NavigationBar_GoodEveningLBL";

    /**
     * The NewLobby fields below are all non-final and their names match their literals. Assigning
     * any of them at runtime changes what every later reader sees.
     */
    public static String NewLobby_Invoice_InvoiceLBL = "NewLobby_Invoice_InvoiceLBL";
    public static String NewLobby_Invoice_InvoiceTotalAmountLBL = "NewLobby_Invoice_InvoiceTotalAmountLBL";
    public static String NewLobby_Invoice_ShowMoreInvoicesBTN = "NewLobby_Invoice_ShowMoreInvoicesBTN";
    public static String NewLobby_MyMessages_TitleLBL = "NewLobby_MyMessages_TitleLBL";
    public static String NewLobby_PO_Details_DisclaimerLBL = "NewLobby_PO_Details_DisclaimerLBL";
    public static String NewLobby_PO_Details_PackageRenewDateLBL = "NewLobby_PO_Details_PackageRenewDateLBL";
    public static String NewLobby_PO_Details_SubscriberDetailsBTN = "NewLobby_PO_Details_SubscriberDetailsBTN";
    public static String NewLobby_PO_Header_DisclaimerLBL = "NewLobby_PO_Header_DisclaimerLBL";
    public static String NewLobby_PO_Header_MyPlanLBL = "NewLobby_PO_Header_MyPlanLBL";
    public static String NewLobby_PO_Header_NoLimitsLBL = "NewLobby_PO_Header_NoLimitsLBL";
    public static String NewLobby_PO_Header_PackageVolumeLBL = "NewLobby_PO_Header_PackageVolumeLBL";
    public static String NewLobby_PO_OfferProperties_NoLimitTitleLBL = "NewLobby_PO_OfferProperties_NoLimitTitleLBL";
    /**
     * The CallScreening and RoamingStatus lobby entries come in Active/Inactive/Title triples
     * under "NewLobby_RoamingServices_".
     */
    public static String NewLobby_RoamingServices_CallScreeningActiveLBL = "NewLobby_RoamingServices_CallScreeningActiveLBL";
    public static String NewLobby_RoamingServices_CallScreeningInactiveLBL = "NewLobby_RoamingServices_CallScreeningInactiveLBL";
    public static String NewLobby_RoamingServices_CallScreeningTitleLBL = "NewLobby_RoamingServices_CallScreeningTitleLBL";
    public static String NewLobby_RoamingServices_RoamingStatusActiveLBL = "NewLobby_RoamingServices_RoamingStatusActiveLBL";
    public static String NewLobby_RoamingServices_RoamingStatusInactiveLBL = "NewLobby_RoamingServices_RoamingStatusInactiveLBL";
    public static String NewLobby_RoamingServices_RoamingStatusTitleLBL = "NewLobby_RoamingServices_RoamingStatusTitleLBL";
    public static String NewLobby_RoamingServices_TitleLBL = "NewLobby_RoamingServices_TitleLBL";
    /**
     * The Roaming details keys use "Details_" and the usage keys use "Usage_". The two kinds are
     * separate strings even where the words overlap.
     */
    public static String NewLobby_Roaming_Details_BuyNewPackageBTN = "NewLobby_Roaming_Details_BuyNewPackageBTN";
    public static String NewLobby_Roaming_Details_Disclaimer = "NewLobby_Roaming_Details_Disclaimer";
    public static String NewLobby_Roaming_Details_PackageStartDateLBL = "NewLobby_Roaming_Details_PackageStartDateLBL";
    public static String NewLobby_Roaming_Details_PackageTerminationDateLBL = "NewLobby_Roaming_Details_PackageTerminationDateLBL";
    public static String NewLobby_Roaming_Details_UsageLeftLBL = "NewLobby_Roaming_Details_UsageLeftLBL";
    public static String NewLobby_Roaming_Header_PackageVolumeLBL = "NewLobby_Roaming_Header_PackageVolumeLBL";
    public static String NewLobby_Roaming_Header_RoamingPackageLBL = "NewLobby_Roaming_Header_RoamingPackageLBL";
    public static String NewLobby_Roaming_Usage_UsageLBL = "NewLobby_Roaming_Usage_UsageLBL";
    public static String NewLobby_Roaming_Usage_UsedSoFarLBL = "NewLobby_Roaming_Usage_UsedSoFarLBL";
    public static String NewLobby_SelfServiceActivities_TitleLBL = "NewLobby_SelfServiceActivities_TitleLBL";

    /**
     * These two keys sit under "SettingsScreen_RoamingBlockingView_" and are not related to the
     * RoamingBlocked popup keys above.
     */
    public static String SettingsScreen_RoamingBlockingView_TopTitleLBL = "SettingsScreen_RoamingBlockingView_TopTitleLBL";
    public static String SettingsScreen_RoamingBlockingView_SubTitleLBL = "SettingsScreen_RoamingBlockingView_SubTitleLBL";

    /**
     * Non-final, with two spaces after "String"; the extra whitespace has no effect.
     */
    public static String  StrictLoginPopup_PleaseCallServiceCenterLBL = "StrictLoginPopup_PleaseCallServiceCenterLBL";

    /**
     * The literal starts with a capital R and a lower-case "popup", unlike "RegulationPopup_".
     */
    public static String Regulation_popup_change_request = "Regulation_popup_change_request";

    /**
     * The UpdateAccount keys that follow share the prefix "PersonalArea_UpdateAccount_". The
     * fields with an ErrorTitle form pairs with their Title fields.
     */
    public static String PersonalArea_UpdateAccount_TopTitle = "PersonalArea_UpdateAccount_TopTitle";

    /**
     * The Roaming_Stage2 keys use underscores, unlike the "RoamingStage2Title" key above. These
     * are different strings.
     */
    public static String Roaming_Stage2_ChangeSubscriberPopup_MessageLBL = "Roaming_Stage2_ChangeSubscriberPopup_MessageLBL";
    public static String Roaming_Stage2_ChangeSubscriberPopup_ConfirmBTN = "Roaming_Stage2_ChangeSubscriberPopup_ConfirmBTN";

    /**
     * The SMS contact keys come as a title, a subtitle and an error title. Address, city, street
     * and house number follow the same Title/ErrorTitle pattern.
     */
    public static String PersonalArea_UpdateAccount_SmsContactTitle = "PersonalArea_UpdateAccount_SmsContactTitle";
    public static String PersonalArea_UpdateAccount_SmsContactSubTitle = "PersonalArea_UpdateAccount_SmsContactSubTitle";
    public static String PersonalArea_UpdateAccount_SmsContactErrorTitle = "PersonalArea_UpdateAccount_SmsContactErrorTitle";
    public static String PersonalArea_UpdateAccount_EmailTitle = "PersonalArea_UpdateAccount_EmailTitle";
    public static String PersonalArea_UpdateAccount_EmailErrorTitle = "PersonalArea_UpdateAccount_EmailErrorTitle";
    public static String PersonalArea_UpdateAccount_AddressTitle = "PersonalArea_UpdateAccount_AddressTitle";
    public static String PersonalArea_UpdateAccount_CityTitle = "PersonalArea_UpdateAccount_CityTitle";
    public static String PersonalArea_UpdateAccount_CityErrorTitle = "PersonalArea_UpdateAccount_CityErrorTitle";
    public static String PersonalArea_UpdateAccount_StreetTitle = "PersonalArea_UpdateAccount_StreetTitle";
    public static String PersonalArea_UpdateAccount_StreetErrorTitle = "PersonalArea_UpdateAccount_StreetErrorTitle";
    public static String PersonalArea_UpdateAccount_HouseNumberTitle = "PersonalArea_UpdateAccount_HouseNumberTitle";
    public static String PersonalArea_UpdateAccount_HouseNumberErrorTitle = "PersonalArea_UpdateAccount_HouseNumberErrorTitle";
    /**
     * ApartmentNumberTitle and NotesTitle, below, have no ErrorTitle entry in this class.
     */
    public static String PersonalArea_UpdateAccount_ApartmentNumberTitle = "PersonalArea_UpdateAccount_ApartmentNumberTitle";
    public static String PersonalArea_UpdateAccount_NotesTitle = "PersonalArea_UpdateAccount_NotesTitle";

    /**
     * The UpdateSubscriber keys have one shared ErrorTitle entry, not one per field.
     */
    public static String PersonalArea_UpdateSubscriber_TopTitle = "PersonalArea_UpdateSubscriber_TopTitle";
    public static String PersonalArea_UpdateSubscriber_SubscriberTitle = "PersonalArea_UpdateSubscriber_SubscriberTitle";
    public static String PersonalArea_UpdateSubscriber_SmsContactTitle = "PersonalArea_UpdateSubscriber_SmsContactTitle";
    public static String PersonalArea_UpdateSubscriber_ErrorTitle = "PersonalArea_UpdateSubscriber_ErrorTitle";

    /**
     * The BillingDispatch item keys name Mail, ElectronicMail and Website items, plus a hint. All
     * are non-final Strings.
     */
    public static String PersonalArea_UpdateBillingDispatch_TopTitle = "PersonalArea_UpdateBillingDispatch_TopTitle";
    public static String PersonalArea_UpdateBillingDispatch_SubTitle = "PersonalArea_UpdateBillingDispatch_SubTitle";
    public static String PersonalArea_UpdateBillingDispatch_MailItemTitle = "PersonalArea_UpdateBillingDispatch_MailItemTitle";
    public static String PersonalArea_UpdateBillingDispatch_ElectronicMailItemTitle = "PersonalArea_UpdateBillingDispatch_ElectronicMailItemTitle";
    public static String PersonalArea_UpdateBillingDispatch_WebsiteItemTitle = "PersonalArea_UpdateBillingDispatch_WebsiteItemTitle";
    public static String PersonalArea_UpdateBillingDispatch_HintTitle = "PersonalArea_UpdateBillingDispatch_HintTitle";

    /**
     * The UpdateComponent button keys are non-final. Each holds its own literal and does not
     * depend on any other field.
     */
    public static String PersonalArea_UpdateComponent_UpdateBTN = "PersonalArea_UpdateComponent_UpdateBTN";
    public static String PersonalArea_UpdateComponent_CancelBTN = "PersonalArea_UpdateComponent_CancelBTN";

    public static String PersonalArea_Update_TopTitle = "PersonalArea_Update_TopTitle";

    /**
     * The SendInvoiceToEmail and LastInvoiceScreen keys are non-final. They are separate from the
     * final INVOICE_SAVE_TO_DEVICE_* keys above.
     */
    public static String SendInvoiceToEmail_SuccessScreen_SuccessMessageLBL = "SendInvoiceToEmail_SuccessScreen_SuccessMessageLBL";
    public static String LastInvoiceScreen_SendToEmailBTN = "LastInvoiceScreen_SendToEmailBTN";
    public static String LastInvoiceScreen_SaveToDeviceBTN = "LastInvoiceScreen_SaveToDeviceBTN";
    /**
     * The name mentions a file name, but the value is the key literal
     * "LastInvoiceScreen_SaveInvoiceFileName".
     */
    public static String LastInvoiceScreen_SaveInvoiceFileName = "LastInvoiceScreen_SaveInvoiceFileName";

    /**
     * The ChangePo fields are final and each holds its own name as the literal. MABAL_MORE_INFO,
     * further down, holds this same literal in a non-final field.
     */
    public static final String ChangePoFirstScreenToggleMoreInfoTitle = "ChangePoFirstScreenToggleMoreInfoTitle";
    public static final String ChangePoFirstScreenToggleShowTermsTitle = "ChangePoFirstScreenToggleShowTermsTitle";
    public static final String ChangePoFirstScreenToggleActionBtnTitle = "ChangePoFirstScreenToggleActionBtnTitle";
    /**
     * "NotValidUseSubTitle" lacks the "r" that ChangePoFirstScreenNotValidUserTitle, the next
     * field, has. Both names and literals differ by more than Sub.
     */
    public static final String ChangePoFirstScreenNotValidUseSubTitle = "ChangePoFirstScreenNotValidUseSubTitle";
    public static final String ChangePoFirstScreenNotValidUserTitle = "ChangePoFirstScreenNotValidUserTitle";
    public static final String ChangePoFirstScreenTitle = "ChangePoFirstScreenTitle";
    /**
     * MABAL_FOR_MONTH, further down, holds this same literal. This field is final, so its readers
     * compile in the value, while readers of MABAL_FOR_MONTH read it at runtime.
     */
    public static final String ChangePoFirstScreenTogglePerMonthTitle = "ChangePoFirstScreenTogglePerMonthTitle";
    /**
     * "Tittle" is spelled the same way in the field name and in the literal.
     */
    public static final String ChangePoFirstScreenPlanTittle = "ChangePoFirstScreenPlanTittle";
    /**
     * MY_PROGRAMS, above, starts with this same literal.
     */
    public static final String ChangePoMyPlanViewTitle = "ChangePoMyPlanViewTitle";
    public static final String ChangePoMyPlanViewUserSaleTitle = "ChangePoMyPlanViewUserSaleTitle";
    /**
     * MABAL_MY_PLAN_VIEW_SHOW_MY_SUBSCRIPTION, further down, starts with this literal.
     */
    public static final String ChangePoMyPlanViewUserActionTitle = "ChangePoMyPlanViewUserActionTitle";
    /**
     * MABAL_MY_PLAN_VIEW_LOGIN_TO_SHOW_PLAN starts with this literal.
     */
    public static final String ChangePoMyPlanViewGuestInfoTitle = "ChangePoMyPlanViewGuestInfoTitle";
    public static final String ChangePoMyPlanViewPendingInfoTitle = "ChangePoMyPlanViewPendingInfoTitle";
    /**
     * MABAL_MY_PLAN_VIEW_LOGIN_BTN_TITLE starts with this literal.
     */
    public static final String ChangePoMyPlanViewGuestActionTitle = "ChangePoMyPlanViewGuestActionTitle";
    public static final String ChangePoStageViewMainTitle = "ChangePoStageViewMainTitle";
    /**
     * The stage titles differ only by the digit, following the same scheme as the roaming stage
     * keys.
     */
    public static final String ChangePoStageViewStage1Title = "ChangePoStageViewStage1Title";
    public static final String ChangePoStageViewStage2Title = "ChangePoStageViewStage2Title";
    public static final String ChangePoStageViewStage3Title = "ChangePoStageViewStage3Title";
    /**
     * The InfoTitle keys end in 1 and 2, and the success titles below also end in 1 and 2.
     */
    public static final String ChangePoSecondScreenChangePoInfoTitle1 = "ChangePoSecondScreenChangePoInfoTitle1";
    public static final String ChangePoSecondScreenChangePoInfoTitle2 = "ChangePoSecondScreenChangePoInfoTitle2";
    public static final String ChangePoSuccessTitle1 = "ChangePoSuccessTitle1";
    public static final String ChangePoSuccessTitle2 = "ChangePoSuccessTitle2";
    public static final String ChangePoFailureTitle = "ChangePoFailureTitle";
    public static final String ChangePoSuccessPleaseNoticeTitle = "ChangePoSuccessPleaseNoticeTitle";
    public static final String ChangePoSuccessPleaseNoticeInfo1 = "ChangePoSuccessPleaseNoticeInfo1";
    public static final String ChangePoSuccessPleaseNoticeInfo2 = "ChangePoSuccessPleaseNoticeInfo2";
    public static final String ChangePoSuccessPleaseNoticeInfo3 = "ChangePoSuccessPleaseNoticeInfo3";
    public static final String ChangePoOptionsMenuTitle = "ChangePoOptionsMenuTitle";
    public static final String ChangePoThirdScreenMainTitle = "ChangePoThirdScreenMainTitle";
    /**
     * "Desciption" is spelled the same way in the field name and in the literal.
     */
    public static final String ChangePoPlanDesciptionTitle = "ChangePoPlanDesciptionTitle";
    public static final String ChangePoThirdScreenRegulationInfoPopupBtnTitle = "ChangePoThirdScreenRegulationInfoPopupBtnTitle";
    public static final String ChangePoThirdScreenRegulationWarningPopupBtnTitle = "ChangePoThirdScreenRegulationWarningPopupBtnTitle";
    public static final String ChangePoThirdScreenFinishBtnTitle = "ChangePoThirdScreenFinishBtnTitle";
    public static final String ChangePoSecondScreenTermsTitle = "ChangePoSecondScreenTermsTitle";
    public static final String ChangePoSecondScreenTermsHyperLinkTitle = "ChangePoSecondScreenTermsHyperLinkTitle";
    public static final String ChangePoSecondScreenChooseSubscriberTitle = "ChangePoSecondScreenChooseSubscriberTitle";
    public static final String ChangePoSecondScreenContinueBtnTitle = "ChangePoSecondScreenContinueBtnTitle";
    public static final String ChangePoSecondScreenKosherPopupTitle = "ChangePoSecondScreenKosherPopupTitle";
    public static final String ChangePoSecondScreenKosherPopupActionTitle = "ChangePoSecondScreenKosherPopupActionTitle";
    /**
     * This fee popup key belongs to FirstScreen, while the Kosher popup keys above belong to
     * SecondScreen.
     */
    public static final String ChangePoFirstScreenFeePopupActionBTN = "ChangePoFirstScreenFeePopupActionBTN";
    /**
     * The literal ends in "ApplicationPath" but holds no path; it is the key string shown.
     */
    public static final String ChangePoOptionsMenuApplicationPath = "ChangePoOptionsMenuApplicationPath";

    /**
     * Non-final, unlike the ChangePo keys just above.
     */
    public static String Vas_ProductsScreen_DisclaimerLBL= "Vas_ProductsScreen_DisclaimerLBL";


    /**
     * The Mabal step titles end in step1, step2 and step3, and the success info entries below end
     * in 1 to 3 the same way. All are non-final.
     */
    public static String Mabal_title_step1= "Mabal_title_step1";
    public static String Mabal_title_step2= "Mabal_title_step2";
    public static String Mabal_title_step3= "Mabal_title_step3";
    /**
     * "importent" is kept as spelled here, matching the CallScreening importent_info keys.
     */
    public static String Mabal_importent_info_success1= "Mabal_importent_info_success1";
    public static String Mabal_importent_info_success2= "Mabal_importent_info_success2";
    public static String Mabal_importent_info_success3= "Mabal_importent_info_success3";
    /**
     * "SeconedScreen" appears the same way in every ChangeSim second-screen field name and
     * literal.
     */
    public static String ChangeSim_CheckBoxSim_text_SeconedScreen= "ChangeSim_CheckBoxSim_text_SeconedScreen";
    public static String ChangeSim_BTN_Text_FirstScreen= "ChangeSim_BTN_Text_FirstScreen";
    public static String ChangeSim_EnterNewSim_text_SeconedScreen= "ChangeSim_EnterNewSim_text_SeconedScreen";
    public static String ChangeSim_Subtitle_SeconedScreen="ChangeSim_Subtitle_SeconedScreen";
    /**
     * "BoltsText" is part of the key and stays exactly as written.
     */
    public static String ChangeSim_BoltsText_LastScreen= "ChangeSim_BoltsText_LastScreen";
    public static String ChangeSim_FailedText_LastScreen= "ChangeSim_FailedText_LastScreen";
    public static String ChangeSim_MainText_FirstScreen= "ChangeSim_MainText_FirstScreen";
    public static String ChangeSim_Success_LastScreen="ChangeSim_Success_LastScreen";
    /**
     * "Erorr" is spelled the same way in both ChangeSim error entries.
     */
    public static String ChangeSim_Erorr_CheckBox_SeconedScreen = "ChangeSim_Erorr_CheckBox_SeconedScreen";
    public static String ChangeSim_Erorr_simNum_SeconedScreen = "ChangeSim_Erorr_simNum_SeconedScreen";
    public static String ChangeSim_Btn_ActivateScanner_SeconedScreen="ChangeSim_Btn_ActivateScanner_SeconedScreen";
    /**
     * The field name and the literal both start "ChangeSIm" with a capital I. A lookup with
     * "ChangeSim_Btn_ChangeSim_SeconedScreen" would not match.
     */
    public static String ChangeSIm_Btn_ChangeSim_SeconedScreen="ChangeSIm_Btn_ChangeSim_SeconedScreen";
    public static String ChangeSim_TopTitle="ChangeSim_TopTitle";


    /**
     * The DataLogin keys are non-final and share the prefix "DataLogin_". The Stage1 entries add
     * "Stage1_".
     */
    public static String DataLogin_Button ="DataLogin_Button";
    public static String DataLogin_Stage1_Title ="DataLogin_Stage1_Title";
    public static String DataLogin_Stage1_Subtitle ="DataLogin_Stage1_Subtitle";

    /**
     * The DeviceTracker first-screen keys are non-final. Their names carry FirstScreen, while
     * DeviceTracker_TopTitleLBL below does not.
     */
    public static String DeviceTracker_FirstScreen_TopTitleLBL ="DeviceTracker_FirstScreen_TopTitleLBL";
    public static String DeviceTracker_FirstScreen_StartBTN ="DeviceTracker_FirstScreen_StartBTN";

    public static String DeviceTracker_SecondScreen_MoreInfoTopTitleLBL ="DeviceTracker_SecondScreen_MoreInfoTopTitleLBL";
    public static String DeviceTracker_SecondScreen_MoreInfoSubTitleLBL ="DeviceTracker_SecondScreen_MoreInfoSubTitleLBL";
    public static String DeviceTracker_SecondScreen_MoreInfoActionBTN ="DeviceTracker_SecondScreen_MoreInfoActionBTN";
    public static String DeviceTracker_SecondScreen_RepairStatusLBL ="DeviceTracker_SecondScreen_RepairStatusLBL";
    public static String DeviceTracker_TopTitleLBL ="DeviceTracker_TopTitleLBL";
    /**
     * The Phase keys differ only by the digit 1 to 4, so a key built from a phase number n matches
     * one of these only for n = 1 to 4.
     */
    public static String DeviceTracker_SecondScreen_Phase1Text ="DeviceTracker_SecondScreen_Phase1Text";
    public static String DeviceTracker_SecondScreen_Phase2Text ="DeviceTracker_SecondScreen_Phase2Text";
    public static String DeviceTracker_SecondScreen_Phase3Text ="DeviceTracker_SecondScreen_Phase3Text";
    public static String DeviceTracker_SecondScreen_Phase4Text ="DeviceTracker_SecondScreen_Phase4Text";
    public static String DeviceTracker_SecondScreen_SelectSubscriberLBL ="DeviceTracker_SecondScreen_SelectSubscriberLBL";


    /**
     * These ContactUs popup keys are non-final, unlike the final CONTACT_US_* keys above.
     */
    public static String ContactUs_PopUp_ConfirmText ="ContactUs_PopUp_ConfirmText";
    public static String ContactUs_PopUp_ErrorText ="ContactUs_PopUp_ErrorText";
    public static String ContactUs_addForm_text ="ContactUs_addForm_text";
    public static String ContactUs_Lobby_Title ="ContactUs_Lobby_Title";

    /**
     * The ContactSms keys split into a Component set (TopTitle, HintTitle, ErrorTitle) and a
     * Result failure pair.
     */
    public static String ContactSmsComponent_TopTitle ="ContactSmsComponent_TopTitle";
    public static String ContactSmsComponent_HintTitle ="ContactSmsComponent_HintTitle";
    public static String ContactSmsComponent_ErrorTitle ="ContactSmsComponent_ErrorTitle";
    public static String ContactSmsResult_FailureTitle ="ContactSmsResult_FailureTitle";
    public static String ContactSmsResult_FailureSubTitle ="ContactSmsResult_FailureSubTitle";

    /**
     * The MabalFirstStep keys use lower-case snake suffixes, such as "rates_without_mabal_btn".
     */
    public static String MabalFirstStep_title ="MabalFirstStep_title";
    public static String MabalFirstStep_rates_without_mabal_btn ="MabalFirstStep_rates_without_mabal_btn";
    public static String MabalFirstStep_price_list_btn ="MabalFirstStep_price_list_btn";
    public static String MabalFirstStep_how_to_call_btn ="MabalFirstStep_how_to_call_btn";


    /**
     * This close-button key uses the prefix "Mabal_how_to_call_", not the MabalFirstStep prefix.
     */
    public static String Mabal_how_to_call_close_popup_btn ="Mabal_how_to_call_close_popup_btn";

    public static String MabalSecondStep_title ="MabalSecondStep_title";
    public static String MabalSecondStep_package_detail ="MabalSecondStep_package_detail";
    /**
     * "methud" is spelled the same way in both delivery entries. The disclaimer key extends this
     * one with "_disclaimer".
     */
    public static String MabalSecondStep_delivery_methud ="MabalSecondStep_delivery_methud";
    public static String MabalSecondStep_purchase_disclaimer ="MabalSecondStep_purchase_disclaimer";
    public static String MabalSecondStep_delivery_methud_disclaimer ="MabalSecondStep_delivery_methud_disclaimer";
    public static String MabalSecondStep_agreement_text ="MabalSecondStep_agreement_text";
    public static String MabalSecondStep_choose_subscriber ="MabalSecondStep_choose_subscriber";
    public static String MabalSecondStep_continue_btn ="MabalSecondStep_continue_btn";

    /**
     * The debt keys sit under "MabalSecondStep_debt_" and are separate from the DebtPopup keys
     * above.
     */
    public static String MabalSecondStep_debt_text ="MabalSecondStep_debt_text";
    public static String MabalSecondStep_debt_attention ="MabalSecondStep_debt_attention";
    public static String MabalSecondStep_debt_confirm_btn ="MabalSecondStep_debt_confirm_btn";


    public static String MabalThirdStep_title ="MabalThirdStep_title";
    public static String MabalThirdStep_finish_btn ="MabalThirdStep_finish_btn";

    /**
     * "discalimer" recurs here in both the name and the literal.
     */
    public static String MabalSuccess_first_text ="MabalSuccess_first_text";
    public static String MabalSuccess_second_text ="MabalSuccess_second_text";
    public static String MabalSuccess_discalimer_text ="MabalSuccess_discalimer_text";


    /**
     * The literals in this group spell "RomaingScreen", which differs from the "RoamingScreen"
     * prefix used above.
     */
    public static String RomaingScreen_SecondStage_NoRelevantPackagesFoundText ="RomaingScreen_SecondStage_NoRelevantPackagesFoundText";
    public static String RomaingScreen_ShouldChangeToDataUserPopup_OkBTN ="RomaingScreen_ShouldChangeToDataUserPopup_OkBTN";
    public static String RomaingScreen_ShouldChangeToDataUserPopup_CancelBTN ="RomaingScreen_ShouldChangeToDataUserPopup_CancelBTN";
    public static String RomaingScreen_ShouldChangeToDataUserPopup_MessageText ="RomaingScreen_ShouldChangeToDataUserPopup_MessageText";
    /**
     * This is a non-final second field holding the same literal as
     * CALL_SCREENING_POPUP_CONFIRM_BTN. Both start as one interned string.
     */
    public static String CallScreening_popup_confirm_btn ="CallScreening_popup_confirm_btn";


    /**
     * A non-final copy of the same literal as CALL_SCREENING_INVALID_PHONE.
     */
    public static String CallScreening_invaild_phone ="CallScreening_invaild_phone";

    /**
     * Final, and the same literal as CALL_SCREENING_CHOOSE_PASSWORD. Both are compile-time
     * constants, so each reader compiles in the same text.
     */
    public static final String CallScreening_choose_password ="CallScreening_choose_password";

    /**
     * The RemoveSO popup and result keys are non-final. The VAS, Mabal and Roaming variants add a
     * segment after "RemoveSO_".
     */
    public static String RemoveSO_Popup_MainText ="RemoveSO_Popup_MainText";

    public static String RemoveSO_ResultScreen_MainText ="RemoveSO_ResultScreen_MainText";
    public static String RemoveSO_VAS_Popup_MainText ="RemoveSO_VAS_Popup_MainText";
    public static String RemoveSO_VAS_ResultScreen_MainText ="RemoveSO_VAS_ResultScreen_MainText";
    public static String RemoveSO_Mabal_Popup_MainText ="RemoveSO_Mabal_Popup_MainText";
    public static String RemoveSO_Popup_CheckBox_Title ="RemoveSO_Popup_CheckBox_Title";
    /**
     * "Erorr" appears here too, in both the name and the literal.
     */
    public static String RemoveSO_Popup_CheckBox_Erorr ="RemoveSO_Popup_CheckBox_Erorr";
    public static String RemoveSO_Popup_Remove_BTN ="RemoveSO_Popup_Remove_BTN";
    public static String RemoveSO_Roaming_Popup_MainText ="RemoveSO_Roaming_Popup_MainText";


    /**
     * The result screen keys spell "IntoText" in the roaming, vas and mabal entries.
     */
    public static String RemoveSO_ResultScreen_Title ="RemoveSO_ResultScreen_Title";
    public static String RemoveSO_ResultScreen_RoamingIntoText ="RemoveSO_ResultScreen_RoamingIntoText";
    public static String RemoveSO_ResultScreen_ImportantInfoTitle ="RemoveSO_ResultScreen_ImportantInfoTitle";
    public static String RemoveSO_ResultScreen_VasIntoText ="RemoveSO_ResultScreen_VasIntoText";
    public static String RemoveSO_ResultScreen_MabalIntoText ="RemoveSO_ResultScreen_MabalIntoText";
    public static String RemoveSO_ResultScreen_BTN ="RemoveSO_ResultScreen_BTN";

    /**
     * The two PersonalArea remove buttons differ in case: "Roaming" versus "MABAL".
     */
    public static String PersonalArea_Roaming_RemoveSO_BTN ="PersonalArea_Roaming_RemoveSO_BTN";
    public static String PersonalArea_MABAL_RemoveSO_BTN ="PersonalArea_MABAL_RemoveSO_BTN";

    /**
     * The first error key starts "Error_popup_", the second "ErrorPopup_". These are different
     * prefixes.
     */
    public static String Error_popup_fileIsNotSupported ="Error_popup_fileIsNotSupported";
    public static String ErrorPopup_Device_isNotSupport_PinLock ="ErrorPopup_Device_isNotSupport_PinLock";

    /**
     * Non-final. This is the only VasPurchaseScreen entry.
     */
    public static String VasPurchaseScreen_PurchaseToNumber ="VasPurchaseScreen_PurchaseToNumber";

    /**
     * The AffiliationPopup keys form a title/message/button set under "Mabal_SecondScreen_".
     */
    public static String Mabal_SecondScreen_AffiliationPopup_TitleText ="Mabal_SecondScreen_AffiliationPopup_TitleText";
    public static String Mabal_SecondScreen_AffiliationPopup_MessageText ="Mabal_SecondScreen_AffiliationPopup_MessageText";
    public static String Mabal_SecondScreen_AffiliationPopup_ButtonText ="Mabal_SecondScreen_AffiliationPopup_ButtonText";

    /**
     * The field name is MABAL_..., but the literal is the ChangePo key
     * "ChangePoMyPlanViewGuestActionTitle". It resolves to the same entry as that final field
     * unless reassigned.
     */
    public static String MABAL_MY_PLAN_VIEW_LOGIN_BTN_TITLE ="ChangePoMyPlanViewGuestActionTitle";
    /**
     * Holds the literal of ChangePoMyPlanViewGuestInfoTitle, under a different name.
     */
    public static String MABAL_MY_PLAN_VIEW_LOGIN_TO_SHOW_PLAN ="ChangePoMyPlanViewGuestInfoTitle";

    /**
     * Its own literal, "Mabal_screen_title", unlike the MABAL_ fields around it that hold ChangePo
     * literals.
     */
    public static String MABAL_SCREEN_TITLE ="Mabal_screen_title";
    /**
     * Holds "ChangePoFirstScreenTogglePerMonthTitle", the same literal as the final field of that
     * name.
     */
    public static String MABAL_FOR_MONTH ="ChangePoFirstScreenTogglePerMonthTitle";
    /**
     * Holds "ChangePoFirstScreenToggleMoreInfoTitle", the same literal as the final field of that
     * name.
     */
    public static String MABAL_MORE_INFO="ChangePoFirstScreenToggleMoreInfoTitle";
    /**
     * Holds "ChangePoMyPlanViewUserActionTitle", the same literal as the final field of that name.
     */
    public static String MABAL_MY_PLAN_VIEW_SHOW_MY_SUBSCRIPTION ="ChangePoMyPlanViewUserActionTitle";

    /**
     * "delvery" is spelled the same way in all four invoice-delivery literals.
     */
    public static String PERSONAL_AREA_CHOOSE_INVOICE_DELVERY_WEBSITE ="PersonalArea_choose_invoice_delvery_website";
    /**
     * This literal is a prefix of the website, email and post literals around it. For example,
     * "PersonalArea_choose_invoice_delvery_website".startsWith(this) is true, so only equals tells
     * these four apart.
     */
    public static String SUBSCRIPTION_FRAGMENT_CHOOSE_INVOICE_DELVERY ="PersonalArea_choose_invoice_delvery";
     public static String PersonalArea_choose_invoice_delvery_email = "PersonalArea_choose_invoice_delvery_email";
     public static String PersonalArea_choose_invoice_delvery_post ="PersonalArea_choose_invoice_delvery_post";
     /**
      * The minutes and price keys hold key strings, not numeric counts or amounts.
      */
     public static String PersonalArea_total_minutes ="PersonalArea_total_minutes";
     public static String PersonalArea_remaining_minutes ="PersonalArea_remaining_minutes";
     public static String PersonalArea_call_price ="PersonalArea_call_price";
     /**
      * The mabal personal-area fields below use a lower-case "mabal" segment. Their leading spaces
      * are only indentation.
      */
     public static String PersonalArea_mabal_country_code ="PersonalArea_mabal_country_code";
     public static String PersonalArea_mabal_package_name_and_minutes ="PersonalArea_mabal_package_name_and_minutes";
     /**
      * "pakage" is spelled the same way in the field name and in the literal.
      */
     public static String PersonalArea_mabal_pakage_renew_date ="PersonalArea_mabal_pakage_renew_date";
     public static String PersonalArea_mabal_call_price_text ="PersonalArea_mabal_call_price_text";
     public static String PersonalArea_mabal_total_minutes_used ="PersonalArea_mabal_total_minutes_used";
     public static String PersonalArea_mabal_total_remaining_minutes="PersonalArea_mabal_total_remaining_minutes";
     public static String PersonalArea_mabal_no_remaining_minutes="PersonalArea_mabal_no_remaining_minutes";
     public static String PersonalArea_mabal_how_to_call="PersonalArea_mabal_how_to_call";
     public static String PersonalArea_mabal_buy_package_btn="PersonalArea_mabal_buy_package_btn";
     public static String PersonalArea_mabal_operator="PersonalArea_mabal_operator";
     public static String PersonalArea_mabal_package="PersonalArea_mabal_package";
     public static String PersonalArea_mabal_price_list="PersonalArea_mabal_price_list";
     /**
      * The name ends in _url, but the value is the short key literal, not an address. The same
      * holds for the country code entry below.
      */
     public static String PersonalArea_mabal_rates_without_Package_url="PersonalArea_mabal_rates_without_Package_url";
     public static String PersonalArea_mabal_country_code_url="PersonalArea_mabal_country_code_url";

    /**
     * The literal is the lower-case snake-case text "pdf_data". It is a plain String and holds no
     * data.
     */
    public static final String PDF_DATA="pdf_data";
    /**
     * The literal is camel-case "toTheStore", unlike the constant-style field name.
     */
    public static final String TO_THE_STORE="toTheStore";



}
