/*
 * Posts a personal data record to the server under action PERSONAL_DATA_STORAGE_STORE. The record
 * holds an account number, a phone, a data id and three free parameters. The constructor registers
 * the instance as its response handler, but parseData has no body, so callers get no result from
 * the reply. The base connector is held in a static field that each constructor sets again.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class PersonalDataStoreWS extends BaseWs implements BaseWs.onResponseReady{

    private static BaseConnector baseConnector;
    private Activity activity;


    public PersonalDataStoreWS(Activity activity){
        super(activity);
        super.registerListeners(this);
        baseConnector = BaseConnector.getInstance();
    }

    /**
     * All values are sent as given, unencrypted, under action PERSONAL_DATA_STORAGE_STORE.
     */
    public void sendPersonalDataStorage(String accountNumber,String phone,String dataID,String param1,String param2,String param3) {
        String url = baseConnector.getBASE_URL() + "android/1.0/PersoanlDataStorageStore/";
        Map<String, String> params = new HashMap<>();
        params.put("accountNumber", accountNumber);
        params.put("phone", phone);
        params.put("DataID", dataID);
        params.put("param1", param1);
        params.put("param2", param2);
        params.put("param3", param3);
        this.sendPostRequest(Constants.PERSONAL_DATA_STORAGE_STORE, url, params);
    }



    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
    }
}
