/*
 * Contract for clearing stored values and adding string key-value pairs.
 */
package ii.co.hotmobile.HotMobileApp.security.interfaces;

public interface AccountUtils {

	void clearValue();

	void addValue(String key, String value);
}
