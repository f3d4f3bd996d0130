package ii.co.hotmobile.HotMobileApp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.models.LobbyItem;

import java.util.ArrayList;

/**
 * The old lobby's tiles (GD lobbyArr, rows lobby_item_layout): icon, title and the count of
 * notifications when there are any. A tap opens the tile's application path. MainActivity keeps
 * a field of this type; the new lobby does not use it.
 */
public class LobbyAdapter extends RecyclerView.Adapter<LobbyAdapter.LobbyHolder> {

    private final ArrayList<LobbyItem> lobbyItems;

    public LobbyAdapter(ArrayList<LobbyItem> lobbyItems) {
        this.lobbyItems = lobbyItems;
    }

    @Override
    public LobbyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LobbyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lobby_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(LobbyHolder holder, int position) {
        final LobbyItem item = lobbyItems.get(position);
        holder.title.setText(item.getTitle());
        holder.icon.setImageBitmap(item.getImage());
        int notifications = item.getNumberOfNotification();
        holder.notifications.setVisibility(notifications > 0 ? View.VISIBLE : View.GONE);
        holder.notifications.setText(String.valueOf(notifications));
        holder.itemView.setOnClickListener(v -> MainActivity.getInstance().navigateToScreen(item.getApplicationPath()));
    }

    @Override
    public int getItemCount() {
        return lobbyItems.size();
    }

    static class LobbyHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView notifications;

        LobbyHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.item_icon_imageview);
            title = view.findViewById(R.id.item_name_textview);
            notifications = view.findViewById(R.id.notification_textview);
        }
    }
}
