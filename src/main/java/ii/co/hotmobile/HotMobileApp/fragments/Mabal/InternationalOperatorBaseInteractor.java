/*
 * Holds state for the whole flow in a single process-wide instance, so the manager and the stage
 * fragments read and write the same values. The values are the chosen subscriber, receipt texts,
 * the server response, the package picked for a swap, the PO details and the last recorded screen.
 * Nothing is cleared here: each value stays until a setter overwrites it, even across separate
 * visits to the flow.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;

public class InternationalOperatorBaseInteractor {


    /**
     * Created lazily on the first getInstance call and then reused.
     */
    private static InternationalOperatorBaseInteractor myInstance;
    private Subscriber subscriber;
    private String valueForReceipt;
    private String updateTypeForReceipt;
    /**
     * Recorded by the manager when stage 2 opens. It is later compared with the current
     * subscriber's phone to decide whether the package list must be reloaded.
     */
    private String lastChosenSubscriberPhone;
    private MabalResponse mabalResponse;
    private MabalPackage mabalProductForSwap;
    private SubscriberPODetails subscriberPoDetails;
    /**
     * Stage code of the last screen shown. Stage 1 sets it to 1, and the manager's back handling
     * checks it for 2.
     */
    private int lastScreen;


    private InternationalOperatorBaseInteractor(){

    }

    public static InternationalOperatorBaseInteractor getInstance(){
        if(myInstance == null)
            myInstance = new InternationalOperatorBaseInteractor();

        return myInstance;

    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    public MabalPackage getMabalProductForSwap() {
        return mabalProductForSwap;
    }

    public void setMabalProductForSwap(MabalPackage mabalProductForSwap) {
        this.mabalProductForSwap = mabalProductForSwap;
    }



    public String getValueForReceipt() {
        return valueForReceipt;
    }

    public void setValueForReceipt(String valueForReceipt) {
        this.valueForReceipt = valueForReceipt;
    }

    public String getUpdateTypeForReceipt() {
        return updateTypeForReceipt;
    }

    public void setUpdateTypeForReceipt(String updateTypeForReceipt) {
        this.updateTypeForReceipt = updateTypeForReceipt;
    }


    public MabalResponse getMabalResponse() {
        return mabalResponse;
    }

    public void setMabalResponse(MabalResponse mabalResponse) {
        this.mabalResponse = mabalResponse;
    }

    public String getLastChosenSubscriberPhone() {
        return lastChosenSubscriberPhone;
    }

    public void setLastChosenSubscriberPhone(String lastChosenSubscriberPhone) {
        this.lastChosenSubscriberPhone = lastChosenSubscriberPhone;
    }

    public void setLastScreen(int screen){
        this.lastScreen = screen;
    }

    public int getLastScreen(){
        return this.lastScreen;
    }

    /**
     * Returns the phone number with every dash removed, so "12-34" becomes "1234". It uses the
     * stored subscriber if there is one. Otherwise it falls back to the logged-in user's current
     * subscriber, which requires a user to exist.
     */
    public String getPhoneNumberFromSubsriber(){
       if(subscriber != null){
           return subscriber.getPhoneNumber().replace("-","");
       }else {
           return UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber().replace("-","");

       }
    }

    public void setSubscriberPoDetails(SubscriberPODetails subscriberPoDetails) {
        this.subscriberPoDetails = subscriberPoDetails;
    }

    public SubscriberPODetails getSubscriberPoDetails() {
        return subscriberPoDetails;
    }
}
