/*
 * Stores one usage snapshot: package size and amount used as doubles, plus a date and two counters
 * as strings, all final and set only by the constructor.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class PackageDetails {
    private final double packageSize, used;
    private final String date, smsCounter, voiceMinuteCounter;

    public PackageDetails(double packageSize, double used, String date, String smsCounter, String voiceMinuteCounter) {
        this.packageSize = packageSize;
        this.used = used;
        this.date = date;
        this.smsCounter = smsCounter;
        this.voiceMinuteCounter = voiceMinuteCounter;
    }
}
