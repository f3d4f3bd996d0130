package ii.co.hotmobile.HotMobileApp.enums;

/**
 * How a stage fragment is brought in: without animation, or sliding forward.
 */
public enum AnimationType {
    NONE,
    FORWARD
}
