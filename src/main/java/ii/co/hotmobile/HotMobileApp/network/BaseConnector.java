package ii.co.hotmobile.HotMobileApp.network;

import ii.co.hotmobile.HotMobileApp.application.AppController;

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
        // Runs on first use of the class, so AppController must already exist; the base URL then
        // stays fixed for the process.
        boolean isProduction = AppController.getInstance().isProduction;

        BASE_URL = isProduction ?
                "https://carrier-app.example/api/"
                : "https://carrier-dev.example/api/";

        // Empty, not null, so BaseWs can call isEmpty() and adds no token until one is set.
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
