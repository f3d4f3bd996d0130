/*
 * Holds the client's network configuration as mutable static fields with built-in defaults, shared
 * by every caller in the process. XDeSerialize overwrites them from the attributes of a
 * "networkProperties" element, passing most values through setters that check them and throw
 * IllegalArgumentException before assigning. It also reads nested "issuer" elements into a
 * certificate-issuer restriction list. Roaming state is cached in a private flag that only
 * updateRoamingState refreshes and isInRoaming reads.
 */
package com.galravo.cm.Network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galravo.utils.AppLogger;

import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Level;

import javax.security.auth.x500.X500Principal;

import org.xmlpull.v1.XmlPullParser;

/**
 * Network settings of the client, loadable from xml.
 */
public final class NetSettings implements Serializable {

	/**
	 * Supported Profile Names.
	 */
	public enum ProfileName{ 
	    /**
	     * XDeSerialize resolves the "profile" attribute with valueOf, so the text must match one
	     * of these constant names exactly, including case, or loading throws
	     * IllegalArgumentException.
	     */
	    NDEF,
	    VAYO,
	    HOTMOBILE,
	    IUSACELL,
	    CELLCOM,
	    TELENET,
	    TELENOR,
	    BEEZZ,
	    NEXTEL,
	    SNAILGAME,
	    ORANGE,
	    CLARO_CHILE;
	}

	/**
	 * xml tag name for settings loading.
	 */
	public static String XmlTAG="networkProperties";
	/**
	 * Profile's Name to apply known settings from.
	 */
	public static ProfileName profile = ProfileName.VAYO;
	
	/**
	 * Result of the last updateRoamingState call; stays false until that method runs.
	 */
	private static boolean mIsCurrentlyInRoamingMode = false;
	/**
	 * http content-type header.
	 */
	public static String CONTENT_TYPE = "application/json; charset=utf-8";
	/**
	 * http header entry ("ANDROID").
	 */
	public static String HANDSET_PLATFORM_GROUP = "ANDROID";
	/**
	 * Minimum File size limit available to be in a vitem (1/bytes).
	 */
	public static long MIN_FILE_SIZE = 1;
	/**
	 * Maximum File size limit available to be in a vitem (10MB/bytes).
	 */
	public static long MAX_FILE_SIZE = 10*1024*1024;
	/**
	 * Max vitems to be in each request (default = 60)
	 */
	public static int VITEMS_PER_PACKET = 60;
	/**
	 * Custom IMEI value.
	 */
	public static String IMEI = null;
	/**
	 * Customizable IMSI (SUBSCRIBER ID) value.
	 */
	public static String customIMSI = null;
	/**
	 * This is the name of the Http request x-header field that will be sent with the MSISDN.<br>
	 * DEFAULT = X-MSISDN
	 */
	public static String HTTP_MSISDN_HEADER_NAME = "X-MSISDN";
	/**
	 * Customize MSISDN value.
	 */
	public static String MSISDN = "";
	/**
	 * Default buffer size to read/write streams.
	 */
	public static int DEFAULT_BUFFER_SIZE = 1024;
	/**
	 * Buffer size to read/write file streams.
	 */
	public static int FILE_BUFFER_SIZE = 16 * 1024;
	/**
	 * Gnet Server IP or FQDN.
	 */
	public static String HOST = "203.0.113.10";
	/**
	 * Folder name to post request on GNetServer, example for localhost: "/xmlreq"
	 */
	public static String VIRTUAL_FOLDER_NAME = "";
	/**
	 * Gnet Server Port Connect to
	 */
	public static String PORT = "80";
	/**
	 * Gnet Server SSL Port Connect to
	 */
	public static String SSL_PORT = "443";
	/**
	 * True = uses ssl over http protocol
	 */
	public static boolean USE_SECURE_CONNECTION = false;
	/**
	 * subject issuers to restrict ssl certificates to
	 */
	public static X500Principal[] mRestrictToSubjectIssuers = null;
	/**
	 * whether the system trust is verified in ssl
	 */
	public static boolean mIsToVerifySystemTrust = true;
	/**
	 * http user agent header entry
	 */
	public static String USER_AGENT = "Vayo_CM_Client";
	/**
	 * keep-alive connection flag
	 */
	public static boolean KEEP_ALIVE = false;
	/**
	 * determines whether the redirects should be followed.
	 */
	public static boolean FOLLOWS_REDIRECTS = false;
	/**
	 * http version value
	 */
	public static String HTTP_VERSION = "1.1";
	/**
	 * Http session timeout
	 */
	public static long SESSION_TIMEOUT = 2 * 60 * 1000;
	/**
	 * Connection timeout
	 */
	public static int CONNECTION_TIMEOUT = 20000;
	/**
	 * Read/write timeout
	 */
	public static int READ_IO_TIMEOUT = 60000;
	/**
	 * Maximum number of connection tries
	 */
	public static int CONNECTION_MAX_TRYES = 1;
	/**
	 *  update url address. By default - NULL
	 */
	public static String UPDATE_URL = null;
	/**
	 * Default Gnet Xml Protocol version number
	 */
	public static String DEFAULT_PROTOCOL_VERSION="2";
	/**
	 * Asks the platform ConnectivityManager for the active network and caches whether it is
	 * roaming, returning the same value that isInRoaming will report afterwards.
	 */
	public static boolean updateRoamingState(Context ctx){
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network getActiveNetworkInfo yields null, which is recorded as not
		// roaming.
		mIsCurrentlyInRoamingMode = (ni != null ? ni.isRoaming() : false );
		return mIsCurrentlyInRoamingMode;
	}
	
	/**
	 * Returns the cached flag without querying the platform, so the result reflects the state at
	 * the last updateRoamingState call.
	 */
	public static boolean isInRoaming() {
		return mIsCurrentlyInRoamingMode;
	}
	
	/**
	 * Loads the settings from the attributes of the current tag and reads the "issuer" child elements.
	 */
	public static void XDeSerialize(XmlPullParser parser) throws SettingsParseException{
		// The parser must sit on the opening tag of XmlTAG; on events that carry no name getName
		// returns null and this comparison throws NullPointerException.
		if(!parser.getName().equals(XmlTAG)){
			throw new SettingsParseException("Unable to process Xml tag ["+parser.getName()+"] should be "+ XmlTAG);
		}
        // The two limits are held until both are known so they are checked as a pair; if only one
        // is present, the block after the loop pairs it with the current value of the other.
        Long tmpMaxFileLimit=null;
        Long tmpMinFileLimit=null;
		// Attributes are applied in document order and unknown names are ignored. A failing parse
		// or setter throws an unchecked exception out of this method, leaving attributes handled
		// before it already applied.
		for(int i = 0; i < parser.getAttributeCount(); i++){
			if(parser.getAttributeName(i).equals("profile")){
				// An unknown profile name makes valueOf throw IllegalArgumentException.
				NetSettings.profile = ProfileName.valueOf(ProfileName.class,parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("host")){
		       setHost(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("port")){
			    setPort(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("ssl_port")){
				    setSSLPort(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("useSecureWifiConnection")){
			       // parseBoolean gives true only for "true" in any case; every other value,
			       // including empty, turns secure connections off.
			       USE_SECURE_CONNECTION = Boolean.parseBoolean(parser.getAttributeValue(i));
			 }else if (parser.getAttributeName(i).equals("default_buffer_size") && !parser.getAttributeValue(i).equals("")) {
			       setDefaultBufferSize(Integer.parseInt(parser.getAttributeValue(i)));
			 }else if(parser.getAttributeName(i).equals("file_buffer_size") && !parser.getAttributeValue(i).equals("")){
			       setFileBufferSize(Integer.parseInt(parser.getAttributeValue(i)));
			 }else if(parser.getAttributeName(i).equals("min_file_size") && !parser.getAttributeValue(i).equals("")){
			       tmpMinFileLimit = Long.parseLong(parser.getAttributeValue(i));
			        // Example: max_file_size="100" read earlier, then min_file_size="10" here,
			        // gives setFileSizeLimits(10, 100); with min="200" the same call throws.
			        if(tmpMaxFileLimit != null){
			           setFileSizeLimits(tmpMinFileLimit,tmpMaxFileLimit);
			        }
			 }else if(parser.getAttributeName(i).equals("max_file_size") && !parser.getAttributeValue(i).equals("")){
			        tmpMaxFileLimit = Long.parseLong(parser.getAttributeValue(i));
			        if(tmpMinFileLimit != null){
			           setFileSizeLimits(tmpMinFileLimit,tmpMaxFileLimit);
			        }
			 }else if(parser.getAttributeName(i).equals("IMEI") && !parser.getAttributeValue(i).equals("")){
			       setIMEI(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("MSISDN") && !parser.getAttributeValue(i).equals("")){
			       setMSISDN(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("HTTP_MSISDN_HEADER_NAME") && !parser.getAttributeValue(i).equals("")){
			       // Stored as given; no format check is applied to the header name.
			       HTTP_MSISDN_HEADER_NAME = parser.getAttributeValue(i);
			 }else if(parser.getAttributeName(i).equals("IMSI") && !parser.getAttributeValue(i).equals("")){
			       setCustomIMSI(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("vitemsPerPacket") && !parser.getAttributeValue(i).equals("")){
			       setVitemsPerPacket(Integer.parseInt(parser.getAttributeValue(i)));
			 }else if(parser.getAttributeName(i).equals("connection_timeout")){
			       setConnectionTimeout(Integer.parseInt(parser.getAttributeValue(i)));
			 }else if(parser.getAttributeName(i).equals("read_write_timeout")){
				   setReadWriteTimeout(Integer.parseInt(parser.getAttributeValue(i)));
			 }else if(parser.getAttributeName(i).equals("connection_max_tryes")){
				   setConnectionMaxTries(Integer.parseInt(parser.getAttributeValue(i)));
			 }else if(parser.getAttributeName(i).equals("updateUrlAddress") && !parser.getAttributeValue(i).equals("")){
            		setUpdateUrlAddress(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("userAgent") && !parser.getAttributeValue(i).equals("")){
            		NetSettings.USER_AGENT = parser.getAttributeValue(i);
			 }else if(parser.getAttributeName(i).equals("keepAlive") && !parser.getAttributeValue(i).equals("")){
            		NetSettings.KEEP_ALIVE = Boolean.parseBoolean(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("httpVersion") && !parser.getAttributeValue(i).equals("")){
            		setHttpVersion(parser.getAttributeValue(i));
			 }else if(parser.getAttributeName(i).equals("protocol_version") && !parser.getAttributeValue(i).equals("")){
            		setProtocolVersion(parser.getAttributeValue(i));
             }else if(parser.getAttributeName(i).equals("virtual_folder") && !parser.getAttributeValue(i).equals("")){
            		NetSettings.VIRTUAL_FOLDER_NAME = parser.getAttributeValue(i);
			}else if(parser.getAttributeName(i).equals("isToVerifySystemTrust") && !parser.getAttributeValue(i).equals("")){
            		NetSettings.mIsToVerifySystemTrust = Boolean.parseBoolean(parser.getAttributeValue(i));
			}else if(parser.getAttributeName(i).equals("followsRedirects") && !parser.getAttributeValue(i).equals("")){
	            	NetSettings.FOLLOWS_REDIRECTS = Boolean.parseBoolean(parser.getAttributeValue(i));
	        }
		}
		// Collects issuer names; it replaces the existing restriction only when at least one name
		// parses.
		Vector<X500Principal> list = new Vector<X500Principal>();
		// True only between an issuer start tag and its end tag, so only text inside issuer
		// elements becomes a principal.
		boolean issuer = false;
		try {
            // next() advances before each test, so the loop starts at the event after the opening
            // tag and ends on the matching networkProperties end tag or at end of document.
            while ( !(parser.next() == XmlPullParser.END_TAG && XmlTAG.equals(parser.getName()))
                    && parser.getEventType() != XmlPullParser.END_DOCUMENT ) {
                  switch (parser.getEventType()) {
                      case XmlPullParser.START_TAG:
                              if ("issuer".equals(parser.getName()) ){
                                   issuer = true;
                              }
                              break;
                      case XmlPullParser.TEXT:
                              if (issuer){
                                   try{
                                       // The X500Principal constructor parses the text as a
                                       // distinguished name; a malformed name throws, is logged,
                                       // and is skipped without stopping the loop.
                                       list.add( new X500Principal(parser.getText()));
                                   }catch (Exception e) {
                                       AppLogger.log(Level.WARNING,"Unable to add "+ parser.getText() + " as principal");
                                   }
                              }
                              break;
                      case XmlPullParser.END_TAG:
                              if ( "issuer".equals(parser.getName())){
                                   issuer = false;
                              }
                }
            }
       }catch (Exception e) {
            AppLogger.log(Level.WARNING,"Unable to parse X500Principals",e);
       }
       // With no valid issuers the previous mRestrictToSubjectIssuers, null by default, is left
       // unchanged.
       if(!list.isEmpty()){
           mRestrictToSubjectIssuers = list.toArray(new X500Principal[list.size()]);
       }
       // Example: only max_file_size="500" with the default minimum 1 gives setFileSizeLimits(1,
       // 500).
       if(tmpMinFileLimit == null && tmpMaxFileLimit != null){
           setFileSizeLimits(MIN_FILE_SIZE,tmpMaxFileLimit);
       }
       // Example: only min_file_size="20" with the default maximum 10485760 gives
       // setFileSizeLimits(20, 10485760).
       if(tmpMaxFileLimit == null && tmpMinFileLimit != null){
           setFileSizeLimits(tmpMinFileLimit,MAX_FILE_SIZE);
       }
	}
	
    public static void setHost(String host){
       if(host.matches("(([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])\\.){3}([0-9]|[1-9][0-9]|1[0-9]{2}|2[0-4][0-9]|25[0-5])") || 
    		   host.matches("((([a-zA-Z\\d][a-zA-Z\\d\\-_]*)[a-zA-Z0-9]?)\\.)+([a-zA-Z][a-zA-Z0-9]*)")){
          NetSettings.HOST = host;
       }else{
          throw new IllegalArgumentException("Invalid host [" + host + "] pattern!");
       }
    }
    
    public static void setPort(String port){
        // Non-numeric text throws NumberFormatException. The accepted range is 0 to 65535
        // inclusive, and the original string is what gets stored.
        int pN = Integer.parseInt(port);
        if(pN < 0 || pN > 65535){
           throw new IllegalArgumentException("Invalid port number: " + pN);
        }
       NetSettings.PORT = port;
    }
    
    public static void setSSLPort(String port){
      // Same parse and range check as setPort, applied to the SSL port.
      int pN = Integer.parseInt(port);
      if(pN < 0 || pN > 65535){
         throw new IllegalArgumentException("Invalid port number: " + pN);
      }
     NetSettings.SSL_PORT = port;
  }
    
    public static void setDefaultBufferSize(int defaultBufferSize){
       // Accepts sizes from 1 to 1048576 bytes (1024*1024) inclusive.
       if(defaultBufferSize <= 0 || defaultBufferSize > 1024*1024){
          throw new IllegalArgumentException("Default buffer size limit: [1-1048576]");
       }
       NetSettings.DEFAULT_BUFFER_SIZE = defaultBufferSize;
    }
    
    public static void setFileBufferSize(int defaultBufferSize){
       // Same 1 to 1048576 bounds as the default buffer size.
       if(defaultBufferSize <= 0 || defaultBufferSize > 1024*1024){
          throw new IllegalArgumentException("File buffer size limit: [1-1048576]");
       }
       NetSettings.FILE_BUFFER_SIZE = defaultBufferSize;
    }
    
    public static void setFileSizeLimits(long minLimit,long maxLimit){
       // Requires a minimum of at least 1 and a maximum not below it; equal limits such as (5, 5)
       // are accepted, and both fields change together or neither does.
       if(minLimit >= 1 && maxLimit >= minLimit){
          NetSettings.MIN_FILE_SIZE = minLimit;
          NetSettings.MAX_FILE_SIZE = maxLimit;
       }else{
          throw new IllegalArgumentException("Incorrect file size limits ["+minLimit+":"+maxLimit+"]");
       }
    }
    
    public static void setIMEI(String iMEI){
       // Accepts two digits, then two six-digit groups, each optionally preceded by a hyphen, then
       // up to two more digits. That is 14 to 16 digits in total, e.g. "351234561234567" or
       // "35-123456-123456".
       if(iMEI.matches("\\d{2}(-?\\d{6}){2}\\d{0,2}")){
          NetSettings.IMEI = iMEI;
       }else{
          throw new IllegalArgumentException("IMEI illegal pattern [" + iMEI + "]");
       }
    }
 
    public static void setMSISDN(String msisdn){
    	// Accepts only 10 to 12 digits with nothing else. An empty string fails here, but
    	// XDeSerialize skips empty MSISDN values, so the default "" remains.
    	if(msisdn.length() > 15 || !msisdn.matches("\\d{10,12}")){
     	   throw new IllegalArgumentException("MSISDN illegal pattern [" + msisdn + "]");
    	}
       NetSettings.MSISDN = msisdn;
    }
 
    public static void setCustomIMSI(String IMSI){
       // Requires exactly 15 digits.
       if(IMSI.matches("\\d{15}")){
          NetSettings.customIMSI = IMSI;
       }else{
          throw new IllegalArgumentException("IMSI illegal pattern [" + IMSI + "]");
       }
    }
 
    public static void setVitemsPerPacket(int vitemsPerPacket){
       // Any value of 1 or more is accepted.
       if(vitemsPerPacket <= 0){
          throw new IllegalArgumentException("VItems per packet must be > 1");
       }else{
          NetSettings.VITEMS_PER_PACKET = vitemsPerPacket;
       }
    }
    
    public static void setConnectionTimeout(int connectionTimeout){
       // Any positive value is accepted, so 1 passes.
       if(connectionTimeout <= 0){
          throw new IllegalArgumentException("Timeout must be > 1");
       }else{
          NetSettings.CONNECTION_TIMEOUT = connectionTimeout;
       }
    }
    
    public static void setReadWriteTimeout(int timeout){
       // Same positive-only rule as the connection timeout.
       if(timeout <= 0){
          throw new IllegalArgumentException("Timeout must be > 1");
       }else{
          NetSettings.READ_IO_TIMEOUT = timeout;
       }
    }
    
    public static void setConnectionMaxTries(int timeout){
        // The value sets the number of connection tries, not a timeout; it must be at least 1.
        if(timeout <= 0){
           throw new IllegalArgumentException("Timeout must be > 1");
        }else{
           NetSettings.CONNECTION_MAX_TRYES = timeout;
        }
     }
    
    public static void setUpdateUrlAddress(String adress){
       // Stored without validation; null is accepted.
       NetSettings.UPDATE_URL=adress;
    }
 
    public static void setHttpVersion(String httpVersion){
       // Only the exact strings "1.0" and "1.1" are accepted.
       if(httpVersion.equals("1.0") || httpVersion.equals("1.1")){
          NetSettings.HTTP_VERSION = httpVersion;
       }else{
          throw new IllegalArgumentException("Http version must be: 1.0 or 1.1");
       }
    }
    public static void setProtocolVersion(String protocolVersion){
    	// Stored as given, with no format check.
    	NetSettings.DEFAULT_PROTOCOL_VERSION=protocolVersion;
    }
}
