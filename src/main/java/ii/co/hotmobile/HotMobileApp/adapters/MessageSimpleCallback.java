package ii.co.hotmobile.HotMobileApp.adapters;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe-to-delete for the messages list: a swiped row goes into pending removal (SwipeAdapter),
 * where a tap undoes it. Rows do not move, a row waiting for its removal cannot be swiped again
 * (once undone it can), and no row can be swiped while the trash check boxes show.
 */
public class MessageSimpleCallback extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView recyclerView;

    public MessageSimpleCallback(int dragDirs, int swipeDirs, RecyclerView recyclerView) {
        super(dragDirs, swipeDirs);
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int position = viewHolder.getAdapterPosition();
        if (adapter instanceof SwipeAdapter && position != RecyclerView.NO_POSITION) {
            SwipeAdapter swipeAdapter = (SwipeAdapter) adapter;
            boolean checkBoxesShown = adapter instanceof MessageAdapter && ((MessageAdapter) adapter).isCheckBoxShown();
            if (checkBoxesShown || swipeAdapter.getItem(position).isDelete()) {
                return 0;
            }
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof SwipeAdapter && position != RecyclerView.NO_POSITION) {
            ((SwipeAdapter) adapter).pendingRemoval(position);
        }
    }
}
