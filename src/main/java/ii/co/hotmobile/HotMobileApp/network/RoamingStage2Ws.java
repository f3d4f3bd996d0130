/*
 * Loads the roaming offer catalog for the country chosen earlier and stored in GeneralDeclaration,
 * either anonymously or for a subscriber of the stored account. Both methods show the loader, send
 * the chosen country's id as GioLocationID and post under their own action code. parseData hands
 * both replies to a new RoamingStage2Parser with the listener. A country must be chosen before
 * either call, since its id is read without a check.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ParameterConst;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interfaces.RoamingStage2Interface;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.RoamingStage2Parser;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.HashMap;

public class RoamingStage2Ws extends BaseWs implements BaseWs.onResponseReady {

    private final RoamingStage2Interface listener;

    public RoamingStage2Ws(Context context, RoamingStage2Interface listener) {
        super(context);
        super.registerListeners(this);
        this.listener = listener;
    }

    public void getOverSeasCatalogAnonymous() {
        AppLoader.show();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getOverSeasCatalogAnonymous/";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("GioLocationID",
                GeneralDeclaration.getInstance().getChosenRoamingCountry().getId());
        sendPostRequest(Constants.GET_OVER_SEAS_CATALOG_ANONYMOUS, url, hashMap);
    }

    /**
     * Adds the subscriber's phone, the session token, the stored account number, IS_DATA as 1 or 0
     * from isData, and an account type code.
     */
    public void getOverSeasCatalogAccount(Subscriber subscriber, boolean isData) {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getOverSeasCatalogAccount/";
        AppLoader.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("GioLocationID",
                GeneralDeclaration.getInstance().getChosenRoamingCountry().getId());
        hashMap.put("phone", subscriber.getPhoneNumber());
        hashMap.put("tokenSession", BaseConnector.getTokenSession());
        hashMap.put("account_number", UserData.getInstance().getUser().getAccountNumber());
        if(isData) {
            hashMap.put(ParameterConst.IS_DATA, "1");
        } else {
            hashMap.put(ParameterConst.IS_DATA, "0");
        }

        // The account type comes from the stored user's current subscriber, not from the
        // subscriber argument. PRIVATE sends 1, BUSSINES and SMALL_SOHO send 2, and any other type
        // leaves accountType out.
        switch (UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType()) {
            case PRIVATE:
                hashMap.put("accountType", "1");
                break;
            case BUSSINES:
            case SMALL_SOHO:
                hashMap.put("accountType", "2");
                break;
        }
        sendPostRequest(Constants.GET_OVER_SEAS_CATALOG_ACCOUNT, url, hashMap);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // GET_OVER_SEAS_CATALOG_ANONYMOUS and GET_OVER_SEAS_CATALOG_ACCOUNT go to the same parser.
        RoamingStage2Parser parser = new RoamingStage2Parser(listener);
        parser.execute(responseInfo);
    }
}
