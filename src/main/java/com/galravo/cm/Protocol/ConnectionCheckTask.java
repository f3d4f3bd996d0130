package com.galravo.cm.Protocol;

import com.galravo.cm.Network.HttpUrlConnectionWrapper;

/**
 * Checks that the server can be reached over the current network (Check). Any reply, an error
 * body included, counts as connected.
 */
public class ConnectionCheckTask extends EulaResponse {

	static class CheckMessage {
		String target;
		String action;
	}

	private volatile boolean connected = false;

	public ConnectionCheckTask() {
		super("Check", "", null);
	}

	public boolean isConnected() {
		return connected;
	}

	@Override
	protected boolean exchange() {
		connected = false;
		return super.exchange();
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		CheckMessage message = new CheckMessage();
		message.target = target;
		message.action = action;
		writeJson(webClient, message);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
		connected = true;
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
	}
}
