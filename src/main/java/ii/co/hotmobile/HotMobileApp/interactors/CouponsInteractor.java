/*
 * Sits between the coupon screens and CouponsWs. It fetches coupons and adds or removes offers,
 * showing AppLoader first for add and remove. It opens deep links and external URLs through
 * MainActivity, and shows confirmation popups through DialogManager with texts from Strings.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.network.CouponsWs;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

import java.util.ArrayList;

public class CouponsInteractor {

    private CouponsWs couponsWs;
    /**
     * Sent only with add-offer requests; removeOffer passes no screen name.
     */
    private static final String SCREEN_NAME = "GetCoupons";

    /**
     * Leaves couponsWs null, so callGetCoupons, addOffer and removeOffer throw
     * NullPointerException on such an instance. The deep-link, URL and popup methods do not touch
     * it.
     */
    public CouponsInteractor() {
    }

    public CouponsInteractor(Activity activity, final ICouponsInteractor listener) {
        couponsWs = new CouponsWs(activity, listener);
    }

    public void callGetCoupons() {
        couponsWs.getCoupons();
    }

    public void addOffer(Coupon coupon) {
        // The loader is shown before the request; nothing in this class hides it afterwards.
        AppLoader.show();
        couponsWs.callAddOffer(coupon, SCREEN_NAME);
    }

    public void useDeepLink(String deepLink) {
        MainActivity.getInstance().navigateToScreen(deepLink);
    }

    public void removeOffer(Coupon coupon) {
        AppLoader.show();
        couponsWs.callRemoveOffer(coupon);
    }

    public void useExternalWebSiteURL(String redirection_URL) {
        DeviceUtils.openUrlInBrowser(MainActivity.getInstance(), redirection_URL);
    }

    public void showPopupDoneRemoveOffer(){
        Strings strings = Strings.getInstance();
        String popupMessage = strings.getString("Coupons_popup_remove_text");
        String popupButtonOK = strings.getString("Coupons_popup_ok_btn");
        DialogManager.showCouponInteractorOfferDialog(MainActivity.getInstance(), popupMessage, popupButtonOK);
    }

    public void showPopupDoneAddOffer(){
        Strings strings = Strings.getInstance();
        String popupMessage = strings.getString("Coupons_popup_add_text");
        String popupButtonOK = strings.getString("Coupons_popup_ok_btn");
        DialogManager.showCouponInteractorOfferDialog(MainActivity.getInstance(), popupMessage, popupButtonOK);
    }


    /**
     * Passed to CouponsWs and receives the loaded coupon list.
     */
    public interface ICouponsInteractor {
        void OnDataReady(ArrayList<Coupon> couponsList);
    }
}
