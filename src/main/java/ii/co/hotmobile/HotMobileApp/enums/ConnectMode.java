package ii.co.hotmobile.HotMobileApp.enums;

/**
 * The user's login state: anonymous, logged in by SMS token, or logged in with the strict
 * (ID and card digits) check as well.
 */
public enum ConnectMode {
    NOT_CONNECTED,
    CONNECTED,
    STRICT_LOG_IN
}
