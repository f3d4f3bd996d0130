package ii.co.hotmobile.HotMobileApp.enums;

/**
 * State of the app version check; NOT_SUPPORTED means the app must not go on.
 */
public enum VersionValidation {
    NOT_SUPPORTED
}
