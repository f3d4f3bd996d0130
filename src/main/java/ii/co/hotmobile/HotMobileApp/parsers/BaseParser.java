/*
 * Turns the server's general-declaration JSON into app models and pushes them into shared
 * singletons. As an AsyncTask, doInBackground hands the first ResponseInfo to parseResponse on a
 * worker thread, and parseResponse does nothing in this class. parseGdObject walks the GD object
 * section by section. It stores some values directly on GeneralDeclaration, BaseConnector,
 * CallFilterInteractor, TokenAttemptsInteractor, Strings and ErrorActionCodesModel, and collects
 * the rest into lists that go to the static updateListener in one updateGd call. After that it
 * tells the optional gdListner the data is ready.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.data.ActionMenuGridItem;
import ii.co.hotmobile.HotMobileApp.data.FooterActionItem;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.TokenAttemptsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.TokenTimeOutInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.GeneralDeclarationInterface;
import ii.co.hotmobile.HotMobileApp.launch.ContactChannel;
import ii.co.hotmobile.HotMobileApp.models.Advertise;
import ii.co.hotmobile.HotMobileApp.models.ContactSubject;
import ii.co.hotmobile.HotMobileApp.models.ErrorActionCodesModel;
import ii.co.hotmobile.HotMobileApp.models.LobbyItem;
import ii.co.hotmobile.HotMobileApp.models.OptionMenu;
import ii.co.hotmobile.HotMobileApp.models.OptionMenuItem;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenter;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenterData;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseParser extends AsyncTask<ResponseInfo, Void, ParseInfo> {
    /**
     * Holds the ErrorActionCodesModel singleton once updateErrorLists has run; it is static, so
     * every parser shares it.
     */
    private static ErrorActionCodesModel errorActionCodesModel;
    /**
     * Static, so the listener registered by the most recently built parser is the one every parser
     * calls; the constructor fills it with the GeneralDeclaration instance.
     */
    protected static onDataUpdate updateListener;
    /**
     * Filled with the UserData instance by the constructor; nothing in this class calls it.
     */
    protected onUserDataUpdate updateUserDataListener;

    /**
     * Application context shared by all parsers; the static updateLobbyArray passes it to each
     * LobbyItem, so a BaseParser must have been constructed before that method runs.
     */
    private static Context context;
    /**
     * Optional per-instance callback; parseGdObject calls gdInfoReady on it only when it is
     * non-null, as its last step.
     */
    private GeneralDeclarationInterface gdListner;

    /**
     * Receiver for everything parseGdObject collects. It arrives in one updateGd call, in the
     * parameter order below, after the service centers have been sorted and the lobbies ordered.
     */
    public interface onDataUpdate {
        public void updateGd(ArrayList<LobbyItem> mainLobby, ArrayList<SideMenuItem> sideMenuList,
                ArrayList<OptionMenu> optionsMenuList, ArrayList<ServiceCenter> serviceCentersList,
                String facebook_link, ArrayList<ContactSubject> contactSubjectsList,
                int tokenTimeoutInSeconds, boolean showExternalUrlPopup,
                ArrayList<String> blackListDeepLinks,
                ArrayList<FooterActionItem> footerActionItems,
                ArrayList<ActionMenuGridItem> anonymousLobbyGirdItems,
                ArrayList<Banner> banners,
                String outstandingDebtsUrl,
                String creditCardUrl);
    }

    /**
     * Declares no methods, so holding a UserData reference through it gives no callable operations
     * here.
     */
    public interface onUserDataUpdate {

    }

    /**
     * Each construction re-registers both listeners and refreshes the static context from
     * AppController. Any parser instance is enough to make the static helpers that read context
     * usable.
     */
    public BaseParser() {
        registerOnDataUpdate();
        registerOnUserDataUpdate();
        context = AppController.getInstance().getApplicationContext();
    }

    /**
     * Only params[0] is parsed; any further ResponseInfo arguments are ignored. The result is
     * always null, because all output goes through listeners and singletons instead of the task
     * result.
     */
    @Override
    protected ParseInfo doInBackground(ResponseInfo... params) {
        parseResponse(params[0]);
        return null;
    }

    /**
     * Does nothing in this class; whatever parsing a response needs must be supplied by overriding
     * this method.
     */
    protected void parseResponse(ResponseInfo info){

    }

    /**
     * Assigns the UserData singleton as the user-data listener. If a ClassCastException occurs,
     * the catch leaves the field as it was, which is null on a fresh instance.
     */
    private void registerOnUserDataUpdate(){
        try {
            onUserDataUpdate userDataU = UserData.getInstance();
            updateUserDataListener = userDataU;
        }
        catch (ClassCastException e) {

        }
    }

    /**
     * Assigns the GeneralDeclaration singleton to the shared static updateListener. A
     * ClassCastException leaves the previous static value in place.
     */
    private void registerOnDataUpdate() {
        try {
            onDataUpdate listener = GeneralDeclaration.getInstance();
            updateListener = listener;
        }
        catch (ClassCastException e) {

        }
    }

    /**
     * Passes the exception to Utils.exceptionThrowed only when AppController.isProduction is
     * false; in production builds the exception is dropped.
     */
    protected void throwJsonException(JSONException e){
        if(!AppController.isProduction)
            Utils.exceptionThrowed(e);
    }

    /**
     * Parsing runs on the AsyncTask worker thread, so the timer start is posted to MainActivity's
     * UI thread instead of being called directly. MainActivity.getInstance() must be non-null at
     * that moment.
     */
    protected void restartStrictTokenTimer(){
        MainActivity.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TokenTimeOutInteractor.getInstance().startTimer();
            }
        });
    }

    /**
     * The order matters: the media server URL is stored first because the service-center icons,
     * the advertisement images and the device-repair image all prefix paths with
     * BaseConnector.getMediaServerUrl(). The np_gd_object argument is not read here.
     */
    public void parseGdObject(JSONObject gdObject, JSONObject np_gd_object) {
        // retrieve media server url
        String mediaServerUrl = getMediaServerUrl(gdObject);
        // When media_server is absent, getMediaServerUrl returns an empty string, so later image
        // URLs become just the raw relative paths.
        BaseConnector.getInstance().setMediaServerUrl(mediaServerUrl);

        // These deep links have their app-scheme prefix removed and get a PlanChange entry for
        // each ChangePO. They are stored on GeneralDeclaration directly and are not passed to
        // updateGd.
        ArrayList<String> blackListDeepLinks = createDataListFromJSON(gdObject.optJSONArray("blacklist_data_po_deeplinks"));
        GeneralDeclaration.getInstance().setUserDataNotAllowedScreensList(blackListDeepLinks);


        // Defaults to 0 when server_time is missing or not numeric; the same value is shared by
        // the lobby and side-menu sections below.
        long serverTime = getServerTime(gdObject);



        /**
         * TRANSLATIONS
         */
        JSONObject translationsArr = gdObject.optJSONObject("translationsArr");
        // When translationsArr is missing, the translation map and the three device-tracker IDs
        // are left untouched and only an error is logged.
        if(translationsArr != null) {
            // optLong yields 0 when translations_last_update is missing. updateTranslationArr then
            // replaces nothing, unless the locally saved time is negative.
            long lastUpdate = gdObject.optLong("translations_last_update");
            updateTranslationArr(translationsArr, lastUpdate);

            // The three IDs are read from the translations object, not from the GD root. A missing
            // key stores null, because null is the fallback.
            GeneralDeclaration.getInstance().setVasInsuranceOfferID(translationsArr.optString(ServerFields.DeviceTracker_MoreInfo_vasInsuranceOfferID, null));
            GeneralDeclaration.getInstance().setVasInsurancePurchasedID(translationsArr.optString(ServerFields.DeviceTracker_MoreInfo_vasInsuranceOfferID_Purchased, null));
            GeneralDeclaration.getInstance().setFallbackBrowserURL(translationsArr.optString(ServerFields.DeviceTracker_MoreInfo_fallbackBrowserURL, null));
        }else{
            Log.e("baseParser","translationObject is null");
        }


        /**
         * LOBBIES
         */
        JSONObject lobbyArrObj = gdObject.optJSONObject("lobbyArr");
        // SERVER_TIME is a static field, so it is assigned before any LobbyItem is created from
        // this response.
        LobbyItem.SERVER_TIME = serverTime;
        ArrayList<LobbyItem> mainLobby = updateLobbyArray(lobbyArrObj);



        /**
         * SIDE MENU
         */
        JSONObject side_menu = gdObject.optJSONObject("side_menu");
        // Set before createSideMenu builds the items, matching the lobby section above.
        SideMenuItem.SERVER_TIME = serverTime;
        ArrayList<SideMenuItem> sideMenuList = createSideMenu(side_menu);



        /**
         * SERVICE CENTER
         */
        JSONObject service_center_matching = gdObject.optJSONObject("service_center_matching");
        // Each key of service_center_matching is a branch name. It becomes the ServiceCenter's
        // name and is also passed to parseServiceCenters along with that branch's object.
        ArrayList<ServiceCenter> centersList = new ArrayList<ServiceCenter>();
        // Reads keys without a null check, so this block expects service_center_matching to be
        // present in the GD object.
        Iterator<String> keysInArry = service_center_matching.keys();

        while(keysInArry.hasNext()){
            String currentKey = keysInArry.next();
            JSONObject r = service_center_matching.optJSONObject(currentKey);

            String icon_id = r.optString("icon_id", null);
            // The icon URL is the media server base joined directly to icon_id, with no separator
            // added; a base of "M/" and an icon_id of "b.png" give "M/b.png".
            String iconFullPath = BaseConnector.getMediaServerUrl() + icon_id;

            centersList.add(new ServiceCenter(currentKey, parseServiceCenters(r, currentKey),iconFullPath));
        }

        // Sorted by ServiceCenter's natural ordering before being handed to updateGd, so the
        // server's key order is not kept.
        Collections.sort(centersList);


        /**
         * FACEBOOK_LINK
         */
        String facebook_link = gdObject.optString("facebook_link","www.nolink.com");


        // optString without a fallback gives an empty string when the key is missing, so neither
        // URL is ever null here.
        String outstandingDebtPayUrl = gdObject.optString(ServerFields.DebtPopup_PayUrl);
        String creditCardUrl = gdObject.optString(ServerFields.BusinessMarketCodes);

        /**
         * CONTACT MAIN SUBJECT
         */
        JSONArray contact_main_subjectsArr = gdObject.optJSONArray("contact_main_subjectsArr");
        // Only entries whose type_id is "0" are returned; see getContactMainSubject.
        ArrayList<ContactSubject> contactSubjectsList = getContactMainSubject(contact_main_subjectsArr);

        /**
         * CONTACT CHANNELS
         */
        GeneralDeclaration.getInstance().setContactChannel(new ContactChannel(gdObject.optJSONObject(ServerFields.CONTACT_CHANNEL)));


        /**
         * VALIDATION ARRAY
         */
        JSONObject validationArr = gdObject.optJSONObject("validationArr");
        // Has no return value; its effect is to append area codes to the CallFilterInteractor
        // validation lists.
        getValidationArr(validationArr);



        /**
         * TOKEN TIMEOUT
         */
        int tokenTimeoutInSeconds = gdObject.optInt("token_timeout");
        // Both product IDs fall back to null when absent, and are stored on GeneralDeclaration
        // right away, not through updateGd.
        String roamingProductId = gdObject.optString(ServerFields.RoamingProduct, null);
        GeneralDeclaration.getInstance().setRoamingProductID(roamingProductId);
        String callFilterProductId = gdObject.optString(ServerFields.CallsScreening, null);
        GeneralDeclaration.getInstance().setCallFilterProductID(callFilterProductId);



        /**
         * DYNAMIC MENU
         */
        JSONArray dynamicMenuArr = gdObject.optJSONArray("dynamic_menuArr");
        ArrayList<OptionMenu> optionMenuList = getOptionMenuList(dynamicMenuArr);
        // The three token limits default to 0 when missing. Note the mapping: token_abuse_time
        // feeds holdTime and token_block_time feeds attemptsWithinHoldTime.
        int resendTokenAttempts = gdObject.optInt("token_retry_attempts");
        int holdTime = gdObject.optInt("token_abuse_time");
        int attemptsWithinHoldTime = gdObject.optInt("token_block_time");
        boolean showExternalUrlPopup;
        // The has() check makes the flag false whenever the key is absent. When the key is
        // present, optBoolean accepts a boolean or the strings "true"/"false".
        if(gdObject.has("is_to_show_external_url_popup"))
            showExternalUrlPopup = gdObject.optBoolean("is_to_show_external_url_popup");
        else
            showExternalUrlPopup = false;

        // Argument order must match initFields' parameters: retry attempts, then hold time, then
        // attempts within the hold time.
        TokenAttemptsInteractor.getInstance().initFields(resendTokenAttempts, holdTime, attemptsWithinHoldTime);


        /**
         * ERROR LISTS
         */
        updateErrorLists(gdObject);



        /**
         * BLACKLIST
         */
        JSONArray jsonArray = gdObject.optJSONArray("blacklist_business_deeplinks");
        // Unlike the list stored at the start of this method, this one is read from
        // blacklist_business_deeplinks, trims each value and is delivered through updateGd.
        ArrayList<String> deepLinksBlackList = getBlackListDeepLinks(jsonArray);



        /**
         * ADVERTISINGS AND BANNERS
         */
        JSONObject advertising_offer = gdObject.optJSONObject("advertising_offer");
        // Key "1" holds the advertisement and key "2" the banner. A missing sub-object becomes an
        // Advertise with three empty strings, not null.
        JSONObject advertisingObj = advertising_offer.optJSONObject("1");
        Advertise advertising = getAdvertise(advertisingObj);
        JSONObject bannerObj = advertising_offer.optJSONObject("2");
        Advertise banner = getBanner(bannerObj);

        GeneralDeclaration.getInstance().setAdvertisingUrl(advertising);
        GeneralDeclaration.getInstance().setBannerUrl(banner);

        /**
         * ADVERTISINGS AND BANNERS BUSINESS
         */
        JSONObject advertising_offer_business = gdObject.optJSONObject("advertising_offer_business");
        try {

            // If anything in this block throws, neither business setter runs, so
            // GeneralDeclaration keeps whatever business advertising and banner it held before.
            JSONObject advertisingObjBusiness = advertising_offer_business.optJSONObject("1");
            Advertise advertisingBusiness = getAdvertise(advertisingObjBusiness);
            JSONObject bannerObjBusiness = advertising_offer_business.optJSONObject("2");
            Advertise bannerBusiness = getBanner(bannerObjBusiness);
            GeneralDeclaration.getInstance().setAdvertisingUrlBusiness(advertisingBusiness);
            GeneralDeclaration.getInstance().setBannerUrlBusiness(bannerBusiness);
        } catch (Exception e) {
            // the business offer may be missing, so we ignore it
        }


        /**
         * IMAGE URL
         */
        JSONObject jsonObject = gdObject.optJSONObject(ServerFields.promo_images);
        JSONObject jsonImageObj = jsonObject.optJSONObject("3"); // (HardCoded) 3 corresponds to Device Repair image.
        String imagePath = jsonImageObj.optString(ServerFields.image);
        // The device-repair image URL is the media server base joined directly to the image path.
        // An empty path leaves just the base.
        String rightImageUrl = BaseConnector.getMediaServerUrl() + imagePath;
        GeneralDeclaration.getInstance().setDeviceRepairImageUrl(rightImageUrl);


        ArrayList<FooterActionItem> footerActionItems = new ArrayList<>();
        JSONObject mainFooterJsonObject = gdObject.optJSONObject(ServerFields.footer_action_menu);
        // The parsed footer list replaces the empty list created on the line above.
        footerActionItems = getFooterActionItems(mainFooterJsonObject);

        JSONObject actionGridMenuObj = gdObject.optJSONObject(ServerFields.action_menu);
        ArrayList<ActionMenuGridItem> anonymousLobbyGirdItems = getAnonymousLobbyGirdItems(actionGridMenuObj);

        JSONObject bannersListObj = gdObject.optJSONObject(ServerFields.Advertising_offer_per_user_type);
        ArrayList<Banner> bannersList = getBannersList(bannersListObj);

        // The single delivery point for the collected lists. It happens before the deep-link map
        // and the personal-info popup settings below are stored, so updateGd runs before those
        // GeneralDeclaration values are refreshed.
        updateListener.updateGd(mainLobby, sideMenuList, optionMenuList, centersList,
                                facebook_link, contactSubjectsList,
                                tokenTimeoutInSeconds, showExternalUrlPopup,
                                deepLinksBlackList, footerActionItems,
                                anonymousLobbyGirdItems, bannersList, outstandingDebtPayUrl, creditCardUrl);


        /**
         * Deep Links from GD
         */
        Map<GeneralDeclaration.DeepLinksKeys, String>  deepLinksMap = new HashMap<>();
        String NewLobby_LastInvoice_DeepLink_Btn = gdObject.optString("NewLobby_LastInvoice_DeepLink_Btn", null);
        String NewLobby_PO_MoreDetailsDeepLink_Btn = gdObject.optString("NewLobby_PO_MoreDetailsDeepLink_Btn", null);
        String NewLobby_Roaming_BuyRoamingDeepLink_Btn = gdObject.optString("NewLobby_Roaming_BuyRoamingDeepLink_Btn", null);
        String NewLobby_Roaming_FuturePackageDeepLink_Btn = gdObject.optString("NewLobby_Roaming_FuturePackageDeepLink_Btn", null);
        String NewLobby_RoamingServices_CallScreeningDeepLink_Btn = gdObject.optString("NewLobby_RoamingServices_CallScreeningDeepLink_Btn", null);
        String NewLobby_RoamingServices_RoamingStatusDeepLink_Btn = gdObject.optString("NewLobby_RoamingServices_RoamingStatusDeepLink_Btn", null);

        deepLinksMap.put(GeneralDeclaration.DeepLinksKeys.LAST_INVOICE_LOBBY, NewLobby_LastInvoice_DeepLink_Btn);
        deepLinksMap.put(GeneralDeclaration.DeepLinksKeys.MORE_USER_DETAILS_LOBBY, NewLobby_PO_MoreDetailsDeepLink_Btn);
        deepLinksMap.put(GeneralDeclaration.DeepLinksKeys.BUY_MORE_PACKAGE_LOBBY, NewLobby_Roaming_BuyRoamingDeepLink_Btn);
        deepLinksMap.put(GeneralDeclaration.DeepLinksKeys.ROAMING_FUTURE_PACKAGE_LOBBY, NewLobby_Roaming_FuturePackageDeepLink_Btn);
        deepLinksMap.put(GeneralDeclaration.DeepLinksKeys.CALL_FILTER_LOBBY, NewLobby_RoamingServices_CallScreeningDeepLink_Btn);
        deepLinksMap.put(GeneralDeclaration.DeepLinksKeys.CHANGE_ROAMING_STATUS_LOBBY, NewLobby_RoamingServices_RoamingStatusDeepLink_Btn);

        GeneralDeclaration.getInstance().setDeepLinksFromGDObject(deepLinksMap);

        /**
         * updatePersonalInfoPopup from GD
         */
        boolean shouldUpdatePersonalInfoPopup = gdObject.optBoolean("isUpdatepersoanlInfoPopup");
        GeneralDeclaration.getInstance().setShouldUpdatePersonalInfoPopup(shouldUpdatePersonalInfoPopup);

        int UpdatepersoanlInfoPopupHomeScreenTimer = gdObject.optInt("UpdatepersoanlInfoPopupHomeScreenTimer");
        GeneralDeclaration.getInstance().setUpdatePersonalInfoPopupHomeScreenTimer(UpdatepersoanlInfoPopupHomeScreenTimer);

        // Called last, so a listener sees every value this method stores, including the deep links
        // and popup settings set after updateGd.
        if(gdListner != null)
            gdListner.gdInfoReady();
    }

    /**
     * A null object yields an empty list. A key whose value is not a JSON object adds a null
     * element, so the list length always equals the number of keys.
     */
    private ArrayList<Banner> getBannersList(JSONObject bannersListObj) {
        ArrayList<Banner> bannersList = new ArrayList<>();
        Iterator<String> keys;
        String currentKey;
        JSONObject bannerJsonObj;
        if (bannersListObj != null) {
            keys = bannersListObj.keys();
            while (keys.hasNext()) {
                currentKey = keys.next();
                bannerJsonObj = bannersListObj.optJSONObject(currentKey);
                bannersList.add((bannerJsonObj != null ? new Banner(bannerJsonObj) : null));
            }
        }
        return bannersList;
    }

    /**
     * No null check here, so a missing action_menu object is not tolerated. Each value, even a
     * non-object one that optJSONObject turns into null, is passed to ActionMenuGridItem.
     */
    private ArrayList<ActionMenuGridItem> getAnonymousLobbyGirdItems(JSONObject actionGridMenuObj) {
        ArrayList<ActionMenuGridItem> actionMenuGridItems = new ArrayList<>();
        Iterator<String> keys;
        String currentKey;
        JSONObject actionGridItem;
        keys = actionGridMenuObj.keys();
        while (keys.hasNext()) {
            currentKey = keys.next();
            actionGridItem = actionGridMenuObj.optJSONObject(currentKey);
            actionMenuGridItems.add(new ActionMenuGridItem(actionGridItem));
        }
        return actionMenuGridItems;
    }

     /**
     * parse the media server url return it
     * @param gdObject
     * @return
     */
    public String getMediaServerUrl (JSONObject gdObject) {
        String mediaServer;
        try {
            mediaServer = gdObject.getString("media_server");
            return mediaServer;
        }catch (JSONException e){

        }
        return "";
    }

    public ArrayList<String> createDataListFromJSON(JSONArray jsonArray){
        ArrayList<String> deeplinkList=new ArrayList<>();
        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-string or missing element falls back to an empty string, so the list never
                // holds null.
                deeplinkList.add(jsonArray.optString(i, "").replace("HotMobileApp://", ""));
            }
            // The loop reads size() on every pass, so the appended entries are also checked.
            // PlanChange never equals ChangePO, so the loop ends, and two ChangePO entries produce
            // two PlanChange entries.
            for (int i = 0; i < deeplinkList.size(); i++) {
                if (deeplinkList.get(i).equals("ChangePO")) {
                    deeplinkList.add("PlanChange");
                }
            }
        }
        return deeplinkList;
    }

    /**
     * parse the server time return it as long, 0 if missing
     * @param gdObject
     * @return
     */
    public static long getServerTime (JSONObject gdObject) {
        long serverTime;
        try {
            serverTime = gdObject.getLong("server_time");
            return serverTime;
        }catch (JSONException e){

        }
        return 0;
    }

    /**
     * if the server time is later than the local save time then update the hashMap of translations
     * the server time is the new time and we want to update to newest time
     */
    public static void updateTranslationArr(JSONObject translationsArr, long serverTime) {
        Strings strings = Strings.getInstance();
        long localTime = Strings.getLastSaveTime();
        if (serverTime > localTime) {
            HashMap<String, String> newTranslationMap = getTranslationArr(translationsArr);
            strings.setTranslationArray(newTranslationMap,serverTime);
        }
    }

    /**
     * parsing the translation JSON Array -
     * add to the hashMap the translation (key,value)
     * @param translationsArr
     * @return
     */
    public static HashMap<String, String> getTranslationArr(JSONObject translationsArr){
        HashMap<String, String> translationMap = new HashMap<>();
        try {
            Iterator<String> keys = translationsArr.keys();

            while( keys.hasNext() ) {
                String curKey = keys.next();
                translationMap.put(curKey,translationsArr.getString(curKey));
            }
        } catch (JSONException e) {
        }
        return translationMap;
    }

    /**
     * parsing the lobbies JSONObject as JSON Object objects
     * each object is put inside an ArrayList that is then sorted
     * @param lobbiesArr
     * @return
     */
    public static ArrayList<LobbyItem> updateLobbyArray (JSONObject lobbiesArr) {
        ArrayList<LobbyItem> lobbies = new ArrayList<>();
        try {
            Iterator<String> iter = lobbiesArr.keys();
            while( iter.hasNext() ) {
                String curKey = iter.next();
                JSONObject subLobbyItemJson = lobbiesArr.getJSONObject(curKey);
                int id = subLobbyItemJson.getInt("id");
                String title = subLobbyItemJson.getString("title");
                String imagePath = subLobbyItemJson.getString("image");
                String applicationPath = subLobbyItemJson.getString("application_path");
                int userType = subLobbyItemJson.getInt("user_type");
                int orderNum = subLobbyItemJson.getInt("order_num");
                String iconKey = subLobbyItemJson.getString("icon_key");
                // Uses the static context, which a BaseParser constructor must already have set.
                lobbies.add(new LobbyItem(context, id, title, imagePath, applicationPath, userType, orderNum, iconKey));
            }

        } catch (JSONException e) {
        }
        Collections.sort(lobbies);
        return lobbies;
    }

    /**
     * parse the side menu JSON Object to a list of SideMenuItem
     * @param side_menu
     * @return
     */
    public static ArrayList<SideMenuItem> createSideMenu (JSONObject side_menu) {
        ArrayList<SideMenuItem> sideMenuList = new ArrayList<>();

        Iterator<String> keysInSideMenu = side_menu.keys();


        while(keysInSideMenu.hasNext()){
            String currentKeyMenu = keysInSideMenu.next();
            JSONObject r = side_menu.optJSONObject(currentKeyMenu);
            String id = r.optString("id",null);
            // user_type and order_num must be numeric strings. A missing value reaches
            // Integer.parseInt as null and throws NumberFormatException, which this method does
            // not catch.
            int user_type = Integer.parseInt(r.optString("user_type",null));
            String link_type = r.optString("link_type",null);
            String deep_link = r.optString("deep_link",null);
            String external_link = r.optString("external_link",null);
            String personal_link = r.optString("personal_link",null);
            int order_num = Integer.parseInt(r.optString("order_num",null));
            String graphical_element = r.optString("graphical_element",null);
            String active = r.optString("active",null);
            String last_update = r.optString("last_update",null);
            String node_title = r.optString("node_title",null);
            // Stays null when the entry has no ItemElementsArr object; see getSubSideMenuItems.
            ArrayList<SubSideMenuItem> subSideMenuItems = getSubSideMenuItems(r.optJSONObject("ItemElementsArr"));

            sideMenuList.add(new SideMenuItem(id, user_type, deep_link,external_link, personal_link,link_type,order_num,graphical_element,active,last_update,node_title, subSideMenuItems));
        }
        return sideMenuList;
    }

    /**
     * parse the service centers JSON Object and create ArrayList of ServiceCenterData items
     * @param jsonObject
     * @param branchName
     * @return
     */
    private ArrayList<ServiceCenterData> parseServiceCenters(JSONObject jsonObject, String branchName) {
        ArrayList<ServiceCenterData> serviceCenters = new ArrayList<>();

        try {
            JSONArray jsonArray =jsonObject.getJSONArray("centersArr");

            for (int i = 0; i < jsonArray.length();i++) {
                int id = jsonArray.getJSONObject(i).getInt("id");
                int branch_id=jsonArray.getJSONObject(i).getInt("branch_id");
                String Accessibility_icon = jsonArray.getJSONObject(i).getString("Accessibility_icon");
                String accessability_text = jsonArray.getJSONObject(i).getString("accessability_text");
                String Waze_icon = jsonArray.getJSONObject(i).getString("Waze_icon");
                String Fax_Number = jsonArray.getJSONObject(i).getString("Fax_Number");

                String phone1_ui = jsonArray.getJSONObject(i).getString("phone1_ui");
                String phone1_dialer = jsonArray.getJSONObject(i).getString("phone1_dialer");
                String phone2_ui = jsonArray.getJSONObject(i).getString("phone2_ui");
                String phone2_dialer = jsonArray.getJSONObject(i).getString("phone2_dialer");
                String phone3_ui = jsonArray.getJSONObject(i).getString("phone3_ui");
                // Only two dialer numbers are kept, while three display numbers are collected, so
                // the two lists differ in length.
                ArrayList<String> phone_dialer = new ArrayList<>();
                phone_dialer.add(phone1_dialer);
                phone_dialer.add(phone2_dialer);
                ArrayList<String> phone_ui = new ArrayList<>();
                phone_ui.add(phone1_ui);phone_ui.add(phone2_ui);phone_ui.add(phone3_ui);

                String open_hours_sentence = jsonArray.getJSONObject(i).getString("open_hours_sentence");
                String open_hours_text = jsonArray.getJSONObject(i).getString("open_hours_text");
                String notes = jsonArray.getJSONObject(i).getString("notes");
                String latitude = jsonArray.getJSONObject(i).getString("latitude");
                String longitude = jsonArray.getJSONObject(i).getString("longitude");
                String city_id = jsonArray.getJSONObject(i).getString("city_id");
                String title = jsonArray.getJSONObject(i).getString("title");
                String address = jsonArray.getJSONObject(i).getString("address");
                String location = jsonArray.getJSONObject(i).getString("location");
                String city = jsonArray.getJSONObject(i).getString("city");


                // The integer ids are turned back into strings for ServiceCenterData.
                ServiceCenterData serviceCenterData = new ServiceCenterData(String.valueOf(id),String.valueOf(branch_id),Accessibility_icon, accessability_text,
                        Waze_icon, Fax_Number, phone_ui, phone_dialer, open_hours_sentence, open_hours_text, notes,
                        latitude, longitude, city_id, title, address, location, city);
                serviceCenters.add(serviceCenterData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serviceCenters;
    }

    /**
     * parsing the JSON object for main menu data
     * @param jsonArray
     * @return
     */
    private ArrayList<ContactSubject> getContactMainSubject(JSONArray jsonArray){
        String id, type_id, type, title;
        ArrayList<ContactSubject> contactSubjects = new ArrayList<>();

        int length = jsonArray.length();
        JSONObject jsonObject;
        for (int i = 0; i < length;i++) {
            try {
                jsonObject = jsonArray.getJSONObject(i);
                id = jsonObject.getString("id");
                type_id = jsonObject.getString("type_id");
                type = jsonObject.getString("type");
                title = jsonObject.getString("title");

                // Only main subjects are returned, each with a null parent id; any other type_id
                // is dropped.
                if (type_id.equals("0")) { //main subject
                    contactSubjects.add(new ContactSubject(id,null, title));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return contactSubjects;
    }

    /**
     * Insert validation JSON Object to a list of list,
     * then add the area codes of every group but the last to the call filter validation lists
     * by their length
     * @param jsonObject
     */
    private void getValidationArr(JSONObject jsonObject){

        ArrayList<ArrayList<String>> firstHugeList = new ArrayList<>();

        Iterator<String> keys = jsonObject.keys();
        while( keys.hasNext() ) {
            try {
                ArrayList<String> groupNetworkList = new ArrayList<>();
                String headLineOfValidation = keys.next();
                JSONObject group = jsonObject.getJSONObject(headLineOfValidation);

                JSONArray area = group.getJSONArray("area");
                int size = area.length();

                for (int i = 0; i < size; i++) {
                    // The cast assumes each area element is a JSON string.
                    String areas = (String) area.get(i);
                    groupNetworkList.add(areas);
                }

                firstHugeList.add(groupNetworkList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        CallFilterInteractor callFilterInteractor = CallFilterInteractor.getInstance();
        int length;
        // Skips the last group: with groups A=["02","03"], B=["050"], C=["077"], it adds 02 and 03
        // to the two-digit list and 050 to the three-digit list, and ignores C. With one group or
        // none, nothing is added.
        for (int i = 0 ; i < firstHugeList.size() -1 ; i++){
            for (int ii = 0 ; ii <firstHugeList.get(i).size() ; ii++){
                length = firstHugeList.get(i).get(ii).length();
                // Codes whose length is neither 2 nor 3 are ignored. The lists are only appended
                // to here and never cleared, so parsing again adds the same codes again.
                switch (length){
                    case 2:
                            callFilterInteractor.validationTwoNumber.add(firstHugeList.get(i).get(ii));
                        break;
                    case 3:
                            callFilterInteractor.validationThreeNumber.add(firstHugeList.get(i).get(ii));
                        break;
                }
            }
        }

    }

    /**
     * The second tab in the drawer called more tab
     * this tab has first group of headline and the items under it
     * this method parsing the items for each group.
     * @param jsonArray
     * @return
     */
    private static ArrayList<OptionMenu> getOptionMenuList (JSONArray jsonArray) {
        String title, itemTitle, path;
        int order, id;

        ArrayList<OptionMenu> optionMenuList = new ArrayList<>();

        try {
            int length = jsonArray.length();
            for (int ii = 0; ii < length;ii++) {
                JSONObject jsonObj = jsonArray.getJSONObject(ii);
                title = jsonObj.getString("title");
                id = jsonObj.getInt("id");
                JSONArray itemsArry = jsonObj.getJSONArray("itemsArr");
                ArrayList<OptionMenuItem> optionMenuItems = new ArrayList<>();

                for (int jj = 0; jj < itemsArry.length(); jj++) {
                    // jsonObj is reused for the item, so the group's title and id must already be
                    // read before this loop starts.
                    jsonObj = itemsArry.getJSONObject(jj);
                    itemTitle = jsonObj.getString("title");
                    path = jsonObj.getString("application_path");
                    order = jsonObj.getInt("order_num");
                    optionMenuItems.add(new OptionMenuItem(itemTitle, path, order));
                }
                // Items stay in server order; order_num is only stored on each item.
                optionMenuList.add(new OptionMenu(id, title, optionMenuItems));
            }
        } catch (JSONException e) {

        }
        return optionMenuList;
    }


    /**
     * return the black list key words for preventing deep links to be initiated
     * @param jsonArray
     * @return
     */
    private ArrayList<String> getBlackListDeepLinks(JSONArray jsonArray){
        ArrayList<String> blackListArray = new ArrayList<>();
        String value;
        for(int i = 0 ; i <jsonArray.length() ; i++){
            value = jsonArray.optString(i,null).replace("HotMobileApp://","").trim();
            blackListArray.add(value);
        }
        for (int i = 0; i < blackListArray.size(); i++) {
            if (blackListArray.get(i).equals("ChangePO")) {
                blackListArray.add("PlanChange");
            }
        }
        return blackListArray;
    }

    /**
     * init the error action code lists from the GD object
     * @param jsonObject
     */
    private static void updateErrorLists(JSONObject jsonObject){
        errorActionCodesModel = ErrorActionCodesModel.getInstance();
        errorActionCodesModel.initAllLists(jsonObject);
    }

    /**
     * Returns an Advertise with three empty strings when the object is null; otherwise parseBanner
     * fills it.
     */
    private Advertise getAdvertise(JSONObject jsonObject){
        Advertise advertise  = new Advertise("","","");
        if(jsonObject != null){
            advertise = parseBanner(jsonObject);
        }
        return advertise;
    }

    /**
     * Behaves the same as getAdvertise: an empty Advertise for null input, otherwise parseBanner.
     */
    private Advertise getBanner(JSONObject jsonObject) {
        Advertise banner = new Advertise("","","");
        if(jsonObject != null){
            banner = parseBanner(jsonObject);
        }
        return banner;
    }

    /**
     * every banner is parsed from here with its image, app url and web url
     *
     * @param jsonObject
     * @return
     */
    private static Advertise parseBanner (JSONObject jsonObject) {
        String mainUrl = BaseConnector.getMediaServerUrl();
        String urlToPicture = mainUrl + jsonObject.optString("image", "");
        String urlApp = jsonObject.optString("url", "");
        String urlWeb = jsonObject.optString("url_external", "");

        return new Advertise(urlToPicture,urlApp,urlWeb);

    }



    /**
     * register the Class as listener to gd information ready.
     * @param gdListner
     */
    public void setGdListener(GeneralDeclarationInterface gdListner) {
        this.gdListner = gdListner;
    }

    /**
     * parse the Array of SubSideMenuItems to arrayList of SubSideMenuItem
     * @param jsonObject
     * @return
     */
    private static ArrayList<SubSideMenuItem> getSubSideMenuItems(JSONObject jsonObject){
        ArrayList<SubSideMenuItem> subSideMenuItems=null;
        String id, user_type, link_type, deep_link,external_link, personal_link, order_num, graphical_element, active, last_update,is_tile, element_title, node_id;
        if (jsonObject!=null) {

            subSideMenuItems = new ArrayList<>();
            JSONObject jsonObjImage;

            Iterator<String> keysInSideMenuItem = jsonObject.keys();

            while (keysInSideMenuItem.hasNext()) {
                String currentKeyItem = keysInSideMenuItem.next();
                JSONObject r = jsonObject.optJSONObject(currentKeyItem);

                id = r.optString("id", null);
                user_type = r.optString("user_type", null);
                link_type = r.optString("link_type", null);
                deep_link = r.optString("deep_link", null);
                external_link = r.optString("external_link", null);
                personal_link = r.optString("personal_link", null);
                order_num = r.optString("order_num", null);
                graphical_element = r.optString("graphical_element", null);
                active = r.optString("active", null);
                last_update = r.optString("last_update", null);
                is_tile = r.optString("is_tile", null);
                element_title = r.optString("element_title", null);
                node_id = r.optString("node_id", null);
                jsonObjImage = r.optJSONObject("image");


                subSideMenuItems.add(new SubSideMenuItem(id, user_type, link_type, deep_link, external_link,
                        personal_link, order_num, graphical_element, active, last_update, is_tile, element_title, node_id, jsonObjImage));
            }
        }
        return subSideMenuItems;
    }

    /**
     * Builds one FooterActionItem per key, in key order. The object must be non-null, and each
     * value is passed even when optJSONObject returns null for it.
     */
    private ArrayList<FooterActionItem> getFooterActionItems(JSONObject jsonObject) {
        ArrayList<FooterActionItem> footerActionItems = new ArrayList<>();
        Iterator<String> keys;
        String currentkey;
        JSONObject footerItemObject;
        keys=jsonObject.keys();
        while(keys.hasNext()){
            currentkey = keys.next();
            footerItemObject = jsonObject.optJSONObject(currentkey);
            FooterActionItem footerActionItem = new FooterActionItem(footerItemObject);
            footerActionItems.add(footerActionItem);
        }
        return footerActionItems;
    }
}
