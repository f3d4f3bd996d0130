package com.galravo.cm.Protocol;

import android.content.Context;
import android.net.Uri;

import com.galravo.cm.CmApp;
import com.galravo.cm.Data.SmartWifiAP;
import com.galravo.cm.Data.WISPr2Configuration;
import com.galravo.cm.Network.NetSettings;
import com.galravo.utils.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * Logs in to a WISPr 2 hotspot: opens the profile's validity URL, which the hotspot redirects to
 * its login page, fills the login form from the access point's WISPr2Configuration and sends it.
 * It is authenticated when the validity URL is reachable afterwards.
 */
public class Wispr2AuthTask {

	private final SmartWifiAP ap;
	private boolean authenticated = false;

	public Wispr2AuthTask(Context context, SmartWifiAP ap) {
		CmApp.init(context);
		this.ap = ap;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}

	public boolean authenticate() {
		authenticated = false;
		WISPr2Configuration config = ap.getWisPr2Configuration();
		if (config == null) {
			return false;
		}
		try {
			ProtocolResponse portal = fetch(CmApp.getProfile().getAccessPointValidityUrl(), "GET", null, null);
			String formAction = config.getFormAction(portal);
			if (formAction == null) {
				formAction = portal.url;
			}
			Hashtable<String, String> fields = config.fillDataFields(null, portal);
			Hashtable<String, String> headers = config.getHeaderFields(portal);
			String method = config.getMethod() == null ? "POST" : config.getMethod().toUpperCase();
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			if (method.equals("GET")) {
				fetch(formAction + (formAction.contains("?") ? "&" : "?") + form, "GET", headers, null);
			} else {
				fetch(formAction, "POST", headers, form.toString());
			}
			authenticated = new ConnectivityValidator().validate();
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "WISPr2 login to " + ap.getSSID() + " failed", e);
		}
		return authenticated;
	}

	private static ProtocolResponse fetch(String url, String method, Hashtable<String, String> headers, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setInstanceFollowRedirects(true);
			connection.setConnectTimeout(NetSettings.CONNECTION_TIMEOUT);
			connection.setReadTimeout(NetSettings.READ_IO_TIMEOUT);
			connection.setRequestMethod(method);
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					connection.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			if (form != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			ProtocolResponse response = new ProtocolResponse();
			connection.getResponseCode();
			response.url = connection.getURL().toString();
			Uri uri = Uri.parse(response.url);
			for (String name : uri.getQueryParameterNames()) {
				response.params.put(name, uri.getQueryParameter(name));
			}
			for (Map.Entry<String, List<String>> e : connection.getHeaderFields().entrySet()) {
				if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
					response.headers.put(e.getKey(), e.getValue().get(0));
				}
			}
			InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[4096];
				int len;
				while ((len = in.read(buf)) != -1) {
					body.write(buf, 0, len);
				}
				in.close();
			}
			response.content = new String(body.toByteArray(), "UTF-8");
			return response;
		} finally {
			connection.disconnect();
		}
	}
}
