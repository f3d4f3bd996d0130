/*
 * Holds three distinct, consecutive int layout-type codes, 0 through 2, and nothing else.
 */
package ii.co.hotmobile.HotMobileApp.constants;

public class InternationalOperatorConstants {


    public static final int LAYOUT_TYPE_ROW = 0;
    public static final int LAYOUT_TYPE_SPLIT_ROW = 1;
    public static final int LAYOUT_TYPE_INFO_PACKAGE = 2;

}
