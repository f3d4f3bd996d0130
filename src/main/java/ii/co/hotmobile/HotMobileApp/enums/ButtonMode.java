package ii.co.hotmobile.HotMobileApp.enums;

/**
 * What the toolbar's right button does: open the side menu, or go back.
 */
public enum ButtonMode {
    SIDE_MENU,
    BACK
}
