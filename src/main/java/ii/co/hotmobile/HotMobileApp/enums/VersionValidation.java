package ii.co.hotmobile.HotMobileApp.enums;

/**
 * State of the app version check: CURRENT goes on, DEPRECATED may go on, NOT_SUPPORTED means the
 * app must not go on.
 */
public enum VersionValidation {
    CURRENT,
    DEPRECATED,
    NOT_SUPPORTED
}
