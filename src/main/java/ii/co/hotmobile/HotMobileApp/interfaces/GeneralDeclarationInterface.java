/*
 * Single no-argument callback signalling that GeneralDeclaration data is ready.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

public interface GeneralDeclarationInterface {

	public void gdInfoReady();
}
