/*
 * Holds one invoice's key, amount due, refund and last-invoice flags and sequence. The constructor
 * also derives a display month and year from the dot-separated record key through setMonthAndYear,
 * and getDateStr joins the two with a space.
 */
package ii.co.hotmobile.HotMobileApp.models;

import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.Serializable;

public class Invoice implements Serializable {
    private final String recordPartKey;
    private final double amount_due;
    private final boolean isRefund;
    private final boolean isLastInvoice;
    private final String invoiceSequence;
    private String month, year;


    public Invoice(String recordPartKey, double amount_due, boolean isRefund, boolean isLastInvoice, String invoiceSequence) {
        this.recordPartKey = recordPartKey;
        this.amount_due = amount_due;
        this.isRefund = isRefund;
        this.isLastInvoice = isLastInvoice;
        this.invoiceSequence = invoiceSequence;
        setMonthAndYear(recordPartKey);
    }

    /**
     * The key is split on literal dots and needs at least three parts. For a key such as "A.03.B",
     * "03" loses its leading zero, "3" goes to Utils.getMonthName, and "B" becomes the year. With
     * fewer parts, month and year stay null and getDateStr gives "null null". An empty middle part
     * makes charAt(0) throw.
     */
    private void setMonthAndYear(String recordPartKey) {
        String[] RecordPartKeyArray = recordPartKey.split("\\.");
        if (RecordPartKeyArray.length > 2) {
            String monthStr=RecordPartKeyArray[1];
            // Only one leading zero is removed, so "007" becomes "07".
            if((""+monthStr.charAt(0)).equals("0")){
                monthStr=monthStr.substring(1);
            }
            month = Utils.getMonthName(monthStr);
            year = RecordPartKeyArray[2];
        }
    }

    public String getRecordPartKey() {
        return recordPartKey;
    }

    public double getAmount_due() {
        return amount_due;
    }

    public boolean isRefund() {
        return isRefund;
    }

    public boolean isLastInvoice() {
        return isLastInvoice;
    }

    public String getInvoiceSequence() {
        return invoiceSequence;
    }

    public String getDateStr() {
        return month + " " + year;
    }

    public String getMonth() {
        return month;
    }
}
