/*
 * Asks the server for the service centers' type and holiday status and passes the raw reply to the
 * service center interactor. The request carries no parameters. In parseData, any error info id is
 * copied into the response as its error code before OnDataReady is called, so the interactor reads
 * the body itself.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.interactors.ServiceCenterInteractor;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;

public class ServiceCenterWs extends BaseWs implements BaseWs.onResponseReady {
    /**
     * Static field set again from the singleton by every constructor; only
     * getServiceCentersTypeHolidayStatus reads it.
     */
    private static BaseConnector baseConnector;
    private ServiceCenterInteractor.IServiceCenterInteractor iServiceCenterInteractor;
    private Activity activity;

    public ServiceCenterWs(Activity activity, ServiceCenterInteractor.IServiceCenterInteractor iServiceCenterInteractor) {
        super(activity);
        super.registerListeners(this);
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();
        this.iServiceCenterInteractor = iServiceCenterInteractor;
    }

    public void getServiceCentersTypeHolidayStatus() {
        String url = baseConnector.getBASE_URL() + "android/1.0/getServiceCentersTypeHolidayStatus/";
        HashMap<String, String> parameters = new HashMap<>();
        sendPostRequest(Constants.GET_SERVICE_CENTERS_TYPE_HOLIDAY, url, parameters);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        if (parseInfo != null) {
            responseInfo.setErrorCode(parseInfo.getId());
        }
        iServiceCenterInteractor.OnDataReady(responseInfo);
    }
}
