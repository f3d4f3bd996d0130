/*
 * Singleton service for the chat calls. It posts isChat and getChatEncryptedData requests to the
 * base URL, each with the app-instance value. BaseWs hands every response to parseData, which
 * sends successful answers, by action, to the single registered ChatResponseListener.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ServerFields;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChatWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Built when the class is first used, with MainActivity.getInstance() as its context.
     */
    private static ChatWs ourInstance = new ChatWs(MainActivity.getInstance());
    public ChatResponseListener chatResponseListener;

    public static ChatWs getInstance() {
        return ourInstance;
    }

    private ChatWs(Context context) {

        super(context);
        // Registering makes BaseWs deliver each response to parseData.
        super.registerListeners(this);

    }

    public void isChat() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/isChat/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        // The IS_CHAT action tag is what parseData switches on for the answer.
        sendPostRequest(Constants.IS_CHAT, url, params);
    }

    /**
     * The server takes the subscriber from the session, so it needs a signed-in user.
     */
    public void getEncryptedData() {
        String url = BaseConnector.getInstance().getBASE_URL() + "android/1.0/getChatEncryptedData/";
        Map<String, String> params = new HashMap<>();
        params.put("appInstance", generateAppInstance());
        // The answer comes back to parseData under GET_CHAT_ENCRYPTED_DATA.
        sendPostRequest(Constants.GET_CHAT_ENCRYPTED_DATA, url, params);
    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        // A refused or failed request reaches no listener; BaseWs reports it.
        if (!responseInfo.isSuccess()) {
            return;
        }
        // Both actions read their value from the response's DATA object.
        JSONObject data = responseInfo.getResponse().optJSONObject(ServerFields.DATA);
        // Actions other than these two are ignored.
        switch (responseInfo.getAction()) {
            case Constants.IS_CHAT:
                // optBoolean treats a missing flag as false, which leads to the not-available
                // popup.
                chatResponseListener.isChatAvailable(data.optBoolean(ServerFields.IS_CHAT));
                break;
            case Constants.GET_CHAT_ENCRYPTED_DATA:
                chatResponseListener.encryptedData(data.optString("encryptedData"));
                break;
        }
    }

    /**
     * Package-private, so only classes in this package can receive chat answers.
     */
    interface ChatResponseListener {
        void isChatAvailable(boolean isChatAvailable);
        void encryptedData(String encryptedData);
    }

    public void setChatResponseListener(ChatResponseListener chatResponseListener) {
        // Replaces any earlier listener; there is only one.
        this.chatResponseListener = chatResponseListener;
    }
}
