/*
 * Builds and sends the two forms requests and turns their replies into listener calls. Both are
 * POST requests through BaseWs that carry the app instance id. The email request adds the form id,
 * the target address and, when a user object exists, the phone number. Replies arrive in
 * parseData, which dispatches on the action id to the list parser or the email parser. The
 * listener must be set through setFormsResponsListener before any reply comes back.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class FormsWs extends BaseWs implements BaseWs.onResponseReady {

    private static final String TAG = "FormsWs";
    private FormsResponsListener formsResponsListener;

    public FormsWs(Context context) {
        super(context);
        // Registers itself with BaseWs so that replies are routed to parseData.
        super.registerListeners(this);
    }

    public void getFormList(){
        HashMap<String, String> map = new HashMap<>();
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getFormList/";
        map.put("appInstance",  generateAppInstance());
        // GET_FORM_LIST is the action id that comes back in ResponseInfo and is matched in
        // parseData. GET_FORM_BY_EMAIL plays the same role for the email request. Keep each pair
        // in step.
        sendPostRequest(Constants.GET_FORM_LIST, url, map);
    }

    public void getFormByEmail(MyForm chosenForm,String mailTo) {
        String url = BaseConnector.getInstance().getBASE_URL()+"android/1.0/getFormByEmail/";
        // These values go to sendPostRequest in the same role as the map in getFormList.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("formId",chosenForm.getFormId());
        headers.put("appInstance",generateAppInstance());
        headers.put("mailTo",mailTo);

        //optional data (send mobile number if have)
        if(UserData.getInstance().getUser() != null){
            // The phone number is added only when a user object exists.
            headers.put("phone", UserData.getInstance().getUser().getPhoneNumber());
        }
        sendPostRequest(Constants.GET_FORM_BY_EMAIL, url, headers);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        int actionId = responseInfo.getAction();
        // Action ids other than the two form ids are ignored.
        switch (actionId){
            case Constants.GET_FORM_LIST:
                parsegetFormList(responseInfo);
                break;


            case Constants.GET_FORM_BY_EMAIL:
                parsegetFormByEmail(responseInfo);
                break;
        }
    }

    private void parsegetFormByEmail(ResponseInfo responseInfo) {
        // Reports only the success flag and reads nothing from the response body.
        formsResponsListener.setFormByEmailResponse(responseInfo.isSuccess());
    }

    private void parsegetFormList(ResponseInfo responseInfo){
        if(responseInfo.isSuccess()){
            ArrayList<MyForm> formsList = new ArrayList<>();
            // A successful reply must carry a data object. Each value in it is one form, so the
            // list follows the key iteration order of that object.
            JSONObject data = responseInfo.getResponse().optJSONObject("data");
            Iterator<String> keys = data.keys();
            JSONObject obj;
            while(keys.hasNext()){
                // Every value under data must be a JSON object for MyForm to read it.
                obj = data.optJSONObject(keys.next());
                MyForm form = new MyForm(obj);
                formsList.add(form);
            }
        // The listener is called only on success. On failure no listener method is called.
        formsResponsListener.getFormsResponse(formsList);
        }else{
            int errorCode = responseInfo.getErrorCode();
        }
    }

    public void setFormsResponsListener(FormsResponsListener formsResponsListener){
        this.formsResponsListener = formsResponsListener;
    }

    public interface FormsResponsListener{
        void getFormsResponse(ArrayList<MyForm> formsList);
        void setFormByEmailResponse(boolean success);
    }
}
