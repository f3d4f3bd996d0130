package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.interfaces.onServerResponseFailed;
import ii.co.hotmobile.HotMobileApp.launch.LaunchParser;
import ii.co.hotmobile.HotMobileApp.manager.CertificateManager;
import ii.co.hotmobile.HotMobileApp.models.LastRequest;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.AppStringRequest;
import ii.co.hotmobile.HotMobileApp.utils.Encrypt;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is resposible for making generic methods for the all WS.
 * There is one method which sends the request using volley.
 * It makes the response as an object for the other application inside.
 */
public class BaseWs {


    private static final int REQUEST_LIMIT = 0;

    //// Interfaces ////
    private static  onServerResponseFailed failListener;

    /**
     * Queues are static and created once. Listeners are static, so each new BaseWs replaces them
     * for every instance, and pending requests of older instances report to the newest context.
     */
    private static RequestQueue queue;
    private static RequestQueue sessionQueue;
    /**
     * Shared by all instances; set on a strict-token error and cleared by the next successful
     * response of any request.
     */
    private static LastRequest lastRequest;

    private onResponseReady responseListener;
    private AppStringRequest jsonObjectRequest;

    private boolean isToShowLoader = false;
    private int requestTimes = 0;
    private String tag = "tag";
    private void enableTls1_2(Context context) {
        try {
            boolean isProduction = AppController.isProduction;
            if (queue == null) queue = Volley.newRequestQueue(context);

        }  catch (NullPointerException e) {
            e.getMessage();
        }
    }

    /**
     * The context must implement onServerResponseFailed or the cast throws.
     */
    public BaseWs(Context context){
        enableTls1_2(context);
        if (context != null) {
            if (queue == null) queue = Volley.newRequestQueue(context);
            if (sessionQueue == null) sessionQueue = Volley.newRequestQueue(context);
            failListener = (onServerResponseFailed)context;
        }
    }

    /**
     * Sends the generic Ws request by the given params.
     * In production the certificate is checked first and the request is sent only if it is valid.
     * @param action - the action id of the request.
     * @param url    - the url that the post requet will post.
     * @param keys   - parameters of the post request.
     */
    protected void sendPostRequest(final int action, final String url, final Map<String,String> keys){
        // In production nothing is sent and no listener is called when the certificate check
        // fails.
        if (AppController.isProduction) {
            new CertificateManager(new CertificateManager.CertificateCheckInterface() {
                @Override
                public void validCertificate(boolean isValid) {
                    if (isValid) {
                        sendTheRequest(action, url, keys);
                    }
                }
            }).execute(url);
        } else{
            sendTheRequest(action, url, keys);
        }

    }

    private void sendTheRequest(final int action, final String url, final Map<String,String> keys) {
        String tokenSession = BaseConnector.getTokenSession();

        // A token is added only when the caller put none, one is stored, and the action is not
        // excluded. The keys map is changed in place, so callers must pass a mutable map.
        boolean isTokkenRequired = shouldSendTokkenSession(action, !keys.containsKey("tokenSession") && !tokenSession.isEmpty());
        if(isTokkenRequired) {
            keys.put("tokenSession",tokenSession);
        }

        if(!AppController.isRelease){
            // Only the parameter names are logged, the values may hold tokens and passwords.
            Log.i("ws", url +"\n" + keys.keySet().toString());
        }

        requestTimes++;

        // Show loader.
       if(isToShowLoader){
           AppLoader.show();
       }

        jsonObjectRequest = new AppStringRequest(Request.Method.POST, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {


                try {
                    JSONObject finalResult = new JSONObject(response);
                    if(!AppController.isRelease){
                        Log.i("response", url +"\n" + finalResult.toString());
                    }

                    requestTimes = 0;

                    // will parse the returned json object and catch if response is successed or not and with what message.
                    ParseInfo parseInfo = LaunchParser.isResponseSucceed(finalResult);

                    // if the parser parsed the message as empty then we should not show the message.
                    String message = parseInfo.getMessage();
                    // Any non-empty message is passed on, even on success, and before parseData
                    // runs.
                    if (!message.isEmpty()) {
                        failListener.messageReceived(message);
                    }

                    final ResponseInfo responseInfo = new ResponseInfo(finalResult, action, parseInfo.isSuccess(), keys);

                    // return the object with parsed data.
                    responseListener.parseData(responseInfo, parseInfo);

                    if (parseInfo.isSuccess()) {
                        lastRequest = null;
                    } else {
                        AppLoader.hideAll();

                        // Runs after parseData because listeners such as CallFilterWs copy the
                        // error id into responseInfo there, and this check reads that code.
                        if(shouldShowErrorMessageDialog(responseInfo)) {
                            failListener.serverFailedMessage(parseInfo);
                        }

                        // Error 1012 keeps the request so it can be sent again after strict login,
                        // then drops the user to CONNECTED and clears the strict login.
                        if (isInStrictTokenError(parseInfo.getId())){
                            // If result faild and related to strict error, save last request data for later usage.
                            lastRequest = new LastRequest(url, action, keys);

                            failListener.shouldMakeStrictLogin();
                            UserData.getInstance().setMode(ConnectMode.CONNECTED);
                            UserData.getInstance().getUser().setStrictLogin("");
                            MainActivity.getInstance().getAppToolbar().refreshToolBar();
                            return;
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("response","error: " + e.getMessage());

                    // A body that is not JSON gets the loader hidden; the form upload shows a file
                    // error popup, other requests get a failed response in parseData.
                    if (url.equals("https://carrier-app.example/api/android/1.0/sendform/")) {
                        AppLoader.hide();

                        Strings strings = Strings.getInstance();
                        String fileIsNotSupperted = strings.getString(StringName.Error_popup_fileIsNotSupported);
                        DialogManager.showErrorFilePopUp(MainActivity.getInstance(), fileIsNotSupperted);
                    } else {
                        AppLoader.hide();
                        ParseInfo parseInfo = LaunchParser.isResponseSucceed(new JSONObject());
                        responseListener.parseData(new ResponseInfo(new JSONObject(), action, false, keys), parseInfo);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLoader.hide();
                if(!AppController.isRelease)
                    Log.i("response", url + " error:\n" + error.getMessage());
                if (requestTimes < REQUEST_LIMIT) {
                    sendPostRequest(action, url, keys);
                } else {
                    // After the last attempt the listener still gets a response, with an empty
                    // JSON object and success false, so callers handle failure in parseData.
                    final ResponseInfo responseInfo = new ResponseInfo(new JSONObject(), action,
                            false, keys);
                    ParseInfo parseInfo = LaunchParser.isResponseSucceed(new JSONObject());
                    responseListener.parseData(responseInfo, parseInfo);

                    // Volley errors print their class name, for example
                    // "com.android.volley.TimeoutError", so the check matches on that text.
                    boolean isTimeOutError = error.toString().contains("Timeout");
                    Strings strings = Strings.getInstance();
                    String message = isTimeOutError ? strings.getString("network_error") : error.getMessage();
                    requestTimes = 0;
                   // Lost connectivity is not reported through failListener; only the response
                   // listener sees the failure.
                   if (!(error instanceof NoConnectionError)) {
                        failListener.serverResponseFailed(message);
                    }
                }
            }
        }) {
            /**
             * Passing the post parameters
             */
            @Override
            protected Map<String, String> getParams() {
                return keys;
            }
        };

        // time out of 64 sec, 1 retry and a backoff multiplier of 1.
        try {
            // Volley adds timeout × multiplier before the retry, so the retry waits 128 s and an
            // unreachable server reports failure after up to about 192 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(64000,1,1));
            queue.add(jsonObjectRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Order matters: error 820 and action GET_PERSONAL_AREA_DATA_PRODUCTS always show the dialog,
     * even when the list below would suppress them.
     */
    private boolean shouldShowErrorMessageDialog(ResponseInfo responseInfo) {
        if (responseInfo.getErrorCode() == 820
                || responseInfo.getAction() == Constants.GET_PERSONAL_AREA_DATA_PRODUCTS) {
            return true;
        }
        // No dialog for these actions and error codes; error 1012 leads to strict login instead.
        if (responseInfo.getAction() == Constants.LOGER
                || responseInfo.getAction() == Constants.USER_LOGIN_INFO_SILENT
                || responseInfo.getAction() == Constants.USER_LOGIN_TOKEN_SESSION
                || responseInfo.getAction() == Constants.USER_LOGIN_ACCOUNT
                || responseInfo.getAction() == Constants.STRICT_LOGIN
                || responseInfo.getErrorCode() == 1012
                || responseInfo.getAction() == Constants.SET_REGULATION_FORM
                || responseInfo.getAction() == Constants.ADD_OFFER
                || (responseInfo.getErrorCode() == 165 && responseInfo.getAction() == Constants.GET_COUPON)
        ) {
            return false;
        }
        return true;
    }



    /**
     * A new value on every call: device id, "~" and 10 random characters, encrypted together.
     */
    protected String generateAppInstance(){
        String deviceId = Utils.getDeviceUdid();
        String randomCode = Utils.generateRandomString(10);
        String res =  Encrypt.encrypt(deviceId+"~" + randomCode);

        return res;
    }

    private boolean isInSilentLoginError(int errorId) {
        ArrayList<Integer> errorList = GeneralDeclaration.getInstance().getThrowToSilentErrorList();
        if(errorList != null){return errorList.contains(errorId);}
        return false;
    }

    private boolean isInStrictTokenError(int errorId){
        return errorId == 1012;
    }

    // Ws that should not send session tokken.
    private boolean shouldSendTokkenSession(int action, boolean isMissingInMap){
        // These actions never carry the session token, even when one is stored.
        return isMissingInMap &&
                action != Constants.CLEAR_SESSION &&
                action != Constants.GD &&
                action != Constants.ADVERTISING_OFFER &&
                action != Constants.GENERAL_CONTENT &&
                action != Constants.GET_GIO_LOCATION_EXTRA &&
                action != Constants.GET_PACKAGE_TYPE &&
                action != Constants.GET_ANONYMOUS_PO_LIST &&
                action != Constants.GET_SERVICE_CENTERS_TYPE_HOLIDAY &&
                action != 6 &&
                action != Constants.SETTING &&
                action != Constants.SESSION_OPEN;
    }

    /**
     * needed to communicate between BaseWs and extended request activities.
     * will make the class to return the given result and a parseInfo object.
     */
    public interface onResponseReady{
        void parseData(ResponseInfo result, ParseInfo parseInfo);
    }

    /**
     * Makes a register between the parent ,that issued this object, class and the base ws.
     * @param ws
     */
    public void registerListeners(BaseWs ws){
        // If ws does not implement onResponseReady the cast fails silently and no listener is set.
        try{
            this.responseListener = (BaseWs.onResponseReady) ws;
        } catch (ClassCastException e){

        }

    }

    /**
     * Cancels every request in the shared queue, including those sent by other instances.
     */
    public void cancelRequest(){
        AppLoader.hideAll();
        if(jsonObjectRequest != null) jsonObjectRequest.cancel();
        if(queue != null){
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            queue.cancelAll(tag);
        }
    }

    protected void setFakeResponse(String fileName, int action) {
        setFakeResponse(fileName, action, 0);
    }

    /**
     * Skips the network, certificate check and loader. The asset's JSON is delivered on the main
     * thread after millis ms as a success with null keys and a null parseInfo.
     */
    protected void setFakeResponse(String fileName, int action, int millis) {
        String json = getJsonFromFile(fileName);
        try {
            final JSONObject finalResult = new JSONObject(json);
            final ResponseInfo result = new ResponseInfo(finalResult, action, true, null);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (responseListener != null) responseListener.parseData(result, null);
                }
            }, millis);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lines are joined without line breaks, and a read error returns the text read so far. A
     * missing file gives "", which setFakeResponse fails to parse, so no response is delivered.
     */
    private String getJsonFromFile(String fileName) {
        String json = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(AppController.getInstance().getApplicationContext().getAssets().open(fileName)));
            String actualLine;
            while ((actualLine = reader.readLine()) != null)
                json += actualLine;
        } catch (IOException e) {
            // Returns what was read so far.
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException e) {
                    e.getMessage();
                }
        }
        return json;
    }

    public void setIsToShowLoader(boolean isToShowLoader){
        this.isToShowLoader = isToShowLoader;
    }
}
