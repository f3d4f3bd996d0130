/*
 * Requests general content with no parameters and hands every reply to a GeneralContentParser
 * bound to the fragment. BaseWs reaches parseData because the constructor registers this instance
 * as the listener.
 */
package ii.co.hotmobile.HotMobileApp.network;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.parsers.GeneralContentParser;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

public class GeneralContentWs extends BaseWs implements BaseWs.onResponseReady {

    private final BaseConnector baseConnector;

    private final Fragment fragment;

    public GeneralContentWs(Fragment fragment) {
        // The fragment's context is read here, so the fragment should be attached when this object
        // is built.
        super(fragment.getContext());
        this.fragment = fragment;
        this.baseConnector = BaseConnector.getInstance();
        registerListeners(this);
    }


    @Override
    public void parseData(ResponseInfo response, ParseInfo error) {
        // The error argument is not used; the parser receives only the response.
        new GeneralContentParser(fragment).execute(response);
    }

    public void getGeneralContent(){
        String url = baseConnector.getBASE_URL() + "android/1.0/getGeneralContent";
        Map<String, String> params = new HashMap<>();
        sendPostRequest(Constants.GENERAL_CONTENT, url, params);
    }
}
