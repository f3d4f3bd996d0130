/*
 * Keeps the server base URL, the media server URL and the session token as static state that every
 * caller shares. A static initializer picks the base URL and clears the token once, when the class
 * is first loaded. After that the token changes only through setTokenSession. The media server URL
 * stays null until setMediaServerUrl is called.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;

/**
 * This class is resposible for holding the server urls and the session token.
 */
public class BaseConnector {

    private static BaseConnector instance = new BaseConnector();
    protected static String BASE_URL;
    private  static String mediaServerUrl;
    private static String tokenSession;
    private BaseConnector(){

    }

    public static BaseConnector getInstance(){
        if(instance == null){
            instance = new BaseConnector();
        }
        return instance;
    }

    static {
        // The application instance must already exist when this class is first touched, because
        // the initializer reads its production flag and preferences.
        boolean isProduction = AppController.getInstance().isProduction;

        // A base URL stored under Constants.BASE_URL in app_pref (a setting of the host) wins over
        // the built-in ones.
        String baseUrl = AppController.getInstance().getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE)
                .getString(Constants.BASE_URL, "");
        // A stored non-empty value always wins. With an empty stored value, the production flag
        // picks between the two built-in addresses.
        BASE_URL = !baseUrl.isEmpty() ? baseUrl : isProduction ?
                "https://carrier-app.example/api/"
                : "https://carrier-dev.example/api/";

        tokenSession = "";
    }

    public static String getTokenSession() {
        return tokenSession;
    }

    public static void setTokenSession(String tokenSession) {
        BaseConnector.tokenSession = tokenSession;
    }

    public String getBASE_URL(){
        return BASE_URL;
    }


    public void setMediaServerUrl(String mediaServerUrl) {
        BaseConnector.mediaServerUrl = mediaServerUrl;
    }

    public static String getMediaServerUrl() {
        return mediaServerUrl;
    }
}
