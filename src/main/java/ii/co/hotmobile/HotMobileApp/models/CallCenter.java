/*
 * Groups a center's id and name with its list of customer centers, and orders centers by name
 * without regard to case.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

public class CallCenter implements Comparable<CallCenter>{

    private final String centerId;
    private final String centerName;
    private final ArrayList<CustomerCenter> customerCenters;



    public CallCenter(String centerId, String centerName, ArrayList<CustomerCenter> customerCenters) {
        this.centerId = centerId;
        this.centerName = centerName;
        this.customerCenters = customerCenters;
    }

    public String getCenterId() {
        return centerId;
    }

    public String getCenterName() {
        return centerName;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<CustomerCenter> getCustomerCenters() {
        return customerCenters;
    }

    @Override
    public int compareTo(CallCenter callCenter) {
        // For example, "beta" sorts after "Alpha" because the names are compared ignoring case.
        return this.getCenterName().compareToIgnoreCase(callCenter.getCenterName());
    }
}
