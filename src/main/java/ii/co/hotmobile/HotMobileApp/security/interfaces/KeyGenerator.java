package ii.co.hotmobile.HotMobileApp.security.interfaces;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Supplies credentials as a String, loading existing keys or generating new ones.
 */
public interface KeyGenerator {
	/**
	 * @return whether the credentials are contained in secure hardware
	 */
	boolean isHardwareBacked();

	/**
	 * @return credentials
	 */
	String loadOrGenerateKeys() throws GeneralSecurityException, IOException;
}
