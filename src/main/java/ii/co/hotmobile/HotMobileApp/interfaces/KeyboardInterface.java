/*
 * Reports keyboard visibility changes; true means the keyboard is open.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface KeyboardInterface {

	public void isKeyboardOpen(boolean isOpen);
}
