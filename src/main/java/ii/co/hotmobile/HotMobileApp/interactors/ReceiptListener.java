/*
 * Callbacks for a new receipt email address and for a chosen receipt option.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

public interface ReceiptListener {
    void setNewUserEmail(String newEmail);
    void chooseReceipt(String selected);
}
