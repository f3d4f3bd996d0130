/*
 * Turns the two plan-change server replies into package lists and hands them to a
 * PlanChangeWsStage1Listener. doInBackground picks a branch by the reply's action code, and each
 * branch ends in PORequestReceived or PORequestFailed. The anonymous package list is read strictly
 * with getString, so one missing field fails the whole list. The account subscriber reply is read
 * leniently with opt calls and defaults. The account branch stores the bill dispatch value, the
 * subscribers' current packages and the packages for sale in AccountSubScriberDetailsData, then
 * reports the lists read back from it.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.AccountSubScriberDetailsData;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.PlanChangeStage1Ws;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the plan-change responses for GET_ANONYMOUS_PO_LIST and ACCOUNT_SUBSCRIBER_DETAIL and
 * reports every result through the listener, never through the returned ParseInfo.
 */
public class PlanChangeStage1Parser extends BaseParser {

    /**
     * Assigned once by the constructor and the only output channel; each parse branch ends by
     * calling PORequestReceived or PORequestFailed on it.
     */
    private PlanChangeStage1Ws.PlanChangeWsStage1Listener listener;

    public PlanChangeStage1Parser(PlanChangeStage1Ws.PlanChangeWsStage1Listener listener) {
        this.listener = listener;
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... params) {
        // Only the first ResponseInfo is read and any extra arguments are ignored; an empty
        // argument array throws ArrayIndexOutOfBoundsException here.
        ResponseInfo responseInfo = params[0];
        int action = responseInfo.getAction();
        // Any action other than GET_ANONYMOUS_PO_LIST or ACCOUNT_SUBSCRIBER_DETAIL produces no
        // listener call at all, so the caller gets neither a result nor a failure.
        switch (action) {
            case Constants.GET_ANONYMOUS_PO_LIST: // anonymous packages
                parseAnonymousPO(responseInfo);
                break;
            case Constants.ACCOUNT_SUBSCRIBER_DETAIL: // account subscriber details
                parseAccountSubScriberDetail(responseInfo);
                break;
        }
        return null;
    }

    /**
     * Reports the anonymous package list with a null subscriber list. If one entry fails to parse,
     * getAnonymousPOList has already called PORequestFailed and returns null, and nothing further
     * is reported.
     */
    private void parseAnonymousPO(ResponseInfo responseInfo) {
        // Exceptions reaching this catch come from reading data, err, content or id; a bad field
        // inside a single entry is caught in getAnonymousPOList itself, which reports the failure
        // there.
        try {
            JSONObject response = responseInfo.getResponse();
            // On success the reply must hold a data array; on failure it must hold err with both
            // content and id, otherwise the catch reports an empty message instead of the server's
            // content.
            if (responseInfo.isSuccess()) {
                JSONArray data = response.getJSONArray("data");
                ArrayList<POItem> anonymousPoList = getAnonymousPOList(data);
                if (anonymousPoList != null) {
                    // The subscriber list argument is null because an anonymous request has no
                    // account subscribers, only the list of packages on offer.
                    listener.PORequestReceived(null, anonymousPoList);
                }
            } else {
                JSONObject err = response.getJSONObject("err");
                String content = err.getString("content");
                int id = err.getInt("id");
                listener.PORequestFailed(content);
            }
        } catch (JSONException e) {
            listener.PORequestFailed("");
            e.printStackTrace();
        }
    }

    /**
     * Reads the account reply with opt calls, stores the results in the object returned by
     * AccountSubScriberDetailsData.getInstance(), then reports the lists as read back from that
     * object.
     */
    private void parseAccountSubScriberDetail(ResponseInfo responseInfo) {
        AccountSubScriberDetailsData accountSubScriberDetailsData = AccountSubScriberDetailsData.getInstance();
        JSONObject response = responseInfo.getResponse();
        if (responseInfo.isSuccess()) {
            JSONObject data = response.optJSONObject("data");

            int billDispatch;
            JSONObject accountContact = data.optJSONObject("AccountContact");
            // A missing BillDispatch counts as 0, as in DataParser. A present one must hold only
            // digits, since Integer.parseInt rejects non-numeric text.
            String billDispatchstr = accountContact.optString("BillDispatch", "0");
            billDispatch = Integer.parseInt(billDispatchstr);
            accountSubScriberDetailsData.setBillDispatch(billDispatch);


            // SubscriberList is an object that wraps the SubscribersDetail array, while POForSale
            // is an array placed directly under data.
            JSONObject subscriberList = data.optJSONObject("SubscriberList");
            JSONArray subscribersDetail = subscriberList.optJSONArray("SubscribersDetail");
            JSONArray pOForSale = data.optJSONArray("POForSale");
            // Both lists are fully built before either setter runs, so the stored lists are only
            // replaced after every subscriber and for-sale entry has been parsed.
            ArrayList<SubscriberPODetails> subscriberPODetailses = getAllSubscribersPO(subscribersDetail);
            ArrayList<POItem> poItems = getPOForSaleList(pOForSale);
            accountSubScriberDetailsData.setSubscriberPoList(subscriberPODetailses);
            accountSubScriberDetailsData.setPoForSale(poItems);
            // The listener gets the lists through the getters, so the two setter calls above must
            // come first or it would see the previous values.
            listener.PORequestReceived(accountSubScriberDetailsData.getSubscriberPoList(), accountSubScriberDetailsData.getPoForSaleList());
        } else {
            // A missing content is passed on as null here, whereas parseAnonymousPO passes an
            // empty string when its reply cannot be parsed.
            String errorContent = response.optJSONObject("err").optString("content", null);
            listener.PORequestFailed(errorContent);
        }
    }

    /**
     * Writes a subscriber's package and device info into the current subscriber of UserData's
     * user, sets its subscriber-details-called flag to true, and stores the green invoice flag and
     * the phone number list on the user.
     */
    private void saveDetailsToUser(SubscriberPackage subscriberPackage, DeviceInfo deviceInfo, int hasGreenInvoice, ArrayList<String> subscribersPhone) {
        User currentUser = UserData.getInstance().getUser();
        currentUser.getCurrentSubscriber().setSubscriberDetailsCalled(true);
        currentUser.getCurrentSubscriber().setPackage(subscriberPackage);
        currentUser.getCurrentSubscriber().setDevicesInfo(deviceInfo);
        currentUser.setHasGreenInvoice(hasGreenInvoice);
        currentUser.setSubscribersPhone(subscribersPhone);
    }

    /**
     * Every field is read with getString, which throws when a key is missing; the first throw
     * reports PORequestFailed with an empty message and returns null, so entries already parsed
     * are discarded.
     */
    private ArrayList<POItem> getAnonymousPOList(JSONArray data) {

        ArrayList<POItem> poItems = new ArrayList<>();

        // An empty data array yields an empty, non-null list, which parseAnonymousPO then reports
        // through PORequestReceived.
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject values = data.getJSONObject(i);
                // The two flags are read before anything else, so a skipped entry need not have
                // the other fields: an entry with IsDataPO "1" and no id is dropped without error,
                // but one with IsDataPO "0" and no id fails the whole list.
                String isDataPo = values.getString("IsDataPO");
                String isKosherPo = values.getString("IsKosherPO");

                //skip data packages and kosher packages
                if (isKosherPo.equals("1") || isDataPo.equals("1")) {
                    continue;
                }

                String id = values.getString("id");
                String editorNotes = values.getString("EditorNotes");
                String offerId = values.getString("OfferID");
                String displayValueHeb = values.getString("DisplayValueHeb");
                String productType = values.getString("ProductType");
                String productTypeDesc = values.getString("ProductTypeDesc");
                String volume = values.getString("Volume");
                String extraMarketingText1 = values.getString("ExtraMarketingText1");
                String extraMarketingText2 = values.getString("ExtraMarketingText2");
                String extraMarketingText3 = values.getString("ExtraMarketingText3");
                String extraMarketingText4 = values.getString("ExtraMarketingText4");
                String extraMarketingText5 = values.getString("ExtraMarketingText5");
                String extraMarketingText6 = values.getString("ExtraMarketingText6");
                String extraMarketingText7 = values.getString("ExtraMarketingText7");
                String displayOrder = values.getString("DisplayOrder");
                String displayOrderType = values.getString("DisplayOrder");
                String isActive = values.getString("IsActive");
                String price = values.getString("Price");


                // Entries with an empty Price are skipped, but only after the fields above were
                // read, so those fields must still exist; the fields read after Price are required
                // only for entries that have a price.
                if (price.equals("")) {
                    continue;
                }

                String lastUpdate = values.getString("last_update");
                String isGenericPo = values.getString("IsgenericPO");
                String isSinglePo = values.getString("IssinglePO");
                String isCouplePo = values.getString("IsCouplePO");
                String sucessSetPoText = values.getString("SucessSetPOtext");
                String pdfUrl = values.getString("PDFURL");

                POItem poItem = new POItem(id, editorNotes, offerId, displayValueHeb, productType, productTypeDesc, volume, extraMarketingText1, extraMarketingText2,
                        extraMarketingText3, extraMarketingText4, extraMarketingText5, extraMarketingText6, extraMarketingText7, displayOrder, displayOrderType
                        , isActive, price, lastUpdate, isGenericPo, isSinglePo, isCouplePo, isDataPo, isKosherPo
                        , pdfUrl, sucessSetPoText);

                poItems.add(poItem);

            } catch (JSONException e) {
                listener.PORequestFailed("");
                e.printStackTrace();
                return null;
            }

        }
        // Collections.sort uses POItem's own compareTo, so the order the listener receives is
        // whatever that method defines.
        Collections.sort(poItems);
        return poItems;
    }

    /**
     * Builds the for-sale list leniently: every field is read with optString and a fallback, so a
     * missing key gives null, or an empty string for CMSPrice, instead of an exception.
     */
    private ArrayList<POItem> getPOForSaleList(JSONArray data) {
        ArrayList<POItem> POItems = new ArrayList<>();

            for (int i = 0; i < data.length(); i++) {
            String CMSid, CMSEditorNotes, CMSOfferID, CMSDisplayValueHeb, CMSProductType, CMSProductTypeDesc,
                    CMSVolume, CMSExtraMarketingText1, CMSExtraMarketingText2, CMSExtraMarketingText3, CMSExtraMarketingText4,
                    CMSExtraMarketingText5, CMSExtraMarketingText6, CMSExtraMarketingText7, CMSDisplayOrder, CMSDisplayOrderType,
                    CMSIsActive, CMSPrice, CMSlast_update, CMSPDFURL, CMSIsgenericPO, CMSIssinglePO, CMSIsCouplePO, CMSIsDataPO,
                    CMSIsKosherPO, CMSSucessSetPOtext, CMSswapFeetoPODescription, CMSswapFeePrice, CMSSwapPOPromotionText,
                    CMSSwapPOisBoldFrame, CMSIsPOForSale, CMSIsPOOverSeasRoaming;


                JSONObject POForSaleObject = data.optJSONObject(i);

                CMSid = POForSaleObject.optString("CMSid", null);
                CMSEditorNotes = POForSaleObject.optString("CMSEditorNotes", null);
                CMSOfferID = POForSaleObject.optString("CMSOfferID", null);
                CMSDisplayValueHeb = POForSaleObject.optString("CMSDisplayValueHeb", null);
                CMSProductType = POForSaleObject.optString("CMSProductType", null);
                CMSProductTypeDesc = POForSaleObject.optString("CMSProductTypeDesc", null);
                CMSVolume = POForSaleObject.optString("CMSVolume", null);
                CMSExtraMarketingText1 = POForSaleObject.optString("CMSExtraMarketingText1", null);
                CMSExtraMarketingText2 = POForSaleObject.optString("CMSExtraMarketingText2", null);
                CMSExtraMarketingText3 = POForSaleObject.optString("CMSExtraMarketingText3", null);
                CMSExtraMarketingText4 = POForSaleObject.optString("CMSExtraMarketingText4", null);
                CMSExtraMarketingText5 = POForSaleObject.optString("CMSExtraMarketingText5", null);
                CMSExtraMarketingText6 = POForSaleObject.optString("CMSExtraMarketingText6", null);
                CMSExtraMarketingText7 = POForSaleObject.optString("CMSExtraMarketingText7", null);
                CMSDisplayOrder = POForSaleObject.optString("CMSDisplayOrder", null);
                CMSDisplayOrderType = POForSaleObject.optString("CMSDisplayOrderType", null);
                CMSIsActive = POForSaleObject.optString("CMSIsActive", null);
                // Price alone falls back to an empty string, which lines up with the isEmpty check
                // below that drops items without a price.
                CMSPrice = POForSaleObject.optString("CMSPrice", "");
                CMSlast_update = POForSaleObject.optString("CMSlast_update", null);

                CMSPDFURL = POForSaleObject.optString("CMSPDFURL", null);
                CMSIsgenericPO = POForSaleObject.optString("CMSIsgenericPO", null);
                CMSIssinglePO = POForSaleObject.optString("CMSIssinglePO", null);
                CMSIsCouplePO = POForSaleObject.optString("CMSIsCouplePO", null);
                CMSIsDataPO = POForSaleObject.optString("CMSIsDataPO", null);
                CMSIsKosherPO = POForSaleObject.optString("CMSIsKosherPO", null);
                CMSSucessSetPOtext = POForSaleObject.optString("CMSSucessSetPOtext", null);
                CMSswapFeetoPODescription = POForSaleObject.optString("CMSswapFeetoPODescription", null);
                CMSswapFeePrice = POForSaleObject.optString("CMSswapFeePrice", null);
                CMSSwapPOPromotionText = POForSaleObject.optString("CMSSwapPOPromotionText", null);
                CMSSwapPOisBoldFrame = POForSaleObject.optString("CMSSwapPOisBoldFrame", null);
                CMSIsPOForSale = POForSaleObject.optString("CMSIsPOForSale", null);
                CMSIsPOOverSeasRoaming = POForSaleObject.optString("CMSIsPOOverSeasRoaming", null);


                POItem newPOItem = new POItem(CMSid,
                        CMSEditorNotes, CMSOfferID, CMSDisplayValueHeb, CMSProductType, CMSProductTypeDesc, CMSVolume,
                        CMSExtraMarketingText1, CMSExtraMarketingText2, CMSExtraMarketingText3, CMSExtraMarketingText4,
                        CMSExtraMarketingText5, CMSExtraMarketingText6, CMSExtraMarketingText7, CMSDisplayOrder,
                        CMSDisplayOrderType, CMSIsActive, CMSPrice, CMSlast_update, CMSPDFURL,
                        CMSIsgenericPO, CMSIssinglePO, CMSIsCouplePO, CMSIsDataPO, CMSIsKosherPO, CMSSucessSetPOtext, CMSswapFeetoPODescription,
                        CMSswapFeePrice, CMSSwapPOPromotionText, CMSSwapPOisBoldFrame, CMSIsPOForSale, CMSIsPOOverSeasRoaming
                );


                // An item is kept only when getIsActive() is "1" and getPrice() is not empty; for
                // example CMSIsActive "1" with CMSPrice "30" is kept, while CMSIsActive "0" drops
                // the item whatever its price.
                if (newPOItem.getIsActive().equals("1") && !newPOItem.getPrice().isEmpty()) {
                    POItems.add(newPOItem);
                }

            }

            // Sorted by POItem's compareTo, the same order as the anonymous list.
            Collections.sort(POItems);

            return POItems;
        }

    /**
     * Builds one SubscriberPODetails per subscriber entry with optString, so missing keys never
     * throw; the fields from Msisdn to statusReasonCode fall back to null.
     */
    private ArrayList<SubscriberPODetails> getAllSubscribersPO(JSONArray data) {

        ArrayList<SubscriberPODetails> subscriberPODetails = new ArrayList<>();

        for (int i = 0; i < data.length(); i++) {

            String Msisdn, PO, PODesc, SOPromotionDesc, SOPromotionEffDate, HSName,
                    totalInstallments, installmentsLeft, Status, isExtra, statusReasonCode,
                    CMSid, CMSEditorNotes, CMSOfferID, CMSDisplayValueHeb, CMSProductType,
                    CMSProtuctTypeDesc, CMSVolume, CMSExtraTextMarketing1, CMSExtraTextMarketing2, CMSExtraTextMarketing3,
                    CMSExtraTextMarketing4, CMSExtraTextMarketing5, CMSExtraTextMarketing6, CMSExtraTextMarketing7,
                    CMSDisplayOrderType, CMSIsActive, CMSDisplayOrder, CMSPrice, CMSlast_update, CMSIsGenericPO,
                    CMSIsSinglePO, CMSIsCouplePO, CMSIsDataPO, CMSSucessSetPOText, CMSPDFURL, CMSswapFeetoPODescription,
                    CMSswapFeePrice, CMSIsPOOverSeasRoaming, CMSIsPOForSale, CMSIsBenefit;

            JSONObject poDetailsObject = data.optJSONObject(i);

            Msisdn = poDetailsObject.optString("Msisdn", null);
            // The number is passed through Utils.replacePrefixToLocalPrefix before it is stored,
            // so the stored Msisdn is what that helper returns, not the raw server value.
            Msisdn = Utils.replacePrefixToLocalPrefix(Msisdn);
            PO = poDetailsObject.optString("PO", null);
            PODesc = poDetailsObject.optString("PODesc", null);
            SOPromotionDesc = poDetailsObject.optString("SOPromotionDesc", null);
            SOPromotionEffDate = poDetailsObject.optString("SOPromotionEffDate", null);
            HSName = poDetailsObject.optString("HSName", null);
            totalInstallments = poDetailsObject.optString("totalInstallments", null);
            installmentsLeft = poDetailsObject.optString("installmentsLeft", null);
            Status = poDetailsObject.optString("Status", null);
            isExtra = poDetailsObject.optString("isExtra", null);
            statusReasonCode = poDetailsObject.optString("statusReasonCode", null);
            // From here on optString has no fallback, so a missing CMS field becomes an empty
            // string rather than null.
            CMSid = poDetailsObject.optString("CMSid");
            CMSEditorNotes = poDetailsObject.optString("CMSEditorNotes");
            CMSOfferID = poDetailsObject.optString("CMSOfferID");
            CMSDisplayValueHeb = poDetailsObject.optString("CMSDisplayValueHeb");
            CMSProductType = poDetailsObject.optString("CMSProductType");
            CMSProtuctTypeDesc = poDetailsObject.optString("CMSProductTypeDesc");
            CMSVolume = poDetailsObject.optString("CMSVolume");
            CMSExtraTextMarketing1 = poDetailsObject.optString("CMSExtraMarketingText1");
            CMSExtraTextMarketing2 = poDetailsObject.optString("CMSExtraMarketingText2");
            CMSExtraTextMarketing3 = poDetailsObject.optString("CMSExtraMarketingText3");
            CMSExtraTextMarketing4 = poDetailsObject.optString("CMSExtraMarketingText4");
            CMSExtraTextMarketing5 = poDetailsObject.optString("CMSExtraMarketingText5");
            CMSExtraTextMarketing6 = poDetailsObject.optString("CMSExtraMarketingText6");
            CMSExtraTextMarketing7 = poDetailsObject.optString("CMSExtraMarketingText7");
            CMSDisplayOrder = poDetailsObject.optString("CMSDisplayOrder");
            CMSDisplayOrderType = poDetailsObject.optString("CMSDisplayOrderType");
            CMSIsActive = poDetailsObject.optString("CMSIsActive");
            CMSPrice = poDetailsObject.optString("CMSPrice");
            CMSlast_update = poDetailsObject.optString("CMSlast_update");
            CMSIsGenericPO = poDetailsObject.optString("CMSIsgenericPO");
            CMSIsSinglePO = poDetailsObject.optString("CMSIssinglePO");
            CMSIsCouplePO = poDetailsObject.optString("CMSIsCouplePO");
            CMSIsDataPO = poDetailsObject.optString("CMSIsDataPO");
            CMSSucessSetPOText = poDetailsObject.optString("CMSSucessSetPOtext");
            CMSPDFURL = poDetailsObject.optString("CMSPDFURL");
            CMSswapFeetoPODescription = poDetailsObject.optString("CMSswapFeetoPODescription");
            CMSswapFeePrice = poDetailsObject.optString("CMSswapFeePrice");
            CMSIsPOOverSeasRoaming = poDetailsObject.optString("CMSIsPOOverSeasRoaming");
            CMSIsPOForSale = poDetailsObject.optString("CMSIsPOForSale");
            CMSIsBenefit = poDetailsObject.optString("CMSisBenefit");
            // The benefits are read from the key CMSCMSBenefitList; getBenefits turns a missing
            // array into an empty one, so benefitsArr is never null.
            JSONArray cmsBenefitList = poDetailsObject.optJSONArray("CMSCMSBenefitList");
            String[] benefitsArr = getBenefits(cmsBenefitList);


            // The object is built for every entry, including those the status check below leaves
            // out.
            SubscriberPODetails newSubscriberPODetails = new SubscriberPODetails(Msisdn,
                    PO,
                    PODesc,
                    SOPromotionDesc,
                    SOPromotionEffDate,
                    HSName,
                    totalInstallments,
                    installmentsLeft,
                    Status,
                    isExtra,
                    statusReasonCode,
                    CMSid,
                    CMSEditorNotes,
                    CMSOfferID,
                    CMSDisplayValueHeb,
                    CMSProductType,
                    CMSProtuctTypeDesc,
                    CMSVolume,
                    CMSExtraTextMarketing1,
                    CMSExtraTextMarketing2,
                    CMSExtraTextMarketing3,
                    CMSExtraTextMarketing4,
                    CMSExtraTextMarketing5,
                    CMSExtraTextMarketing6,
                    CMSExtraTextMarketing7,
                    CMSDisplayOrder,
                    CMSDisplayOrderType,
                    CMSIsActive,
                    CMSPrice,
                    CMSlast_update,
                    CMSIsGenericPO,
                    CMSIsSinglePO,
                    CMSIsCouplePO,
                    CMSIsDataPO,
                    CMSSucessSetPOText,
                    CMSPDFURL,
                    CMSswapFeetoPODescription,
                    CMSswapFeePrice,
                    CMSIsPOOverSeasRoaming,
                    CMSIsPOForSale,
                    CMSIsBenefit,
                    benefitsArr);
            //packages with status 60 are left out of the list
            if (Status != null && !Status.equals("60")) {
                // Reached only when Status is present and not "60", so an entry without Status is
                // dropped as well: Status "1" is kept, while "60" or a missing Status is not.
                subscriberPODetails.add(newSubscriberPODetails);
            }
        }
        return subscriberPODetails;
    }

    /**
     * Copies each element as a string; optString converts non-string values, so the array ["a", 5]
     * gives {"a", "5"}.
     */
    private String[] getBenefits(JSONArray jsonArray){
        //a missing benefit list gives an empty array
        if (jsonArray == null){
            return new String[0];
        }

        String[] strArr = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            strArr[i] = jsonArray.optString(i);
        }
        return strArr;
    }

}
