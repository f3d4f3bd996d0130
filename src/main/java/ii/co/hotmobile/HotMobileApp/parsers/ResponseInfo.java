/*
 * Holds one server reply for a parser: the JSON body, the action code parsers switch on, the
 * success flag that picks between reading data and err, and the request parameters.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import java.util.Map;

import org.json.JSONObject;

public class ResponseInfo {

    private JSONObject response;
    private int action;
    private boolean isSuccess;
    private Map<String, String> requestParams;
    /**
     * Stays 0 unless setErrorCode is called; the constructor does not set it.
     */
    private int errorCode;

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public ResponseInfo(JSONObject response, int action, boolean isSuccess, Map<String, String> requestParams) {
        this.response = response;
        this.action = action;
        this.isSuccess = isSuccess;
        this.requestParams = requestParams;
    }

    public JSONObject getResponse() {
        return response;
    }

    public int getAction() {
        return action;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Overwrites the flag given to the constructor, which changes the branch a parser takes.
     */
    public void setSeccsess(boolean seccsess) {
        isSuccess = seccsess;
    }
}
