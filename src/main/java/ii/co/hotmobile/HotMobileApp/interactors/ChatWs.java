package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Context;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.network.BaseWs;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

public class ChatWs extends BaseWs implements BaseWs.onResponseReady {

    /**
     * Built once, when the class is first used, with the MainActivity instance current at that
     * moment.
     */
    private static ChatWs ourInstance = new ChatWs(MainActivity.getInstance());
    public ChatResponseListener chatResponseListener;

    public static ChatWs getInstance() {
        return ourInstance;
    }

    /**
     * Registers itself as its own response handler, so replies arrive in parseData.
     */
    private ChatWs(Context context) {

        super(context);
        super.registerListeners(this);

    }

    @Override
    public void parseData(ResponseInfo responseInfo, ParseInfo parseInfo) {
        responseInfo.getAction();
    }

    interface ChatResponseListener {
        void isChatAvailable(boolean isChatAvailable);
        void encryptedData(String encryptedData);
    }

    public void setChatResponseListener(ChatResponseListener chatResponseListener) {
        this.chatResponseListener = chatResponseListener;
    }
}
