/*
 * Summarises one package for display: id, title, subtitle, end date, the extra flag and an
 * overseas roaming boolean. An instance is built either from separate values or by copying
 * selected fields out of a SubscriberPODetails. In both cases the roaming flag string is parsed
 * once, in the constructor.
 */
package ii.co.hotmobile.HotMobileApp.models;

public class SubscriberPackage {

    private String po, packageTitle,packageSubtitle,packageEndDate, isExtra;

    private boolean isPoOverSeasRoaming;


    public SubscriberPackage(String po,  String packageTitle,
                             String packageSubtitle,
                             String packageEndDate, String isExtra, String overSeasRoamingFlag) {
        this.po = po;
        this.packageTitle = packageTitle;
        this.packageSubtitle = packageSubtitle;
        this.packageEndDate = packageEndDate;
        this.isExtra = isExtra;
        // overSeasRoamingFlag must be non-null here, or construction throws.
        this.isPoOverSeasRoaming = getBooleanFrom(overSeasRoamingFlag);
    }

    /**
     * Maps poId to po, PODesc to the title, SOPromotionDesc to the subtitle and SOPromotionEffDate
     * to the end date. It throws if the source's CMSIsPOOverSeasRoaming is null.
     */
    public SubscriberPackage(SubscriberPODetails subscriberPODetails) {
        this.po = subscriberPODetails.getPoId();
        this.packageTitle = subscriberPODetails.getPODesc();
        this.packageSubtitle = subscriberPODetails.getSOPromotionDesc();
        this.packageEndDate = subscriberPODetails.getSOPromotionEffDate();
        this.isExtra = subscriberPODetails.getIsExtra();
        this.isPoOverSeasRoaming = getBooleanFrom(subscriberPODetails.getCMSIsPOOverSeasRoaming());
    }

    /**
     * "1" gives true; anything else gives false, and null throws NullPointerException.
     */
    private boolean getBooleanFrom(String flag) {
        return flag.equals("1") ? true : false;
    }

    public boolean isPoOverSeasRoaming() {
        return isPoOverSeasRoaming;
    }

    public String getPo() {
        return po;
    }

    public String getPackageTitle() {
        return packageTitle;
    }


    public String getPackageSubtitle() {
        return packageSubtitle;
    }


    public String getPackageEndDate() {
        return packageEndDate;
    }
    public String getIsExtra() {
        return isExtra;
    }


    /**
     * Leaves all strings null and isPoOverSeasRoaming false.
     */
    public SubscriberPackage() {

    }
}
