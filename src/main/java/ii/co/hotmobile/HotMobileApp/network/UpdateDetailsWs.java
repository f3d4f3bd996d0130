/*
 * Hands every reply that BaseWs delivers to parseData, together with the object given at
 * construction, to a new UpdateParser that it runs with execute.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.UpdateParser;

public class UpdateDetailsWs extends BaseWs implements BaseWs.onResponseReady {
    BaseConnector baseConnector = BaseConnector.getInstance();
    /**
     * Passed unchanged to each UpdateParser and not read anywhere else here.
     */
    private Object object;

    public UpdateDetailsWs(Context context, Object object) {
        super(context);
        this.object = object;
        registerListeners(this);
    }


    @Override
    public void parseData(ResponseInfo serverResponse, ParseInfo parseInfo) {
        new UpdateParser(object).execute(new ResponseInfo[]{serverResponse});
    }
}
