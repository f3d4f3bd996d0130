/*
 * Holds the surfing-package size, used amount and date, plus the pcrfUsed and pcrfLeft values, all
 * as strings set once in the constructor and read back through getters. No parsing happens here,
 * so callers must convert any numeric value themselves.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class PoPackageDetails {
    private String surfingPackageSize,surfingPackageUsed,surfingPackageDate;
    private String pcrfUsed,pcrfLeft;

    public PoPackageDetails(String surfingPackageSize, String surfingPackageUsed, String surfingPackageDate, String pcrfUsed, String pcrfLeft) {
        this.surfingPackageSize = surfingPackageSize;
        this.surfingPackageUsed = surfingPackageUsed;
        this.surfingPackageDate = surfingPackageDate;
        this.pcrfUsed = pcrfUsed;
        this.pcrfLeft = pcrfLeft;
    }

    public String getSurfingPackageSize() {
        return surfingPackageSize;
    }

    public String getSurfingPackageUsed() {
        return surfingPackageUsed;
    }

    public String getSurfingPackageDate() {
        return surfingPackageDate;
    }

    public String getPcrfUsed() {
        return pcrfUsed;
    }

    public String getPcrfLeft() {
        return pcrfLeft;
    }
}
