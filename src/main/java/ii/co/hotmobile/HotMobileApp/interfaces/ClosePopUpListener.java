/*
 * Callback contract with one no-argument method, run when a strict popup closes.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface ClosePopUpListener {

	public void onCloseStrictPopUpListener();

}
