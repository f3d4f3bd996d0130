/*
 * Opens the support chat in two server round trips. checkIfChatAvailable asks ChatWs; a positive
 * answer fetches encrypted data, and a negative one shows the not-available popup. encryptedData
 * then opens the first web-view channel in the browser. Each new ChatManager takes over ChatWs's
 * single listener slot.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.content.Intent;
import android.net.Uri;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.launch.ContactChannel;
import ii.co.hotmobile.HotMobileApp.models.ChannelItem;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;

public class ChatManager implements ChatWs.ChatResponseListener {

    public ChatManager() {
        // ChatWs keeps one listener, so the most recently built manager receives the answers.
        ChatWs.getInstance().setChatResponseListener(this);
    }

    public void checkIfChatAvailable() {
        ChatWs.getInstance().isChat();
    }

    @Override
    public void isChatAvailable(boolean isChatAvailable) {
        if (isChatAvailable) {
            ChatWs.getInstance().getEncryptedData();
        } else {
            DialogManager.showServiceNotAvailablePopup();
        }
    }

    /**
     * Opens the chat, the contact channel shown as a web page, in the browser with the session's
     * data in its "data" parameter.
     */
    @Override
    public void encryptedData(String encryptedData) {
        // Channels are searched area by area; the first web-view item opens and ends the loop. If
        // there is none, nothing opens.
        for (ContactChannel.ContactArea area : GeneralDeclaration.getInstance().getContactChannel().getContactAreaArrayList()) {
            for (ChannelItem item : area.getChannelItemList()) {
                if (item.isIswebview()) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // appendQueryParameter encodes the value before it is added to the channel
                    // URL.
                    i.setData(Uri.parse(item.getUrl()).buildUpon().appendQueryParameter("data", encryptedData).build());
                    MainActivity.getInstance().startActivity(i);
                    return;
                }
            }
        }
    }
}
