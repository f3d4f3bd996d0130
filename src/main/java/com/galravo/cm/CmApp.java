package com.galravo.cm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Xml;

import com.galravo.cm.Activities.APServiceDialogActivity;
import com.galravo.cm.Activities.AbstractAPServiceHandlingActivity;
import com.galravo.cm.Data.ApplicationProperties;
import com.galravo.cm.Data.Profile;
import com.galravo.cm.Data.RegistrationProperties;
import com.galravo.cm.Data.Resources;
import com.galravo.cm.Data.Statistics.HistoricalDataStore;
import com.galravo.cm.Network.NetSettings;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProfileMessage;
import com.galravo.cm.Protocol.ResourceSet;
import com.galravo.utils.AppLogger;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.logging.Level;

/**
 * The module's process-wide state. Three state objects are kept in the "cm_state" preferences as
 * JSON: the application state (ApplicationProperties), the account (RegistrationProperties) and
 * the profile (stored in its ProfileMessage form). Each has several accessor names, one per
 * caller's vocabulary. Any change of service or registration state is broadcast as
 * ACTION_CM_SERVICE_STATE.
 */
public final class CmApp {

	public static final String ACTION_CM_SERVICE_STATE = "ACTION_CM_SERVICE_STATE";
	/** Dialog ids of APServiceDialogActivity for service states the user must see. */
	public static final int DIALOG_CRITICAL_UPDATE = AbstractAPServiceHandlingActivity.CRITICAL_UPDATE;
	public static final int DIALOG_SERVICE_OUT_OF_ORDER = AbstractAPServiceHandlingActivity.SERVICE_OUT_OF_ORDER;

	private static final String PREFS = "cm_state";
	private static final String KEY_PROPERTIES = "properties";
	private static final String KEY_REGISTRATION = "registration";
	private static final String KEY_PROFILE = "profile";
	private static final String KEY_RESOURCES = "resources";
	/** Optional asset with a &lt;networkProperties&gt; element read by NetSettings.XDeSerialize. */
	static final String NETWORK_PROPERTIES_ASSET = "network_properties.xml";

	public static Context context = null;
	/** Shows the screens' debug helpers. */
	public static boolean isDebugMode = false;
	public static final DebugFeatures debugFeatures = new DebugFeatures();
	/** When a registration key request asked for a verification SMS; 0 when none is awaited. */
	public static volatile long registrationPendingSince = 0;
	/** The last profile synchronization failed. */
	public static volatile boolean profileUpdateNeeded = false;
	public static volatile GsmCellLocation gsmCellLocation = null;
	public static volatile GsmCellLocation cellLocation = null;
	public static volatile SignalStrength signalStrength = null;
	public static volatile SignalStrength lastSignalStrength = null;

	private static final CmApp instance = new CmApp();
	private static ApplicationProperties properties = null;
	private static RegistrationProperties registration = null;
	private static Profile profile = null;
	private static PhoneStateListener phoneStateListener = null;

	/**
	 * Debug behaviours of the views, off unless switched on.
	 */
	public static final class DebugFeatures {
		private volatile boolean enabled = false;

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}
	}

	private CmApp() {
	}

	public static CmApp getInstance() {
		return instance;
	}

	public long getBlackListRestrictionTimeout() {
		return getProfile().getBlackListRestrictionTimeout();
	}

	public long getBlackListRestrictionTimeout2() {
		return getProfile().getBlackListRestrictionTimeout2();
	}

	public long getDebugInfoSendInterval() {
		return getProfile().getDebugInfoSendInterval();
	}

	// ---------------------------------------------------------------- initialization

	/**
	 * Loads the settings and the stored state once per application; later calls with the same
	 * application do nothing.
	 */
	public static synchronized void init(Context ctx) {
		if (ctx == null) {
			return;
		}
		Context application = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (application == context) {
			return;
		}
		context = application;
		loadNetworkSettings();
		load();
		listenToPhoneState();
	}

	public static void initialize(Context ctx) {
		initialize(ctx, false);
	}

	/**
	 * @param reload read the stored state again, dropping what is not saved
	 */
	public static synchronized void initialize(Context ctx, boolean reload) {
		init(ctx);
		if (reload) {
			load();
		}
	}

	public static void onActivityCreated(Activity activity) {
		init(activity);
	}

	private static void loadNetworkSettings() {
		InputStream in = null;
		try {
			in = context.getAssets().open(NETWORK_PROPERTIES_ASSET);
		} catch (Exception none) {
			return;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && NetSettings.XmlTAG.equals(parser.getName())) {
					NetSettings.XDeSerialize(parser);
					AppLogger.log(Level.INFO, "Network settings loaded: " + NetSettings.HOST + ":" + NetSettings.PORT);
					break;
				}
			}
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Unable to read " + NETWORK_PROPERTIES_ASSET, e);
		} finally {
			try {
				in.close();
			} catch (Exception ignored) {
			}
		}
	}

	private static synchronized void load() {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		properties = read(prefs, KEY_PROPERTIES, ApplicationProperties.class);
		if (properties == null) {
			properties = new ApplicationProperties();
		}
		registration = read(prefs, KEY_REGISTRATION, RegistrationProperties.class);
		if (registration == null) {
			// registration data used to be part of the application state
			registration = new RegistrationProperties();
			registration.setRegistrationData(properties);
			saveRegistration();
			saveProperties();
		}
		profile = new Profile();
		ProfileMessage message = read(prefs, KEY_PROFILE, ProfileMessage.class);
		if (message != null) {
			profile.inject(message);
		}
		ResourceSet resources = read(prefs, KEY_RESOURCES, ResourceSet.class);
		if (resources != null) {
			Resources.getInstance().inject(resources);
		}
	}

	private static <T> T read(SharedPreferences prefs, String key, Class<T> type) {
		String json = prefs.getString(key, null);
		if (json == null) {
			return null;
		}
		try {
			return EulaResponse.GSON.fromJson(json, type);
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Stored " + key + " is unreadable and is reset", e);
			return null;
		}
	}

	private static void write(String key, Object value) {
		if (context == null) {
			return;
		}
		String json;
		try {
			json = value == null ? null : EulaResponse.GSON.toJson(value);
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Unable to store " + key, e);
			return;
		}
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply();
	}

	private static void listenToPhoneState() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			updateCellLocation(tm.getCellLocation());
		} catch (Exception e) {
			AppLogger.log(Level.INFO, "Cell location unavailable: " + e);
		}
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			phoneStateListener = new PhoneStateListener(context.getMainExecutor()) {
				@Override
				public void onCellLocationChanged(CellLocation location) {
					updateCellLocation(location);
				}

				@Override
				public void onSignalStrengthsChanged(SignalStrength strength) {
					lastSignalStrength = signalStrength != null ? signalStrength : strength;
					signalStrength = strength;
				}
			};
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		} catch (Exception e) {
			AppLogger.log(Level.INFO, "Phone state is not followed: " + e);
		}
	}

	private static void updateCellLocation(CellLocation location) {
		if (location instanceof GsmCellLocation) {
			gsmCellLocation = (GsmCellLocation) location;
			cellLocation = (GsmCellLocation) location;
		}
	}

	// ---------------------------------------------------------------- state objects

	public static synchronized ApplicationProperties getProperties() {
		if (properties == null) {
			if (context != null) {
				load();
			} else {
				properties = new ApplicationProperties();
			}
		}
		return properties;
	}

	public static ApplicationProperties getAppState() {
		return getProperties();
	}

	public static ApplicationProperties getConfig() {
		return getProperties();
	}

	public static ApplicationProperties getServiceManager() {
		return getProperties();
	}

	public static ApplicationProperties getServiceStatus() {
		return getProperties();
	}

	public static ApplicationProperties getSettings() {
		return getProperties();
	}

	public static void saveProperties() {
		write(KEY_PROPERTIES, getProperties());
	}

	public static void saveConfig() {
		saveProperties();
	}

	public static void saveSettings() {
		saveProperties();
	}

	public static synchronized RegistrationProperties getRegistrationData() {
		if (registration == null) {
			if (context != null) {
				load();
			} else {
				registration = new RegistrationProperties();
			}
		}
		return registration;
	}

	public static RegistrationProperties getAccount() {
		return getRegistrationData();
	}

	public static RegistrationProperties getAccountState() {
		return getRegistrationData();
	}

	public static RegistrationProperties getUserSettings() {
		return getRegistrationData();
	}

	public static void saveRegistration() {
		write(KEY_REGISTRATION, getRegistrationData());
	}

	public static void persistAccount() {
		saveRegistration();
	}

	public static synchronized Profile getProfile() {
		if (profile == null) {
			if (context != null) {
				load();
			} else {
				profile = new Profile();
			}
		}
		return profile;
	}

	public static Profile getProfileSettings() {
		return getProfile();
	}

	public static Profile getAccessPointSettings() {
		return getProfile();
	}

	public static Profile getConfiguration() {
		return getProfile();
	}

	public static void saveProfile() {
		try {
			write(KEY_PROFILE, getProfile().export());
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, "Unable to export the profile", e);
		}
	}

	public static void saveAccessPoints() {
		saveProfile();
	}

	/**
	 * Keeps the server's strings table for the next start.
	 */
	public static void saveResources(ResourceSet resources) {
		write(KEY_RESOURCES, resources);
	}

	/**
	 * Broadcasts ACTION_CM_SERVICE_STATE with the changed values as extras.
	 */
	public static void notifyStateChanged(Bundle params) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(ACTION_CM_SERVICE_STATE);
		intent.setPackage(context.getPackageName());
		intent.putExtras(params);
		context.sendBroadcast(intent);
	}

	/**
	 * Forgets the user: account, application state, profile, strings and connection history
	 * (the data SMS CLEAR_USER_DATA command).
	 */
	public static synchronized void clearUserData() {
		AppLogger.log(Level.WARNING, "Clearing user data");
		if (context != null) {
			context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
			context.getSharedPreferences("WIFI_STATE_PREFERENCES", Context.MODE_PRIVATE).edit().clear().commit();
			context.deleteFile("cm_history.dat");
			HistoricalDataStore.getInstance(context).reload();
		}
		properties = new ApplicationProperties();
		registration = new RegistrationProperties();
		profile = new Profile();
		Resources.getInstance().inject(new ResourceSet());
		Bundle params = new Bundle();
		params.putBoolean("isRegistered", false);
		params.putBoolean("isServiceActive", properties.isServicesActive());
		notifyStateChanged(params);
	}

	// ---------------------------------------------------------------- texts

	/**
	 * A string as the server's strings table has it for the current language, else the packaged
	 * one.
	 */
	public static String getText(Context ctx, int id) {
		return Resources.getInstance().getTextResource(ctx, id);
	}

	public static String getString(Context ctx, int id) {
		return getText(ctx, id);
	}

	public static String getStringResource(Context ctx, int id) {
		return getText(ctx, id);
	}

	public static String getLocalizedString(Context ctx, int id) {
		return getText(ctx, id);
	}

	public static Resources getTextProvider() {
		return Resources.getInstance();
	}

	public static Resources getResourceProvider() {
		return Resources.getInstance();
	}

	public static Resources getTextResources() {
		return Resources.getInstance();
	}

	// ---------------------------------------------------------------- handset

	private static TelephonyManager telephony(Context ctx) {
		return (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The subscriber id: the networkProperties IMSI when set, else the SIM's; null when unknown.
	 */
	public static String getImsi() {
		if (NetSettings.customIMSI != null) {
			return NetSettings.customIMSI;
		}
		if (context == null) {
			return null;
		}
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getApplicationVersion() {
		if (context == null) {
			return "";
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The SIM's operator (MCC and MNC, "" while unknown), or null when no SIM card is inserted.
	 */
	public static String getSimInfo() {
		if (context == null) {
			return null;
		}
		TelephonyManager tm = telephony(context);
		if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			return null;
		}
		String operator = tm.getSimOperator();
		return operator == null ? "" : operator;
	}

	/**
	 * Names the mobile cell in use: "MCCMNC:LAC:CID", with 0 for unknown parts.
	 */
	public static String getCellKey(Context ctx) {
		String operator = "";
		try {
			operator = telephony(ctx).getNetworkOperator();
		} catch (Exception ignored) {
		}
		GsmCellLocation location = gsmCellLocation;
		return (operator == null ? "" : operator) + ":" + (location == null ? 0 : location.getLac()) + ":"
				+ (location == null ? 0 : location.getCid());
	}

	/**
	 * The APN of the mobile data connection, or "@UNDEFINED_MOBILE_APN@" when it cannot be read.
	 */
	public static String getCurrentApn(Context ctx) {
		try {
			NetworkInfo mobile = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobile != null && mobile.getExtraInfo() != null && mobile.getExtraInfo().length() > 0) {
				return mobile.getExtraInfo();
			}
		} catch (Exception e) {
			AppLogger.log(Level.INFO, "APN unavailable: " + e);
		}
		return "@UNDEFINED_MOBILE_APN@";
	}

	/**
	 * Whether the service is held by the server: a critical update is pending, the firmware is
	 * disabled or the subscriber is not served. With showDialog the matching dialog is opened.
	 */
	public static boolean isActive(Context ctx, boolean showDialog) {
		init(ctx);
		ApplicationProperties p = getProperties();
		boolean critical = p.isCriticalUpdateAvailable() || !p.isFirmwareEnabled() || !p.isServed();
		if (critical && showDialog) {
			showServiceDialog(ctx, p.isCriticalUpdateAvailable() ? DIALOG_CRITICAL_UPDATE : DIALOG_SERVICE_OUT_OF_ORDER, null);
		}
		return critical;
	}

	/**
	 * Opens APServiceDialogActivity with one of its dialogs; link is the download link of a
	 * critical update.
	 */
	public static void showServiceDialog(Context ctx, int dialogId, String link) {
		if (ctx == null) {
			return;
		}
		try {
			Intent intent = new Intent(ctx, APServiceDialogActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(AbstractAPServiceHandlingActivity.EXTERNAL_COMMAND_ID, dialogId);
			if (link != null) {
				intent.putExtra(AbstractAPServiceHandlingActivity.EXTERNAL_DOWNLOAD_LINK, link);
			}
			ctx.startActivity(intent);
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to show service dialog " + dialogId, e);
		}
	}

	public static boolean isAirplaneModeOn(Context ctx) {
		return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
	}

	/**
	 * Restricted when the subscriber id belongs to another operator than the SIM in use.
	 */
	public static boolean isOperatorRestricted(Context ctx) {
		String imsi = getImsi();
		String operator = null;
		try {
			operator = telephony(ctx).getSimOperator();
		} catch (Exception ignored) {
		}
		return imsi != null && operator != null && operator.length() > 0 && !imsi.startsWith(operator);
	}

	/**
	 * Mobile data can be used: the handset has a mobile network and it is available.
	 */
	public static boolean isMobileStateAllowed(Context ctx) {
		NetworkInfo mobile = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return mobile != null && mobile.isAvailable();
	}

	/**
	 * The phone radio is on: the handset is a phone and airplane mode is off.
	 */
	public static boolean isMobilePhoneOn(Context ctx) {
		return telephony(ctx).getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && !isAirplaneModeOn(ctx);
	}

	public static boolean isDistributionWizardEnabled() {
		return CMInitializer.distributionWizardEnabled;
	}

	public static boolean isDebugInfoEnabled() {
		return CMInitializer.debugInfoEnabled;
	}

	/**
	 * 9 to 15 digits, with an optional leading '+' and any spaces, dashes or brackets.
	 */
	public static boolean isValidPhoneNumber(String number) {
		if (number == null) {
			return false;
		}
		String plain = number.replaceAll("[\\s\\-()]", "");
		return plain.matches("\\+?\\d{9,15}");
	}
}
