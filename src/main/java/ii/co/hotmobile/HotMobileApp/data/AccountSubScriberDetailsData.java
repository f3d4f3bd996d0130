/*
 * Keeps one shared, lazily created holder for account data: the bill dispatch value, the offers
 * for sale and the subscriber offer list. Callers set these values and other callers read them
 * back. getSubscriberDetailsByPhone searches the stored subscriber list, so setSubscriberPoList
 * must run before it.
 */
package ii.co.hotmobile.HotMobileApp.data;

import ii.co.hotmobile.HotMobileApp.models.DeviceInfo;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;

import java.util.ArrayList;

/**
 * This class controls all account details.
 *
 */

public class AccountSubScriberDetailsData {

    public static AccountSubScriberDetailsData instance = null;

    private AccountSubScriberDetailsData() {
    }

    public static AccountSubScriberDetailsData getInstance() {
        // The object is created on the first call, and later calls return the same object, so
        // every setter and getter shares one state.
        if (instance == null) {
            instance = new AccountSubScriberDetailsData();
        }
        return instance;
    }

    private DeviceInfo deviceInfo;
    private int billDispatch;
    private ArrayList<POItem> poForSaleList;
    private ArrayList<SubscriberPODetails> subscriberPoList;

    public void setBillDispatch(int billDispatch) {
        this.billDispatch = billDispatch;
    }

    public void setPoForSale(ArrayList<POItem> poForSaleList) {
        this.poForSaleList = poForSaleList;
    }

    public void setSubscriberPoList(ArrayList<SubscriberPODetails> subscriberPoList) {
        this.subscriberPoList = subscriberPoList;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public int getBillDispatch() {
        return billDispatch;
    }

    public ArrayList<POItem> getPoForSaleList() {
        return poForSaleList;
    }

    public ArrayList<SubscriberPODetails> getSubscriberPoList() {
        return subscriberPoList;
    }

    /**
     * This function do search subscriberPo by phone
     *
     * @param phoneNumber
     * @return Return null if subscriberPO is unknown or subScriberDetails Class
     */
    public SubscriberPODetails getSubscriberDetailsByPhone(String phoneNumber) {
        // Scans the list in order, comparing each entry's phone number with String.equals. The
        // first match wins if a number repeats, and no match returns null. A null list makes the
        // loop throw NullPointerException.
        for (SubscriberPODetails temp : subscriberPoList) {
            if(temp.getPhoneNumber().equals(phoneNumber)){
               return temp;
            }
        }

        return null;
    }
}
