/*
 * Holds app-wide configuration in one lazily created shared instance. The parser delivers most
 * lists through updateGd, other values arrive through individual setters, and screens read them
 * back through getters. Several getters filter by user type, where type 3 matches every requester.
 * Some getters sort the stored list in place using each item's own ordering and return that shared
 * list rather than a copy. Lobby items get their images filled in asynchronously after they are
 * set. The raw configuration string can be persisted to and read back from app preferences through
 * the static save and extract methods.
 */
package ii.co.hotmobile.HotMobileApp.data;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.enums.CatalogUsersType;
import ii.co.hotmobile.HotMobileApp.launch.ContactChannel;
import ii.co.hotmobile.HotMobileApp.models.Advertise;
import ii.co.hotmobile.HotMobileApp.models.ContactSubject;
import ii.co.hotmobile.HotMobileApp.models.Country;
import ii.co.hotmobile.HotMobileApp.models.CssCatalog;
import ii.co.hotmobile.HotMobileApp.models.GeneralContent;
import ii.co.hotmobile.HotMobileApp.models.LobbyItem;
import ii.co.hotmobile.HotMobileApp.models.NotificationsAndBenefits;
import ii.co.hotmobile.HotMobileApp.models.OptionMenu;
import ii.co.hotmobile.HotMobileApp.models.OptionMenuItem;
import ii.co.hotmobile.HotMobileApp.models.PackagePrice;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenter;
import ii.co.hotmobile.HotMobileApp.models.Setting;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;
import ii.co.hotmobile.HotMobileApp.parsers.Banner;
import ii.co.hotmobile.HotMobileApp.parsers.BaseParser;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppDownloader;
import ii.co.hotmobile.HotMobileApp.utils.MyFilterUserTypeManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GeneralDeclaration implements BaseParser.onDataUpdate {
    /**
     * Created on the first getInstance call and kept for the life of the process; the private
     * constructor keeps other code from making a second one.
     */
    private static GeneralDeclaration instance = null;
    /**
     * Filled by updateGd and null until then, which getMenuArray treats as an empty menu.
     */
    private ArrayList<SideMenuItem> sideMenuItems;
    private ArrayList<LobbyItem> lobbyItems;
    private ArrayList<OptionMenu> optionMenus;
    private Advertise advertisingUrl;
    private Advertise advertisingUrlBusiness;
    private Advertise bannerUrl;
    private Advertise bannerUrlBusiness;
    private String token;
    private SettingsNotification settingsNotification;
    private ArrayList<ServiceCenter> allService;
    private ArrayList<CssCatalog> catalogList;
    private PackagePrice packagePrice;
    private String facebookLink;
    private ArrayList<ContactSubject> contactMainSubjectArrayList;
    private static Activity activity;
    private Setting setting;
    private int appColor;
    private ArrayList<GeneralContent> generalContent; //General Content
    private int tokenTimeout;
    /**
     * Starts false, so no external popup is requested until updateGd supplies the flag.
     */
    private boolean isToShowExternalPopup = false;
    private ArrayList<String> blackListBusinessDeepLinks;
    private boolean isFromSmartStrictLogin;
    private ArrayList<ActionMenuGridItem> actionMenuLobbyGridItemList;
    private int actionForRoaming;
    private Country chosenRoamingCountry;
    private ContactChannel contactChannel;
    private String fallbackBrowserURL;
    private ArrayList<String> userDataNotAllowedScreensList;
    private ArrayList<FooterActionItem> footerActionItemArrayList;
    private Object gdListenerPointer;
    private ArrayList<Integer> throwToSilentErrorList;
    private String deviceRepairUrlImg;
    private ArrayList<Banner> promotionalBannerArrayList;
    private String callFilterProductID;
    private String roamingProductID;
    private String vasInsuranceOfferID;
    private String vasInsurancePurchasedID;
    private NotificationsAndBenefits notificationsAndBenefits;
    /**
     * A map keyed by DeepLinksKeys, replaced as a whole by setDeepLinksFromGDObject rather than
     * edited entry by entry.
     */
    private Map<DeepLinksKeys, String> deepLinksArrayList;
    private boolean shouldUpdatePersonalInfoPopup;
    private int updatePersonalInfoPopupHomeScreenTimer;
    private String debtUrl;
    private String businessMarketCodes;

    public String getFacebookLink() {
        return facebookLink;
    }

    private GeneralDeclaration() {
    }

    /**
     * The first call creates the instance and later calls return the same object, so every field
     * below is shared by all callers.
     */
    public static GeneralDeclaration getInstance() {
        if (instance == null) {
            instance = new GeneralDeclaration();
        }
        return instance;
    }

    // setteres and getteres:
    public void setSettingsNotification(SettingsNotification settingsNotification) {
        this.settingsNotification = settingsNotification;
    }

    public SettingsNotification getSettingsNotification() {
        return settingsNotification;
    }

    public void setAppColor(int appColor) {
        this.appColor = appColor;
    }

    public int getAppColor() {
        return appColor;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setAdvertisingUrl(Advertise advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    public Advertise getAdvertisingUrl() {
        return advertisingUrl;
    }

    /**
     * True only when adv is non-null and its image string is not empty. It takes the Advertise as
     * a parameter so it works for any of the four stored advertisements.
     */
    public boolean isAdvertiseAvailable(Advertise adv) {
        return adv != null && !adv.getImage().isEmpty();
    }

    public void setBannerUrl(Advertise bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Advertise getBannerUrl() {
        return bannerUrl;
    }

    /**
     * Starts the image download before storing the same list. The download callback writes bitmaps
     * into these item objects, so images appear on the stored items whenever the download
     * finishes, possibly after getLobbyItems has already handed them out without images.
     */
    public void setLobbyItems(final ArrayList<LobbyItem> lobbyItems) {
        downloadLobbyItems(lobbyItems);
        this.lobbyItems = lobbyItems;
    }

    /**
     * Collects one image URL per item in list order and pairs the returned bitmaps with items by
     * position: bitmap 0 goes to item 0, and so on. The size guard drops extras, so 5 bitmaps for
     * 4 items sets only the first 4, while fewer bitmaps than items leaves the trailing items
     * without an image.
     */
    private void downloadLobbyItems(final ArrayList<LobbyItem> lobbyItems) {
        ArrayList<String> bitmapsUrls = new ArrayList<>();

        for (LobbyItem lobbyItem : lobbyItems) {
            bitmapsUrls.add(lobbyItem.getImageUrl());
        }

        AppDownloader appDownloader = new AppDownloader((bitmapsUrls));
        appDownloader.setOnBitmapReady(new AppDownloader.onBitmapReady() {
            @Override
            public void bitmapsIsReady(ArrayList<Bitmap> bitmaps) {
                for (int i = 0; i < bitmaps.size(); i++) {
                    if (i < lobbyItems.size()) {
                        lobbyItems.get(i).setImage(bitmaps.get(i));
                    }
                }
            }
        });

        appDownloader.startDownloading();
    }


    /**
     * Keeps items whose type equals userType or is 3, so userType 1 over items typed 1, 2 and 3
     * yields the type 1 and type 3 items. Returns an empty list, never null, when no menu has been
     * loaded.
     */
    public ArrayList<SideMenuItem> getMenuArray(int userType) {
        ArrayList<SideMenuItem> items = new ArrayList<>();
        if (sideMenuItems != null) {
            for (SideMenuItem sideMenuItem : sideMenuItems) {
                // user type 3 means the item is shown to every user type
                if (sideMenuItem.getUserType() == userType || sideMenuItem.getUserType() == 3) {
                    items.add(sideMenuItem);
                }
            }
        }

        // Sorting after filtering reorders only the new list; the stored side menu keeps its
        // order.
        Collections.sort(items);
        return items;
    }

    /**
     * Derives the type from the session instead of taking it as a parameter. Connected gives 1 and
     * not connected gives 2, so a guest sees items typed 2 or 3. The result is sorted, and it is
     * empty while the side menu has not been loaded.
     */
    public ArrayList<SubSideMenuItem> getMenuSubItemsByTypeArray(ArrayList<SubSideMenuItem> menuItems) {
        UserData u = UserData.getInstance();
        int userType;

        if (u.isConnected()) {
            userType = 1;
        } else {
            userType = 2;
        }

        ArrayList<SubSideMenuItem> items = new ArrayList<>();
        if (sideMenuItems != null) {
            for (SubSideMenuItem sideMenuItem : menuItems) {
                if (sideMenuItem.getUserType() == userType || sideMenuItem.getUserType() == 3) {
                    items.add(sideMenuItem);
                }
            }
        }
        Collections.sort(items);
        return items;
    }

    /**
     * Uses the same type rule as getMenuArray but keeps the stored order without sorting. If the
     * lobby list was never set, the loop throws NullPointerException, which is caught, so an empty
     * list is returned.
     */
    public ArrayList<LobbyItem> getLobbyItems(int userType) {
        ArrayList<LobbyItem> items = new ArrayList<>();
        try {
            for (LobbyItem lobbyItem : lobbyItems) {
                if (lobbyItem.getUserType() == userType || lobbyItem.getUserType() == 3) {
                    items.add(lobbyItem);
                }
            }
        } catch (NullPointerException e) {
        }

        return items;
    }

    //getter for isToShowExternalPopup - if it equals - true - we will show the external popup upon opening of the app
    public boolean isToShowExternalPopup() {
        return isToShowExternalPopup;
    }

    /**
     * Linear search that returns the first menu with a matching id, or null when none matches. It
     * relies on updateGd having supplied the menus first.
     */
    public OptionMenu getOptionMenuById(int optionId) {
        for (OptionMenu optionMenu : optionMenus) {
            if (optionId == optionMenu.getId()) {
                return optionMenu;
            }
        }

        return null;
    }

    public ArrayList<ContactSubject> getContactMainSubjectArrayList() {
        return contactMainSubjectArrayList;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    /**
     * Parser callback that replaces each stored list by reference, so the stored fields and the
     * parser's lists are the same objects. Fields not named here, such as setting or catalogList,
     * are left unchanged.
     */
    @Override
    public void updateGd(ArrayList<LobbyItem> lobbyItems, ArrayList<SideMenuItem> sideMenuItems, ArrayList<OptionMenu> optionMenus, ArrayList<ServiceCenter> allService, String facebookLink, ArrayList<ContactSubject> contactMainSubjectArrayList, int tokenTimeout, boolean shouldShowPopup, ArrayList<String> blackListBusinessDeepLinks, ArrayList<FooterActionItem> footerActionItemArrayList, ArrayList<ActionMenuGridItem> actionMenuLobbyGridItemList, ArrayList<Banner> promotionalBannerArrayList, String debtUrl, String businessMarketCodes) {
        this.lobbyItems = lobbyItems;
        this.sideMenuItems = sideMenuItems;
        this.optionMenus = optionMenus;
        this.allService = allService;
        this.contactMainSubjectArrayList = contactMainSubjectArrayList;
        this.facebookLink = facebookLink;
        this.blackListBusinessDeepLinks = blackListBusinessDeepLinks;
        this.actionMenuLobbyGridItemList = actionMenuLobbyGridItemList;
        this.promotionalBannerArrayList = promotionalBannerArrayList;

        // Only builds flagged as production but not release get the extra option menu, built from
        // two localized strings: a title and an application path.
        if(AppController.isProduction && !AppController.isRelease) {
            Strings strings = Strings.getInstance();
            ArrayList<OptionMenuItem> optionMenuItems = new ArrayList<>();
            String title = strings.getString("ChangePoOptionsMenuTitle");
            String appPath = strings.getString("ChangePoOptionsMenuApplicationPath");
            optionMenuItems.add(new OptionMenuItem(title,appPath,1));
            // Appended to the parser's own list after its menus, so getOptionMenuById(2) returns
            // this menu only when no parser-supplied menu already has id 2.
            this.optionMenus.add(new OptionMenu(2,title,optionMenuItems));
        }

        this.tokenTimeout = tokenTimeout;
        this.isToShowExternalPopup = shouldShowPopup;
        this.footerActionItemArrayList = footerActionItemArrayList;
        this.debtUrl = debtUrl;
        this.businessMarketCodes = businessMarketCodes;
    }

    public String getDebtUrl() {
        return debtUrl;
    }

    public String getBusinessMarketCodes() {
        return businessMarketCodes;
    }

    public ArrayList<Integer> getThrowToSilentErrorList() {
        return throwToSilentErrorList;
    }

    public ArrayList<GeneralContent> getGeneralContent() {
        return generalContent;
    }

    public void setGeneralContent(ArrayList<GeneralContent> generalContent) {
        this.generalContent = generalContent;
    }

    public int getTokenTimeout() {
        return tokenTimeout;
    }

    public void setCatalogList(ArrayList<CssCatalog> catalogList) {
        // Sorts the incoming list in place by CssCatalog's natural ordering and keeps that same
        // list, so the caller's list is reordered too.
        this.catalogList = setItemsByDisplayOrder(catalogList);
    }

    private ArrayList setItemsByDisplayOrder(ArrayList<CssCatalog> list) {
        Collections.sort(list);
        return list;
    }

    /**
     * Returns a new list holding every stored catalog in sorted order, or an empty list if none
     * were set. Adding to or removing from the result leaves the stored list alone, though the
     * catalog objects themselves are shared.
     */
    public ArrayList getCatalogList(CatalogUsersType usersType, String packageName) {
        ArrayList<CssCatalog> newCatalogList = new ArrayList<>();
        UserData.getInstance().getUser();
        if (catalogList != null) {
            for (CssCatalog catalog : catalogList) {
                newCatalogList.add(catalog);
            }
        }
        return newCatalogList;
    }

    public ArrayList<String> getBlackListBusinessDeepLinks() {
        return blackListBusinessDeepLinks;
    }

    public void setPackagesPrice(PackagePrice packagePrice) {
        this.packagePrice = packagePrice;
    }

    public PackagePrice getPackagesPrice() {
        return packagePrice;
    }

    public ArrayList<ServiceCenter> getAllServiceCenter() {
        return allService;
    }

    //Map to manage deep links mapping
    public HashMap<String, String> getFragmentsDeepLinkMap() {

        // Builds a new map on every call, keyed by custom-scheme URIs and mapping each URI to the
        // simple name of the screen class that handles it. Lookups use exact string equality, so a
        // key that differs only in letter case finds nothing. All 22 keys are distinct, so no
        // entry overwrites another.
        HashMap<String, String> deepLinksMap = new HashMap<String, String>();

        deepLinksMap.put("HotMobileApp://PersonalArea", "SubscriptionFragment");
        deepLinksMap.put("HotMobileApp://TermsAndConditions", "TermsFragment");
        deepLinksMap.put("HotMobileApp://Terms", "LegalConditionsFragment");
        deepLinksMap.put("HotMobileApp://SubscriberArea", "PersonalAreaFragment");
        deepLinksMap.put("HotMobileApp://Apps", "ApplicationFragment");
        deepLinksMap.put("HotMobileApp://RatePlan", "RatesFragment");
        deepLinksMap.put("HotMobileApp://Invoices", "InvoicesFragment");
        deepLinksMap.put("HotMobileApp://Lobby", "MainActivity");
        deepLinksMap.put("HotMobileApp://Roaming", "RoamingFragment");
        deepLinksMap.put("HotMobileApp://ChangePO", "PlanChangeFragment");
        deepLinksMap.put("HotMobileApp://Regulation", "RegulationFragment");
        deepLinksMap.put("HotMobileApp://Coupons", "CouponsFragment");
        deepLinksMap.put("HotMobileApp://Messages", "MessageFragment");
        deepLinksMap.put("HotMobileApp://MessageInfo", "MessageItemFragment");
        deepLinksMap.put("HotMobileApp://PushSettings", "NotificationSettingsFragment");
        deepLinksMap.put("HotMobileApp://TermsFragment", "TermsOfServiceFragment");
        deepLinksMap.put("HotMobileApp://CallFilter", "CallFilterFragment");
        deepLinksMap.put("HotMobileApp://CallFilterSettingsFragment", "CallFilterSettingsFragment");
        deepLinksMap.put("HotMobileApp://CallFilterConfirm", "CallFilterConfirmFragment");
        deepLinksMap.put("HotMobileApp://CallFilterFailure", "CallFilterDeniedFragment");
        deepLinksMap.put("HotMobileApp://InternationalOperator", "BaseInternationalOperatorFragment");

        deepLinksMap.put("HotMobileApp://ServiceCenters", "ServiceCenterFragment");
        return deepLinksMap;
    }

    public Advertise getAdvertisingUrlBusiness() {
        return advertisingUrlBusiness;
    }

    public void setAdvertisingUrlBusiness(Advertise advertisingUrlBusiness) {
        this.advertisingUrlBusiness = advertisingUrlBusiness;
    }

    public Advertise getBannerUrlBusiness() {
        return bannerUrlBusiness;
    }

    public void setBannerUrlBusiness(Advertise bannerUrlBusiness) {
        this.bannerUrlBusiness = bannerUrlBusiness;
    }

    /**
     * Sets the flag that isFromSmartStrictLogin returns.
     */
    public void isUserCameFromSmartStrictLogin(boolean fromSmartStrict) {
        this.isFromSmartStrictLogin = fromSmartStrict;
    }

    public boolean isFromSmartStrictLogin() {
        return isFromSmartStrictLogin;
    }

    public int getActionForRoaming() {
        return actionForRoaming;
    }

    public void setActionForRoaming(int actionForRoaming) {
        this.actionForRoaming = actionForRoaming;
    }

    public void setChosenRoamingCountry(Country chosenRoamingCountry) {
        this.chosenRoamingCountry = chosenRoamingCountry;
    }

    public Country getChosenRoamingCountry() {
        return chosenRoamingCountry;
    }

    public void setContactChannel(ContactChannel contactChannel) {
        this.contactChannel = contactChannel;
    }

    public ContactChannel getContactChannel() {
        return contactChannel;
    }

    public void setFallbackBrowserURL(String fallbackBrowserURL) {
        this.fallbackBrowserURL = fallbackBrowserURL;
    }

    public void setVasInsuranceOfferID(String vasInsuranceOfferID){
        this.vasInsuranceOfferID = vasInsuranceOfferID;
    }

    public String getVasInsuranceOfferID(){
        return this.vasInsuranceOfferID;
    }

    public void setVasInsurancePurchasedID(String vasInsurancePurchasedID){
        this.vasInsurancePurchasedID = vasInsurancePurchasedID;
    }

    public String getVasInsurancePurchasedID(){
        return this.vasInsurancePurchasedID;
    }

    public String getFallbackBrowserURL() {
        return fallbackBrowserURL;
    }

    public void setUserDataNotAllowedScreensList(ArrayList<String> userDataNotAllowedScreensList) {
        this.userDataNotAllowedScreensList = userDataNotAllowedScreensList;
    }

    public ArrayList<String> getUserDataNotAllowedScreensList() {
        return userDataNotAllowedScreensList;
    }

    public void setDeviceRepairImageUrl(String deviceRepairUrlImg) {
        this.deviceRepairUrlImg = deviceRepairUrlImg;
    }

    public String getDeviceRepairUrlImg() {
        return deviceRepairUrlImg;
    }

    public void setGdListenerPointer(Object object) {
        this.gdListenerPointer = object;
    }

    public Object getGdListenerPointer() {
        return gdListenerPointer;
    }

    /**
     * Sorts the stored list in place by FooterActionItem's natural ordering on every call and
     * returns that same list, so callers share it. It needs updateGd to have supplied the list
     * first.
     */
    public ArrayList<FooterActionItem> getFooterActionItemArrayList() {
        Collections.sort(footerActionItemArrayList);
        return footerActionItemArrayList;
    }

    /**
     * Returns null when the grid list was never supplied. Otherwise it sorts the stored list in
     * place, then returns a new list of the items that MyFilterUserTypeManager accepts for each
     * item's user type, still in sorted order.
     */
    public ArrayList<ActionMenuGridItem> getGridActionMenuItemsList() {
        if(actionMenuLobbyGridItemList != null) {
            Collections.sort(actionMenuLobbyGridItemList);
            // SORT THE LIST BY ORDER!
            ArrayList<ActionMenuGridItem> actionMenuItemList = new ArrayList<>();
            MyFilterUserTypeManager manager = new MyFilterUserTypeManager();
            for (int i = 0; i < actionMenuLobbyGridItemList.size(); i++) {
                ActionMenuGridItem item = actionMenuLobbyGridItemList.get(i);
                if (manager.shouldShowItem(item.getUser_type())) {
                    actionMenuItemList.add(item);
                }
            }
            return actionMenuItemList;
        }

        return null;
    }

    public NotificationsAndBenefits getNotificationsAndBenefits() {
        return NotificationsAndBenefits.getInstance();
    }

    /**
     * Sorts the stored banners in place on each call and returns that shared list rather than a
     * copy.
     */
    public ArrayList<Banner> getPromotionalBannerArrayList() {
        Collections.sort(promotionalBannerArrayList);//Sorting only when needed!
        return promotionalBannerArrayList;
    }

    public void setCallFilterProductID(String callFilterProductID) {
        this.callFilterProductID = callFilterProductID;
    }

    public String getCallFilterProductID() {
        return callFilterProductID;
    }

    public String getRoamingProductId() {
        return roamingProductID;
    }

    public void setRoamingProductID(String roamingProductID) {
        this.roamingProductID = roamingProductID;
    }

    /**
     * Keeps the caller's map object itself; getDeepLinksHashMap returns that same object, so later
     * edits by either side are visible to both.
     */
    public void setDeepLinksFromGDObject(Map<DeepLinksKeys, String> deepLinksArrayList) {
        this.deepLinksArrayList = deepLinksArrayList;
    }

    public Map<DeepLinksKeys, String> getDeepLinksHashMap() {
        return deepLinksArrayList;
    }

    public boolean shouldUpdatePersonalInfoPopup() {
        return shouldUpdatePersonalInfoPopup;
    }

    public void setShouldUpdatePersonalInfoPopup(boolean shouldUpdatePersonalInfoPopup) {
        this.shouldUpdatePersonalInfoPopup = shouldUpdatePersonalInfoPopup;
    }

    public int getUpdatePersonalInfoPopupHomeScreenTimer() {
        return updatePersonalInfoPopupHomeScreenTimer;
    }

    public void setUpdatePersonalInfoPopupHomeScreenTimer(int updatePersonalInfoPopupHomeScreenTimer) {
        this.updatePersonalInfoPopupHomeScreenTimer = updatePersonalInfoPopupHomeScreenTimer;
    }

    /**
     * Writes the raw configuration string under the key generalDeclaration in the private app_pref
     * preferences. apply() updates memory at once and writes to disk in the background, and each
     * save replaces the previous value.
     */
    public static void saveGDObject(String gdObject){
        SharedPreferences prefs = AppController.getInstance().getSharedPreferences("app_pref", AppController.MODE_PRIVATE);
        prefs.edit().putString("generalDeclaration", gdObject).apply();
    }

    /**
     * Reads back what saveGDObject stored in the same file under the same key, or null when
     * nothing has been saved yet.
     */
    public static String extractGdObject(){
        SharedPreferences prefs = AppController.getInstance().getSharedPreferences("app_pref", AppController.MODE_PRIVATE);
       return prefs.getString("generalDeclaration",null);
    }



    /**
     * Keys of the deep link map supplied through setDeepLinksFromGDObject and read with
     * getDeepLinksHashMap.
     */
    public enum DeepLinksKeys{
        LAST_INVOICE_LOBBY,
        MORE_USER_DETAILS_LOBBY,
        BUY_MORE_PACKAGE_LOBBY,
        ROAMING_FUTURE_PACKAGE_LOBBY,
        CALL_FILTER_LOBBY,
        CHANGE_ROAMING_STATUS_LOBBY

    }

}
