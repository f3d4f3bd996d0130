/*
 * Builds POST requests to the server's getvas, AddOffer, GetRegulationForm, SetRegulationForm and
 * disconnect-offer endpoints, and turns the replies into package lists and regulation settings for
 * the screen. Each request method reads session and user values from the BaseConnector and
 * UserData singletons at call time. It tags the request with an action id, and parseData later
 * routes the reply on that id. Replies reach the caller through three listener interfaces, which
 * are stored in fields by the setters near the end. A caller must set the matching listener before
 * it starts a request whose reply uses it.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.RegulationItem;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

class VasWs extends BaseWs implements BaseWs.onResponseReady {
    /**
     * Receives the merged purchased and for-sale package lists from a GET_VAS reply. It stays null
     * until setVasWsProductsListener is called.
     */
    private VasWsProductsListener vasWsProductsListener;
    /**
     * Receives the regulation-form data and the results of setting regulations, adding plain
     * offers and disconnecting offers. It stays null until its setter runs.
     */
    private VasWsRegulationsListener vasWsRegulationsListener;
    /**
     * Receives only the ADD_OFFER_VAS result, which addOffer produces when no offer id is given.
     */
    private VasAddOfferListener vasAddOfferListener;

    /**
     * Both lists put subscriber-level packages first and account-level packages after them (see
     * getFullList).
     */
    interface VasWsProductsListener {
        void onVasProductsResponse(ArrayList<VasPacakge> purchased, ArrayList<VasPacakge> saleOffer);
    }

    /**
     * The display callback gets the preliminary items and the full regulation list after
     * parseGetRegulation has merged their statuses. The other three callbacks carry no data.
     */
    interface VasWsRegulationsListener {
        void onVasRegulationsToDisplayReady(ArrayList<VasRegulationItem> vasRegulationItems, ArrayList<RegulationItem> regulationItems);

        void addRegulationOfferDone();

        void disconnectRegulationOfferDone();

        void onVasSetRegulationDone(boolean success);
    }

    interface VasAddOfferListener {
        void onAddOfferVasDone();
    }

    /**
     * Registers this object with the base class as its onResponseReady handler, the interface
     * whose parseData method this class overrides.
     */
    VasWs(Context context) {
        super(context);
        super.registerListeners(this);
    }

    /**
     * Uses the current subscriber's phone and sends no strictToken, unlike the offer and
     * regulation requests below.
     */
    void getVasProducts() {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getvas/";
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("accountNumber", UserData.getInstance().getUser().getAccountNumber());
        params.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        this.sendPostRequest(Constants.GET_VAS, url, params);
    }

    /**
     * A null phone falls back to the user's primary number. getVasProducts uses the current
     * subscriber's number instead. Both share action GET_VAS, so the result goes to the products
     * listener.
     */
    void getVasProductsForDeviceRepair(String phone) {
        // Check if phone is null, then get the current primary.
        String phoneTemp;
        if (phone == null) {
            phoneTemp = UserData.getInstance().getUser().getPhoneNumber();
        } else {
            phoneTemp = phone;
        }
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getvas/";
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("accountNumber", UserData.getInstance().getUser().getAccountNumber());
        params.put("phone", phoneTemp);
        this.sendPostRequest(Constants.GET_VAS, url, params);
    }

    /**
     * The choice turns on offerId. If offerId is null, the package's own offer id is sent and the
     * reply goes to vasAddOfferListener as ADD_OFFER_VAS; for example, addOffer(pkg, name, null,
     * phone) sends pkg.getOfferID(). If offerId is not null, that id is sent, vasPacakge is not
     * read, and the reply goes to the regulations listener as ADD_OFFER_REGULATION_FLAG.
     */
    void addOffer(VasPacakge vasPacakge, String offerName, String offerId, String phone) {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/AddOffer/";
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        params.put("phone", phone);
        // The purchase is requested as immediate, with today's date in the form produced by
        // getDate.
        params.put("ImmidiatePurchase", "true");
        params.put("EffectiveDate", getDate());
        params.put("screenname", offerName);
        // The action defaults to the regulation-flag path and is switched to the VAS path only in
        // the branch below.
        int action = Constants.ADD_OFFER_REGULATION_FLAG;
        if (isMethodForVas(offerId)) {
            params.put("OfferIdList", vasPacakge.getOfferID());
            action = Constants.ADD_OFFER_VAS;
        } else {
            params.put("OfferIdList", offerId);
        }
        this.sendPostRequest(action, url, params);
    }

    /**
     * Asks for the regulation form for the package's offer on the current subscriber. The reply is
     * handled by parseGetRegulation and ends in onVasRegulationsToDisplayReady.
     */
    void getVasRegulationForm(VasPacakge vasPacakge) {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetRegulationForm/";
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        // This flag is always "1" for this request. The response is parsed as action
        // GET_REGULATION_FORM.
        params.put("flagAddofferDisconnectOffer", "1");
        params.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        params.put("offer", vasPacakge.getOfferID());
        this.sendPostRequest(Constants.GET_REGULATION_FORM, url, params);

    }

    /**
     * Sends one extra parameter per item: the key is the item's technical name and the value is
     * its statusVas. After parseGetRegulation that value is "true" or "false". Items with the same
     * technical name overwrite each other, so the last one in the list wins. An item named like a
     * fixed key, such as "phone", replaces that key's value. A null list sends only the four fixed
     * parameters.
     */
    void setVasRegulation(ArrayList<RegulationItem> regulationItemList) {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/SetRegulationForm/";
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        if (regulationItemList != null) {
            for (int i = 0; i < regulationItemList.size(); i++) {
                params.put(regulationItemList.get(i).getTechnicalName(), regulationItemList.get(i).getStatusVas());
            }
        }
        this.sendPostRequest(Constants.SET_REGULATION_FORM, url, params);
    }

    /**
     * The result arrives as action DISCONNECT_OFFER_BY_OFFER_ID_REGULATION_SPECIAL on the
     * regulations listener.
     */
    void disconnectOfferRegulation(String offerId) {
        HashMap<String, String> params = new HashMap<>();
        // The endpoint path comes from a constant rather than a literal as in the other requests.
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/" + Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL;
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        params.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        params.put("ImmidiatePurchase", "true");
        params.put("OfferIdList", offerId);
        this.sendPostRequest(Constants.DISCONNECT_OFFER_BY_OFFER_ID_REGULATION_SPECIAL, url, params);
    }

    @Override
    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        // On failure the loader is hidden and no listener is called, so the screen gets no
        // callback.
        if (response.isSuccess()) {
            // Action ids match the ones passed to sendPostRequest above
            switch (response.getAction()) {
                case Constants.GET_VAS:
                    parseGetVasProducts(response);
                    break;
                case Constants.GET_REGULATION_FORM:
                    parseGetRegulation(response);
                    break;
                // Action SET_REGULATION_FORM only ever reports true here, because failures never
                // get past the isSuccess check.
                case Constants.SET_REGULATION_FORM:
                    vasWsRegulationsListener.onVasSetRegulationDone(true);
                    break;
                // Plain offers sent by addOffer (action ADD_OFFER_REGULATION_FLAG) report to the
                // regulations listener, not the add-offer listener. Each case needs its listener
                // set before the request goes out.
                case Constants.ADD_OFFER_REGULATION_FLAG:
                    vasWsRegulationsListener.addRegulationOfferDone();
                    break;
                case Constants.DISCONNECT_OFFER_BY_OFFER_ID_REGULATION_SPECIAL:
                    vasWsRegulationsListener.disconnectRegulationOfferDone();
                    break;
                case Constants.ADD_OFFER_VAS:
                    vasAddOfferListener.onAddOfferVasDone();
                    break;
            }
        } else {
            AppLoader.hide();
        }
    }


    /**
     * Expects the reply's "data" object to hold both "Subscriber" and "Account" objects. Each of
     * those is expected to hold "Purchased" and "SaleOffer" arrays, because each array is passed
     * straight into getListFromJsonArray.
     */
    private void parseGetVasProducts(ResponseInfo response) {
        if (response.isSuccess()) {
            JSONObject dataJsonObject = response.getResponse().optJSONObject("data");
            JSONObject subscribersJsonObject = dataJsonObject.optJSONObject("Subscriber");
            JSONObject accountJsonObject = dataJsonObject.optJSONObject("Account");
            ArrayList<VasPacakge> subscriberPurchasedList = getListFromJsonArray(subscribersJsonObject.optJSONArray("Purchased"));
            ArrayList<VasPacakge> accountPurchasedList = getListFromJsonArray(accountJsonObject.optJSONArray("Purchased"));
            ArrayList<VasPacakge> subscriberSaleOfferList = getListFromJsonArray(subscribersJsonObject.optJSONArray("SaleOffer"));
            ArrayList<VasPacakge> accountSaleOfferList = getListFromJsonArray(accountJsonObject.optJSONArray("SaleOffer"));
            // Builds two lists. Subscriber purchases plus account purchases form the purchased
            // list, and the same is done for sale offers; for example, 2 subscriber and 3 account
            // entries give 5.
            ArrayList<VasPacakge> purchasedListAll = getFullList(subscriberPurchasedList, accountPurchasedList);
            ArrayList<VasPacakge> saleOfferListAll = getFullList(subscriberSaleOfferList, accountSaleOfferList);
            vasWsProductsListener.onVasProductsResponse(purchasedListAll, saleOfferListAll);
        } else {
            AppLoader.hide();
        }
    }

    private ArrayList<VasPacakge> getFullList(ArrayList<VasPacakge> subscriberListTemp, ArrayList<VasPacakge> accountListTemp) {
        // Copies the subscriber list into a new list so neither input list is changed. Account
        // entries are then appended after it, keeping their order.
        ArrayList<VasPacakge> finalList = new ArrayList<>(subscriberListTemp);
        finalList.addAll(accountListTemp);
        return finalList;
    }

    /**
     * Needs a non-null array, since length() is called on it directly. An entry that makes the
     * VasPacakge constructor throw is printed and left out, so the result can be shorter than the
     * array.
     */
    private ArrayList<VasPacakge> getListFromJsonArray(JSONArray jsonArray) {
        ArrayList<VasPacakge> tempList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObjectPackage = jsonArray.optJSONObject(i);
            try {
                tempList.add(new VasPacakge(jsonObjectPackage));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return tempList;
    }

    /**
     * Loads all regulation items and the preliminary items, then copies each preliminary item's
     * status onto the regulation items with the same technical name. Any exception is caught, and
     * then the loader is hidden and the listener is not called. This includes a missing "data",
     * "categories_info" or "regulation_perliminary_items" value, or a null name or status during
     * matching.
     */
    private void parseGetRegulation(ResponseInfo response) {
        try {
            JSONObject dataJsonObject = response.getResponse().optJSONObject("data");
            JSONArray regulationObject = dataJsonObject.optJSONArray("categories_info");
            ArrayList<RegulationItem> regulationItems = getRegulationList(regulationObject);
            ArrayList<VasRegulationItem> vasRegulationItems = getVasRegulationItems(dataJsonObject);
            // Compares every preliminary item with every regulation item. If several regulation
            // items share a name, all of them get the status, and the preliminary item keeps the
            // special flag of the last match.
            for (int j = 0; j < vasRegulationItems.size(); j++) {
                for (int i = 0; i < regulationItems.size(); i++) {
                    if (regulationItems.get(i).getTechnicalName().equals(vasRegulationItems.get(j).getTechnicalName())) {
                        // Only the exact string "0" gives "false". For example, a status of "1",
                        // "2" or "" all give "true".
                        if (vasRegulationItems.get(j).getStatus().equals("0")) {
                            regulationItems.get(i).setStatusVas("false");
                        } else {
                            regulationItems.get(i).setStatusVas("true");
                        }
                        // Marks the preliminary item with the special flag of its matched
                        // regulation item. The display side can then tell which items follow the
                        // special regulation path.
                        vasRegulationItems.get(j).setIsRegulationSpecialItem(regulationItems.get(i).getIsRegulationSpecialItem());
                    }
                }
            }
            vasWsRegulationsListener.onVasRegulationsToDisplayReady(vasRegulationItems, regulationItems);
        } catch (Exception e) {
            e.getMessage();
            AppLoader.hide();
        }
    }

    /**
     * Each entry gives one VasRegulationItem with its technical name, description and status, in
     * array order. A missing field becomes null rather than an empty string.
     */
    private ArrayList<VasRegulationItem> getVasRegulationItems(JSONObject dataJsonObject) {
        ArrayList<VasRegulationItem> vasRegulationItems = new ArrayList<>();
        JSONArray regulationPerliminaryObject = dataJsonObject.optJSONArray("regulation_perliminary_items");
        for (int i = 0; i < regulationPerliminaryObject.length(); i++) {
            JSONObject itemObjectTemp = regulationPerliminaryObject.optJSONObject(i);
            String technicalName = itemObjectTemp.optString("regulation_item_technical_name", null);
            String descreption = itemObjectTemp.optString("regulation_item_description", null);
            String status = itemObjectTemp.optString("status", null);
            vasRegulationItems.add(new VasRegulationItem(technicalName, descreption, status));
        }
        return vasRegulationItems;
    }

    /**
     * Reads one RegulationItem per entry of "categories_info", in array order. Most fields default
     * to null when absent, but the offer id, the status and the two split lists default to empty.
     */
    private ArrayList<RegulationItem> getRegulationList(JSONArray regulationObject) {
        ArrayList<RegulationItem> regulationItems = new ArrayList<>();
        for (int i = 0; i < regulationObject.length(); i++) {
            JSONObject itemObjectTemp = regulationObject.optJSONObject(i);
            String IsBusiness = itemObjectTemp.optString("IsBusiness", null);
            String IsKosher = itemObjectTemp.optString("IsKosher", null);
            String IsPrivate = itemObjectTemp.optString("IsPrivate", null);
            String id = itemObjectTemp.optString("id", null);
            String RegulationFormID = itemObjectTemp.optString("RegulationFormID", null);
            String lang_id = itemObjectTemp.optString("lang_id", null);
            String EditorNotes = itemObjectTemp.optString("EditorNotes", null);
            String DisplayValueHeb = itemObjectTemp.optString("DisplayValueHeb", null);
            String TechnicalName = itemObjectTemp.optString("TechnicalName", null);
            /** Those are the dependent regulation items* */
            String[] TechnicalNamePerliminaryCloseList = itemObjectTemp.optString("TechnicalNamePerliminaryCloseList", "").split("~");
            String[] TechnicalNamePerliminaryOpenList = itemObjectTemp.optString("TechnicalNamePerliminaryOpenList", "").split("~");
            String ExtraMarketingText1 = itemObjectTemp.optString("ExtraMarketingText1", null);
            String ExtraMarketingText2 = itemObjectTemp.optString("ExtraMarketingText2", null);
            String ExtraMarketingText3 = itemObjectTemp.optString("ExtraMarketingText3", null);
            String ExtraMarketingText4 = itemObjectTemp.optString("ExtraMarketingText4", null);
            String ExtraMarketingText5 = itemObjectTemp.optString("ExtraMarketingText5", null);
            String ExtraMarketingText6 = itemObjectTemp.optString("ExtraMarketingText6", null);
            String ExtraMarketingText7 = itemObjectTemp.optString("ExtraMarketingText7", null);
            String ExtraMarketingText8 = itemObjectTemp.optString("ExtraMarketingText8", null);
            String IsExtraMarketingText1bullet = itemObjectTemp.optString("IsExtraMarketingText1bullet", null);
            String IsExtraMarketingText2bullet = itemObjectTemp.optString("IsExtraMarketingText2bullet", null);
            String IsExtraMarketingText3bullet = itemObjectTemp.optString("IsExtraMarketingText3bullet", null);
            String IsExtraMarketingText4bullet = itemObjectTemp.optString("IsExtraMarketingText4bullet", null);
            String IsExtraMarketingText5bullet = itemObjectTemp.optString("IsExtraMarketingText5bullet", null);
            String IsExtraMarketingText6bullet = itemObjectTemp.optString("IsExtraMarketingText6bullet", null);
            String IsExtraMarketingText7bullet = itemObjectTemp.optString("IsExtraMarketingText7bullet", null);
            String IsExtraMarketingText8bullet = itemObjectTemp.optString("IsExtraMarketingText8bullet", null);
            String ExtraMarketingHelpText1 = itemObjectTemp.optString("ExtraMarketingHelpText1", null);
            String ExtraMarketingHelpText2 = itemObjectTemp.optString("ExtraMarketingHelpText2", null);
            String ExtraMarketingHelpText3 = itemObjectTemp.optString("ExtraMarketingHelpText3", null);
            String ExtraMarketingHelpText4 = itemObjectTemp.optString("ExtraMarketingHelpText4", null);
            String DisplayOrder = itemObjectTemp.optString("DisplayOrder", null);
            String DisplayHelpIndication = itemObjectTemp.optString("DisplayHelpIndication", null);
            // This value is filled from the "last_update" field.
            String List_DisconnectOffer = itemObjectTemp.optString("last_update", null);
            String OpenWarningText = itemObjectTemp.optString("OpenwarningText", null);
            String CloseWarningText = itemObjectTemp.optString("ClosewarningText", null);
            String isDisplayOpenWarningText = itemObjectTemp.optString("IsDisplayOpenwarningText", null);
            String isDisplayCloseWarningText = itemObjectTemp.optString("IsDisplayClosewarningText", null);
            String offerId = itemObjectTemp.optString("offerID", "");
            // The status is read from a field whose key is the item's own TechnicalName value. For
            // example, an item with TechnicalName "X" takes its status from field "X", and gets ""
            // if that field is absent.
            String statusVas = itemObjectTemp.optString(TechnicalName, "");
            String flagAddOfferDisconnectOffer = itemObjectTemp.optString(ServerFields.flagAddofferDisconnectOffer, null);
            String isReverseLogic = itemObjectTemp.optString(ServerFields.isReverseLogic, null);
            // Reads the same key as statusVas, so it holds that field's value, or null when
            // absent, rather than the TechnicalName string.
            String technicalName = itemObjectTemp.optString(TechnicalName, null);


            // Arguments are matched by position, so their order must follow the RegulationItem
            // constructor exactly. Any reordering there must be mirrored here.
            regulationItems.add(new RegulationItem(id, RegulationFormID, List_DisconnectOffer, lang_id, EditorNotes, DisplayValueHeb,
                    TechnicalName, TechnicalNamePerliminaryCloseList, TechnicalNamePerliminaryOpenList, IsKosher, IsBusiness, IsPrivate, ExtraMarketingText1, ExtraMarketingText2
                    , ExtraMarketingText3, ExtraMarketingText4, ExtraMarketingText5, ExtraMarketingText6, ExtraMarketingText7, ExtraMarketingText8,
                    IsExtraMarketingText1bullet, IsExtraMarketingText2bullet, IsExtraMarketingText3bullet, IsExtraMarketingText4bullet, IsExtraMarketingText5bullet,
                    IsExtraMarketingText6bullet, IsExtraMarketingText7bullet, IsExtraMarketingText8bullet, DisplayHelpIndication, ExtraMarketingHelpText1, ExtraMarketingHelpText2,
                    ExtraMarketingHelpText3, ExtraMarketingHelpText4, isDisplayOpenWarningText, isDisplayCloseWarningText, OpenWarningText, CloseWarningText,
                    DisplayOrder, statusVas, flagAddOfferDisconnectOffer, isReverseLogic, offerId, technicalName));
        }
        return regulationItems;
    }

    /**
     * The products listener must be set before getVasProducts or getVasProductsForDeviceRepair,
     * because parseGetVasProducts calls it without a null check.
     */
    public void setVasWsProductsListener(VasWsProductsListener vasWsProductsListener) {
        this.vasWsProductsListener = vasWsProductsListener;
    }

    /**
     * The regulations listener is needed before getVasRegulationForm, setVasRegulation,
     * disconnectOfferRegulation, or addOffer with a non-null offer id.
     */
    public void setVasWsRegulationsListener(VasWsRegulationsListener vasWsRegulationsListener) {
        this.vasWsRegulationsListener = vasWsRegulationsListener;
    }

    /**
     * The add-offer listener is needed only before addOffer is called with a null offer id.
     */
    public void setVasAddOfferListener(VasAddOfferListener vasAddOfferListener) {
        this.vasAddOfferListener = vasAddOfferListener;
    }

    /**
     * Formats the current moment in the device's default time zone and locale. The single "y"
     * prints the full year, and month and day are padded to two digits.
     */
    private String getDate() {
        String date_format = "y-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(date_format);
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * A null offer id selects the VAS path in addOffer. Any non-null value, including "", selects
     * the regulation path.
     */
    private boolean isMethodForVas(String offerId) {
        return offerId == null;
    }

}
