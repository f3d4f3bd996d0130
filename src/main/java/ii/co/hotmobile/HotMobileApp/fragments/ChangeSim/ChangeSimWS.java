/*
 * Sends the SIM-swap request and turns its reply into a single boolean callback. The constructor
 * registers this object with BaseWs as its own response handler. subscriberSwapSim posts the app
 * instance, strict token, phone and new SIM number. parseData then routes replies tagged with the
 * swap action to parseSwapSim, which passes isSuccess to the listener, so the listener must be set
 * before a reply arrives.
 */
package ii.co.hotmobile.HotMobileApp.fragments.ChangeSim;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;

class ChangeSimWS extends BaseWs implements BaseWs.onResponseReady {

    private ChangeSimWsResponseListener changeSimWsResponseListener;



    public ChangeSimWS(Context context) {
        super(context);
        // Without this registration, replies from sendPostRequest would not reach parseData here.
        super.registerListeners(this);
    }

    public void subscriberSwapSim(String newSim, String phone) {

        String url;
        HashMap<String, String> params;

        params = new HashMap<>();
        url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/swapSim/";
        params.put("appInstance", generateAppInstance());
        // Requires a logged-in user, and the strict token is read from that user when the request
        // is built.
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        params.put("phone", phone);
        params.put("newSim", newSim);
        // Action SUBSCRIBER_SWAP_SIM tags the request, and parseData must use the same value or the
        // reply is dropped.
        sendPostRequest(Constants.SUBSCRIBER_SWAP_SIM, url, params);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // Replies with any other action fall through the switch and are ignored.
        switch (responseInfo.getAction()) {

            case Constants.SUBSCRIBER_SWAP_SIM:
                parseSwapSim(responseInfo);
                break;
        }
    }

    public void setChangeSimWsResponseListener(ChangeSimWsResponseListener changeSimWsResponseListener) {
        this.changeSimWsResponseListener = changeSimWsResponseListener;
    }

    //PARSERS
    private void parseSwapSim(ResponseInfo responseInfo) {
        // If setChangeSimWsResponseListener was never called, this throws NullPointerException
        // when the reply arrives.
        changeSimWsResponseListener.onChangeSimResponse(responseInfo.isSuccess());
    }

    public interface ChangeSimWsResponseListener {
        public void onChangeSimResponse(boolean isSuccess);
    }
}
