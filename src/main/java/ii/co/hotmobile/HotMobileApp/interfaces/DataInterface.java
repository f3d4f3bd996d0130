/*
 * Callback contract for account, personal-area, notification and roaming-detail responses. Four of
 * its eight methods take a success flag first, followed by the parsed models or plain strings.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.InternetPackage;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;

import java.util.ArrayList;

public interface DataInterface {

    void onAccountSubscriberDetails(boolean success, SubscriberPackage subscriberPackage, DeviceInfo deviceInfo);

    void onPersonalAreaData(boolean success, InternetPackage internetPackage, String address, String city, String filePath);

    /**
     * Besides the success flag, a failure can carry a numeric system error code next to the two
     * product lists and a file path.
     */
    void onPersonalAreaDataProducts(boolean success, ArrayList<Product> carParkTagsList, ArrayList<Product> devicePackagesList, int systemErrorCode, String filePath);

    /**
     * Carries no data; it only signals that the response arrived.
     */
    void onDiscountResponse();

    void onGetOfferPropertiesResponse();

    void onRetrieveAccount(boolean isSuccess, ArrayList<Product> products);

    void onNotificationsAndBenefitsResponse(ArrayList<Message> messages, ArrayList<Coupon> coupons);

    /**
     * The boolean tells whether the call belongs to a subscriber swap.
     */
    void RertrieveRoamingPcrfSubscriberDetails(boolean isSwap);

}
