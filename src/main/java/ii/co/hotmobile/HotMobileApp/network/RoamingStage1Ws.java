/*
 * Fetches first-stage roaming data: the geo location list, the package types and the current
 * subscriber's discount. The three requests differ only in endpoint, action code and parameters.
 * Each reply goes to a new RoamingStage1Parser built with the listener.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage1Interface;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.RoamingStage1Parser;

import java.util.HashMap;

public class RoamingStage1Ws extends BaseWs implements BaseWs.onResponseReady {

    private final RoamingStage1Interface listener;

    public RoamingStage1Ws(Context context, RoamingStage1Interface listener) {
        super(context);
        super.registerListeners(this);
        this.listener = listener;
    }

    /**
     * Needs no user; only the app instance is sent.
     */
    public void getGeoLocation() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/GetGioLocationList/";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appInstance", generateAppInstance());
        sendPostRequest(Constants.GET_GEO_LOCATION, url, hashMap);
    }

    public void getPackageType() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getPackageType/";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appInstance", generateAppInstance());
        sendPostRequest(Constants.GET_PACKAGE_TYPE, url, hashMap);

    }

    public void getDiscount() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getDiscount/";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appInstance", generateAppInstance());
        // Reads the stored user's current subscriber without a null check, so a logged-in user
        // with a current subscriber is required.
        hashMap.put("phone", UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        hashMap.put("tokenSession", BaseConnector.getTokenSession());
        sendPostRequest(Constants.GET_DISCOUNT, url, hashMap);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo errorInfo) {
        RoamingStage1Parser roamingStage1Parser = new RoamingStage1Parser(listener);
        if(errorInfo != null){
            responseInfo.setErrorCode(errorInfo.getId());
        }
        roamingStage1Parser.execute(responseInfo);
    }
}
