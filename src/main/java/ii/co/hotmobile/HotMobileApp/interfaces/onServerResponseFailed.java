/*
 * Server failure hooks: an error description, a ParseInfo for a failure message, a plain message,
 * and a strict-login request.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;

public interface onServerResponseFailed {

	public void serverResponseFailed(String errorDescription);
	public void serverFailedMessage(ParseInfo adapterParameter);
    public void messageReceived(String message);

    void shouldMakeStrictLogin();
}
