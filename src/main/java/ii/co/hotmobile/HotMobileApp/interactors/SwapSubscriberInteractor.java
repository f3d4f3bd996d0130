/*
 * Switches the active subscriber to another phone number, then checks whether that number has a
 * roaming package, and reports both results in one callback. launch starts the swap through
 * LoginInteractor. On success, phoneSwaped asks DataInteractor for the products, and
 * hasRoamingPackage reports once both steps have finished. Two flags track which step has
 * completed, so the roaming answer is reported only if it arrives after the swap result.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.User;

public class SwapSubscriberInteractor implements LoginInteractor.SwapPhoneInterface , DataInteractor.onRoamingInterface  {
    private LoginInteractor loginInteractor;
    private DataInteractor dataInteractor;
    private SwapSubscriberInterface listener;
    private String  phoneNumber;
    private boolean isPhoneSwap = false;
    private boolean isCheckForRoaming = false;

    /**
     * Registers this object as the swap and roaming callback of interactors built on the main
     * activity instance.
     */
    public SwapSubscriberInteractor(){
        loginInteractor =  new LoginInteractor(MainActivity.getInstance());
        loginInteractor.setOnSwapPhoneListener(this);
        dataInteractor = new DataInteractor(MainActivity.getInstance());
        dataInteractor.setOnRoamingInterface(this);
    }

    /**
     * The stored number is used both for the product request and by isDifferentState.
     */
    public void launch (String phoneNumber,SwapSubscriberInterface listener){
        this.phoneNumber = phoneNumber;
        this.listener = listener;
        // call swap
        loginInteractor.swapPhone(phoneNumber,Constants.ROAMING_SWAP_PHONE,"roaming screen",true);
    }

    /**
     * on swap finished
     * @param status true or false
     */
    @Override
    public void phoneSwaped(boolean status) {
        // A failed swap is reported at once as not roaming and not swapped, and no product request
        // is made.
        if(status){
            //call check for roaming
            dataInteractor.callGetProducts(phoneNumber,Constants.GET_PERSONAL_AREA_DATA_PRODUCTS_For_Roaming_Swap);
        }else {
            listener.swapComplete(false,false);
        }
        loginInteractor.setSwapPhoneRoamingSucess(status);
        isPhoneSwap = true;
        // Clears the roaming flag, so only a roaming answer that arrives after this point can
        // complete the flow.
        isCheckForRoaming = false;
        if(allDataReceived()){
            listener.swapComplete(false,true);
        }
    }

    /**
     * When we get check roaming from phone fire event
     * @param isRoaming true or false
     */
    @Override
    public void hasRoamingPackage(boolean isRoaming) {
        // Reports swapComplete(isRoaming, true) only if the swap result arrived first.
        isCheckForRoaming = true;
        if(allDataReceived()){
            listener.swapComplete(isRoaming,true);
        }
    }

    /**
     * Check if phone number have diffrent state for current phone number
     * @param phoneNumber other phone to check
     * @return true or false
     */
    public boolean isDifferentState(String phoneNumber){
        // Both numbers must belong to subscribers of the current user; the result is true when
        // exactly one of the two is kosher.
        User user = UserData.getInstance().getUser();
        Subscriber anotherSubscriber = user.getSubscriberByPhone(phoneNumber);
        Subscriber subscriber = user.getSubscriberByPhone(this.phoneNumber);
        return subscriber.isKosher() != anotherSubscriber.isKosher();
    }

    public boolean allDataReceived(){
        return isPhoneSwap && isCheckForRoaming;
    }

    public LoginInteractor getLoginInteractor() {
        return loginInteractor;
    }

    public DataInteractor getDataInteractor() {
        return dataInteractor;
    }

    public interface SwapSubscriberInterface{
        void swapComplete(boolean isRoaming,boolean isSwapped);
    }

}
