package com.galravo.cm.Protocol;

import android.content.Context;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.OperationCommand;
import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.utils.AppLogger;
import com.galravo.utils.TransportLogRecord;

import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;

/**
 * Uploads the module's log records of a time window (Debug/Upload).
 */
public class DebugInfoSender extends EulaResponse {

	static class DebugMessage {
		String target;
		String action;
		String state;
		Date from;
		Date to;
		Vector<TransportLogRecord> logs;
	}

	private final OperationCommand.State state;
	private final long start;
	private final long end;
	private int sent = 0;

	/**
	 * A null end means now.
	 */
	public DebugInfoSender(Context context, OperationCommand.State state, Date start, Date end) {
		this(context, state, start == null ? 0 : start.getTime(), end == null ? -1 : end.getTime());
	}

	/**
	 * A negative end means now.
	 */
	public DebugInfoSender(Context context, OperationCommand.State state, long start, long end) {
		super("Debug", "Upload", null);
		CmApp.init(context);
		this.state = state;
		this.start = Math.max(0, start);
		this.end = end < 0 ? System.currentTimeMillis() : end;
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		DebugMessage message = new DebugMessage();
		message.target = target;
		message.action = action;
		message.state = state == null ? OperationCommand.State.UNDEF.name() : state.name();
		message.from = new Date(start);
		message.to = new Date(end);
		message.logs = AppLogger.getRecords(start, end);
		sent = message.logs.size();
		writeJson(webClient, message);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) {
		AppLogger.log(Level.INFO, "Sent " + sent + " log records");
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
	}
}
