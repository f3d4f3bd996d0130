package com.galravo.cm.Protocol;

import com.galravo.cm.CmApp;
import com.galravo.utils.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Level;

/**
 * Checks that the current network reaches the internet: fetches the profile's
 * accessPointValidityUrl and looks for its accessPointValidityTag in the page (any 2xx page counts
 * when no tag is set). A captive portal answers with its own page or a redirect, which fails.
 * The result and the measured download rate (bytes per second) are kept for the last run.
 */
public class ConnectivityValidator {

	private static volatile boolean connectivityValid = false;
	private static volatile long throughput = 0;

	public static boolean isConnectivityValid() {
		return connectivityValid;
	}

	public static long getThroughput() {
		return throughput;
	}

	public boolean validate() {
		connectivityValid = false;
		throughput = 0;
		HttpURLConnection connection = null;
		String url = CmApp.getProfile().getAccessPointValidityUrl();
		String tag = CmApp.getProfile().getAccessPointValidityTag();
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setInstanceFollowRedirects(false);
			connection.setUseCaches(false);
			connection.setConnectTimeout(com.galravo.cm.Network.NetSettings.CONNECTION_TIMEOUT);
			connection.setReadTimeout(com.galravo.cm.Network.NetSettings.READ_IO_TIMEOUT);
			long start = System.currentTimeMillis();
			int code = connection.getResponseCode();
			if (code < 200 || code >= 300) {
				AppLogger.log(Level.WARNING, "Validity URL " + url + " answered " + code);
				return false;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			long elapsed = Math.max(1, System.currentTimeMillis() - start);
			throughput = out.size() * 1000L / elapsed;
			String page = new String(out.toByteArray(), "UTF-8");
			connectivityValid = tag == null || tag.length() == 0 || page.contains(tag);
			if (!connectivityValid) {
				AppLogger.log(Level.WARNING, "Validity tag not found at " + url);
			}
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to reach validity URL " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return connectivityValid;
	}
}
