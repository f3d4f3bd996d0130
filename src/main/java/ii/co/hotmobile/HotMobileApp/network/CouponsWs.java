/*
 * Builds and posts coupon requests for the current subscriber through BaseWs and handles their
 * replies in parseData, which BaseWs calls because the constructor registers this instance. Every
 * request is skipped when there is no logged-in user. Coupon list replies become Coupon objects,
 * which are sorted and handed to the listener given at construction. Add and remove replies hide
 * the loader and show a result popup through a CouponsInteractor created for each response. Add
 * and remove both identify the user by phone, app instance and strict token, and the coupon by its
 * so number.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.CouponsInteractor;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the coupon list (GET_COUPON), add offer (ADD_OFFER) and remove offer
 * (DISCONNECT_OFFER_BY_OFFER_ID). parseData tells them apart by these action codes.
 */
public class CouponsWs extends BaseWs implements BaseWs.onResponseReady {

    private Activity activity;
    /**
     * Static and shared by all instances; each construction reassigns it from
     * BaseConnector.getInstance().
     */
    private static BaseConnector baseConnector;
    private CouponsInteractor.ICouponsInteractor iCouponsInteractor;

    /**
     * Registers itself so that BaseWs routes every reply for these requests to parseData here.
     */
    public CouponsWs(Activity mActivity, CouponsInteractor.ICouponsInteractor listener) {
        super(mActivity);
        super.registerListeners(this);
        activity = mActivity;
        baseConnector = BaseConnector.getInstance();
        iCouponsInteractor = listener;
    }

    /**
     * Sends only the current subscriber's phone; the reply comes back to parseData under
     * GET_COUPON.
     */
    public void getCoupons() {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/getCoupon/";
            String customerPhone = null;
            customerPhone = user.getCurrentSubscriber().getPhoneNumber();
            Map<String, String> params = new HashMap<>();
            params.put("phone", customerPhone);

            sendPostRequest(Constants.GET_COUPON, url, params);
        }
    }

    /**
     * Adds the one offer named by the coupon's so number for immediate purchase, effective from
     * today's date as built by getDate. The three preliminary so fields are always sent empty.
     * When screenName is null, the screenname key is left out of the request rather than sent
     * empty.
     */
    public void callAddOffer(Coupon coupon, String screenName) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/AddOffer/";
            String customerPhone = null;
            customerPhone = user.getCurrentSubscriber().getPhoneNumber();
            Map<String, String> params = new HashMap<>();
            params.put("phone", customerPhone);
            params.put("appInstance", generateAppInstance());
            params.put("strictToken", user.getStrictToken());
            params.put("OfferIdList", coupon.getSoNumber());
            params.put("PreliminarySo1", "");
            params.put("PreliminarySo2", "");
            params.put("PreliminarySo3", "");
            params.put("ImmidiatePurchase", "true");
            params.put("EffectiveDate", getDate());
            if (screenName != null) {
                params.put("screenname", screenName);
            }
            sendPostRequest(Constants.ADD_OFFER, url, params);
        }
    }

    /**
     * Sends the same identity fields as callAddOffer, without dates or preliminary fields. The
     * endpoint path comes from Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL.
     */
    public void callRemoveOffer(Coupon coupon) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/" + Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL;
            String customerPhone = null;
            customerPhone = user.getCurrentSubscriber().getPhoneNumber();
            Map<String, String> params = new HashMap<>();
            params.put("phone", customerPhone);
            params.put("appInstance", generateAppInstance());
            params.put("strictToken", user.getStrictToken());
            params.put("OfferIdList", coupon.getSoNumber());
            sendPostRequest(Constants.DISCONNECT_OFFER_BY_OFFER_ID, url, params);
        }
    }


    /**
     * Formats the device's current time in its default zone and locale. A single y prints the full
     * year as a number, because SimpleDateFormat truncates to two digits only when there are
     * exactly two y letters. Month and day are zero-padded to two digits each.
     */
    public String getDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "y-MM-dd");
        // get current date time with Calendar()
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());
    }

    @Override
    public void parseData(ResponseInfo response, ParseInfo parseInfo) {
        if (parseInfo != null) {
            response.setErrorCode(parseInfo.getId());
        }
        // Used only for the add and remove popups; the coupon list goes to the listener instead.
        CouponsInteractor couponsInteractor = new CouponsInteractor();
        switch (response.getAction()) {
            // Unlike the add and remove branches, this one does not hide the loader.
            case Constants.GET_COUPON:
                ArrayList<Coupon> couponsList = new ArrayList();
                //parse the coupons
                JSONObject mainJsonObject = response.getResponse();
                JSONObject data;
                try {

                    // If the reply has no data object, nothing is parsed, and the catch below
                    // delivers an empty list.
                    data = mainJsonObject.getJSONObject("data");
                    // Each key of data holds one coupon object. Whatever order the keys come in,
                    // the list is sorted after the loop.
                    Iterator<String> iter = data.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        JSONObject json = data.getJSONObject(key);
                        // Any missing required field makes getString throw, which ends the parse:
                        // the listener gets the coupons read before it.
                        String id = json.getString("id");
                        String campaignID = json.getString("CampaignID");
                        String headerImageUrl = json.getString("Header_image");
                        String lastUpdate = json.getString("last_update");
                        String pdfUrl = json.getString("PDFURL");
                        String header = json.getString("Header");
                        String secondaryHeader = json.getString("Secondary_header");
                        String useHeaderAsText = json.getString("Use_header_text_of_image");
                        String answerPage = json.getString("param1");
                        String isQuestionnaire = json.getString("isQuestionnaire");
                        // optString with a null fallback gives null for an absent key, so these
                        // fields, unlike the getString ones, never end the parse.
                        String treatmentCode = json.optString("treatment_code",null);
                        String offerCode = json.optString("offer_code",null);

                        ArrayList<String> texts = new ArrayList<>();
                        // Text1 through Text7 are all required, so each parsed coupon carries
                        // exactly seven texts in numeric order.
                        for (int i = 1; i <= 7; i++) {
                            texts.add(json.getString("Text" + "" + i));
                        }

                        String bulletHeader = json.getString("bulletHeader");

                        ArrayList<String> bullets = new ArrayList<>();
                        // Likewise, bulletNumber1 through bulletNumber5 are required and give
                        // exactly five bullets.
                        for (int i = 1; i <= 5; i++) {
                            bullets.add(json.getString("bulletNumber" + "" + i));
                        }

                        String pdfUtlText = json.optString("PDFURL_text",null);
                        String hasPurchaseBtn = json.optString("HasPurchaseBTN",null);
                        String externalWebSiteUrl = json.optString("ExternalWebSiteURL",null);
                        String displayOrder = json.optString("DisplayOrder",null);
                        String isGeneralCoupon = json.optString("isGeneralCoupon",null);
                        String isActive = json.optString("isActive",null);
                        String benefitEndTime = json.optString("benefit_end_time",null);
                        String couponNumberText = json.optString("coupon_number_text",null);
                        String deepLink = json.optString("deep_link",null);
                        String useExternalUrl = json.optString("use_external_url",null);
                        String purchaseBtnText = json.optString("PurchaseBTN_text",null);
                        String isStictLogin = json.optString("is_strict_login",null);
                        String soPurchaseMode = json.optString("so_purchase_mode",null);
                        String soNumber = json.optString("so_number",null);
                        String generalCouponNumber = json.optString("generic_coupon_number",null);
                        // The header image path is made absolute by prefixing the media server
                        // URL; every other field passes through as read.
                        couponsList.add(new Coupon(id, campaignID, BaseConnector.getMediaServerUrl()+headerImageUrl, lastUpdate, pdfUrl, header, secondaryHeader, useHeaderAsText, texts, bulletHeader,bullets,pdfUtlText,hasPurchaseBtn,externalWebSiteUrl,displayOrder,isGeneralCoupon,isActive,benefitEndTime,couponNumberText,deepLink,useExternalUrl,purchaseBtnText,isStictLogin,soPurchaseMode,soNumber,generalCouponNumber,answerPage,isQuestionnaire,treatmentCode,offerCode,false,null,null));

                    }

                    // Sorting uses Coupon's natural ordering, so Coupon must remain Comparable for
                    // this to compile.
                    Collections.sort(couponsList);
                    iCouponsInteractor.OnDataReady(couponsList);

                } catch (JSONException e) {
                    // A parse failure is logged, and the coupons read so far are delivered.
                    e.printStackTrace();
                    Collections.sort(couponsList);
                    iCouponsInteractor.OnDataReady(couponsList);
                }
                break;
            case Constants.ADD_OFFER:
                // The loader is hidden whether the add succeeded or failed.
                AppLoader.hide();
                // BaseWs shows no error popup for a failed add, so it is shown here, as in
                // SettingsNotificationWs.
                if (response.isSuccess())
                    couponsInteractor.showPopupDoneAddOffer();
                else
                    DialogManager.showErrorDialog(MainActivity.getInstance(), parseInfo);
                break;
            case Constants.DISCONNECT_OFFER_BY_OFFER_ID:
                // The loader is hidden in both outcomes; only success shows the done popup here.
                AppLoader.hide();
                // A failure gets BaseWs's error popup instead.
                if (response.isSuccess())
                    couponsInteractor.showPopupDoneRemoveOffer();
                break;
        }
    }
}
