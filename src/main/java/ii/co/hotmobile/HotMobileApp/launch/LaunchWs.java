/*
 * Builds and sends the launch-time POST requests, each tagged with an action code that
 * LaunchParser switches on. Every URL is the BaseConnector base URL plus an "android/1.0/" path.
 * The constructor stores the interactor and the activity and registers this object for responses.
 * parseData then builds a fresh LaunchParser for each reply, from the interactor if one was given,
 * otherwise from the activity.
 */
package ii.co.hotmobile.HotMobileApp.launch;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.models.Setting;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class LaunchWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Static and reassigned by each constructor. The request methods read it, so a LaunchWs must
     * be constructed before any of them is called.
     */
    private static BaseConnector baseConnector;
    private Object interactor;
    private Activity activity;

    public LaunchWs(Activity activity, Object loginInterface) {
        super(activity);
        this.interactor = loginInterface;
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();


        // Registers this object before any request is sent, so replies reach parseData.
        registerListeners(this);
    }

    public void clearSession() {
        String url = baseConnector.getBASE_URL() + "android/1.0/clearSession/";
        Map<String, String> params = new HashMap<>();
        sendPostRequest(Constants.CLEAR_SESSION, url, params);
    }

    public void setSetting(Setting setting) {
        String url = baseConnector.getBASE_URL() + "android/1.0/setSettings/";
        Map<String, String> params = new HashMap<>();
        params.put("lang_id", setting.getLang_id() + "");
        params.put("lang", setting.getLang());
        // The resolution's toString is lowercased before sending.
        params.put("resolution", setting.getResolution().toString().toLowerCase());
        params.put("application_version", setting.getApplication_version() + "");
        params.put("device_name", setting.getDeviceName());
        params.put("device_type", setting.getDeviceType());

        sendPostRequest(Constants.SETTING, url, params);
    }

    /**
     * Uses the same endpoint and action code as clearSession, so the reply is handled the same
     * way. The only difference is the extra "tokenSession" value "0".
     */
    public void clearSessionTest() {
        String url = baseConnector.getBASE_URL() + "android/1.0/clearSession/";
        Map<String, String> params = new HashMap<>();
        params.put("tokenSession", "0");
        sendPostRequest(Constants.CLEAR_SESSION, url, params);
    }

    public void registerForPushNotifications(String pushToken, String deviceID) {

        String url = baseConnector.getBASE_URL() + "android/1.0/registerPushNotification/";

        Map<String, String> params = new HashMap<>();
        params.put("udid", deviceID);
        params.put("deviceToken", pushToken);

        sendPostRequest(Constants.PUSH_NOTIFICATION, url, params);
    }

    public void validateVersion(String applicationVersion) {
        String url = baseConnector.getBASE_URL() + "android/1.0/" + Constants.VALIDATE_VERSION_URL;
        Map<String, String> params = new HashMap<>();
        params.put("application_version", applicationVersion);
        sendPostRequest(Constants.VALIDATE_VERSION, url, params);
    }

    public void getGd() {
        String url = baseConnector.getBASE_URL() + "android/1.0/generalDeclaration/";
        Map<String, String> params = new HashMap<>();
        sendPostRequest(Constants.GD, url, params);
    }

    public void sendErrorReport(String errorContent) {
        String url = baseConnector.getBASE_URL() + "android/1.0/errorReport/";
        Map<String, String> params = new HashMap<>();
        params.put("content", errorContent);
        // The literal 6 is this request's action code. It has no case of its own in LaunchParser.
        sendPostRequest(6, url, params);
    }


    @Override
    public void parseData(ResponseInfo info, ParseInfo pInfo) {
        LaunchParser launchParser;
        // Only a LaunchInteractor is set as GeneralDeclaration's listener pointer. A login
        // interactor or a null interactor leaves the pointer unchanged.
        if (interactor != null && interactor instanceof LaunchInteractor) {
            GeneralDeclaration.getInstance().setGdListenerPointer(interactor);

        }

        // Building the parser re-points its static listeners before the reply is handed over. The
        // activity-based constructor keeps the previous launch listener.
        launchParser = (interactor != null) ? new LaunchParser(interactor) :
                new LaunchParser(activity);
        launchParser.execute(info);

    }

}
