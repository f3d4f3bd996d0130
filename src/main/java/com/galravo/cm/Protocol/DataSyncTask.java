package com.galravo.cm.Protocol;

import android.content.Context;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.RegistrationProperties;
import com.galravo.cm.Data.Resources;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

/**
 * Synchronizes the handset with the server (Account/Sync): registration and EULA state, the SMS
 * key, the profile and the strings table. It can also register the handset and submit the
 * user's EULA decision in the same exchange.
 */
public class DataSyncTask extends EulaResponse {

	static class SyncRequest {
		String target;
		String action;
		boolean register;
		Boolean eula;
		String imsi;
		String applicationVersion;
		String profileVersion;
		String resourcesVersion;
	}

	static class SyncReply {
		boolean registered;
		boolean eulaAccepted;
		String smsKey;
		ProfileMessage profile;
		ResourceSet resources;
	}

	private final boolean force;
	private boolean register = false;
	private Boolean eula = null;
	private SyncReply reply = null;

	public DataSyncTask(Context context, ProtocolCallback callback) {
		this(context, callback, true);
	}

	/**
	 * @param force ask for the whole profile and strings table; otherwise the server sends them
	 *              only when its versions differ from the stored ones
	 */
	public DataSyncTask(Context context, ProtocolCallback callback, boolean force) {
		super("Account", "Sync", callback);
		this.force = force;
		CmApp.init(context);
	}

	public void start(boolean async) {
		start(async, false);
	}

	/**
	 * @param register also register the handset, accepting the EULA for it (the host app's own
	 *                 registration, see CM_Manager.register)
	 */
	public void start(boolean async, boolean register) {
		this.register = register;
		this.eula = register ? Boolean.TRUE : null;
		execute(async);
	}

	public void sync(boolean async, boolean register) {
		start(async, register);
	}

	/**
	 * Submits the user's EULA decision and synchronizes.
	 */
	public void submit(boolean async, boolean accepted) {
		this.register = false;
		this.eula = accepted;
		execute(async);
	}

	/**
	 * The server's reply of the last exchange: registered and EULA state as the server holds them.
	 */
	public boolean isRegistered() {
		return reply != null && reply.registered;
	}

	public boolean isEulaAccepted() {
		return reply != null && reply.eulaAccepted;
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		SyncRequest request = new SyncRequest();
		request.target = target;
		request.action = action;
		request.register = register;
		request.eula = eula;
		request.imsi = CmApp.getImsi();
		request.applicationVersion = CmApp.getApplicationVersion();
		request.profileVersion = force ? null : CmApp.getProfile().getProfileVersion();
		request.resourcesVersion = force ? null : Resources.getInstance().getVersion();
		writeJson(webClient, request);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) throws ProtocolException {
		try {
			reply = GSON.fromJson(readText(webClient), SyncReply.class);
			if (reply == null) {
				throw new IllegalStateException("Empty sync reply");
			}
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
		RegistrationProperties account = CmApp.getAccount();
		if (account.isRegistered() != reply.registered) {
			account.setRegistered(reply.registered);
		}
		if (reply.eulaAccepted && !account.isEULA_Accepted()) {
			account.setEULA_AcceptedDate(System.currentTimeMillis());
		} else if (!reply.eulaAccepted && account.isEULA_Accepted()) {
			account.setEULA_AcceptedDate(-1L);
		}
		CmApp.persistAccount();

		if (reply.smsKey != null) {
			CmApp.getProperties().setSMSKey(reply.smsKey);
		}
		if (reply.profile != null) {
			CmApp.getProfile().inject(reply.profile);
			CmApp.saveProfile();
		}
		if (reply.resources != null) {
			Resources.getInstance().inject(reply.resources);
			CmApp.saveResources(reply.resources);
		}
		CmApp.getProperties().setLastProfileSyncDate(System.currentTimeMillis());
		CmApp.saveProperties();
		CmApp.profileUpdateNeeded = false;
		AppLogger.log(Level.INFO, "Synchronized: registered " + reply.registered + ", EULA " + reply.eulaAccepted
				+ (reply.profile != null ? ", profile " + reply.profile.profileVersion : ""));

		if (register && !reply.registered) {
			fail(new ResponseError(ResponseStatus.NOT_REGISTERED_TO_PROVIDER, "The server did not register the handset"));
		}
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
		CmApp.profileUpdateNeeded = true;
	}

	@Override
	protected boolean exchange() {
		boolean ok = super.exchange();
		if (!ok) {
			CmApp.profileUpdateNeeded = true;
		}
		return ok;
	}

	@Override
	protected void notifyReply(ProtocolCallback cb) {
		super.notifyReply(cb);
		if (eula != null && !register) {
			if (reply.eulaAccepted == eula.booleanValue()) {
				cb.onSubmitSucceeded(this);
				cb.onEulaSubmitted(this);
			} else {
				cb.onSubmitFailed();
				cb.onEulaSubmitFailed();
			}
		}
	}

	@Override
	protected void notifyError(ProtocolCallback cb, ResponseError responseError, Exception ex) {
		super.notifyError(cb, responseError, ex);
		if (eula != null && !register) {
			cb.onSubmitFailed(responseError, ex);
		}
	}
}
