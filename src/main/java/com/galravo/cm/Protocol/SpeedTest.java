package com.galravo.cm.Protocol;

import com.galravo.cm.Network.HttpUrlConnectionWrapper;
import com.galravo.utils.AppLogger;

import java.util.Random;
import java.util.logging.Level;

/**
 * Measures throughput against the server (SpeedTest): uploads UPLOAD_SIZE random bytes, the server
 * answers with ?size= bytes. Results, in bytes per second, are kept for the last run.
 */
public class SpeedTest extends EulaResponse {

	static final int UPLOAD_SIZE = 64 * 1024;
	static final int DOWNLOAD_SIZE = 256 * 1024;

	private static volatile boolean successful = false;
	private static volatile long uploadThroughput = 0;
	private static volatile long downloadThroughput = 0;

	public SpeedTest() {
		super("SpeedTest", "", null);
	}

	public void run(boolean async) {
		execute(async);
	}

	public static boolean isSuccessful() {
		return successful;
	}

	public static long getUploadThroughput() {
		return uploadThroughput;
	}

	public static long getDownloadThroughput() {
		return downloadThroughput;
	}

	@Override
	protected boolean exchange() {
		successful = false;
		return super.exchange();
	}

	@Override
	protected String getPath() {
		return super.getPath() + "?size=" + DOWNLOAD_SIZE;
	}

	@Override
	protected String getContentType() {
		return "application/octet-stream";
	}

	@Override
	public void writeRequest(HttpUrlConnectionWrapper webClient) {
		byte[] payload = new byte[UPLOAD_SIZE];
		new Random().nextBytes(payload);
		webClient.setRequestBody(payload);
	}

	@Override
	public void readResponse(HttpUrlConnectionWrapper webClient) {
		byte[] body = webClient.getResponseBody();
		uploadThroughput = toRate(webClient.getUploadSpeed(), UPLOAD_SIZE);
		downloadThroughput = toRate(webClient.getDownloadSpeed(), body == null ? 0 : body.length);
		successful = body != null && body.length > 0;
		AppLogger.log(Level.INFO, "Speed test: up " + uploadThroughput + " B/s, down " + downloadThroughput + " B/s");
	}

	/**
	 * A transfer faster than the clock can time counts as taking 1 ms.
	 */
	private static long toRate(float speed, int bytes) {
		if (Float.isNaN(speed) || Float.isInfinite(speed)) {
			return bytes * 1000L;
		}
		return (long) speed;
	}

	@Override
	public void onSent(HttpUrlConnectionWrapper webClient) {
	}

	@Override
	public void onServerError(HttpUrlConnectionWrapper webClient, ResponseError error) {
	}
}
