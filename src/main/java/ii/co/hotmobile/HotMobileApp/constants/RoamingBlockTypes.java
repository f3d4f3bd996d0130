package ii.co.hotmobile.HotMobileApp.constants;

/**
 * Codes are strings. "3" covers both of the blocks that "1" and "2" apply separately.
 */
public class RoamingBlockTypes {

    /**
     * Block all roaming usages
     */
    public static final String BlockAllRoamingUsages="1";

    /**
     * Block outgoing international calls
     */
    public static final String BlockOutgoingInternationalCalls="2";

    /**
     * Block all roaming usages and block outgoing international calls
     */
    public static final String BlockAllRoamingUsagesAndBlockOutgoingInternationalCalls="3";

}
