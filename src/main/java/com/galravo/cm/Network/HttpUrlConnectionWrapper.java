/*
 * Sends one HTTP or HTTPS request per execute call and passes the result to a ResponseListener.
 * prepareRequest builds the URL, headers and form body, sendRequest connects, optionally matches
 * server certificate subjects against NetSettings restrictions and writes the body, and
 * processResponse reads the status, cookies and body before calling the listener. Send failures,
 * short reads, unreadable status codes and a server X-VAYOTIMEOUT header go through retransmit,
 * which disconnects, waits two seconds and rebuilds the request until retryCount reaches its
 * limit. The static cookieStore, mobile and password are shared by all instances, while
 * per-request fields are cleared by reset.
 */
package com.galravo.cm.Network;

import android.os.SystemClock;

import com.galravo.utils.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.security.auth.x500.X500Principal;

/**
 * General purpose HTTP wrapper.<br>
 * <strong>Never</strong> use this instance from multiple threads simultaneously.
 * <p>
 * Wrapper is using NetSettings for default connection setup.
 *   
 * @see NetSettings
 */
public final class HttpUrlConnectionWrapper {
	/**
	 * Shared by all instances: every processed response feeds its Set-Cookie and X-ASPSESSIONID
	 * headers in, and while it is non-empty and unexpired its text is sent as the Cookie header on
	 * later requests.
	 */
	public static CookieStore cookieStore = new CookieStore();

    /**
     * Used only when both mobile and password are non-empty: they are sent as form parameters, or
     * as URL user-info when useCredentials is true and url is null.
     */
    public static String mobile = "";
    public static String password = "";

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("E, dd-MMM-yyyy HH:mm:ss z");
    private static final TrustManager[] trustManagers = new TrustManager[] { new TrustAllManager() };

    /**
     * Replaced by every prepareRequest; setHeader and the response getters act on this object, so
     * they apply to the request opened most recently.
     */
    private HttpURLConnection connection = null;
    public String protocolVersion = NetSettings.DEFAULT_PROTOCOL_VERSION;
    /**
     * sendRequest writes bodyLength bytes starting at bodyOffset, and the same bodyLength becomes
     * the Content-Length header.
     */
    private byte[] requestBody = null;
    private int bodyOffset = 0;
    private int bodyLength = 0;
    private byte[] responseBody = null;
    /**
     * Form fields encoded by buildQueryString into the GET query or the POST body; emptied by
     * reset and replaced by the timeout value when one is pending.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private ResponseListener listener = null;
    /**
     * Headers given to setHeader are cached here so prepareRequest can apply them again to the new
     * connection opened on a retry.
     */
    private RequestHeaders headers = new RequestHeaders(this);

    /**
     * host, port and sslPort are read only when url is null; a port equal to the scheme default is
     * left out of the URL.
     */
    public String host = NetSettings.HOST;
    public int port = Integer.parseInt(NetSettings.PORT);
    public int sslPort = Integer.parseInt(NetSettings.SSL_PORT);

    public String path = null;

    public boolean useCredentials = false;
    public String contentType = NetSettings.CONTENT_TYPE;
    public RequestMethod method = RequestMethod.POST;
    public boolean useSecureConnection = NetSettings.USE_SECURE_CONNECTION;
    public boolean keepAlive = false;
    /**
     * When set, used as the target unchanged: its scheme decides useSecureConnection and params
     * are not added to it as a query.
     */
    public URL url = null;

    private boolean followRedirects = NetSettings.FOLLOWS_REDIRECTS;

    /**
     * Raised by retransmit; reaching 3 throws, and reset puts it back to 0.
     */
    private int retryCount = 0;
    /**
     * Taken from a 2xx response's X-VAYOTIMEOUT header and consumed by the next prepareRequest,
     * which then clears it.
     */
    private String vayoTimeout = null;
    /**
     * Value of X-TimeStamp; set on a first attempt and sent again unchanged on retries, so
     * repeated requests carry the same stamp.
     */
    private long timestamp = -1;
    private boolean timeoutSent = false;
    private final int connectTimeout = NetSettings.CONNECTION_TIMEOUT;
    private final int readTimeout = NetSettings.READ_IO_TIMEOUT;
    /**
     * Bytes per second of the last transfer; 1.0 until one has been measured.
     */
    private float uploadSpeed = 1.0f;
    private float downloadSpeed = 1.0f;

	/**
	 * Builds a fresh connection in a fixed order: listener hook, URL, TLS setup, fixed headers,
	 * timestamp and cookies, listener-built or timeout headers, POST body, method, length and
	 * timeouts. onPrepareRequest runs before any field is read, so listener changes to public
	 * fields shape the URL; retry decides whether the timestamp is reused and cached headers are
	 * replayed.
	 */
	private void prepareRequest(boolean retry) throws Exception {
		listener.onPrepareRequest(this);

		// On a retry the same keys are put again, so the map holds one copy of each rather than
		// duplicates.
		if (!useCredentials) {
			if (mobile != null && !mobile.equals("")
					&& password != null && !password.equals("")) {
				params.put("mobile", mobile);
				params.put("password", password);
			}
		}

		try {
			URL urlRemote;
			if (url != null) {
				// A scheme other than http or https leaves useSecureConnection as it was.
				if (url.getProtocol().equalsIgnoreCase("http")) {
					useSecureConnection = false;
				} else if (url.getProtocol().equalsIgnoreCase("https")) {
					useSecureConnection = true;
				}

				urlRemote = url;
			} else {
				StringBuilder sb = new StringBuilder(
						(useSecureConnection) ? "https://" : "http://");
				if (useCredentials && mobile != null) {
                    sb.append(mobile).append(":").append((password == null) ? "" : password).append("@");
                }
				sb.append(host);
				if (!useSecureConnection && port != 80) {
                    sb.append(":").append(port);
                 } else if (useSecureConnection && sslPort != 443) {
                    sb.append(":").append(sslPort);
                }
                if (path != null) {
                	// Gives the path exactly one leading slash: "api/x" and "/api/x" both become
                	// "/api/x".
                	if (path.startsWith("/")) {
                		sb.append(path);
                	} else {
                		sb.append("/").append(path);
                	}
                }
                // Only GET puts params in the URL; POST sends them as the body further down.
                if (method == RequestMethod.GET) {
                    String query = buildQueryString();
                    if (query != null && !query.equals("")) {
                    	sb.append("?").append(query);
                    }
                }
                
				urlRemote = new URL(sb.toString());
			}
			
			connection = (HttpURLConnection) urlRemote.openConnection();
            connection.setInstanceFollowRedirects(followRedirects);

            AppLogger.log(Level.INFO, getClass(), "prepareRequest", "Opened connection [" + urlRemote.getProtocol() + "://" + urlRemote.getHost() + urlRemote.getPath() + "]");
        } catch (Exception e) {
            AppLogger.log(Level.INFO, getClass(), "prepareRequest", "Unable to open connection [" + host + "]");
            // Any failure here, including a malformed URL, is rethrown wrapped, so the caller
            // receives a plain Exception.
            throw new Exception(e);
		}

        if (useSecureConnection) {
        	// When NetSettings turns off the system trust check, the connection gets a TLS socket
        	// factory built from trustManagers and a HostnameAcceptor verifier; failing to install
        	// them aborts the request.
        	if (!NetSettings.mIsToVerifySystemTrust) {
	            try {
	                SSLContext sslcontext = SSLContext.getInstance("TLS");
	                sslcontext.init(null, trustManagers, new SecureRandom());
	                ((HttpsURLConnection) connection).setSSLSocketFactory(sslcontext.getSocketFactory());
	                ((HttpsURLConnection) connection).setHostnameVerifier(new HostnameAcceptor(this));
	            } catch (Exception ex) {
	                AppLogger.log(Level.SEVERE, getClass(), "prepareRequest", "Unable to override SSL security params", ex);
	                throw new Exception(ex);
	            }
        	}
        }

        // These fixed headers are set before onBuildRequest, so a listener calling setHeader
        // afterwards can replace any of them.
        connection.setRequestProperty("Connection", (keepAlive ? "keep-alive" : "close"));
        connection.setRequestProperty("User-Agent", NetSettings.USER_AGENT);
        connection.setRequestProperty("Cache-Control", "no-cache");
        connection.setRequestProperty("Pragma", "no-cache");
        connection.setRequestProperty("Accept", "*/*");
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setRequestProperty("Content-Type", contentType);
        
        // Set the request timestamp, or re-send original in case of retransmit
		connection.setRequestProperty("X-TimeStamp", (!retry && !timeoutSent) ? Long.toString(timestamp = System.currentTimeMillis()) : Long.toString(timestamp));

        // Cookies are attached only when the shared store holds a value that has not expired.
        if (cookieStore != null && !cookieStore.isEmpty() && !cookieStore.isExpired()) {
            connection.setRequestProperty("Cookie", cookieStore.toString());
        }
        
        // On a normal attempt, a retry first replays headers cached by setHeader, then the
        // listener builds the request again.
        if (vayoTimeout == null) {
    		if (retry) {
   				headers.prepareRequest(connection);
   			}

            listener.onBuildRequest(this);
		} else {
            /** In order to provide vayo-timout in HTTP request header,
             * We'll send it along with remaining request, except for request body
             * Request body will be dropped, request headers will be preserved.
             */
            headers.prepareRequest(connection);
            // The value is copied first because setVayoTimeout(null) below clears the field it
            // came from.
            String s = vayoTimeout;
            // Dropping the body lets the POST step below rebuild it from params, which now hold
            // only the timeout value.
            requestBody = null;
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            
            // replace param data with vayo-timeout
            params.clear();
            params.put("Vayotimeout", s);
            setVayoTimeout(null);
        }

        // A POST without an explicit body sends params form-encoded; for example {a=1} gives "a=1"
        // with bodyLength 3. URL-encoded text is ASCII, so getBytes yields one byte per character.
        if (requestBody == null && method == RequestMethod.POST) {
            final byte[] body = buildQueryString().getBytes();
            setRequestBody(body, body.length);
            // Empty params still give a non-null empty array, so the form content type is set here
            // and the placeholder step below fills in the body.
            if (requestBody != null) {
                contentType = "application/x-www-form-urlencoded";
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
        }
		
        try {
			// Both enum constants are valid HTTP method names, so setRequestMethod is expected to
			// accept them.
			connection.setRequestMethod(method.name());
		} catch (Exception e) {
			throw new Exception("This exception MUST NOT be thrown ever!", e);
		}

        // check requestBody after all params set up.

        connection.setDoInput(true);

        // Non-GET requests stream exactly bodyLength bytes; an empty body becomes the 3-byte "n=v"
        // so the declared fixed length matches what sendRequest writes. A GET keeps bodyLength at
        // 0.
        if (method != RequestMethod.GET) {
            if (requestBody == null || requestBody.length == 0) {// send a placeholder body when none is set
            	connection.setDoInput(true);
            	requestBody = "n=v".getBytes();
            	bodyLength = requestBody.length;
            }            
        	connection.setDoOutput(true);
        	connection.setFixedLengthStreamingMode(bodyLength);
        }

        connection.setRequestProperty("Content-Length", Integer.toString(bodyLength));

        // Both timeouts are in milliseconds and come from NetSettings.
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
    }

    /**
     * Sets/clears retained vayo-timeout
     * @param timeout vayo-timeout
     * @return true iff timeout was SET. if caller wants to reset timeout variable -
     * no need to recall this method
     */
    private boolean setVayoTimeout(String timeout) {
        // An empty header value counts as absent, so a blank X-VAYOTIMEOUT returns false and
        // causes no retransmit.
        if (timeout != null && timeout.equals("")) {
        	timeout = null;
        }
        vayoTimeout = timeout;
        return (timeout != null);
    }

	/**
	 * Returns true once the body is written; on any failure other than CertificateException it
	 * calls retransmit, which sends and processes the response itself, and returns false so the
	 * caller does not process it again.
	 */
	private boolean sendRequest() throws Exception {
        try {
            connection.connect();

            // After connect, passes only if some server certificate subject contains every RFC
            // 2253 segment of some restricted principal, compared trimmed and case-insensitively.
            // For example, "CN=a,O=b" matches "CN=a,O=b,C=c" (2 of 2) but not "CN=a,O=x" (1 of 2).
            if (useSecureConnection &&
            		NetSettings.mRestrictToSubjectIssuers != null && NetSettings.mRestrictToSubjectIssuers.length > 0) {
            	try {
		            X509Certificate[] certificates = (X509Certificate[]) ((HttpsURLConnection) connection).getServerCertificates();
		            boolean found = false;
		            for (X509Certificate certificate : certificates) {
				        for (X500Principal mRestrictToSubjectIssuer : NetSettings.mRestrictToSubjectIssuers) {
	            			X500Principal principal = mRestrictToSubjectIssuer;
	
							X500Principal subjedPrincipal = certificate.getSubjectX500Principal();
							String[] principalSegments = principal.getName(X500Principal.RFC2253).split(",");
							String[] subjectPrincipalSegments = subjedPrincipal.getName(X500Principal.RFC2253).split(",");
					        int matchCount = 0;
							for (String prSegment : principalSegments) {
								for (String spSegment : subjectPrincipalSegments) {
									if (prSegment.trim().equalsIgnoreCase(spSegment.trim())) {
										matchCount++;
										break;
									}
								}
							}
							// Assigns found and tests it in one step; a full match ends the inner
							// loop and then the outer one.
							if (found = (matchCount == principalSegments.length)) {
								break;
							}
	            		}
		            	if (found) {
		            		break;
		            	}
		            }
		            if (!found) {
		            	throw new CertificateException("Unable to validate issuer");
		            }
				} catch (SSLPeerUnverifiedException e) {
					throw new CertificateException("SSL peer problem", e);
				}
            }

            // Upload speed is bytes per second: 3000 bytes written in 1500 ms gives 2000.
            long start = System.currentTimeMillis();
            if (requestBody != null && requestBody.length > 0) {
                connection.getOutputStream().write(requestBody, bodyOffset, bodyLength);
            }

            uploadSpeed = (float) (bodyLength - bodyOffset) / (System.currentTimeMillis() - start) * 1000;
            return true;
        } catch (Exception e) {
        	// Certificate failures propagate to the caller instead of being retried.
        	if (e instanceof CertificateException) {
        		throw e;
        	}
            AppLogger.log(Level.WARNING, getClass(), "sendRequest", "Unable to send request", e);
            retransmit(true);
            return false;
        }
    }

    /**
     * Runs only when the status is 2xx with no pending timeout; cookies are stored before the body
     * is read, and onResponse runs only after the body is complete.
     */
    private void processResponse() throws Exception {
        if (!processResponseCode()) {
            return;
        }

        cookieStore.parseCookie(connection.getHeaderField("Set-Cookie"));
        cookieStore.parseCookie(connection.getHeaderField("X-ASPSESSIONID"), true);

        // With a declared length the buffer is sized up front and filled until full or end of
        // stream; a short read, e.g. 800 of 1000 bytes, triggers a retransmit and skips the
        // listener.
        if (connection.getContentLength() >= 0) {
            int offset = 0;
            responseBody = new byte[connection.getContentLength()];

            InputStream in = (getResponseCode() >= 200 && getResponseCode() < 300)
            		? connection.getInputStream() : connection.getErrorStream();
            
            long start = System.currentTimeMillis();

            int len;
            if (responseBody.length > 0) {
                while (offset < responseBody.length) {
                    if ((len = in.read(responseBody, offset, responseBody.length - offset)) == -1) {
                        break;
                    }
                    offset += len;
                }
            }
            in.close();

            downloadSpeed = (float) offset / (System.currentTimeMillis() - start) * 1000;
            if (offset != responseBody.length) {
                // all necessary data must be read. otherwise - retransmit
                AppLogger.log(
                		Level.WARNING,
                		"Buffer size is unequal declared by Content-Length" + 
                		" Content-Length [" + connection.getContentLength() + "]" +
                		" offset [" + offset + "]" +
                		" buffer length [" + responseBody.length + "]"
                		);
                retransmit(true);
                return;
            }
        } else {
            // With no declared length (getContentLength returns -1) the stream is read one byte at
            // a time until its end; downloadSpeed is not updated on this path.
            ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
            try {
                byte[] b = new byte[1];
                while (connection.getInputStream().read(b) != -1) {
                    responseBuffer.write(b);
                }
                responseBody = responseBuffer.toByteArray();
            } finally {
                responseBuffer.close();
            }
        }

        listener.onResponse(this);
    }


    /**
     * Checks response code from the server. Retries if required.
     * @return true if the response should be processed
     * @throws Exception if response code is invalid
     */
	private boolean processResponseCode() throws Exception {
        int code = 0;
        try {
            code = getResponseCode();
            // A negative code is the -1 that getResponseCode returns when the status could not be
            // read.
            if (code < 0) {
                // response code is not valid. Retransmit must occur.
                AppLogger.log(Level.SEVERE, "Response code is not valid will try again");
            	retransmit(true);
            	return false;
            // Successful processing. Process as usual
            } else if (code >= 200 && code < 300) {
                // set VAYOTIMEOUT if any
                if (!setVayoTimeout(connection.getHeaderField("X-VAYOTIMEOUT"))) {
                    return true;
                }

            	// if VayoTimeout was sent - retransmit request with changed header and without body
                AppLogger.log(Level.INFO, getClass(), "processResponseCode", "Sending VayoTimeout flag based on server request"); 
                retransmit(true);
            } else if (code >= 300 && code < 600) {
                // Codes 300 to 599, including the 401 that getResponseCode can produce, end the
                // request: the connection closes, per-request state is cleared, and an exception
                // is thrown.
                connection.disconnect();
                reset();
                throw new Exception("Unsupported responce code .[" + code + "]");
            } else {
                // unknown response code - retransmit
                AppLogger.log(Level.SEVERE, "Unknown responce code. [" + code + "]");
                retransmit(true);
            }
        } catch (Exception e) {
            // Everything thrown above, including this method's own exceptions, reaches the caller
            // wrapped once more.
            throw new Exception(e);
        }

        return false;
    }

    /**
     * Perform request retransmission
     * @return true
     * @throws Exception if the retransmission fails or the maximum number of tries is exceeded
     */
    public final boolean retry() throws Exception {
    	// Allows one more attempt than a local failure would: the count is set to -1 and
    	// incremented to 0 before resending.
    	return retransmit(false);
    }

    /**
     * Performs request retry, cleans up the connection and retries transfer
     * 2 second pause between retries
     * @param local if retransmit was caused by local problems (I/O)
     * @return true
     * @throws Exception if the retransmission fails or the maximum number of tries is exceeded
     */
    private boolean retransmit(boolean local) throws Exception {
        // Trace from a fresh request: the first local retransmit makes retryCount 1, the second 2,
        // and the third reaches 3 and throws, so at most two resends follow the original attempt.
        if (!local) {
        	// reset counter - request MUST be retransmitted once regardless to retry count.
        	retryCount = -1;
        }
        AppLogger.log(Level.INFO, getClass(), "retransmit",
        		(local ? "Low level " : "High level") + " retransmit occurred [" + (retryCount + 1) + "]");
        if (++retryCount >= 3) {
            connection.disconnect();
            throw new Exception("Retransmit max tries exceeded");
        }

        try {
            connection.disconnect();
            connection = null;
        } catch (Exception e) {
            AppLogger.log(Level.SEVERE, "Retransmit exception occurred on disconnection", e);
            throw new Exception(e);
        }

        // Blocks the calling thread for two seconds before reconnecting.
        SystemClock.sleep(2000);
        
        prepareRequest(true);

        // Sending and processing nest inside this call; if sendRequest fails again, retransmit
        // recurses until retryCount reaches the limit.
        if (sendRequest()) {
            processResponse();
        }

        return true;
    }

	/**
     * Execute sending cycle for request sending and response receiving and processing.
     * @param listener request and response handler
     * @throws Exception
     */
    public final void execute(ResponseListener listener) throws Exception {
        // The listener is kept so retransmits reuse it for building the request and handling the
        // response.
        this.listener = listener;
        prepareRequest(false);

        if (sendRequest()) {
            processResponse();
            // reset runs only after processResponse returns from this call's own successful send.
            reset();
        }
    }

    /**
     * Adds HTTP request header
     * @param name header name
     * @param value header value string representation
     */
    public final void setHeader(String name, String value) {
    	// Cached as well as applied, so prepareRequest can replay the header on a retransmitted
    	// connection.
    	headers.put(name, value);
    	connection.setRequestProperty(name, value);
    }

    public final void setRequestBody(byte[] body) {
        // Sends the whole array from offset 0.
        setRequestBody(body, body.length);
    }

    public final byte[] getResponseBody() {
        return responseBody;
    }

    private void setRequestBody(byte[] body, int length) {
        bodyOffset = 0;
        bodyLength = length;
        requestBody = body;
    }

    /**
     * Maps an IOException to a code: the exact "Received authentication challenge is null" message
     * becomes 401, and anything else logs the error stream and returns -1. If that stream is null
     * or unreadable, the inner catch logs it and -1 is still returned.
     */
    public final int getResponseCode() {
        try {
            return connection.getResponseCode();
        } catch (IOException ignored) {
            if (ignored.getMessage() != null && ignored.getMessage().equalsIgnoreCase("Received authentication challenge is null")) {
                return 401;
            }

            try {
            	InputStream is = connection.getErrorStream();
                byte[] buffer = new byte[150];
                StringBuffer sb = new StringBuffer();

                int read;
                while ((read = is.read(buffer, 0, 150)) != -1) {
                    sb.append(new String(buffer, 0, read));
				}
                AppLogger.log(Level.SEVERE, getClass(), "getResponceCode", "Error stream {" + sb.toString() + "}");
            } catch (Exception ex) {
                AppLogger.log(Level.SEVERE, getClass(), "getResponceCode", "Unable to read from error stream!");
            }
            return -1;
        }
    }

	/**
	 * Keeps only the first value of each header, one "name:value" per line; HttpURLConnection
	 * lists the status line under a null key, so it shows up as "null:" followed by the status
	 * line.
	 */
	public final String getResponseHeaders() {
		StringBuilder sb = new StringBuilder();
		Set<Map.Entry<String, List<String>>> headers = connection.getHeaderFields().entrySet(); 
		for (Map.Entry<String, List<String>> entry : headers) {
			sb.append(entry.getKey()).append(":");
			sb.append(entry.getValue().get(0));
			sb.append("\n");
		}
		return sb.toString();
	}

	public final String getResponseHeader(String headerName) {
		return connection.getHeaderField(headerName);
	}

    public final float getUploadSpeed() {
        return uploadSpeed;
    }

    public final float getDownloadSpeed() {
        return downloadSpeed;
    }

    /**
     * Clears only per-request state; the shared cookies, the connection, the timestamp and the
     * measured speeds are kept.
     */
    private void reset() {
        vayoTimeout = null;
        retryCount = 0;
        headers.clearCache();
        params.clear();
        bodyLength = 0;
        bodyOffset = 0;
        requestBody = null;
        responseBody = null;
        contentType = NetSettings.CONTENT_TYPE;
    }

    /**
     * Joins params as key=value pairs with "&", each URL-encoded as UTF-8, for example {a="x y"}
     * gives "a=x+y"; HashMap order is unspecified, so pair order can vary.
     */
    private String buildQueryString() {
        StringBuffer sb = new StringBuffer();

        if (params == null) return null;

        Set<Map.Entry<String, String>> set = params.entrySet();

        try {
            for (Map.Entry<String, String> entry : set) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
            return null;
        }

        return sb.toString();
    }

    /**
     * This enum provides HTTP methods to be used in network operations over HttpUrlConnectionWrapper
     */
    public enum RequestMethod {

        /**
         * The HYPERTEXT TRANSFER PROTOCOL POST method
         */
        POST,

        /**
         * The HYPERTEXT TRANSFER PROTOCOL GET method
         */
        GET;

    }

};
