/*
 * Base activity that links each screen to a shared ActivityLogic helper and manages numbered
 * dialogs through Android's managed-dialog calls. On create it registers with CmApp and locks
 * portrait. Each resume starts a fresh ResumeTask, and each pause cancels it and removes the
 * service-restriction dialogs. Dialogs are requested by id through showDialog, and onCreateDialog
 * builds them either from the fixed ids declared here or from a CustomDialogBuilder that
 * showCustomDialog stored in mDialogStack. Helpers also build server addresses from NetSettings
 * and route ResponseError statuses to dialogs or screens.
 */
package com.galravo.cm.Activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Network.NetSettings;
import com.galravo.cm.Network.NetSettings.ProfileName;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

public abstract class AbstractActivity extends Activity implements LogModuleProvider {

	/**
	 * Tag passed to AppLogger and returned from getLogModuleTag, so log lines from activities are
	 * grouped under one module.
	 */
	public final String LOG_MODULE_TAG = "ACTIVITY";

	public final int DIALOG_TEST_DIALOG = 99;
	
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog; a builder stored through
	 * showCustomDialog under one of these ids, or under 99, is ignored because the built-in case
	 * is shown instead.
	 */
	public final int DIALOG_PLEASE_WAIT 				= 0;
	public final int DIALOG_AIRPLANE_MODE 				= 1;
	public final int DIALOG_OPERATOR_RESTRICTED 		= 2;
	public final int DIALOG_IN_ROAMING 					= 3;
	public final int DIALOG_MOBILE_DATA_DISABLED 		= 4;
	public final int DIALOG_ABOUT 						= 5;
	public final int DIALOG_EULA_NOT_APPROVED 			= 6;
	public final int DIALOG_AUTHENTICATION_FAILURE 		= 7;
	public final int DIALOG_UNKNOWN_ERROR 				= 8;
	public final int DIALOG_MOBILE_NOT_REGISTERED 		= 9;
	
	/**
	 * Shared helper that is handed to each new ResumeTask; it is built with this activity for both
	 * constructor arguments.
	 */
	private final ActivityLogic mActivityLogic;
	
	/**
	 * Builders waiting to become dialogs, keyed by dialog id; a later builder with the same id
	 * replaces the earlier one, and onCreateDialog removes an entry once it reads it.
	 */
	private HashMap<Integer, CustomDialogBuilder> mDialogStack;
	
	public AbstractActivity() {
		super();
		this.mActivityLogic = new ActivityLogic(this, this);
		this.mDialogStack = new HashMap<Integer, CustomDialogBuilder>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registration with CmApp and the portrait lock run before super.onCreate; a failure here
		// is only logged, so super.onCreate, which Android requires, is still reached.
		try {
			CmApp.onActivityCreated(mActivityLogic.activity);
			mActivityLogic.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, mActivityLogic.getClass(), "onCreate", "Unknown Critical Error", e,
					mActivityLogic.host.getLogModuleTag());
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// An Intent carrying EXIT set to true closes this activity as soon as it starts.
		if (mActivityLogic.activity.getIntent().getBooleanExtra("EXIT", false)) {
			mActivityLogic.activity.finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new ResumeTask is created on every resume and kept in mActivityLogic so that onPause
		// can cancel it.
		mActivityLogic.resumeTask = new ResumeTask(mActivityLogic);
		mActivityLogic.resumeTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The pending resume work is cancelled first; the restriction dialogs are then removed
		// rather than dismissed, so Android drops them and onCreateDialog rebuilds each one the
		// next time its id is shown.
		if (mActivityLogic.resumeTask != null) {
			mActivityLogic.resumeTask.cancel(true);
		}
		// drop the service restriction dialogs while the activity is not visible
		mActivityLogic.host.removeCustomDialog(DIALOG_AIRPLANE_MODE);
		mActivityLogic.host.removeCustomDialog(DIALOG_OPERATOR_RESTRICTED);
		mActivityLogic.host.removeCustomDialog(DIALOG_IN_ROAMING);
		mActivityLogic.host.removeCustomDialog(DIALOG_MOBILE_DATA_DISABLED);
	}
	

	/**
	 * Puts the Hebrew locale into the app's resource configuration when the current language code
	 * is not "he", so resources resolve in Hebrew from then on; when it already is "he", nothing
	 * changes.
	 */
	public void setLanguageConfiguration(){
		Configuration config = getResources().getConfiguration();
		if (!config.locale.getLanguage().equals("he"))
		{
			Locale locale = new Locale("he");
			config.locale = locale;
			getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		}
	}

	/**
	 * Android calls this the first time an id is shown, or again after removeDialog. A builder
	 * stored for the id is taken out of mDialogStack, so it is used at most once. The switch still
	 * wins for the fixed ids, and the stored builder is shown only for other ids. An unknown id
	 * with no stored builder, and any exception, fall back to super.onCreateDialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		try{
			boolean isDialogStored = true;
			CustomDialogBuilder customDialogBuilder = mDialogStack.get(id);
			if(customDialogBuilder != null){
				mDialogStack.remove(id);
			}else{
				new CustomDialogBuilder(id);
				isDialogStored = false;
			}
			
			switch(id){
				// Builds a dialog with every optional part set: title, message, three buttons, a
				// description and TestDialogListener.
				case DIALOG_TEST_DIALOG:
					return new CustomDialogBuilder(id)
					.setTitle(CmApp.getText(this, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getText(this, R.string.DIALOG_MESSAGE_CRITICAL_UPDATE))
					.setPositiveButton(CmApp.getText(this, R.string.OK))
					.setNegativeButton(CmApp.getText(this, R.string.Cancel))
					.setBackButton(CmApp.getText(this, R.string.Back))
					.setDescription(CmApp.getText(this, R.string.c_main_service_desc))
					.setListener(new TestDialogListener(this))
					.show(this);
				case DIALOG_PLEASE_WAIT:
					// The profile compared here gets the layout-based translucent progress dialog;
					// every other profile gets an indeterminate CustomDialog that cannot be
					// cancelled.
					if(NetSettings.profile == ProfileName.CELLCOM){
						return createPleaseWaitDialog();
					}else{
						return new CustomDialogBuilder(id)
							.setType(CustomDialog.DialogType.PROGRESS_INDETERMINATE)
							.setCancelable(false)
							.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.please_wait))
							.show(this);
					}
				// The four service-restriction dialogs share title and type and differ only in
				// message and listener; onPause removes all four.
				case DIALOG_AIRPLANE_MODE:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_SERVICE_UNAVAILABLE))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_AIRPLANE_MODE_RESTRICTED))
					.setListener(new AirplaneModeDialogListener(this))
					.show(this);
				case DIALOG_OPERATOR_RESTRICTED:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_SERVICE_UNAVAILABLE))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_OPERATOR_RESTRICTED))
					.setListener(new OperatorRestrictedDialogListener(this))
					.show(this);
				case DIALOG_IN_ROAMING:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_SERVICE_UNAVAILABLE))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_ROAMING_RESTRICTED))
					.setListener(new RoamingDialogListener(this))
					.show(this);
				case DIALOG_MOBILE_DATA_DISABLED:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_SERVICE_UNAVAILABLE))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_MOBILE_DATA_RESTRICTED))
					.setListener(new MobileDataDialogListener(this))
					.show(this);
				// The message comes from composeAboutText, so it holds the installed version name,
				// or is empty when the package lookup fails.
				case DIALOG_ABOUT:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_ABOUT))
					.setMessage(composeAboutText())
					.show(this);
				case DIALOG_EULA_NOT_APPROVED:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_EULA_NOT_APPROVED))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_EULA_NOT_APPROVED))
					.setListener(new EulaDialogListener(this))
					.show(this);
				case DIALOG_AUTHENTICATION_FAILURE:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_AUTHENTICATION_FAILURE))
					.show(this);
				case DIALOG_UNKNOWN_ERROR:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_CRITICAL_ERROR))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_UNKNOWN_ERROR))
					.show(this);
				// This is the one fixed dialog with a retry listener as well as its normal
				// listener, and it can be cancelled.
				case DIALOG_MOBILE_NOT_REGISTERED:
					return new CustomDialogBuilder(id)
					.setType(CustomDialog.DialogType.NDEF)
					.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_WARNING))
					.setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_MOBILE_NOT_REGISTERED))
					.setCancelable(true)
					.setRetryListener(new MobileNotRegisteredRetryListener(this))
					.setListener(new MobileNotRegisteredDialogListener(this))
					.show(this);
			}
			// Reached only for ids not listed in the switch; the builder stored by
			// showCustomDialog is shown here.
			if(isDialogStored){
				return customDialogBuilder.show(this);
			}	
		} catch(Exception e){
			AppLogger.log(Level.SEVERE, getClass(), "onCreateDialog", "Unknown critical error", e, LOG_MODULE_TAG);
		}		
		return super.onCreateDialog(id);
	} 
	
	/**
	 * Builds a full-screen translucent dialog from the indeterminated_progress layout and sets the
	 * please_wait text; if the layout lacks it_text_view, findViewById returns null and setText
	 * throws.
	 */
	protected final Dialog createPleaseWaitDialog(){
		Dialog progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		progressDialog.setContentView(R.layout.indeterminated_progress);
		((TextView)progressDialog.findViewById(R.id.it_text_view)).setText(CmApp.getTextProvider().getTextResource(this, R.string.please_wait));
		return progressDialog; 
	}
	
	/**
	 * Stores a builder for a later onCreateDialog; ids below zero are rejected with a
	 * RuntimeException, and zero is accepted.
	 */
	private void pushDialog(CustomDialogBuilder customDialog){
		if(customDialog.getId() >= 0){
			mDialogStack.put(customDialog.getId(), customDialog);
		}else{
			throw new RuntimeException("Dialog id must be grater then 0");
		}
	}
	
	/**
	 * Takes the builder for dialogId out of mDialogStack and returns it, or returns null when none
	 * is stored.
	 */
	private CustomDialogBuilder popDialog(int dialogId){
		CustomDialogBuilder customDialogBuilder = mDialogStack.get(dialogId);
		if(customDialogBuilder != null){
			mDialogStack.remove(dialogId);
		}
		return customDialogBuilder;
	}
	
	/**
	 * Stores the builder under its id and then shows that id, so onCreateDialog picks the builder
	 * up. A negative id throws before anything is shown. If Android already holds a dialog for
	 * that id, it shows the held one without calling onCreateDialog, and the new builder stays in
	 * the map.
	 */
	public void showCustomDialog(CustomDialogBuilder customDialog){
		if(customDialog.getId() >= 0){
			mDialogStack.put(customDialog.getId(), customDialog);
		}else{
			throw new RuntimeException("Dialog id must be grater then 0");
		}
		
		try {
			showCustomDialog(customDialog.getId());
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "Unable to show dialog", e);
		}
	}	
	
	/**
	 * Advances the parser through menu_view until it reaches an element named MenuView or the end
	 * of the document, then installs a MenuViewFactory holding the parser at that position; a
	 * parse error is logged and no factory is installed.
	 */
	private void customizeView(){
		XmlResourceParser parser = getResources().getLayout(R.layout.menu_view);
    	try {
	    	while ((parser.getEventType() != XmlResourceParser.END_DOCUMENT)
					&& !"MenuView".equals(parser.getName())) {		
	    		parser.next();
			}
		} catch(Exception e){
			AppLogger.log(Level.SEVERE, getClass(), "customizeView", "Unable to customize menu", e, LOG_MODULE_TAG);
			return;
		}
    	getLayoutInflater().setFactory(
				new MenuViewFactory(this, parser));
	}
	
	protected static String composeHomeUrl(){
		return (NetSettings.VIRTUAL_FOLDER_NAME != null && !"".equals(NetSettings.VIRTUAL_FOLDER_NAME)) ? 
		(((NetSettings.USE_SECURE_CONNECTION) ? "https://" : "http://") + NetSettings.HOST + ":" + ((NetSettings.USE_SECURE_CONNECTION) ? NetSettings.SSL_PORT : NetSettings.PORT) + "/" + NetSettings.VIRTUAL_FOLDER_NAME + "/Home") :
		(((NetSettings.USE_SECURE_CONNECTION) ? "https://" : "http://") + NetSettings.HOST + ":" + ((NetSettings.USE_SECURE_CONNECTION) ? NetSettings.SSL_PORT : NetSettings.PORT) + "/Home");
	}
	
	/**
	 * Uses the same scheme, host and port rules as composeHomeUrl but appends urlExt as given with
	 * no separator, so urlExt needs its own leading slash; with folder F and urlExt /X the path
	 * becomes /F/X.
	 */
	private static String composeUrlPath(String urlExt){
		return (NetSettings.VIRTUAL_FOLDER_NAME != null && !"".equals(NetSettings.VIRTUAL_FOLDER_NAME)) ? 
				(((NetSettings.USE_SECURE_CONNECTION) ? "https://" : "http://") + NetSettings.HOST + ":" + ((NetSettings.USE_SECURE_CONNECTION) ? NetSettings.SSL_PORT : NetSettings.PORT) + "/"  + NetSettings.VIRTUAL_FOLDER_NAME + urlExt) :
					(((NetSettings.USE_SECURE_CONNECTION) ? "https://" : "http://") + NetSettings.HOST + ":" + ((NetSettings.USE_SECURE_CONNECTION) ? NetSettings.SSL_PORT : NetSettings.PORT) + urlExt);
	}

	/**
	 * Asks ActivityManager for the single top running task and returns true when that task's top
	 * activity belongs to another package; element 0 is read without a size check.
	 */
	public boolean isApplicationInBackground(){
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final List<RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        final ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        String topActivityPackage = componentInfo.getPackageName();
        
        return !topActivityPackage.equals(getPackageName());
	}
	
	public void exit(){
		mActivityLogic.exit();
	}
	
	/**
	 * Formats the installed versionName into the DIALOG_MESSAGE_ABOUT string; if the package
	 * lookup fails, it returns the empty string.
	 */
	private String composeAboutText(){
        String version = "";
        try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			Resources res = getResources();
			version = pinfo.versionName;
			return String.format(res.getString(R.string.DIALOG_MESSAGE_ABOUT), version);
		} catch (PackageManager.NameNotFoundException e) {
		}
        return "";
	}
	
	
	/**
	 * Maps a ResponseError status to a reaction and returns true when one was taken.
	 * Authentication failure and not-registered show their dialogs. EULA not approved shows a
	 * dialog on the profile compared here; on other profiles it resets the stored acceptance date
	 * to -1 and opens HomeActivity. A null error, any other status, or an exception while reacting
	 * returns false.
	 */
	public boolean showErrorDialog(ResponseError error, Exception e){
		if (error == null) return false;
		try {
			switch (error.getStatus())
			{			
				case AUTHENTICATION_FAILURE: 
					showCustomDialog(DIALOG_AUTHENTICATION_FAILURE); 
					return true;				
				case NOT_REGISTERED_TO_PROVIDER:
					showCustomDialog(DIALOG_MOBILE_NOT_REGISTERED);
					return true;
				case EULA_NOT_APPROVED:
					if(NetSettings.profile == ProfileName.CELLCOM){
						showCustomDialog(DIALOG_EULA_NOT_APPROVED);
					}else{
						CmApp.getSettings().setEULA_AcceptedDate(-1L);
						startActivity(new Intent(this, HomeActivity.class));
					}
					return true;		
				default:
					break;
			}
		} catch (Exception e1) {
			AppLogger.log(Level.WARNING, "Unable to show error dialog", e1);
		}
		return false;
	}

	/**
	 * Shows a dialog by id through Android's managed dialogs, logging a failure instead of
	 * throwing it.
	 */
	@Override
	public void showCustomDialog(int id) {
		try {
			showDialog(id);
		} catch (Exception e) {
			AppLogger.log(Level.WARNING, "unable to show dialog: " + id, e);
		}
	}

	/**
	 * Discards the managed dialog, so the next show rebuilds it through onCreateDialog; exceptions
	 * are not caught here.
	 */
	@Override
	public void removeCustomDialog(int id) {
		removeDialog(id);
	}
    
    /**
     * Same as removeCustomDialog, but exceptions from removeDialog are logged instead of thrown.
     */
    protected final void removeCustomDialogSafely(int id){
    	try {
    		removeDialog(id);
    	}catch (Exception e) {
    		AppLogger.log(Level.WARNING, "Remove dialog exception", e);
		}
    	
    }
    
    /**
     * dismissDialog throws when the please-wait dialog was never shown, and that case is logged.
     * Unlike removeDialog, dismissing keeps the dialog cached, so the next show reuses it.
     */
    protected final void dismissPleaseWaitDialog(){
    	try {
    		dismissDialog(DIALOG_PLEASE_WAIT);
		}catch (Exception e) {
    		AppLogger.log(Level.WARNING, "Remove dialog exception", e);
		}
    }
    
    /**
     * Behaves like showCustomDialog(int): any exception from showDialog is logged, not thrown.
     */
    protected final void showCustomDialogSafely(int id){
    	try {
    			showDialog(id);
    	}catch (Exception e) {
    		AppLogger.log(Level.WARNING, "Remove dialog exception", e);
		}
    	
    }
    
    @Override
    public String getLogModuleTag() {
    	return LOG_MODULE_TAG;
    }
}
