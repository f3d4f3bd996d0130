/*
 * One callback, fired once the user confirms leaving for an external link.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface ExternalLinkInterface {

	void userConfirmToExit();

}
