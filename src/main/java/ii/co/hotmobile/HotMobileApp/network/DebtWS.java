/*
 * Fetches a token for the current subscriber and hands the Guid from the reply to the debt event
 * given at construction. No request is sent without a logged-in user.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.popups.DebtPopup;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests a token (action GET_JWT_TOKEN_HANDLER) and passes it to the debt event.
 */
public class DebtWS extends BaseWs implements BaseWs.onResponseReady {

    private BaseConnector baseConnector;

    private DebtPopup.DebtEvent debtEvent;

    public DebtWS( Context mActivity,  DebtPopup.DebtEvent debtEvent) {
        super(mActivity);
        this.baseConnector = BaseConnector.getInstance();
        super.registerListeners(this);
        this.debtEvent=debtEvent;

    }





    /**
     * Sends the session token, the user's strict token, the app instance and the current
     * subscriber's phone.
     */
    public void getJWTTokenHandler() {
        User user =  UserData.getInstance().getUser();
        if (user != null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/getJWTTokenHandler";
            HashMap<String, String> params = new HashMap<>();
            params.put("tokenSession", BaseConnector.getTokenSession());
            params.put("strictToken",user.getStrictToken());

            params.put("appInstance",generateAppInstance());
            params.put("phone",user.getCurrentSubscriber().getPhoneNumber());

            sendPostRequest(Constants.GET_JWT_TOKEN_HANDLER, url, params);
        }
    }






    @Override
    public void parseData(ResponseInfo response, ParseInfo parseinfo) {
        // Only action GET_JWT_TOKEN_HANDLER is handled, and the parse error argument is not
        // consulted.
        switch (response.getAction()) {
            case Constants.GET_JWT_TOKEN_HANDLER:
                JSONObject jsonObject = response.getResponse();
                jsonObject = jsonObject.optJSONObject("data");
                // A reply with no data object, or with data but no Guid, still calls
                // debtTokenReceive, passing an empty string.
                String token = jsonObject != null ? jsonObject.optString("Guid") : "";
                debtEvent.debtTokenReceive(token);
                break;

        }
    }
}
