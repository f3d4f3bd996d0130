/*
 * Asks for a fragment switch, chosen by an int action code.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface ManagerFragmentListener {
	void changeFragment(int action);
}
