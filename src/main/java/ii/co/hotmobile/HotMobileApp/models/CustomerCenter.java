package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class CustomerCenter {
    /**
     * These are not final, so any code can reassign them.
     */
    public static int PERSONAL_USER = 0;
    public static int BUSINESS_USER = 1;

    private final String id;
    private final String customerType;
    private final String customerTypeId;
    private String openHours;
    private final ArrayList<CallCenterPhone> phones;

    public CustomerCenter(String id, String customerType, String customerTypeId, String openHours, ArrayList<CallCenterPhone> phones) {
        this.id = id;
        this.customerType = customerType;
        this.customerTypeId = customerTypeId;
        this.openHours = openHours;
        this.phones = phones;
    }

    /**
     * Get id
     *
     * @return id as string
     */
    public String getId() {
        return id;
    }

    /**
     * Get customer type
     *
     * @return customerType as string
     */
    public String getCustomerType() {
        return customerType;
    }

    /**
     * Get customer type id
     *
     * @return customerTypeId as string
     */
    public String getCustomerTypeId() {
        return customerTypeId;
    }

    /**
     * Get open hours text
     *
     * @return openHours as string
     */
    public String getOpenHours() {
        // Removes every literal backslash and writes the result back into openHours. The stored
        // value therefore changes on the first call, and later calls return the same text. A null
        // openHours throws NullPointerException.
        openHours = openHours.replace("\\","");
        return openHours;
    }

    /**
     * Get phones list
     *
     * @return phones as ArrayList<CallCenterPhone>
     */
    public ArrayList<CallCenterPhone> getPhones() {
        return phones;
    }
}
