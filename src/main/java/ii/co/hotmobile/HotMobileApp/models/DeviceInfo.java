/*
 * Holds a device name with two integer payment figures, payments and totalPayment, set in the
 * constructor and exposed only through getters.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class DeviceInfo {
    private String name;
    private int payments;
    private int totalPayment;

    public DeviceInfo(String name, int payments, int totalPayment) {
        this.name = name;
        this.payments = payments;
        this.totalPayment = totalPayment;
    }

    public String getName() {
        return name;
    }

    public int getPayments() {
        return payments;
    }

    public int getTotalPayment() {
        return totalPayment;
    }
}
