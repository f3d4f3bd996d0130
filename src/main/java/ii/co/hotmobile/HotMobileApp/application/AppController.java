/*
 * Application subclass that sets up process-wide services at startup and hands them out through
 * static and instance accessors. onCreate stores the framework-created instance and sets HTTPS
 * defaults according to isProduction. It also installs a default cookie manager, initialises the
 * image caches and utility helpers with the application context, and creates the location client
 * and analytics objects. The Volley request queue and image loader are built lazily on first use,
 * with getImageLoader creating the queue first. Static flags hold build switches and small pieces
 * of shared UI state, such as whether the lobby should reload and whether the app is in the
 * background.
 */
package ii.co.hotmobile.HotMobileApp.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;

import ii.co.hotmobile.HotMobileApp.utils.AppImageCache;
import ii.co.hotmobile.HotMobileApp.utils.AppImageLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.utils.ImagesCache;
import ii.co.hotmobile.HotMobileApp.utils.LruBitmapCache;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class AppController extends Application {
	public static boolean isRelease = true;
	public static boolean isProduction = true;
	public static boolean isWifiOffLoad = true;

	public static boolean isDeveloper = false;
	public static final boolean isToUseVer12Logic = true;
	public static final boolean isToUseVer12UI = true;
	/**
	 * Read and written only through the static setter and getter near the end of the class.
	 */
	private static boolean shouldReloadLobby = false;

	private static boolean isOnBackground = false;

	public static boolean isNewUpdateUser = true;

    /**
     * Global request queue for Volley
     */
    private RequestQueue mRequestQueue;
    /**
     * Kept static so getFusedLocation can return it without an instance; it stays null until
     * onCreate has run.
     */
    private static FusedLocationProviderClient fusedLocationClient;


    /**
     * A singleton instance of the application class for easy access in other places
     */
    private static AppController instance = new AppController();

    /**
     * global image loader class instance
     */
    private AppImageLoader mImageLoader;

    private FirebaseAnalytics mFirebaseAnalytics;
    private GoogleAnalytics analytics;
    private Tracker tracker;

	@Override
 	public void onCreate() {
 		super.onCreate();
 		
 		// Replaces the object made by the field initialiser with the one the framework created, so
 		// getInstance returns an object that has a real context from here on.
 		instance = this;

 		if(!isProduction){

 			disableSSLCertificateChecking();

		}
 		else{
 		    enableTls1_2();
         }
        // Sets a CookieManager as the process-wide CookieHandler, so connections that consult the
        // default handler keep and resend cookies between requests.
        CookieHandler.setDefault( new CookieManager() );

        // These helpers receive the application context rather than an activity's, so what they
        // hold is not tied to any one screen.
        AppImageCache.setContext(getApplicationContext());
		ImagesCache.init(getApplicationContext());
        Utils.init(getApplicationContext());
        DeviceUtils.init(getApplicationContext());

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // initAnalytics runs only when isRelease is true. Otherwise analytics and tracker stay
        // null, getDefaultTracker returns null and getTracker fails on the null analytics field.
        if (AppController.isRelease) {
            initAnalytics();
        }

        // Firebase analytics is created in every build, so sendFirebaseAnalytics works whatever
        // isRelease is.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

	}

	public static FusedLocationProviderClient getFusedLocation(){
	    return fusedLocationClient;
    }

	public void enableTls1_2() {
		try {
			// Asks Google Play services to install or update the security provider. Its exceptions
			// are caught below, so a device without Play services still finishes startup.
			ProviderInstaller.installIfNeeded(getApplicationContext());
			SSLContext sslContext;
			sslContext = SSLContext.getInstance("TLSv1.2");
			sslContext.init(null, null, null);
		} catch (GooglePlayServicesRepairableException e) {
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	private void initFacebookAnalytics(){
        FacebookSdk.sdkInitialize(getApplicationContext());
        if (AppController.isRelease)
            AppEventsLogger.activateApp(this);
    }

    private void initAnalytics() {
        // create a new tracker with my app's tracking id
        analytics = GoogleAnalytics.getInstance(this);
        // The period is in seconds: 30 * 60 = 1800, so batched hits are dispatched every 30
        // minutes.
        analytics.setLocalDispatchPeriod(30 * 60 ); // 30 min
        
        this.tracker = analytics.newTracker( "UA-XXXXXXXX-X" );
        
        this.tracker.enableExceptionReporting(true);

        // enable features
        this.tracker.enableAdvertisingIdCollection( true );
        // Automatic activity tracking is off, so screen views are recorded only where the app
        // sends them itself.
        this.tracker.enableAutoActivityTracking( false );

	}

	public void sendFirebaseAnalytics(String name, Bundle bundle){
        mFirebaseAnalytics.logEvent(name,bundle);
    }

	public synchronized Tracker getDefaultTracker() {
		return tracker;
	}

	public Tracker getTracker(String trackerId) {
		// Builds a new tracker on every call, with the same settings as the default tracker; it
		// relies on analytics, which only initAnalytics sets.
		Tracker t = analytics.newTracker(trackerId);

		t.enableExceptionReporting(true);
		t.enableAdvertisingIdCollection(true);
		t.enableAutoActivityTracking(false);

		return t;
	}

    /**
     * @return Application's singleton instance
     */
    public static AppController getInstance() {
        return instance;
    }
 
    /**
     * Global ImageLoader using the Volley toolbox
     * Instantiate it with the Volley's request queue and cache mechanism
     * 
     * @return ImageLoader instance
     */
    public ImageLoader getImageLoader() {
        // The queue is created first because the loader below reads the mRequestQueue field
        // directly instead of going through the getter.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new AppImageLoader(this.mRequestQueue, new LruBitmapCache());
        }
        return this.mImageLoader;
    }
 
    /**
     * @return The Volley Request queue, the queue will be created if it is null
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built with the application context, so the queue holds no reference to an activity.
            mRequestQueue = Volley.newRequestQueue(this.getApplicationContext());
        }
        return mRequestQueue;
    }

	private void trustEveryone() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, null, new SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(
					context.getSocketFactory());
		} catch (Exception e) {

			e.printStackTrace();
		}

	}
	private static void disableSSLCertificateChecking() {
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() { public X509Certificate[] getAcceptedIssuers() {

				return new X509Certificate[0];

			}



			public void checkClientTrusted(X509Certificate[] certs, String authType) {

			} 



			public void checkServerTrusted(X509Certificate[] certs, String authType) {

			} } };



		try {

			SSLContext sc = SSLContext.getInstance("SSL");

			sc.init(null, null, new java.security.SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

			// Host names are checked by the platform's default verifier

			HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
			HostnameVerifier hostVerifier = new HostnameVerifier() {

				public boolean verify(String hostname, SSLSession session) {

					return defaultVerifier.verify(hostname, session);

				}

			};



			// Install the host verifier

			HttpsURLConnection.setDefaultHostnameVerifier(hostVerifier);

		} catch (Exception ignored) {

		}

	}

	//***********************************************************************************************
	public SharedPreferences getSharedPreferences(String s, int mode) {
		return super.getSharedPreferences(s, mode);
	}

    //****************************************************************************************
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }

	/**
	 * Static, so the value is shared by every activity for as long as the process lives.
	 */
	public static void setShouldReloadLobby(boolean shouldRealodLobby) {
		AppController.shouldReloadLobby = shouldRealodLobby;
	}

	public static boolean shouldReloadLobby() {
		return shouldReloadLobby;
	}

	/**
	 * Nothing in this class changes this flag itself; callers set it as the app moves between the
	 * foreground and the background.
	 */
	public static void setIsOnBackground(boolean isOnBackground) {
		AppController.isOnBackground = isOnBackground;
	}

	public static boolean isOnBackground() {
		return isOnBackground;
	}
}
