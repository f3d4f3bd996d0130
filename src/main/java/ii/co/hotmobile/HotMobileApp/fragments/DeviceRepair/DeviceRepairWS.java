/*
 * Sends the device-repair status request for one phone number and hands the parsed
 * DeviceRepairModel to the listener given to the constructor. Responses arrive through parseData
 * because the constructor registers this object as the BaseWs response handler.
 */
package ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class DeviceRepairWS extends BaseWs implements BaseWs.onResponseReady {
    private DeviceRepairListener repairListener;

    public DeviceRepairWS(Context context,DeviceRepairListener listener) {
        super(context);
        registerListeners(this);
        repairListener = listener;
    }

    /**
     * Posts the session token, the app instance and the phone number to the repair-status endpoint
     * under the base URL.
     */
    void getDeviceRepairStatus(String selectedPhone){
        HashMap<String, String> params = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/DeviceRepairStatus/";

        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("appInstance", generateAppInstance());
        params.put("phone", selectedPhone);

        // Action GET_DEVICE_REPAIR_STATUS identifies this request. parseData dispatches on the same
        // code, so the two must change together.
        sendPostRequest(Constants.GET_DEVICE_REPAIR_STATUS,url,params);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // Failed responses stop here, so the listener is not called for them.
        if(parseInfo.isSuccess()){
            switch (responseInfo.getAction()){
                case Constants.GET_DEVICE_REPAIR_STATUS:
                    parseDeviceRepairStatuse(responseInfo);
                    break;
            }
        }
    }

    private void parseDeviceRepairStatuse(ResponseInfo responseInfo) {
        JSONObject jsonObjectResponse = responseInfo.getResponse();
        // optJSONObject yields null when "data" is missing or is not an object, and that null is
        // passed to DeviceRepairModel as it is.
        JSONObject data = jsonObjectResponse.optJSONObject("data");
        DeviceRepairModel deviceRepairModel = new DeviceRepairModel(data);
        repairListener.onDeviceRepairStatusResponse(deviceRepairModel);
    }


    /**
     * Implemented by whoever constructs this service; it is called once per successful status
     * response.
     */
    interface DeviceRepairListener{
        public void onDeviceRepairStatusResponse(DeviceRepairModel deviceRepairModel);
    }
}
