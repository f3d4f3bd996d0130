/*
 * Requests roaming (Mabal) offers and account subscriber PO details, parses the replies and hands
 * the results to the listener. Each public request method posts to an endpoint with an action
 * code. BaseWs later calls parseData, which uses that code to pick a parser. A failed reply of
 * either kind sends the app back to the Lobby screen. parseMabalProduct keeps the current
 * subscriber's packages in the detailArrayList field, so they outlive a single reply, and it also
 * stores the built response on InternationalOperatorBaseInteractor.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorBaseInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalPackage;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.interactors.ScreensInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.InternationalOperatorWSListener;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches roaming offers (action GET_MABAL_PRODUCT) and account subscriber PO details (action
 * ACCOUNT_SUBSCRIBER_DETAIL_MABAL) and hands the parsed results to wsListener. parseData routes
 * each reply by the action code it was sent with.
 */
public class InternationalOperatorWS extends BaseWs implements BaseWs.onResponseReady{

    /**
     * Shared BaseConnector singleton, used only to read the base URL that each endpoint path is
     * appended to.
     */
    private final BaseConnector baseConnector;
    /**
     * Receives both results: setMabalResponse after an offers parse and setPoForMabal after a
     * subscriber-detail parse.
     */
    private InternationalOperatorWSListener wsListener;
    private static final String TAG = "InternationalOperatorWS";
    /**
     * Packages parsed from recordDetails. It is reassigned only when a user is present during
     * parseMabalProduct, so with no user it keeps whatever the last parse left, which is null
     * before any parse.
     */
    private ArrayList<MabalPackage> detailArrayList;

    public InternationalOperatorWS(Context context, InternationalOperatorWSListener wsListener) {
        super(context);

        // Registers this object as the response handler, so BaseWs routes replies to parseData.
        super.registerListeners(this);
        this.wsListener = wsListener;

        baseConnector = BaseConnector.getInstance();

    }

    //getMabalOffers
    public void downloadMabalProductFromWs(String numberToRoaming) {
        // Shows the loader before posting. In this class, only the JSONException branch of
        // parseMabalProduct hides it again.
        AppLoader.show();
        String url = baseConnector.getBASE_URL() + "android/1.0/getMabalOffers/";
        User user = UserData.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        // Without a logged-in user the request carries only an empty tokenSession. Neither the
        // phone nor the appInstance is sent, and the number argument is ignored.
        if (user != null) {
            params.put("phone", numberToRoaming);
            params.put("appInstance", generateAppInstance());
        } else
            params.put("tokenSession", "");
        // The action code GET_MABAL_PRODUCT must match the case in parseData that calls
        // parseMabalProduct.
        sendPostRequest(Constants.GET_MABAL_PRODUCT, url, params);
    }

    /**
     * Posts nothing when no user is logged in. The listener then never hears back, since no reply
     * comes to parseData.
     */
    public void callAccountSubscriberDetail() {

        User user= UserData.getInstance().getUser();
        if(user!=null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/AccountSubscriberDetail/";
            Map<String, String> params = new HashMap<>();
            params.put("account_number", user.getAccountNumber());
            params.put("appInstance", generateAppInstance());
            // The appUser is the current subscriber's phone, which is also the number
            // parserAccountSubscriberDetail later matches against.
            params.put("appUser", user.getCurrentSubscriber().getPhoneNumber());
            sendPostRequest(Constants.ACCOUNT_SUBSCRIBER_DETAIL_MABAL, url, params);

        }

    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {


        // A success reply with an action code other than the two handled here is ignored silently.
        if (responseInfo.isSuccess()) {
            JSONObject response = responseInfo.getResponse();
            int action = responseInfo.getAction();

            switch (action) {

                case Constants.ACCOUNT_SUBSCRIBER_DETAIL_MABAL:
                    parserAccountSubscriberDetail(response);
                    break;
                case Constants.GET_MABAL_PRODUCT:
                    parseMabalProduct(response);
                    break;
            }
        } else {
            try {
                // Reading the error id sits inside the try, so any exception here is printed and
                // skipped. The Lobby navigation below still runs in that case.
                int error = parseInfo.getId();

                // Error id 997 triggers a silent login before the navigation below. Every other
                // error id goes straight to the Lobby.
                if (error == 997) {
                    MainActivity.getInstance().makeSilentLogin();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs on every failed reply, whichever action it answered.
            ScreensInteractor.getInstance(MainActivity.getInstance()).navigateToScreen("HotMobileApp://Lobby");

        }

    }

    private void parserAccountSubscriberDetail(JSONObject response) {
        ArrayList<SubscriberPODetails> subscriberPODetailsArrayList;

        // Expects data, its SubscriberList object and its SubscribersDetail array to be present.
        // optJSONObject returns null for a missing key, and these values are used without a check.
        JSONObject dataJson = response.optJSONObject("data");
        JSONObject subscriberListJson = dataJson.optJSONObject("SubscriberList");
        AccountSubScriberDetailsData instance = AccountSubScriberDetailsData.getInstance();
        JSONArray SubscribersDetail = subscriberListJson.optJSONArray("SubscribersDetail");
        // This local list is used only for the phone match below. The list stored in
        // AccountSubScriberDetailsData is a separate one, built again from the same array.
        subscriberPODetailsArrayList = getAllSubscribersPO(SubscribersDetail);

        JSONArray POForSale = dataJson.optJSONArray("POForSale");
        instance.setSubscriberPoList(getAllSubscribersPO(SubscribersDetail));
        // The stored for-sale list holds only active, priced items, in sorted order (see
        // getPOForSaleList).
        instance.setPoForSale(getPOForSaleList(POForSale));



        // Linear search for the current subscriber's own PO. The first matching entry wins, and
        // any later duplicates of the same phone are not looked at.
        for (int i = 0; i < subscriberPODetailsArrayList.size(); i++) {
            SubscriberPODetails subscriberPODetails = subscriberPODetailsArrayList.get(i);
            // Phones in the list were already put into local prefix form by getAllSubscribersPO,
            // so the match assumes the stored subscriber phone uses that same form.
            if (subscriberPODetails.getPhoneNumber().equals(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber())) {
                SubscriberPackage subscriberPackage = new SubscriberPackage(subscriberPODetails);
                wsListener.setPoForMabal(subscriberPackage);

                // The return skips the null notification below, so the listener gets exactly one
                // setPoForMabal call per reply.
                return;
            }
        }
        // Reached when the list is empty or no entry matches the current phone.
        wsListener.setPoForMabal(null);


    }

    //parserMabalProduct
    private void parseMabalProduct(JSONObject response) {
        // getJSONObject and getJSONArray throw on a missing key. In that case the catch below
        // skips both the interactor update and the listener call.
        JSONObject data;
        MabalResponse mabalResponse = new MabalResponse();
        try {
            data = response.getJSONObject("data");
            User user = UserData.getInstance().getUser();
            // The current subscriber's packages and the blocking offer id are read only for a
            // logged-in user, but the Offers for sale are parsed either way.
            if (user != null) {
                JSONArray recordDetails = data.getJSONArray("recordDetails");
                detailArrayList = new ArrayList<>();
                for (int i = 0; i < recordDetails.length(); i++) {
                    JSONObject jObj = recordDetails.getJSONObject(i);
                    MabalPackage mabalProductDescription = new MabalPackage(jObj);

                    detailArrayList.add(mabalProductDescription);
                }
                // IntCallsBlocked is required: if it is missing, the JSONException aborts the
                // whole parse even after recordDetails succeeded.
                mabalResponse.setBlockingProductOfferID(data.getString("IntCallsBlocked"));
            }
            JSONObject offers = data.getJSONObject("Offers");
            ArrayList<MabalPackage> mabalPackagesList = new ArrayList<>();
            // Offers is a JSON object keyed by offer, not an array. Each value becomes a
            // MabalPackage, in the JSONObject's key iteration order.
            Iterator<String> keys = offers.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject jsonObject = offers.getJSONObject(key);
                MabalPackage subMabalPackage = new MabalPackage(jsonObject);
                mabalPackagesList.add(subMabalPackage);

            }
            // Passes the field, so with no user this is the list left by an earlier parse, or
            // null.
            mabalResponse.setSubscriberMabalProductsList(detailArrayList);
            mabalResponse.setMabalProductsForSaleList(mabalPackagesList);
            // The same response object is stored on the interactor singleton and also passed to
            // the listener, so both share one instance.
            InternationalOperatorBaseInteractor.getInstance().setMabalResponse(mabalResponse);
            wsListener.setMabalResponse(mabalResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse error the loader is hidden and the listener is not notified, so the
            // caller gets no callback.
            AppLoader.hide();
        }
    }

    /**
     * Turns each SubscribersDetail entry into a SubscriberPODetails, skipping entries whose Status
     * is missing or equal to "60".
     */
    private ArrayList<SubscriberPODetails> getAllSubscribersPO(JSONArray subscribersDetail) {
        ArrayList<SubscriberPODetails> subscriberPODetailsArrayList = new ArrayList<>();
        for (int i = 0; i < subscribersDetail.length(); i++) {
            JSONObject jObj = subscribersDetail.optJSONObject(i);
            // The phone number is converted to local prefix form here, which is the form
            // parserAccountSubscriberDetail compares against.
            String phoneNumber = Utils.replacePrefixToLocalPrefix(jObj.optString("Msisdn", null));
            String poNumber = jObj.optString("PO", null);
            String poDesc = jObj.optString("PODesc", null);
            String soPromotionDesc = jObj.optString("SOPromotionDesc", null);
            String soPromotionEffDate = jObj.optString("SOPromotionEffDate", null);
            String hsName = jObj.optString("HSName", null);
            String totalInstallments = jObj.optString("totalInstallments", null);
            String installmentsLeft = jObj.optString("installmentsLeft", null);
            String status = jObj.optString("Status", null);
            String isExtra = jObj.optString("isExtra", null);
            String statusReasonCode = jObj.optString("statusReasonCode", null);
            // From here on, optString is called without a fallback, so a missing CMS field becomes
            // "" rather than null as in the fields above.
            String CMSid = jObj.optString("CMSid");
            String CMSEditorNotes = jObj.optString("CMSEditorNotes");
            String CMSOfferID = jObj.optString("CMSOfferID");
            String CMSDisplayValueHeb = jObj.optString("CMSDisplayValueHeb");
            String CMSProductType = jObj.optString("CMSProductType");
            String CMSProductTypeDesc = jObj.optString("CMSProductTypeDesc");
            String CMSVolume = jObj.optString("CMSVolume");
            String CMSExtraMarketingText1 = jObj.optString("CMSExtraMarketingText1");
            String CMSExtraMarketingText2 = jObj.optString("CMSExtraMarketingText2");
            String CMSExtraMarketingText3 = jObj.optString("CMSExtraMarketingText3");
            String CMSExtraMarketingText4 = jObj.optString("CMSExtraMarketingText4");
            String CMSExtraMarketingText5 = jObj.optString("CMSExtraMarketingText5");
            String CMSExtraMarketingText6 = jObj.optString("CMSExtraMarketingText6");
            String CMSExtraMarketingText7 = jObj.optString("CMSExtraMarketingText7");
            String CMSDisplayOrder = jObj.optString("CMSDisplayOrder");
            String CMSDisplayOrderType = jObj.optString("CMSDisplayOrderType");
            String CMSIsActive = jObj.optString("CMSIsActive");
            String CMSPrice = jObj.optString("CMSPrice");
            String CMSlast_update = jObj.optString("CMSlast_update");
            String CMSIsgenericPO = jObj.optString("CMSIsgenericPO");
            String CMSIssinglePO = jObj.optString("CMSIssinglePO");
            String CMSIsCouplePO = jObj.optString("CMSIsCouplePO");
            String CMSIsDataPO = jObj.optString("CMSIsDataPO");
            String CMSSucessSetPOtext = jObj.optString("CMSSucessSetPOtext");
            String CMSPDFURL = jObj.optString("CMSPDFURL");
            String CMSswapFeetoPODescription = jObj.optString("CMSswapFeetoPODescription");
            String CMSswapFeePrice = jObj.optString("CMSswapFeePrice");
            String CMSIsPOOverSeasRoaming = jObj.optString("CMSIsPOOverSeasRoaming");
            String CMSIsPOForSale = jObj.optString("CMSIsPOForSale");
            String CMSisBenefit = jObj.optString("CMSisBenefit");
            // A missing benefit list yields an empty array rather than null (see getBenefits).
            String[] CMSCMSBenefitList = getBenefits(jObj.optJSONArray("CMSCMSBenefitList"));
            SubscriberPODetails subscriberPODetails = new SubscriberPODetails(phoneNumber,
                    poNumber,
                    poDesc,
                    soPromotionDesc,
                    soPromotionEffDate,
                    hsName,
                    totalInstallments,
                    installmentsLeft,
                    status,
                    isExtra,
                    statusReasonCode,
                    CMSid,
                    CMSEditorNotes,
                    CMSOfferID,
                    CMSDisplayValueHeb,
                    CMSProductType,
                    CMSProductTypeDesc,
                    CMSVolume,
                    CMSExtraMarketingText1,
                    CMSExtraMarketingText2,
                    CMSExtraMarketingText3,
                    CMSExtraMarketingText4,
                    CMSExtraMarketingText5,
                    CMSExtraMarketingText6,
                    CMSExtraMarketingText7,
                    CMSDisplayOrder,
                    CMSDisplayOrderType,
                    CMSIsActive,
                    CMSPrice,
                    CMSlast_update,
                    CMSIsgenericPO,
                    CMSIssinglePO,
                    CMSIsCouplePO,
                    CMSIsDataPO,
                    CMSSucessSetPOtext,
                    CMSPDFURL,
                    CMSswapFeetoPODescription,
                    CMSswapFeePrice,
                    CMSIsPOOverSeasRoaming,
                    CMSIsPOForSale,
                    CMSisBenefit,
                    CMSCMSBenefitList);
          // The object is built before the filter is applied. Entries with a null Status or Status
          // "60" are dropped after construction.
          if(status != null && !status.equals("60"))
              subscriberPODetailsArrayList.add(subscriberPODetails);
        }
        return subscriberPODetailsArrayList;
    }

    /**
     * Builds the items offered for sale. It keeps only active items that have a price, sorted by
     * POItem's natural ordering.
     */
    private ArrayList<POItem> getPOForSaleList(JSONArray POForSale) {


        ArrayList<POItem> poItemArrayList = new ArrayList<>();

        for (int i = 0; i < POForSale.length(); i++) {
            JSONObject poForSaleJson = POForSale.optJSONObject(i);
            String CMSid = poForSaleJson.optString("CMSid", null);
            String CMSEditorNotes = poForSaleJson.optString("CMSEditorNotes", null);
            String CMSOfferID = poForSaleJson.optString("CMSOfferID", null);
            String CMSDisplayValueHeb = poForSaleJson.optString("CMSDisplayValueHeb", null);
            String CMSProductType = poForSaleJson.optString("CMSProductType", null);
            String CMSProductTypeDesc = poForSaleJson.optString("CMSProductTypeDesc", null);
            String CMSVolume = poForSaleJson.optString("CMSVolume", null);
            String CMSExtraMarketingText1 = poForSaleJson.optString("CMSExtraMarketingText1", null);
            String CMSExtraMarketingText2 = poForSaleJson.optString("CMSExtraMarketingText2", null);
            String CMSExtraMarketingText3 = poForSaleJson.optString("CMSExtraMarketingText3", null);
            String CMSExtraMarketingText4 = poForSaleJson.optString("CMSExtraMarketingText4", null);
            String CMSExtraMarketingText5 = poForSaleJson.optString("CMSExtraMarketingText5", null);
            String CMSExtraMarketingText6 = poForSaleJson.optString("CMSExtraMarketingText6", null);
            String CMSExtraMarketingText7 = poForSaleJson.optString("CMSExtraMarketingText7", null);
            String CMSDisplayOrder = poForSaleJson.optString("CMSDisplayOrder", null);
            String CMSDisplayOrderType = poForSaleJson.optString("CMSDisplayOrderType", null);
            String CMSIsActive = poForSaleJson.optString("CMSIsActive", null);
            // Price falls back to "" rather than null, which lets the isEmpty check below drop
            // unpriced items without a null test.
            String CMSPrice = poForSaleJson.optString("CMSPrice", "");
            String CMSLastUpdate = poForSaleJson.optString("CMSlast_update", null);
            String CMSPDFURL = poForSaleJson.optString("CMSPDFURL", null);
            String CMSIsgenericPO = poForSaleJson.optString("CMSIsgenericPO", null);
            String CMSIssinglePO = poForSaleJson.optString("CMSIssinglePO", null);
            String CMSIsCouplePO = poForSaleJson.optString("CMSIsCouplePO", null);
            String CMSIsDataPO = poForSaleJson.optString("CMSIsDataPO", null);
            String CMSIsKosherPO = poForSaleJson.optString("CMSIsKosherPO", null);
            String CMSSucessSetPOtext = poForSaleJson.optString("CMSSucessSetPOtext", null);
            String CMSswapFeetoPODescription = poForSaleJson.optString("CMSswapFeetoPODescription", null);
            String CMSswapFeePrice = poForSaleJson.optString("CMSswapFeePrice", null);
            String CMSSwapPOPromotionText = poForSaleJson.optString("CMSSwapPOPromotionText", null);
            String CMSSwapPOisBoldFrame = poForSaleJson.optString("CMSSwapPOisBoldFrame", null);
            String CMSIsPOForSale = poForSaleJson.optString("CMSIsPOForSale", null);
            String CMSIsPOOverSeasRoaming = poForSaleJson.optString("CMSIsPOOverSeasRoaming", null);

            POItem poItem = new POItem(CMSid,
                    CMSEditorNotes,
                    CMSOfferID,
                    CMSDisplayValueHeb,
                    CMSProductType,
                    CMSProductTypeDesc,
                    CMSVolume,
                    CMSExtraMarketingText1,
                    CMSExtraMarketingText2,
                    CMSExtraMarketingText3,
                    CMSExtraMarketingText4,
                    CMSExtraMarketingText5,
                    CMSExtraMarketingText6,
                    CMSExtraMarketingText7,
                    CMSDisplayOrder,
                    CMSDisplayOrderType,
                    CMSIsActive,
                    CMSPrice,
                    CMSLastUpdate,
                    CMSPDFURL,
                    CMSIsgenericPO,
                    CMSIssinglePO,
                    CMSIsCouplePO,
                    CMSIsDataPO,
                    CMSIsKosherPO,
                    CMSSucessSetPOtext,
                    CMSswapFeetoPODescription,
                    CMSswapFeePrice,
                    CMSSwapPOPromotionText,
                    CMSSwapPOisBoldFrame,
                    CMSIsPOForSale,
                    CMSIsPOOverSeasRoaming);

            // Keeps an item only if CMSIsActive is exactly "1" and the price is non-empty. For
            // example, an item with active "1" and price "" is dropped, and so is one with active
            // "0" and price "29".
            if (poItem.getIsActive().equals("1") && !poItem.getPrice().isEmpty())
                poItemArrayList.add(poItem);
        }
        // Sorting follows POItem's compareTo, so that class defines the display order of the
        // for-sale list.
        Collections.sort(poItemArrayList);
        return poItemArrayList;
    }

    /**
     * Copies a JSON array into a String array of the same length. A null array gives a zero-length
     * array, so callers never receive null.
     */
    private String[] getBenefits(JSONArray jsonArray) {
        if (jsonArray == null)
            return new String[0];
        String[] ids = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            ids[i] = jsonArray.optString(i);
        }
        return ids;
    }
}
