/*
 * Lays out one side menu group's sub items as a mix of plain text rows and tiles, with all tile
 * items drawn together inside one nested three-column grid. The constructor splits the items into
 * a tile list and a line list, keeping their order, and getItemViewType picks the row type for
 * each item. Every tile position still gets a row, but only the row for the first tile is visible.
 * That row hosts a SideMenuGridAdapter over all tiles, and the other tile rows are collapsed to
 * zero height. The click listener must be set before the first tile row binds, because the grid
 * adapter captures it when it is created.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;

import java.util.ArrayList;

public class SideMenuChildsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<SubSideMenuItem> subItems;
    private ArrayList<SubSideMenuItem> subItemsGrid;
    private ArrayList<SubSideMenuItem> subItemsLine;
    /**
     * These are the values getItemViewType returns and that onBindViewHolder compares against as 0
     * and 1.
     */
    private final int TILE_FORM = 0, LINE_FORM = 1;
    private SideMenuHeadlinesAdapter.onSideMenuClick onSideMenuClick;
    /**
     * Created on the first tile bind and reused after that, so the grid keeps whatever listener
     * was set at that moment.
     */
    SideMenuGridAdapter adapter=null;

    public SideMenuChildsAdapter(Context context, ArrayList<SubSideMenuItem> subSideMenuItems) {
        this.context = context;
        this.subItems = subSideMenuItems;
        subItemsGrid = new ArrayList<>();
        subItemsLine = new ArrayList<>();
        sortLists(subSideMenuItems);
    }

    /**
     * Keeps the input order within each list. For example, [T1, L1, T2] gives tiles [T1, T2] and
     * lines [L1].
     */
    private void sortLists(ArrayList<SubSideMenuItem> subSideMenuItems) {

        for (int i = 0; i < subSideMenuItems.size(); i++) {
            if (subSideMenuItems.get(i).isTile()) {
                subItemsGrid.add(subSideMenuItems.get(i));
            } else {
                subItemsLine.add(subSideMenuItems.get(i));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case TILE_FORM:
                view = LayoutInflater.from(context).inflate(R.layout.child_grid_row, parent, false);
                holder = new TileHolder(view);
                break;
            case LINE_FORM:
                view = LayoutInflater.from(context).inflate(R.layout.child_line_item, parent, false);
                holder = new LineHolder(view);
                break;
            // Not reached for any view type that getItemViewType produces, since it only returns 0
            // or 1.
            default:
                holder = null;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder.getItemViewType() == 0) {


                final TileHolder viewHolder = (TileHolder) holder;
            // all tiles are shown in a single grid, in the row of the first tile
            boolean firstTile = subItems.get(position) == subItemsGrid.get(0);
            // The height is set on every bind because a recycled holder may previously have been a
            // collapsed tile row or the visible one.
            viewHolder.itemView.getLayoutParams().height = firstTile ? viewHolder.rowHeight : 0;
            viewHolder.itemView.setVisibility(firstTile ? View.VISIBLE : View.GONE);
            if (firstTile) {
                if (adapter==null){
                    adapter = new SideMenuGridAdapter(holder.itemView.getContext(), subItemsGrid, onSideMenuClick);
                }
                // Skips reattaching the same adapter on rebind, which would reset the grid, and
                // sets a layout manager only when the adapter is attached.
                if (viewHolder.recyclerViewTile.getAdapter() != adapter) {
                    viewHolder.recyclerViewTile.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 3));
                    viewHolder.recyclerViewTile.setAdapter(adapter);
                }
            }

        } else if (holder.getItemViewType() == 1) {

            final LineHolder viewHolder = (LineHolder) holder;
            viewHolder.tvTitle.setText(subItems.get(position).getElementTitle().trim());

            // position is the position captured at bind time. The tap reports that item to the
            // listener and then records it as MainActivity's current side menu item.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        onSideMenuClick.onSideMenuItemClick(subItems.get(position));
                        MainActivity.getInstance().setSideMenuItem(subItems.get(position));
                }
            });
        }
    }

    public class TileHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerViewTile;
        int rowHeight;

        public TileHolder(View itemView) {
            super(itemView);
            recyclerViewTile = itemView.findViewById(R.id.recyclerView_grid_SideMenuChilesAdapter);
            // Read from the layout params that inflating with a parent gives the root, so it is
            // the row height from child_grid_row, which binds restore for the grid row.
            rowHeight = itemView.getLayoutParams().height;
        }
    }

    public class LineHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivIcon;

        public LineHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_headline_lineItemRow_sideMenuChildAdapter);
            ivIcon = itemView.findViewById(R.id.icon_arrow_lineItemRow_sideMenuChildAdapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (subItems.get(position).isTile()) {
            return TILE_FORM;
        } else {
            return LINE_FORM;
        }
    }

    @Override
    public int getItemCount() {
        if (this.subItems != null) {
            return this.subItems.size();
        } else {
            return 0;
        }
    }

    public void setOnSubItemClickListener(SideMenuHeadlinesAdapter.onSideMenuClick listener) {
        this.onSideMenuClick = listener;
    }
}
