package com.galravo.cm.Protocol;

import android.content.Context;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.galravo.cm.Data.Statistics.TransportSDR;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.utils.AppLogger;

import java.util.Vector;
import java.util.logging.Level;

/**
 * Uploads closed connection records (SDR/Upload). The reply lists each record's State (SYNCED 0,
 * NOT_SYNCED 1, DAMAGED 2), which is written back to the store.
 */
public class SdrUploader extends EulaResponse {

	static class SdrMessage {
		String target;
		String action;
		Vector<TransportSDR> sdrs;
	}

	static class SdrReply {
		Vector<TransportSDR> sdrs;
	}

	private final Context context;
	private Vector<TransportSDR> sdrs;

	/**
	 * Uploads every pending record of the store.
	 */
	public SdrUploader(Context context) {
		this(context, null);
	}

	public SdrUploader(Context context, Vector<TransportSDR> sdrs) {
		super("SDR", "Upload", null);
		CmApp.init(context);
		this.context = context;
		this.sdrs = sdrs;
	}

	public void upload(boolean async) {
		execute(async);
	}

	@Override
	protected boolean exchange() {
		if (sdrs == null) {
			sdrs = HistoricalDataStore.getInstance(context).getPendingSDRs();
		}
		if (sdrs.isEmpty()) {
			AppLogger.log(Level.INFO, "No SDRs to upload");
			return true;
		}
		return super.exchange();
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		SdrMessage message = new SdrMessage();
		message.target = target;
		message.action = action;
		message.sdrs = sdrs;
		writeJson(webClient, message);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) throws ProtocolException {
		SdrReply reply;
		try {
			reply = GSON.fromJson(readText(webClient), SdrReply.class);
		} catch (Exception e) {
			throw new ProtocolException(e);
		}
		if (reply != null && reply.sdrs != null) {
			HistoricalDataStore.getInstance(context).applySyncResults(reply.sdrs);
		}
		CmApp.getProperties().setLastSDRSyncTime(System.currentTimeMillis());
		CmApp.saveProperties();
		AppLogger.log(Level.INFO, "Uploaded " + sdrs.size() + " SDRs");
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
	}
}
