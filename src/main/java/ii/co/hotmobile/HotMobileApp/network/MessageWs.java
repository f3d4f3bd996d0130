/*
 * Loads and deletes the current user's notifications on the server, and hands the loaded list to a
 * MessageInteractor.IMessageInteractor. Each request uses the current subscriber's phone and the
 * account from UserData, and sends nothing when no user is logged in. Deletion takes either a
 * list, whose fields are joined into comma-separated strings, or a single message; both use the
 * same endpoint. parseData turns the notificationsArr object of a GET_ALL_USER_NOTIFICATIONS
 * response into Message objects and passes them on in one call.
 */
package ii.co.hotmobile.HotMobileApp.network;

import android.app.Activity;
import android.content.Context;

import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.MessageInteractor;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageWs extends BaseWs implements BaseWs.onResponseReady   {

    private Activity activity;
    /**
     * The field is static, so all instances share it and each constructor reassigns it from
     * BaseConnector.getInstance().
     */
    private static BaseConnector baseConnector;
    private MessageInteractor.IMessageInteractor iMessageInteractor;


    public MessageWs(Context context, MessageInteractor.IMessageInteractor iMessageInteractor) {
        super(context);
        super.registerListeners(this);
        this.activity = activity;
        baseConnector = BaseConnector.getInstance();
        this.iMessageInteractor = iMessageInteractor;
    }

    public void getNotifications() {
        User user = UserData.getInstance().getUser();
        if(user!=null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/getAllUserNotifications/";
            Map<String, String> params = new HashMap<>();
            // A logged-in user must have a non-null current subscriber, because its phone is read
            // directly.
            params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            this.sendPostRequest(Constants.GET_ALL_USER_NOTIFICATIONS, url, params);
        }
    }

    public void deleteNotifications(ArrayList<Message> messages){
        User user = UserData.getInstance().getUser();
        if(user!=null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/deleteArrayUserNotifications/";
            // The three strings are built in step, so the nth entry of each belongs to the same
            // message. For example, messages with ids a and b give "a,b". An empty list sends
            // three empty strings.
            int length = messages.size();
            String uniqueIDs = "", treatmentCodes = "", offerCodes ="";
            for(int i = 0; i < length; i++) {
                uniqueIDs = uniqueIDs + messages.get(i).getUniqueID();
                treatmentCodes = treatmentCodes + messages.get(i).getTreatmentCode();
                offerCodes = offerCodes + messages.get(i).getOfferCode();
                // A comma follows every entry except the last, so there is no trailing comma.
                if(i != (length -1)){
                    uniqueIDs = uniqueIDs + ",";
                    treatmentCodes = treatmentCodes + ",";
                    offerCodes = offerCodes + ",";
                }
            }
            Map<String, String> params = new HashMap<>();
            params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            params.put("uniqueIdStr", uniqueIDs);
            params.put("treatment_code", treatmentCodes);
            params.put("Offer_code", offerCodes);
            params.put("accountNumber", user.getAccountNumber());
            this.sendPostRequest(Constants.DELETE_ARRAY_NOTIFICATION, url, params);
        }
    }

    /**
     * Single-message form of the same request. The fields go unjoined under the same action
     * DELETE_ARRAY_NOTIFICATION.
     */
    public void deleteNotification(Message message){
        User user = UserData.getInstance().getUser();
        if(user!=null) {
            String url = baseConnector.getBASE_URL() + "android/1.0/deleteArrayUserNotifications/";
            String uniqueID = message.getUniqueID();
            String treatmentCode = message.getTreatmentCode();
            String offerCode = message.getOfferCode();

            Map<String, String> params = new HashMap<>();
            params.put("phone", user.getCurrentSubscriber().getPhoneNumber());
            params.put("uniqueIdStr", uniqueID);
            params.put("treatment_code", treatmentCode);
            params.put("Offer_code", offerCode);
            params.put("accountNumber", user.getAccountNumber());
            this.sendPostRequest(Constants.DELETE_ARRAY_NOTIFICATION, url, params);
        }
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // The parse info id is copied into the error code before the action check, so it applies
        // to delete responses as well.
        if(parseInfo!=null) {
            responseInfo.setErrorCode(parseInfo.getId());
        }
        // Only action GET_ALL_USER_NOTIFICATIONS is parsed. Responses to the delete calls
        // (DELETE_ARRAY_NOTIFICATION) produce no callback.
        if (responseInfo.getAction() == Constants.GET_ALL_USER_NOTIFICATIONS) {


            ArrayList<Message> notificationsArr = new ArrayList<>();
            JSONObject responseData = responseInfo.getResponse();
            try {
                JSONObject data = responseData.getJSONObject("data");
                // A notificationsArr that reads as the string "null" means no notifications. The
                // loop is then skipped and the listener gets an empty list.
                if (!responseData.getJSONObject("data").getString("notificationsArr").equals("null")) {
                    JSONObject notifications = data.getJSONObject("notificationsArr");

                    // notificationsArr is a JSON object, not an array, so each key's value is one
                    // notification.
                    for (Iterator<String> iter = notifications.keys(); iter.hasNext(); ) {
                        JSONObject tempobj = notifications.getJSONObject(iter.next());

                        // Every notification must contain all of these fields. A missing one
                        // throws JSONException, which stops the whole parse, and no list is
                        // delivered.
                        String uniqueID = tempobj.getString("unique_id");
                        String offerCode = tempobj.getString("offer_code");
                        String message = tempobj.getString("message");
                        String time = tempobj.getString("datetime");
                        String subscriberPhone = tempobj.getString("phone");
                        String treatCode = tempobj.getString("treatment_code");
                        String footerText = tempobj.getString("footer_text");
                        String sound = tempobj.getString("sound");
                        String url = tempobj.getString("url");
                        String subProcessDesc = tempobj.getString("sub_process_desc");
                        String title = tempobj.getString("title");
                        String application_path = tempobj.getString("application_path");
                        String image = tempobj.getString("image");
                        String order_num = tempobj.getString("order_num");

                        // The image is stored as the media server URL followed by the image value.
                        // The last two arguments are fixed to false and null for every loaded
                        // message.
                        notificationsArr.add(new Message(uniqueID, offerCode, message, time, subscriberPhone, treatCode, footerText, sound, url, subProcessDesc, title, application_path, BaseConnector.getMediaServerUrl() + image, order_num,false,null));
                    }
                }
                // This runs after the loop even when the list is empty. It is skipped only when a
                // JSONException is thrown.
                iMessageInteractor.OnDataReady(notificationsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

}
