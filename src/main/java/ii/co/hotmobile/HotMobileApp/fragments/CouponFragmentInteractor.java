/*
 * Connects the coupon screen to the Mabal web service. It asks the server for the current
 * subscriber's saved receipt value and passes the reply to the attached receipt interactor. It
 * also sends the user's receipt choice back to the server and hands a downloaded PDF to the
 * fragment for display. The constructor creates MabalWS with this object as its listener, so
 * server replies come back here. setMyReceiptInteractor must be called before the receipt reply
 * arrives, or the value is dropped.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MyReceiptInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.MabalReceiptWSListener;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.network.MabalWS;
import ii.co.hotmobile.HotMobileApp.utils.DownloadFile;

import java.io.File;

public class CouponFragmentInteractor implements DownloadFile.onFileReady, MabalReceiptWSListener {
    private CouponItemFragment fragment;
    private MabalWS mabalWS;
    private static final String SCREEN_NAME = "getcoupon";

    private MyReceiptInteractor myReceiptInteractor;


    public CouponFragmentInteractor(CouponItemFragment fragment) {
        this.fragment = fragment;

        mabalWS = new MabalWS(fragment.getContext(),this);
    }

    @Override
    public void setSubscriberAfterSwapPhone(Subscriber subscriber, boolean isVerified) {

    }

    @Override
    public void isAddMabalOfferSuccess(boolean isMabalOfferAdded) {

    }

    @Override
    public void setErrorAfterSwapPhone() {

    }

    @Override
    public void isUpdateSucces(boolean isUpdateSuccess) {

    }

    @Override
    public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberRecieptInfo) {
        // Both checks guard the forward. The interactor exists only after setMyReceiptInteractor,
        // and a reply without a receipt value leaves the radio buttons as they are.
        if (myReceiptInteractor!=null && subscriberRecieptInfo.getValueForReceipt() != null)
             myReceiptInteractor.setRadioButtonByServerInfo(subscriberRecieptInfo.getValueForReceipt());
    }

    @Override
    public void isRemoveBlocking(boolean isBlockingRemove) {

    }

    @Override
    public void fileDownloaded(File file) {
        // The fragment hides its content container and shows this file in its PDF view.
        fragment.showPdfFromFile(file);
    }

    public void getReceiptValueFromServer(){
        // The number comes from the UserData singleton's current subscriber, with dashes removed,
        // so "050-123" is sent as "050123".
        mabalWS.downloadSubscriberReceiptValue(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-",""));
    }

    public void setMyReceiptInteractor(MyReceiptInteractor myReceiptInteractor) {
        this.myReceiptInteractor = myReceiptInteractor;
    }

    //send the update to the server on the current update that the user send
    public void sendUpdateToServer(String updateValue, String updateField, String month){
        // The arguments are passed as given, plus the stripped phone number and the "getcoupon"
        // screen tag. CouponItemFragment passes null as updateField and the form's update type as
        // month.
        mabalWS.sendNewUpdateToServer(updateValue,updateField,month,UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-",""),SCREEN_NAME);

    }


}
