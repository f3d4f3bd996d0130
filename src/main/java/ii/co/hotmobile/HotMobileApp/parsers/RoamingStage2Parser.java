/*
 * Turns overseas roaming catalog responses into a CssCatalog list and a PackagePrice, stores both
 * in the GeneralDeclaration singleton, and reports through RoamingStage2Interface. doInBackground
 * routes by action to one of two handlers that behave the same way. On success a handler reads the
 * "data" object, builds and saves the catalog from its "offerID" array, then parses the nested
 * "GioLocationID" object into a PackagePrice. On failure only the server error id goes to
 * analytics. Either way catalogReady is the handler's last callback, so geoLocationDetailsReady,
 * when it fires, comes before it.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage2Interface;
import ii.co.hotmobile.HotMobileApp.models.CssCatalog;
import ii.co.hotmobile.HotMobileApp.models.PackagePrice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoamingStage2Parser extends BaseParser {

    /**
     * Receives geoLocationDetailsReady and catalogReady; it is set once in the constructor.
     */
    private final RoamingStage2Interface listener;

    private static final String TAG = "RoamingStage2Parser";

    //Constructor
    public RoamingStage2Parser(final RoamingStage2Interface listener) {
        this.listener = listener;
    }

    /**
     * Reads only the first response and returns null, because results reach the caller through
     * listener callbacks rather than the return value.
     */
    @Override
    protected ParseInfo doInBackground(ResponseInfo... resp) {
        ResponseInfo response = resp[0];

        // GET_OVER_SEAS_CATALOG_ANONYMOUS is the anonymous catalog and
        // GET_OVER_SEAS_CATALOG_ACCOUNT the account catalog. Any other action triggers no callback.
        switch (response.getAction()) {
            case Constants.GET_OVER_SEAS_CATALOG_ANONYMOUS:
                parseGetOverSeasCatalogAnonymous(response);
                break;
            case Constants.GET_OVER_SEAS_CATALOG_ACCOUNT:
                parseGetOverSeasCatalogAccount(response);
                break;
        }
        return null;
    }

    /**
     * The catalog is saved before the price is parsed, so GeneralDeclaration already holds the new
     * list by the time either callback runs.
     */
    private void parseGetOverSeasCatalogAnonymous(ResponseInfo response) {
        JSONObject catalogFromCss;
        JSONObject countryPriceFromCss;

        if (response.isSuccess()) {
            catalogFromCss = response.getResponse().optJSONObject("data");
            ArrayList<CssCatalog> arrayList = getCatalogs(catalogFromCss);
            saveCatalogToData(arrayList);
            countryPriceFromCss = catalogFromCss.optJSONObject("GioLocationID");
            // Passing null as the response tells parsePackagePrice that this is the success path.
            parsePackagePrice(countryPriceFromCss, null);
        } else {
            // Null data selects the error branch, which reads the err id from this response.
            parsePackagePrice(null, response);
        }

        listener.catalogReady();
    }

    /**
     * Same flow as the anonymous handler, but on failure any exception from the analytics report
     * is caught and printed, so catalogReady is still reached.
     */
    private void parseGetOverSeasCatalogAccount(ResponseInfo response) {
        JSONObject catalogFromCss;
        JSONObject countryPriceFromCss;
        if (response.isSuccess()) {
            catalogFromCss = response.getResponse().optJSONObject("data");
            ArrayList<CssCatalog> arrayList = getCatalogs(catalogFromCss);
            saveCatalogToData(arrayList);
            countryPriceFromCss = catalogFromCss.optJSONObject("GioLocationID");
            parsePackagePrice(countryPriceFromCss, null);
        } else {
            try {
                parsePackagePrice(null, response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        listener.catalogReady();
    }

    /**
     * Only one argument matters per call: non-null data is parsed into a PackagePrice, saved and
     * delivered, while null data reports the response's err id to analytics and returns without
     * calling geoLocationDetailsReady.
     */
    private void parsePackagePrice(JSONObject data, ResponseInfo response) {

        if (data == null) {
            try {
                // Sends category "Roaming", action "Errors", the numeric err id as text, and value
                // -1. A body without err.id is caught here and only printed.
                AnalyticsInteractor.sendToAnalytics("Roaming", "Errors", String.valueOf(response.getResponse().getJSONObject("err").getInt("id")), -1L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        PackagePrice packagePrice = null;

        // Every field except offerIDListbusiness is read with getString, so a single missing field
        // aborts the whole object; offerIDListbusiness is optional and stays null when absent.
        try {
            String countryCode = data.getString("countryCode");
            String noPackageVoiceLocal = data.getString("noPackageVoiceLocal");
            String nopackageVoice = data.getString("nopackage_voice");
            String nopackageSms = data.getString("nopackage_SMS");
            String nopackageMms = data.getString("nopackage_MMS");
            String nopackageData = data.getString("nopackage_data");
            String nopackageNotes = data.getString("nopackage_notes");
            // Only the exact string "1" counts as a neighbor country; "0", "true" or any other
            // value gives false.
            boolean isNeighborCountry = data.getString("IsNeighborCountry").equals("1");
            String countyNotes = data.getString("countynotes");
            String offerIdList = data.getString("offerIDList");
            String offerIdListBusiness = data.optString("offerIDListbusiness", null);
            packagePrice = new PackagePrice(countryCode, noPackageVoiceLocal, nopackageVoice, nopackageSms, nopackageMms, nopackageData, nopackageNotes, countyNotes, isNeighborCountry, offerIdList, offerIdListBusiness);
            savePackagePriceToData(packagePrice);
        } catch (JSONException e) {
            // If throwJsonException returns, packagePrice is still null and the listener receives
            // null.
            throwJsonException(e);
        }

        listener.geoLocationDetailsReady(packagePrice);
    }

    //Build the Products array from the JSONObject data of the response
    public ArrayList<CssCatalog> getCatalogs(JSONObject data) {
        ArrayList<CssCatalog> catalogList = new ArrayList<>();

        JSONArray dataJsonList = data.optJSONArray("offerID");
        if ((dataJsonList == null) || (dataJsonList.length() == 0)) {
            return catalogList;
        }

        for (int i = 0; i < dataJsonList.length(); i++) {

            // New lists are made for each offer so entries don't carry over between catalog items.
            ArrayList<String> soIdList = new ArrayList<>();
            ArrayList<String> offerDescriptions = new ArrayList<>();

            JSONObject dataJson = dataJsonList.optJSONObject(i);
            String offerId = dataJson.optString("offerID", null);
            String packageDuration = dataJson.optString("PackageDuration", null);
            String packageTypeId = dataJson.optString(ServerFields.packageTypeId, null);

            // Collects up to three SO ids in field order and skips absent or empty ones; for
            // example soId "A", so2Id "" and so3Id "B" give ["A", "B"].
            AddSoToList(soIdList, dataJson.optString(ServerFields.soId, null));
            AddSoToList(soIdList, dataJson.optString(ServerFields.so2Id, null));
            AddSoToList(soIdList, dataJson.optString(ServerFields.so3Id, null));

            String offerTitle = dataJson.optString(ServerFields.offertitle, "");

            // Descriptions default to "" when absent, and AddSoToList drops those, so the list
            // holds zero to four entries.
            AddSoToList(offerDescriptions, dataJson.optString(ServerFields.offerdesc1, ""));
            AddSoToList(offerDescriptions, dataJson.optString(ServerFields.offerdesc2, ""));
            AddSoToList(offerDescriptions, dataJson.optString(ServerFields.offerdesc3, ""));
            AddSoToList(offerDescriptions, dataJson.optString(ServerFields.offerdesc4, ""));

            String price = dataJson.optString(ServerFields.price, "");
            String pdfUrl = dataJson.optString("PDFURL", "");
            // An absent isKosher counts as "1", so an offer is kosher unless the server sends some
            // other value.
            boolean isKosher = dataJson.optString("isKosher", "1").equals("1");
            String getToKnowType = dataJson.optString(ServerFields.getToKnowType, "");
            String displayOrder = dataJson.optString("DisplayOrder", "");

            // Kept as the raw string, "0" when absent, rather than converted to a boolean.
            final String isFamilyBenefit = dataJson.optString("isfamilyBenefit", "0");
            final String familyBenefitPromoForSale = dataJson.optString("familyBenefitpromotiontextForSale", "");
            final String familyBenefitPromoExisting = dataJson.optString("familyBenefitpromotiontextExistingProduct", "");


            //Build The CssCatalog Object for offerID catalog
            CssCatalog catalog = new CssCatalog(offerId, packageDuration, packageTypeId, offerTitle, soIdList, offerDescriptions, price, pdfUrl, "",isKosher,getToKnowType, displayOrder, isFamilyBenefit, familyBenefitPromoForSale, familyBenefitPromoExisting);

            catalogList.add(catalog);
        }

        return catalogList;
    }

    /**
     * Reads the price fields straight from the top-level "data" object instead of a nested
     * GioLocationID. It applies the same field rules, analytics reporting and callback as
     * parsePackagePrice.
     */
    private void parseGeolocationExtended(ResponseInfo resp) {

        if (!resp.isSuccess()) {
            try {
                AnalyticsInteractor.sendToAnalytics("Roaming", "Errors", String.valueOf(resp.getResponse().getJSONObject("err").getInt("id")), -1L);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        PackagePrice packagePrice = null;

        try {
            JSONObject jsonObject = resp.getResponse().getJSONObject("data");
            String countryCode = jsonObject.getString("countryCode");
            String noPackageVoiceLocal = jsonObject.getString("noPackageVoiceLocal");
            String nopackageVoice = jsonObject.getString("nopackage_voice");
            String nopackageSms = jsonObject.getString("nopackage_SMS");
            String nopackageMms = jsonObject.getString("nopackage_MMS");
            String nopackageData = jsonObject.getString("nopackage_data");
            String nopackageNotes = jsonObject.getString("nopackage_notes");
            boolean isNeighborCountry = jsonObject.getString("IsNeighborCountry").equals("1");
            String countyNotes = jsonObject.getString("countynotes");
            String offerIdList = jsonObject.getString("offerIDList");
            String offerIdListBusiness = jsonObject.optString("offerIDListbusiness", null);
            packagePrice = new PackagePrice(countryCode, noPackageVoiceLocal, nopackageVoice, nopackageSms, nopackageMms, nopackageData, nopackageNotes, countyNotes, isNeighborCountry, offerIdList, offerIdListBusiness);
            savePackagePriceToData(packagePrice);
        } catch (JSONException e) {
            throwJsonException(e);
        }

        listener.geoLocationDetailsReady(packagePrice);

    }

    /**
     * Replaces the catalog list held by the GeneralDeclaration singleton.
     */
    private void saveCatalogToData(ArrayList<CssCatalog> list) {
        GeneralDeclaration.getInstance().setCatalogList(list);
    }

    private void savePackagePriceToData(PackagePrice packagePrice) {
        GeneralDeclaration.getInstance().setPackagesPrice(packagePrice);
    }

    /**
     * Appends only non-null, non-empty values; it is used for both SO ids and offer descriptions.
     */
    private void AddSoToList(ArrayList<String> soIdList, String soId) {
        if (soId != null && !soId.isEmpty()) {
            soIdList.add(soId);
        }
    }
}
