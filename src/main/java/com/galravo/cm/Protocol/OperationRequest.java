package com.galravo.cm.Protocol;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.OperationCommand;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.cm.Services.APConnectivityService;
import com.galravo.cm.Services.ConnectivityChangesService;
import com.galravo.cm.Services.SendDebugDataService;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Reports an operation's state to the server (POST serviceName/COMMAND). A state the server
 * commanded (a data SMS) and that the caller has not applied yet is applied on the handset
 * first.
 */
public class OperationRequest extends EulaResponse {

	static class OperationMessage {
		String target;
		String action;
		String state;
		String ssid;
		String bssid;
	}

	static class OperationReply {
		int status;
	}

	private final Context context;
	private final OperationCommand command;
	private final OperationCommand.State state;
	private final boolean appliedLocally;

	public OperationRequest(Context context, OperationCommand command) {
		this(context, command, OperationCommand.State.UNDEF);
	}

	public OperationRequest(Context context, OperationCommand command, OperationCommand.State state) {
		this(context, command, state, false);
	}

	/**
	 * @param appliedLocally the caller already applied the state on the handset, so it is only
	 *                       reported
	 */
	public OperationRequest(Context context, OperationCommand command, OperationCommand.State state, boolean appliedLocally) {
		super(command.serviceName.length() > 0 ? command.serviceName : "Operation", command.name(), null);
		this.context = context;
		this.command = command;
		this.state = state == null ? OperationCommand.State.UNDEF : state;
		this.appliedLocally = appliedLocally;
		CmApp.init(context);
	}

	/**
	 * The server's error for the last exchange, or null.
	 */
	public ResponseError getErrorResponse() {
		return getError();
	}

	@Override
	protected boolean exchange() {
		if (!appliedLocally) {
			applyLocally();
		}
		return super.exchange();
	}

	private void applyLocally() {
		switch (command) {
			case SERVICE_STATE:
				if (state == OperationCommand.State.UNDEF) {
					return;
				}
				boolean on = state == OperationCommand.State.ON;
				CmApp.getSettings().setServicesEnabled(on);
				CmApp.saveSettings();
				if (on) {
					if (CmApp.getRegistrationData().isEULA_Accepted()) {
						ConnectivityChangesService.startConnectivityService(context);
					}
					APConnectivityService.scheduleScanAfter(context, 40 * 1000);
				} else {
					APConnectivityService.cancelScheduledScan(context);
					ConnectivityChangesService.stopConnectivityService(context);
				}
				AppLogger.log(Level.INFO, "Service state set to " + state + " by the server");
				break;
			case DEBUG_STATE:
				if (state == OperationCommand.State.OFF) {
					SendDebugDataService.cancelScheduledSending(context);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		OperationMessage message = new OperationMessage();
		message.target = target;
		message.action = action;
		message.state = state.name();
		if (command == OperationCommand.WISPR_AUTHENTICATION) {
			WifiInfo info = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
			if (info != null) {
				message.ssid = SmartWifiAP.getAsASimpleString(info.getSSID());
				message.bssid = info.getBSSID();
			}
		}
		writeJson(webClient, message);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) throws ProtocolException {
		OperationReply reply;
		try {
			reply = GSON.fromJson(readText(webClient), OperationReply.class);
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
		if (reply == null || reply.status != 0) {
			fail(new ResponseError(ResponseStatus.OPERATION_NOT_ALLOWED, command + " was not accepted"));
		}
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
	}
}
