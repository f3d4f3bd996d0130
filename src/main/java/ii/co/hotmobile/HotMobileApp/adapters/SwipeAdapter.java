/*
 * Abstract RecyclerView adapter over a list of Swipeable items that supports swipe-to-delete with
 * a delayed removal the user can undo. pendingRemoval marks an item as deleted and redraws its row
 * in the undo state. It then posts a runnable to the adapter's Handler that removes the item once
 * the timeout passes. Tapping the undo layout bound in onBindViewHolder cancels that runnable
 * through pendingRunnables. The items, itemsPendingRemoval and pendingRunnables collections are
 * shared by these paths, and a removal is reported to MessageInteractor and to the onItemClick
 * listener. setOnClickListener must be called before any swipe, because pendingRemoval and
 * removeItem call the listener with no null check.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.interactors.MessageInteractor;
import ii.co.hotmobile.HotMobileApp.models.Message;
import ii.co.hotmobile.HotMobileApp.models.Swipeable;
import ii.co.hotmobile.HotMobileApp.viewholders.SwipeableViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class SwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Delay in milliseconds between a swipe and the actual removal; 5000 gives the user five
     * seconds to undo.
     */
    private static final int PENDING_REMOVAL_TIMEOUT = 5000; // 5sec

    private MessageInteractor messageInteractor;

    List<Swipeable> items;
    protected onItemClick messageListener;
    private ArrayList<Message> messageArrayList;
    List<Swipeable> itemsPendingRemoval;
    int lastInsertedIndex;
    boolean undoOn;
    private Handler handler = new Handler(); // handler for running delayed runnables
    /**
     * Keyed by item, so an undo click can find and cancel exactly the runnable posted for that
     * item.
     */
    HashMap<Swipeable, Runnable> pendingRunnables = new HashMap<>(); // map of items to pending runnables, so we can cancel a removal if need be
    protected boolean deleteMode =false;
    private float x;

    public SwipeAdapter() {
    }

    /**
     * Only this constructor sets itemsPendingRemoval, messageInteractor and messageArrayList, and
     * the removal paths depend on them. The list reference is stored as given, so the caller and
     * the adapter see each other's changes.
     */
    public SwipeAdapter(ArrayList items) {
        this.items = items;
        itemsPendingRemoval = new ArrayList<>();
        // Starts at the current size, e.g. 3 for a three-item list.
        lastInsertedIndex = items.size();
        messageInteractor = MessageInteractor.getInstance();
        messageArrayList =new ArrayList<>();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subclasses must create SwipeableViewHolder instances, otherwise this cast throws
        // ClassCastException.
        SwipeableViewHolder swipeableHolder =(SwipeableViewHolder) holder;
        final Swipeable item =items.get(position);
        if(item.isDelete()){ // if the user delete to our item we need to show our cell
                                    // so the user can press on it for undo/delete action
            swipeableHolder.deleteModeLayout.setVisibility(View.VISIBLE);
            swipeableHolder.deleteModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is looked up again with indexOf because the bound position can
                    // be out of date by the time the row is tapped.
                    changeToMessageMode(items.indexOf(item));
                    // undo the pending deletion
                    item.setIsDelete(false);
                    item.setIsPending(false);
                    itemsPendingRemoval.remove(item);

                    // The runnable is taken out of the map and off the handler together, so the
                    // map never points at a cancelled removal.
                    Runnable pendingRemovalRunnable = pendingRunnables.remove(item);
                    handler.removeCallbacks(pendingRemovalRunnable);  // stops the runnable that would remove the message

                }
            });
        }else {
            // Rows are recycled, so the undo layout has to be hidden explicitly for every item
            // that is not marked deleted.
            swipeableHolder.deleteModeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isUndoOn() {
        return undoOn;
    }

    public void setUndoOn(boolean undoOn) {
        this.undoOn = undoOn;
    }

    public void pendingRemoval(final int position) {
        final Swipeable item = items.get(position);
        itemsPendingRemoval.add(item);
        item.setIsDelete(true);
        // this will redraw row in "undo" state
        notifyItemChanged(position);
        // let's create, store and post a runnable to remove the item
        Runnable pendingRemovalRunnable = new Runnable() {
            @Override
            public void run() {
                // Once the timeout passes, removeItem drops the item and reports itemRemoved, and
                // only after that is the listener told itemDelete.
                removeItem(item);
                messageListener.itemDelete(item);
            }
        };
        handler.postDelayed(pendingRemovalRunnable, PENDING_REMOVAL_TIMEOUT); // remove the item after 5 sec
        pendingRunnables.put(item, pendingRemovalRunnable);
        // The listener hears about the swipe right away, five seconds before the delayed removal
        // runs.
        messageListener.userSwipe(item); // inform the listener that the user wants to delete the item
    }

    public void removeItem(Swipeable item) {
            item.setIsPending(false);
            remove(items.indexOf(item));
            // The cast assumes every item that reaches removal is a Message.
            messageInteractor.callDeleteNotification((Message) item);
            messageListener.itemRemoved();
    }

    /**
     * remove all the given items from the list
     */
    public void removeAllPendingEpisodes(ArrayList<Swipeable> messageList) {
        // Items are removed by equality, and nothing notifies the RecyclerView here, so the caller
        // must refresh the view afterwards.
        for(Swipeable item : messageList){
            items.remove(item);
        }
    }

    // remove an item from our adapter
    public void remove(int position) {
        try {
            Swipeable item = items.get(position);
            if (itemsPendingRemoval.contains(item)) {
                itemsPendingRemoval.remove(item);
            }
            if (items.contains(item)) {
                // Removing by position and notifying only that position lets the RecyclerView
                // animate just the one row.
                items.remove(position);
                notifyItemRemoved(position);
            }
        }catch (ArrayIndexOutOfBoundsException ex){
            // the item is no longer in the list

        }
    }

    public void removeItemFromTrash(ArrayList<Message> messageList){
        // The interactor receives the whole list before any item is dropped locally. As in
        // removeAllPendingEpisodes, the view is not notified here.
        messageInteractor.callDeleteNotifications(messageList);

        for(Message item : messageList){
            if (items.contains(item)) {
                items.remove(item);
            }
        }
    }

    /**
     * True while the item at this position is waiting for its delayed removal to run.
     */
    public boolean isPendingRemoval(int position) {
        Swipeable item = items.get(position);
        return itemsPendingRemoval.contains(item);
    }

    /**
     * deleteMode applies to the whole adapter, but only the row at position is redrawn.
     */
    public void changeToDeleteMode(int position){
        deleteMode =true;
        notifyItemChanged(position);
    }

    private void changeToMessageMode(int position){
        deleteMode =false;
        notifyItemChanged(position);
    }


    public Swipeable getItem(int position) {
        return items.get(position);
    }


    public void setOnClickListener(onItemClick onClick) {
        this.messageListener = onClick;
    }

    /**
     * Leaving delete mode clears the chosen flag on every item, and the full refresh redraws all
     * rows to match.
     */
    public void setDeleteMode(boolean mode){
        deleteMode =mode ;
        if (!mode && items != null){
            for (Swipeable message: items)
                message.setIsChoosen(false);
        }
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public List<Swipeable> getItems() {
        return items;
    }

    public interface onItemClick{
        void itemClick(Swipeable message);
        void longClick(Swipeable message);
        void itemChoosed(Swipeable message, boolean choose);
        void userSwipe(Swipeable message);
        void itemDelete(Swipeable message);
        void itemRemoved();
    }


}
