/*
 * Lists arbitrary objects as text rows, each showing the element's toString(), and hands the
 * tapped element back through an onItemClick listener. setItems replaces the list and refreshes
 * every row. A tap when no listener is set does nothing.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private onItemClick listener;
    private ArrayList items;
    private String posterUrl = "";

    public SearchAdapter(ArrayList items) {
        this.items = items;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root layout params in search_item_layout
        // are not applied and the layout manager supplies default ones.
        View view = View.inflate(parent.getContext(), R.layout.search_item_layout, null);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, final int position) {

        Object o = items.get(position);

        String s = o.toString();
        holder.searchTextView.setText(s);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The element is looked up at tap time from the bound position. After setItems, a
                // tap therefore returns the element at that index in the new list.
                if (listener != null)
                    listener.itemClicked(items.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView searchTextView;
        ImageView searchImageView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            searchTextView = itemView.findViewById(R.id.search_textview);
            searchImageView = itemView.findViewById(R.id.search_imageview);
        }

    }

    public interface onItemClick {
        void itemClicked(Object itemClicked);
    }

    /**
     * Replaces the list by reference and rebinds every row with notifyDataSetChanged.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }
}
