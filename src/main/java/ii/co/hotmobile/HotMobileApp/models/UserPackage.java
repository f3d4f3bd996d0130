/*
 * Mutable holder for one package's type, id, description, counters, promotion, date and device
 * name. Each value is stored by its setter and read back through its getter. Everything is a
 * String except internetExtand, which is a double.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class UserPackage {

    /**
     * Each of these stays null until its setter is called; the counters are kept as strings, not
     * numbers.
     */
    private String packageType, packageId, packageDescription, smsCounter, voiceMinuteCounter;

    private String packagePromotion;

    private String packageDate;

    private String deviceName;

    /**
     * Defaults to 0.0 until setInternetExtand stores a value.
     */
    private double internetExtand;


    public String getSmsCounter() {
        return smsCounter;
    }

    public String getVoiceMinuteCounter() {
        return voiceMinuteCounter;
    }

    public String getPackageType() {
        return packageType;
    }


    public String getPackageId() {
        return packageId;
    }

    public String getPackageDescription() {
        return packageDescription;
    }

    public String getPackagePromotion() {
        return packagePromotion;
    }

    public String getPackageDate() {
        return packageDate;
    }

    public String getDeviceName() {
        return deviceName;
    }


    public void setSmsCounter(String smsCounter) {
        this.smsCounter = smsCounter;
    }

    public void setVoiceMinuteCounter(String voiceMinuteCounter) {
        this.voiceMinuteCounter = voiceMinuteCounter;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPackageDescription(String packageDescription) {
        this.packageDescription = packageDescription;
    }

    public void setPackagePromotion(String packagePromotion) {
        this.packagePromotion = packagePromotion;
    }

    public void setPackageDate(String packageDate) {
        this.packageDate = packageDate;
    }

    public void setInternetExtand(double dataUsage) {
        this.internetExtand = dataUsage;
    }
}
