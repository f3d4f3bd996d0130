/*
 * Connects the subscription screens to MabalWS. It requests the current subscriber's receipt
 * value, sends detail updates, and receives the replies through the MabalReceiptWSListener
 * callbacks. Phone numbers are sent with their dashes removed. It can be built for
 * MySubscriptionFragment, which also becomes its listener, or for UpdateUserInfoFragment, which
 * leaves fragment and listener null. A receipt reply is stored, pushed to the receipt interactor
 * when one is set, and passed to the listener.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateUserInfoFragment;
import ii.co.hotmobile.HotMobileApp.interactors.MabalReceiptWSListener;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.network.MabalWS;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class MySubscriptionFragmentInteractor implements MabalReceiptWSListener {

    private static final String SCREEN_NAME = "personalArea";
    private UpdateUserInfoFragment updateUserInfoFragment;
    private SubscriberAccountInfo subscriberAccountInfo;
    private MabalWS mabalWS;
    private static final String TAG = "SubscriptionInteractor";
    private MySubscriptionFragment fragment;
    private MyReceiptInteractor myReceiptInteractor;
    private SubscriptionFragmentInteractorListener listener;

    public MySubscriptionFragmentInteractor(MySubscriptionFragment fragment) {
        this.fragment = fragment;
        mabalWS = new MabalWS(MainActivity.getInstance(), this);
        // The cast succeeds because MySubscriptionFragment implements
        // SubscriptionFragmentInteractorListener.
        listener = (SubscriptionFragmentInteractorListener) fragment;
    }
    /**
     * With this constructor, fragment and listener stay null.
     */
    public MySubscriptionFragmentInteractor(UpdateUserInfoFragment updateUserInfoFragment){
        this.updateUserInfoFragment = updateUserInfoFragment;
        mabalWS = new MabalWS(MainActivity.getInstance(), this);
    }

    public void getReceiptValueFromServer () {
        // Dashes are stripped before sending; for example, "12-345" becomes "12345". The loader is
        // shown after the request is issued.
        mabalWS.downloadSubscriberReceiptValue(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-", ""));
        AppLoader.showLoader();
    }

    @Override
    public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberAccountInfo) {
        this.subscriberAccountInfo = subscriberAccountInfo;
        // The radio buttons are set only when a receipt interactor was supplied and the server
        // returned a value.
        if (myReceiptInteractor != null && subscriberAccountInfo.getValueForReceipt() != null) {
            myReceiptInteractor.setRadioButtonByServerInfo(subscriberAccountInfo.getValueForReceipt());
        }
        listener.setSubscriberAccountInfoInFragment(subscriberAccountInfo);
    }

    @Override
    public void isUpdateSucces(boolean success) {
        // The popup appears only for instances built with MySubscriptionFragment, because the
        // other constructor leaves fragment null.
        if (success && fragment != null) {
            fragment.getEditDetailsView().showUpdateDetailsPopup();
        }
    }

    public void setMyReceiptInteractor(MyReceiptInteractor myReceiptInteractor) {
        this.myReceiptInteractor = myReceiptInteractor;
    }

    public SubscriberAccountInfo getSubscriberAccountInfo() {
        return subscriberAccountInfo;
    }


    public void sendUpdateToServer(String googd, String hotNumber, String email) {
        // Uses the same dash stripping and tags the request with this interactor's screen name.
        mabalWS.sendNewUpdateToServer(googd, hotNumber, email, UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-", ""), SCREEN_NAME);
    }


    @Override
    public void setSubscriberAfterSwapPhone(Subscriber subscriber, boolean noPassword) {

    }

    @Override
    public void isAddMabalOfferSuccess(boolean success) {

    }

    @Override
    public void setErrorAfterSwapPhone() {

    }

    @Override
    public void isRemoveBlocking(boolean isSuccess) {

    }



}
