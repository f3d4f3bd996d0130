package ii.co.hotmobile.HotMobileApp.interactors;

public class ChatManager implements ChatWs.ChatResponseListener {

    /**
     * Sets itself as the single ChatWs listener, replacing any earlier one.
     */
    public ChatManager() {
        ChatWs.getInstance().setChatResponseListener(this);
    }

    public void checkIfChatAvailable() {

    }

    @Override
    public void isChatAvailable(boolean isChatAvailable) {

    }

    @Override
    public void encryptedData(String encryptedData) {

    }
}
