/*
 * Handles roaming responses for three actions and reports each outcome to a
 * RoamingStage3Interface. An offer purchase yields purchaseSucceed with the service order id, or
 * purchaseFailed with the server's error text and id. A blocking-cancel request yields a success
 * or failure callback based only on the status. A PO list yields one findUserPoData call per
 * subscriber, followed by hiding the AppLoader.
 */
package ii.co.hotmobile.HotMobileApp.parsers;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage3Interface;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles roaming purchase (ADD_OFFER), blocking/canceling (CANCEL_ROAMING_BLOCKING) and
 * subscriber detail (GET_PO_LIST) responses.
 */
public class RoamingStage3Parser extends BaseParser {

    private final RoamingStage3Interface listener;

    public RoamingStage3Parser(final RoamingStage3Interface listener) {
        this.listener = listener;
    }

    public RoamingStage3Interface getListener() {
        return listener;
    }

    @Override
    protected ParseInfo doInBackground(ResponseInfo... resp) {
        ResponseInfo response = resp[0];

        // Actions other than these three produce no callback and leave the loader as it is.
        switch (response.getAction()) {
            case Constants.ADD_OFFER:
                parseAddOffer(response);
                break;
            case Constants.CANCEL_ROAMING_BLOCKING:
                parseBlockingCancelingResponse(response);
                break;
            case Constants.GET_PO_LIST:
                try {
                    // Calls findUserPoData once per subscriber, in array order. The loader is
                    // hidden once parsing ends, even on a JSONException. On a JSONException, the entries
                    // already passed stay delivered.
                    JSONArray dataArray = response.getResponse().getJSONObject("data").getJSONArray("AccountSubscriberDetailSubscribersDetail");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject data = dataArray.getJSONObject(i);
                        String msisdn = data.getString("AccountSubscriberDetailMsisdn");
                        String isDataPo = data.getString("CMSIsDataPO");
                        listener.findUserPoData(msisdn, isDataPo);
                    }
                    AppLoader.hide();

                } catch (JSONException e) {
                    AppLoader.hide();
                    e.printStackTrace();
                }
                break;
        }

        return null;
    }


    /**
     * A success needs data.serviceOrderId; a failure needs err.id and err.content, and its id is
     * also sent to analytics. Any missing field ends in purchaseFailed with content "" and id 0,
     * so the caller still receives a failure callback.
     */
    private void parseAddOffer(ResponseInfo response) {
        try {
            JSONObject json = response.getResponse();
            if (response.isSuccess()) {
                String serviceOrderId = json.getJSONObject("data").getString("serviceOrderId");
                listener.purchaseSucceed(serviceOrderId);
            } else {
                JSONObject err = json.getJSONObject("err");
                int errorId = err.getInt("id");
                String content = err.getString("content");
                AnalyticsInteractor.sendToAnalytics("Roaming", "Errors", String.valueOf(errorId), -1L);
                listener.purchaseFailed(content, errorId);
            }

        } catch (JSONException e) {
            listener.purchaseFailed("", 0);
            e.printStackTrace();
        }
    }

    /**
     * Only the success flag is checked; the response body is not read.
     */
    private void parseBlockingCancelingResponse(ResponseInfo response) {
        if (response.isSuccess()) {
            listener.BlockingCancelingRequestSucceed();
        } else {
            listener.BlockingCancelingFailed();
        }
    }
}
