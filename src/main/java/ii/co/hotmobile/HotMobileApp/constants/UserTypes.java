/*
 * Numbers user categories: 0 for a regular private user, codes 711 to 718 for the other listed
 * states, and NOT_CUSTOMER for non-customers.
 */
package ii.co.hotmobile.HotMobileApp.constants;

// Summary: Type Of User
public class UserTypes {
    // Normal Customer
    public static final int PRIVATE_USER = 0;
    public static final int BUSINESS = 711;
    public static final int KOSHER = 712;
    public static final int STOLEN = 713;
    public static final int FREEZE = 714;
    public static final int FREEZE_BY_CUSTOMER = 715;
    public static final int LAW = 716;
    public static final int DISCONNECT = 717;
    public static final int PREPAID = 718;
    //Not customer
    public static final int NOT_CUSTOMER = 901001;

    /**
     * Lists every non-zero code above as literals, so changing a constant does not update this
     * array.
     */
    public static int[] loginPopupErrors = {711,718,712,713,714,715,716,717,901001};

}
