package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.PlanChangeStage1Parser;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Call WS via internet connection
 * The caller gets the data via listener
 */
public class PlanChangeStage1Ws extends BaseWs implements BaseWs.onResponseReady{

    // This object is the listener of the ws
    // the listener gets specific function that need to be implemented (see in this class)
    private PlanChangeWsStage1Listener listener;

    public PlanChangeStage1Ws(Context context, PlanChangeWsStage1Listener listener){
        super(context);
        super.registerListeners(this);
        this.listener = listener;
    }

    // send the PoService, in case "sub" is null calls GetPOAnonymous,
    // otherwise calls AccountSubscriberDetail for the given subscriber
    public void getPO(Subscriber sub) {
        HashMap<String,String> params = new HashMap<>();
        String url;
        int action;
        if(sub == null)
        {
            url = BaseConnector.getInstance().getBASE_URL()+"android/1.0/GetPOAnonymous/";
            action=Constants.GET_ANONYMOUS_PO_LIST;
        }
        else
        {
            url = BaseConnector.getInstance().getBASE_URL()+"android/1.0/AccountSubscriberDetail/";
            params.put("tokenSession",BaseConnector.getTokenSession());
            params.put("appInstance",generateAppInstance());
            params.put("appUser", sub.getPhoneNumber());
            params.put("account_number", UserData.getInstance().getUser().getAccountNumber());
            action=Constants.ACCOUNT_SUBSCRIBER_DETAIL;
        }

        sendPostRequest(action,url,params);


    }
    /*
    Listener interface for PO WS
     */
    public interface PlanChangeWsStage1Listener
    {
        void PORequestReceived(ArrayList<SubscriberPODetails> details, ArrayList<POItem> items);
        void PORequestFailed(String message);
    }


    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // Both actions go to the same parser, which reports back through the listener's
        // PORequestReceived or PORequestFailed.
        new PlanChangeStage1Parser(listener).execute(responseInfo);
    }
}
