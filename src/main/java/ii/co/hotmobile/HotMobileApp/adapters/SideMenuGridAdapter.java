/*
 * Renders a side menu group's tile sub items as grid cells, each with an image, an optional
 * gradient frame and a title. A tap on the image is reported through the onSideMenuClick listener
 * passed at construction. SideMenuChildsAdapter creates and attaches this adapter, keeps a single
 * instance per group and supplies its tile list.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;

import java.util.ArrayList;

class SideMenuGridAdapter extends RecyclerView.Adapter<SideMenuGridAdapter.GridHolder> {

    private Context context;
    private ArrayList<SubSideMenuItem> subItemsGrid;
    private SideMenuHeadlinesAdapter.onSideMenuClick onSideMenuClick;

    public SideMenuGridAdapter(Context context, ArrayList<SubSideMenuItem> subItemsGrid,SideMenuHeadlinesAdapter.onSideMenuClick onSideMenuClick) {
        this.context = context;
        this.subItemsGrid = subItemsGrid;
        this.onSideMenuClick=onSideMenuClick;
    }

    @NonNull
    @Override
    public GridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        GridHolder holder;
        view = LayoutInflater.from(context).inflate(R.layout.child_grid_item, parent, false);
        holder = new GridHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GridHolder holder, final int position) {
        // With no image, the pending load for this recycled view is cancelled and its drawable
        // cleared, so neither a late load nor a previous cell's picture shows.
        if (subItemsGrid.get(position).getImage()!=null){
            Picasso.get().load(subItemsGrid.get(position).getImage()).into(holder.ivIcon);
        } else {
            Picasso.get().cancelRequest(holder.ivIcon);
            holder.ivIcon.setImageDrawable(null);
        }
        // Any value other than "0" draws the gradient frame, while "0" clears the background with
        // resource id 0. The value must be non-null, since equals is called on it.
        if (!subItemsGrid.get(position).getGraphicalElement().equals("0"))
        holder.ivIcon.setBackgroundResource(R.drawable.frame_tile_gradient);
        else
        holder.ivIcon.setBackgroundResource(0);
        holder.tvTitle.setText(subItemsGrid.get(position).getElementTitle().trim());
        // Only the image is clickable, not the title, and the listener used is the one captured at
        // construction.
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSideMenuClick.onSideMenuItemClick(subItemsGrid.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return subItemsGrid.size();
    }

    public class GridHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivIcon;

        public GridHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_subItem);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_subMenuItem_sideMenuChildsAdapter);
        }
    }

}
