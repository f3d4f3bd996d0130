package ii.co.hotmobile.HotMobileApp.adapters;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * The touch helper of the messages list; its swipe behaviour comes from the callback
 * (MessageSimpleCallback).
 */
public class MessageItemTouchHelper extends ItemTouchHelper {

    public MessageItemTouchHelper(Callback callback) {
        super(callback);
    }
}
