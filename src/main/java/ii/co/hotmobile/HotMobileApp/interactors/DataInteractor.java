/*
 * Drives the chain of web-service calls that loads the current subscriber's data and reports the
 * outcome to up to three optional listeners. DataWs gets this object as its DataInterface, and
 * each overridden callback below starts the next request. The order runs from personal area data
 * to subscriber details to products, then to PCRF details, offer properties or a discount, and
 * finally to a listener. The boolean fields carry results from one callback to the next, so one
 * instance follows one chain at a time, and user state comes from the UserData singleton.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.DataInterface;
import ii.co.hotmobile.HotMobileApp.models.Coupon;
import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.InternetPackage;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.NotificationsAndBenefits;
import ii.co.hotmobile.HotMobileApp.models.Product;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.DataWs;
import ii.co.hotmobile.HotMobileApp.parsers.DataParser;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.workers.ReloadLobbyTimer;

import java.util.ArrayList;

public class DataInteractor implements DataInterface {

    private DataWs dataWs;
    /**
     * Written by the callbacks as responses come in and passed on together in detailsReady.
     */
    private boolean isDataOk = false;
    private boolean isDetailsOk = false;
    private boolean isProductsOk = false;
    public interface onDataInterface{
        void detailsReady(boolean isDataOk, boolean isDetailsOk);
        void dataFailed();
        void onGetNotificationsAndBenefitsReady();
    }
    /**
     * Saved by infoIsReady so onDiscountResponse can report the same value once the discount
     * request completes.
     */
    private boolean userHasRoamingPackage;
    public interface onSubscriberInterface{
        void isHasGreenInvoice(boolean success);
        void subscriberBenefitsReady();
    }

    public interface onRoamingInterface{
        void hasRoamingPackage(boolean success);
    }
    private onDataInterface listener;

    private onSubscriberInterface subscriberListener;
    private onRoamingInterface roamingListener;

    public DataInteractor(Context context) {
        dataWs = new DataWs(context, this);
    }

    /**
     * Needs a current subscriber; without one it shows the service-not-available popup and sends
     * no request.
     */
    public void launch() {
        if (UserData.getInstance().getUser().getCurrentSubscriber() != null) {
            callGetNotificationsAndBenefits(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        } else {
            DialogManager.showServiceNotAvailablePopup();
        }
    }

    //Get NotificationsAndBenefits
    @Override
    public void onNotificationsAndBenefitsResponse(ArrayList<Message> messagesList, ArrayList<Coupon> couponsList) {
        // listener is used without a null check here, so setOnDataListener must be called before
        // this response arrives.
        NotificationsAndBenefits.getInstance().setNotificationsArrayList(messagesList);
        NotificationsAndBenefits.getInstance().setBenefitsArrayList(couponsList);
        listener.onGetNotificationsAndBenefitsReady();
    }


    public void launchPersonalAreaData() {
        getPersonalAreaData();
    }

    private void callGetNotificationsAndBenefits(String phoneNumber) {
        dataWs.getNotficationsAndBenefitsWs(phoneNumber);
    }

    public void callRetrieveAccountByFlag() {
        dataWs.getRetrieveAccountByFlag();
    }

    /**
     * Once details have been fetched for the subscriber, it skips the request and calls
     * onAccountSubscriberDetails directly with the stored package and device info. In that case
     * the chain continues in the same call.
     */
    public void callAccountSubscriberDetails() {
        Subscriber subscriber = UserData.getInstance().getUser().getCurrentSubscriber();
        if (subscriber != null && subscriber.isSubscriberDetailsCalled() == true) {
            onAccountSubscriberDetails(true, subscriber.getSubscriberPackage(), subscriber.getDeviceInfo());
        } else {
            dataWs.getAccountSubscriberDetail();
        }
    }

    /**
     * Does nothing when there is no user or no current subscriber. Dashes are stripped before the
     * request, so "12-34-56" is sent as "123456".
     */
    public void callGetProducts(String subsPhoneNumber, int callerCode) {
        User user = UserData.getInstance().getUser();
        if (user != null && user.getCurrentSubscriber() != null) {
            String subPhoneNumberWithoutDash = deleteDash(subsPhoneNumber);
            dataWs.getPersonalAreaDataAllProducts(subPhoneNumberWithoutDash, callerCode);
        }
    }

    public void checkForRoaming(String subsPhoneNumber, int callerCode, DataParser.ResponeForHasRoamingListener responeForHasRoamingListener) {
        User user = UserData.getInstance().getUser();
        if (user != null && user.getCurrentSubscriber() != null) {
            String subPhoneNumberWithoutDash = deleteDash(subsPhoneNumber);
            dataWs.getPersonalAreaDataAllProducts(subPhoneNumberWithoutDash, callerCode);
        }
        // The roaming response listener is set even when no request was sent, and only after the
        // request call returns.
        dataWs.setResponeForHasRoamingListener(responeForHasRoamingListener);
    }

    /**
     * Assumes a user and a current subscriber exist, since it dereferences both without checks.
     */
    public void getPersonalAreaData() {
        dataWs.getGetPersonalAreaData(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
    }

    @Override
    public void onPersonalAreaData(boolean success, InternetPackage internetPackage
            , String activeOfferString, String error, String activeOfferStringSuspended) {
        // A success moves on to subscriber details; a failure ends the chain with dataFailed when
        // a listener is set.
        isDataOk = success;
        if (success) {
            callAccountSubscriberDetails();
        } else {
            if (listener != null) {
                listener.dataFailed();
            }
        }
    }

    @Override
    public void onAccountSubscriberDetails(boolean success, final SubscriberPackage subscriberPackage, final DeviceInfo deviceInfo) {
        // A null package forces isDetailsOk to false even when success is true.
        if (subscriberPackage != null) {
            isDetailsOk = success;
        } else {
            isDetailsOk = false;
        }
        // The chain fails only when both flags are false. For example, data OK with a null package
        // gives isDetailsOk false and isDataOk true, so products are still requested.
        if (isDetailsOk == false && isDataOk == false) {
            if (listener != null) {
                listener.dataFailed();
            }
        } else {
            // The products request uses the roaming caller code only when isFromRoaming reports
            // that the last screen was the roaming stage 2 fragment.
            User user = UserData.getInstance().getUser();
            // caller code 34: roaming flow, 23: personal area
            if(isFromRoaming())
            	callGetProducts(user.getCurrentSubscriber().getPhoneNumber(), Constants.GET_PERSONAL_AREA_DATA_PRODUCTS_For_Roaming_Swap);
            else
                callGetProducts(user.getCurrentSubscriber().getPhoneNumber(), Constants.GET_PERSONAL_AREA_DATA_PRODUCTS);
        }
        // Receives the raw success flag rather than isDetailsOk, and is called on both the failure
        // and the continuing path.
        if (subscriberListener!=null) {
            subscriberListener.isHasGreenInvoice(success);
        }
    }

    /**
     * Compares the last screen name with the fully qualified roaming stage 2 fragment class name.
     * Any exception, for example a null activity or screen name, counts as not from roaming.
     */
    private boolean isFromRoaming(){
    	try{
	        String str = MainActivity.getInstance().getScreenInteractor().getLastScreen();
	        if(str.equals("ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage2Fragment")){
	            return true;
	        }else{
	        	return false;
	        }
    	}catch (Exception e){
    		return false;
    	}
    }

    @Override
    public void onPersonalAreaDataProducts(boolean success, ArrayList<Product> productsList, ArrayList<Product> benefitsProductsList,
                                           int callerCode, String subsriberPhoneNumber) {
        isProductsOk = success;
        if (success) {
            User user = UserData.getInstance().getUser();
            // The personal-area path first clears the stored SoRoaming data. It then requests PCRF
            // details or reports no roaming and asks for offer properties. Other callers go to
            // PCRF only when the subscriber has a non-future SoRoaming, and otherwise report the
            // subscriber's stored roaming flag.
            if (isUserCameFromPersonalArea(callerCode)) {
                UserData.getInstance().removeAllSoRoaming();
                if (shouldCallSubsPcrfDetails(subsriberPhoneNumber)) {
                    dataWs.getRetrieveSubsPcrfDetails(subsriberPhoneNumber);
                } else {
                    infoIsReady(false);
                    dataWs.getOfferProperties(subsriberPhoneNumber);
                }
            } else {
                if (user.getSubscriberByPhone(subsriberPhoneNumber).isUserHasSoRoamingWhichIsNotFuture()) {
                    dataWs.getRetrieveSubsPcrfDetails(subsriberPhoneNumber);
                } else {
                    infoIsReady(user.getSubscriberByPhone(subsriberPhoneNumber).isUserHaveRoaming());
                }
            }

        } else {
            // On failure, no roaming is always reported, but dataFailed goes only to personal-area
            // callers.
            infoIsReady(false);
            if (isUserCameFromPersonalArea(callerCode) && listener != null) {
                listener.dataFailed();
            }
        }
    }

    /**
     * True when the current subscriber's CMS overseas-roaming value is "1", or when that phone's
     * subscriber has a non-future SoRoaming. Any exception while checking gives false.
     */
    private boolean shouldCallSubsPcrfDetails(String subsriberPhoneNumber) {
        User user = UserData.getInstance().getUser();
        try {
            if (user.getCurrentSubscriberWithAllDetails().getCMSIsPOOverSeasRoaming() != null && user.getCurrentSubscriberWithAllDetails().getCMSIsPOOverSeasRoaming().equals("1")) {
                return true;
            }
            if (user.getSubscriberByPhone(subsriberPhoneNumber).isUserHasSoRoamingWhichIsNotFuture()) {
                return true;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Business users get a discount request first and are reported later through
     * onDiscountResponse. Everyone else is reported to the roaming listener right away.
     */
    public void infoIsReady(boolean userHasRoamingPackage){
        this.userHasRoamingPackage = userHasRoamingPackage;
        if (UserData.getInstance().getUser() != null && UserData.getInstance().getUser().isBusinessUser()) {
            dataWs.getDiscount();
        } else {
            setRoamingListener(userHasRoamingPackage);
        }
    }

    @Override
    public void onDiscountResponse() {
        setRoamingListener(userHasRoamingPackage);
    }

    @Override
    public void onGetOfferPropertiesResponse() {
        // Both the reload timer and detailsReady run only when a data listener is set.
        if (listener!=null) {
            ReloadLobbyTimer.getInstance().startTimer();
            listener.detailsReady(isDataOk, isDetailsOk);
        }
    }

    private void setRoamingListener(boolean userHasRoamingPackage) {
        if (roamingListener != null) {
            roamingListener.hasRoamingPackage(userHasRoamingPackage);
        }
    }

    @Override
    public void onRetrieveAccount(boolean success, ArrayList<Product> productsList) {
        if (success) {
            // subscriberListener is used without a null check, so it must be set before a
            // successful response arrives.
            subscriberListener.subscriberBenefitsReady();
        }
    }

    @Override
    public void RertrieveRoamingPcrfSubscriberDetails(boolean userPcrfHasRoamingPackageWhichIsNotFuture) {
        // With a roaming listener, the PCRF result goes to it and the chain stops there. Without
        // one, offer properties are requested for the current subscriber, which leads on to
        // detailsReady.
        if (roamingListener != null) {
            roamingListener.hasRoamingPackage(userPcrfHasRoamingPackageWhichIsNotFuture);
        } else {
            dataWs.getOfferProperties(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        }
    }

    public void setOnDataListener(onDataInterface listener) {
        this.listener = listener;
    }

    public void setonSubscriberListener(onSubscriberInterface listener) {
        this.subscriberListener = listener;
    }

    public void setOnRoamingInterface(onRoamingInterface listener) {
        this.roamingListener = listener;
    }

    public DataWs getDataWs() {
        return dataWs;
    }

    // removes all '-' from the phone number
    private String deleteDash(String subsPhoneNumber) {
        String subPhoneNumberWithoutDash = subsPhoneNumber.replace("-", "");
        return subPhoneNumberWithoutDash;
    }

    /**
     * Only the plain personal-area products code counts; the roaming-swap code and any other code
     * return false.
     */
    private boolean isUserCameFromPersonalArea(int callerCode) {
        if (callerCode == Constants.GET_PERSONAL_AREA_DATA_PRODUCTS) {
            return true;
        }
        return false;
    }
}
