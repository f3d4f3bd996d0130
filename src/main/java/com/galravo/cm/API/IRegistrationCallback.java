package com.galravo.cm.API;

/**
 * Result of register, delivered once per call on the main thread.
 */
public interface IRegistrationCallback {
	/**
	 * success registration call back.
	 */
	void onSuccess();

	/**
	 * failure registration call back.
	 * 
	 * @param e
	 *            - the exception
	 */
	void onError(Exception e);
}
