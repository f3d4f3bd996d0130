/*
 * Sends a request to disconnect one offer by its id and reports success or failure through a
 * callback. The constructor registers this object with the base class, so responses come back
 * through parseData. removeSoService shows the loader, builds the session, token and phone
 * parameters and posts them under the REMOVE_SO action code. parseData drops responses for any
 * other action, hides the loader and passes the success flag to the listener. The listener has to
 * be set before a matching response arrives.
 */
package ii.co.hotmobile.HotMobileApp.models;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.HashMap;

public class RemoveSoWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Called at the end of parseData with no null check. If it is unset when a matching response
     * arrives, a NullPointerException is thrown.
     */
    private RemoveSoResponseListener removeSoResponseListener;

    public interface RemoveSoResponseListener {
        void removeSoResponse(Boolean isServiceRemoved);
    }

    public RemoveSoWs(Context context) {
        super(context);
        // Without this registration parseData would not receive the responses to this object's
        // requests.
        super.registerListeners(this);
    }

    public void setRemoveSoResponseListener(RemoveSoResponseListener removeSoResponseListener) {
        this.removeSoResponseListener = removeSoResponseListener;
    }


    /**
     * Needs a logged-in user with a current subscriber in UserData. A missing user or subscriber
     * fails while the parameters are built, after the loader is already shown.
     */
    public void removeSoService(SoPackage soPackage) {
        // The loader stays visible until parseData sees the response for action REMOVE_SO.
        AppLoader.show();
        String offerId = soPackage.getOfferId();
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/" + Constants.DISCONNECT_OFFER_BY_OFFER_ID_URL;

        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("strictToken", UserData.getInstance().getUser().getStrictToken());
        params.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        params.put("ImmidiatePurchase", "true");
        params.put("OfferIdList", offerId);

        // The action code REMOVE_SO must match the check in parseData, or the response is ignored.
        sendPostRequest(Constants.REMOVE_SO, url, params);

    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // get action from response info object
        int action = responseInfo.getAction();

        // For other actions the loader is left as it is and the listener is not called.
        if (action != Constants.REMOVE_SO) {
            return;
        }
        AppLoader.hide();
        // Passes the response's success flag as the result of the removal.
        removeSoResponseListener.removeSoResponse(responseInfo.isSuccess());
    }

    private void parseRemoveSo(ResponseInfo responseInfo) {
    }
}
