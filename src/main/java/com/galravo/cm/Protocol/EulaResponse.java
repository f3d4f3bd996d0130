package com.galravo.cm.Protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.ApplicationProperties;
import com.galravo.cm.Data.RegistrationProperties;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.cm.Network.NetSettings;
import com.galravo.cm.Network.ResponseListener;
import com.galravo.utils.AppLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.Charset;
import java.util.logging.Level;

/**
 * Base of every server transaction (see PROTOCOL.md): a POST of a JSON body to
 * [/virtual_folder]/target[/action] whose 2xx reply is either the transaction's own JSON or an
 * error body {code, msg, link, msgs}. Error codes that describe the service (EULA, registration,
 * critical update, firmware, not served, disabled) update the stored state before the callback
 * hears of them.
 */
public abstract class EulaResponse implements ResponseListener {

	/**
	 * The module's JSON form; dates as "yyyy-MM-dd'T'HH:mm:ssZ".
	 */
	public static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

	static final Charset UTF8 = Charset.forName("UTF-8");

	protected final String target;
	protected final String action;
	protected final ProtocolCallback callback;
	private ResponseError error = null;
	private Exception exception = null;

	protected EulaResponse(String target, String action, ProtocolCallback callback) {
		this.target = target;
		this.action = action == null ? "" : action;
		this.callback = callback;
	}

	/** Sets the request body (and headers the transaction needs). */
	public abstract void writeRequest(HttpUrlConnectionWrapper webClient);

	/** Reads a reply that is not an error body. */
	public abstract void readResponse(HttpUrlConnectionWrapper webClient) throws ProtocolException;

	/** The request went out and a 2xx reply came back, before it is read. */
	public abstract void onSent(HttpUrlConnectionWrapper webClient);

	/** The reply is an error body. */
	public abstract void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error);

	public void send(boolean async) {
		execute(async);
	}

	/**
	 * With async the exchange runs on its own thread and the callback is called on the main
	 * thread; otherwise everything runs on the calling thread before this returns.
	 */
	public void execute(boolean async) {
		if (!async) {
			notifyStarted();
			exchange();
			notifyFinished();
			return;
		}
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			public void run() {
				notifyStarted();
			}
		});
		new Thread(new Runnable() {
			public void run() {
				exchange();
				main.post(new Runnable() {
					public void run() {
						notifyFinished();
					}
				});
			}
		}, target + "/" + action).start();
	}

	/**
	 * The error body, or an UNKNOWN_ERROR_CODE error when the exchange failed; null after a
	 * reply.
	 */
	public ResponseError getError() {
		return error;
	}

	public Exception getException() {
		return exception;
	}

	/**
	 * Turns an accepted reply into a failure (used when a reply says no).
	 */
	protected final void fail(ResponseError responseError) {
		error = responseError;
	}

	/**
	 * Runs one exchange: returns true when a reply (not an error body) was read.
	 */
	protected boolean exchange() {
		error = null;
		exception = null;
		try {
			new HttpUrlConnectionWrapper().execute(this);
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Transaction " + target + "/" + action + " failed", e);
			exception = e;
			error = new ResponseError(ResponseStatus.UNKNOWN_ERROR_CODE, String.valueOf(e.getMessage()));
		}
		return error == null;
	}

	/** URL path of the transaction. */
	protected String getPath() {
		StringBuilder sb = new StringBuilder("/");
		if (NetSettings.VIRTUAL_FOLDER_NAME != null && NetSettings.VIRTUAL_FOLDER_NAME.length() > 0) {
			sb.append(NetSettings.VIRTUAL_FOLDER_NAME).append('/');
		}
		sb.append(target);
		if (action.length() > 0) {
			sb.append('/').append(action);
		}
		return sb.toString();
	}

	/** Content-Type of the request body. */
	protected String getContentType() {
		return NetSettings.CONTENT_TYPE;
	}

	/** Writes obj as the JSON request body. */
	protected static void writeJson(HttpUrlConnectionWrapper webClient, Object obj) {
		webClient.setRequestBody(GSON.toJson(obj).getBytes(UTF8));
	}

	/** The reply body as text ("" when empty). */
	protected static String readText(HttpUrlConnectionWrapper webClient) {
		byte[] body = webClient.getResponseBody();
		return body == null ? "" : new String(body, UTF8);
	}

	@Override
	public void onPrepareRequest(HttpUrlConnectionWrapper webClient) {
		webClient.path = getPath();
		webClient.method = HttpUrlConnectionWrapper.RequestMethod.POST;
		webClient.contentType = getContentType();
	}

	@Override
	public void onBuildRequest(HttpUrlConnectionWrapper webClient) {
		webClient.setHeader("X-Protocol-Version", webClient.protocolVersion);
		webClient.setHeader("X-Platform", NetSettings.HANDSET_PLATFORM_GROUP);
		webClient.setHeader("X-Client-Version", CmApp.getApplicationVersion());
		String imsi = CmApp.getImsi();
		if (imsi != null) {
			webClient.setHeader("X-IMSI", imsi);
		}
		if (NetSettings.IMEI != null) {
			webClient.setHeader("X-IMEI", NetSettings.IMEI);
		}
		if (NetSettings.MSISDN != null && NetSettings.MSISDN.length() > 0) {
			webClient.setHeader(NetSettings.HTTP_MSISDN_HEADER_NAME, NetSettings.MSISDN);
		}
		writeRequest(webClient);
	}

	@Override
	public void onResponse(HttpUrlConnectionWrapper webClient) throws Exception {
		onSent(webClient);
		ResponseError responseError = parseError(webClient.getResponseBody());
		if (responseError != null) {
			AppLogger.log(Level.WARNING, target + "/" + action + ": " + responseError);
			error = responseError;
			applyServiceState(responseError);
			onServerError(webClient, responseError);
			return;
		}
		readResponse(webClient);
		markServed();
	}

	/**
	 * An error body is a JSON object with a "code" member.
	 */
	static ResponseError parseError(byte[] body) {
		if (body == null || body.length == 0) {
			return null;
		}
		try {
			JsonElement json = JsonParser.parseString(new String(body, UTF8));
			if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
				return GSON.fromJson(json, ResponseError.class);
			}
		} catch (RuntimeException notJson) {
			// not JSON, so not an error body
		}
		return null;
	}

	/**
	 * A reply shows the service is served and its firmware enabled.
	 */
	private static void markServed() {
		ApplicationProperties properties = CmApp.getProperties();
		if (!properties.isServed() || !properties.isFirmwareEnabled()) {
			if (!properties.isServed()) {
				properties.setServed(true);
			}
			if (!properties.isFirmwareEnabled()) {
				properties.setFirmwareEnabled(true);
			}
			CmApp.saveProperties();
		}
	}

	private static void applyServiceState(ResponseError responseError) {
		ApplicationProperties properties = CmApp.getProperties();
		RegistrationProperties account = CmApp.getAccount();
		switch (responseError.getStatus()) {
			case EULA_NOT_APPROVED:
				account.setEULA_AcceptedDate(-1L);
				CmApp.persistAccount();
				break;
			case NOT_REGISTERED_TO_PROVIDER:
				account.setRegistered(false);
				CmApp.persistAccount();
				break;
			case CRITICAL_UPDATE:
				boolean known = properties.isCriticalUpdateAvailable();
				properties.setCriticalUpdateAvailable(true);
				CmApp.saveProperties();
				if (!known) {
					CmApp.showServiceDialog(CmApp.context, CmApp.DIALOG_CRITICAL_UPDATE, responseError.getLink());
				}
				break;
			case FIRMWARE_DISABLED:
				properties.setFirmwareEnabled(false);
				CmApp.saveProperties();
				break;
			case NOT_SERVED:
				boolean served = properties.isServed();
				properties.setServed(false);
				CmApp.saveProperties();
				if (served) {
					CmApp.showServiceDialog(CmApp.context, CmApp.DIALOG_SERVICE_OUT_OF_ORDER, responseError.getLink());
				}
				break;
			case SERVICE_IS_DISABLED:
				properties.setServicesEnabled(false);
				CmApp.saveProperties();
				break;
			default:
				break;
		}
	}

	private void notifyStarted() {
		if (callback == null) {
			return;
		}
		callback.onRequestStarted();
		callback.showProgress();
		callback.showProgressDialog();
		callback.onLoadingStarted();
	}

	private void notifyFinished() {
		if (callback == null) {
			return;
		}
		try {
			if (error == null) {
				notifyReply(callback);
			} else {
				notifyError(callback, error, exception);
			}
		} finally {
			callback.onRequestFinished();
			callback.hideProgress();
		}
	}

	protected void notifyReply(ProtocolCallback cb) {
		cb.onResponse(this);
		cb.onSuccess(this);
	}

	protected void notifyError(ProtocolCallback cb, ResponseError responseError, Exception ex) {
		cb.onError(responseError, ex);
	}
}
