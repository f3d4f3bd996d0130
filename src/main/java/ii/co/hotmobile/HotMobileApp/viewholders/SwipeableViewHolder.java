/*
 * Holds the child views of a swipeable list row for a RecyclerView adapter. The delete-mode
 * layout, the cancel-delete button and its text view are looked up by id once, in the constructor,
 * so binding does not search the view tree again.
 */
package ii.co.hotmobile.HotMobileApp.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.layouts.AppRelativeLayout;

public class SwipeableViewHolder extends RecyclerView.ViewHolder
{
    public AppRelativeLayout deleteModeLayout;

    /**
     * The cancel delete button.
     */
    public LinearLayout cancelDeleteButton;

    public LinearLayout showLayout;

    /**
     * The cancel delete text view.
     */
    public TextView cancelDeleteTextView;

    public SwipeableViewHolder(View view) {
        super(view);

        // The cast requires the view with id delete_mode_layout to be an AppRelativeLayout, or
        // construction throws ClassCastException.
        deleteModeLayout = (AppRelativeLayout) view.findViewById(R.id.delete_mode_layout);
        cancelDeleteButton = (LinearLayout) view.findViewById(R.id.cancel_delete_button);
        cancelDeleteTextView = (TextView) view.findViewById(R.id.cancel_delete_textview);
    }
}
