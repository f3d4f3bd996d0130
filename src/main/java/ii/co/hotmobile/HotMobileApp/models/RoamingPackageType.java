package ii.co.hotmobile.HotMobileApp.models;

/**
 * A roaming package kind offered for a destination: the type used to pick catalogs and the name
 * shown in the package selector.
 */
public class RoamingPackageType {
    private String packageType;
    private String packageName;

    public RoamingPackageType(String packageType, String packageName) {
        this.packageType = packageType;
        this.packageName = packageName;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getPackageName() {
        return packageName;
    }
}
