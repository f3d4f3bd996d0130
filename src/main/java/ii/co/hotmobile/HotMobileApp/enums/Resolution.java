package ii.co.hotmobile.HotMobileApp.enums;

/**
 * Screen density bucket of the device; sent to the server in lower case as "resolution".
 */
public enum Resolution {
    LDPI,
    MDPI,
    HDPI,
    XHDPI,
    XXHDPI,
    XXXHDPI
}
