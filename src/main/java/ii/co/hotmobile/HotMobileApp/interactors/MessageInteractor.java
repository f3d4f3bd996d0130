/*
 * Shares one lazily created instance between the message screen and MessageWs. setMessageWs must
 * run before any call* method, since those delegate to the MessageWs it creates, and
 * setMessageFragment must run before checkIfNeedToDeleteItems. Marked messages collect in a
 * pending list that checkIfNeedToDeleteItems later removes from the adapter.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.adapters.MessageAdapter;
import ii.co.hotmobile.HotMobileApp.fragments.MessageFragment;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.network.MessageWs;

import java.util.ArrayList;

public class MessageInteractor {

    private MessageWs messageWs;
    public static MessageInteractor messageInteractor;
    private ArrayList<Message> arrayList = new ArrayList<>();
    private MessageFragment messageFragment;

    public static MessageInteractor getInstance(){
        if(messageInteractor == null)
            messageInteractor = new MessageInteractor();
        return messageInteractor;
    }



    protected MessageInteractor() {

    }

    public void setMessageWs(Activity activity, IMessageInteractor iMessageInteractor) {
        messageWs = new MessageWs(activity, iMessageInteractor);
    }


    public void callGetNotifications() {
        messageWs.getNotifications();
    }

    public void callDeleteNotifications(ArrayList<Message> messageArray) {
        // An empty list sends no request.
        if (messageArray.size() != 0)
            messageWs.deleteNotifications(messageArray);
    }

    public void callDeleteNotification(Message message) {
        messageWs.deleteNotification(message);
    }


    /**
     * Does nothing when no message is marked. Otherwise it removes the marked messages from the
     * adapter and empties the pending list so they are not removed twice. It then shows the empty
     * state if the fragment's list is now empty.
     */
    public void checkIfNeedToDeleteItems(MessageAdapter messageAdapter) {
        if (arrayList.size() != 0) {
            messageAdapter.removeItemFromTrash(arrayList);
            arrayList.clear();
            messageAdapter.notifyDataSetChanged();

            if(messageFragment.getMessageArrayList().size() == 0){
                messageFragment.updateUiWhenThereIsNoMessages();
            }
        }
    }

    /**
     * Toggles the mark: a second call with an equal message unmarks it, so no message is held
     * twice.
     */
    public void checkIfNeedToDeleteOrAdd(Message message) {
        if (arrayList.contains(message)) {
            arrayList.remove(message);
        } else {
            arrayList.add(message);
        }
    }

    public void setMessageFragment(MessageFragment messageFragment){
        this.messageFragment = messageFragment;

    }

    public interface IMessageInteractor {

        void OnDataReady(ArrayList<Message> messageArrayList);
    }

}
