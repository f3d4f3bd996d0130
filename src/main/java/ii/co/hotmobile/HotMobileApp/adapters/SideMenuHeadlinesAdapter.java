/*
 * Renders the top-level side menu headlines, each with an arrow and a nested list that expands
 * beneath it to show the headline's sub items. A headline whose sub item list is non-null expands
 * and collapses on tap, building a fresh SideMenuChildsAdapter each time it expands. Other
 * headlines pass the tap straight to the onSideMenuClick listener. The expanded flag lives in each
 * SideMenuItem, and binding restores the nested list's visibility from it. Timed steps run on a
 * Handler: a scroll 100 ms after expanding, and the hide 300 ms after collapsing starts.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.SubSideMenuItem;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class SideMenuHeadlinesAdapter extends RecyclerView.Adapter<SideMenuHeadlinesAdapter.SideMenuHeadLinesViewHolder> {


    private Context context;
    private ArrayList<SideMenuItem> headLineItems;
    private onSideMenuClick listener;
    private RecyclerView recyclerView;
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the adapter, and that thread must have one.
     */
    private final Handler handler;
    private long mLastClickTime;

    public SideMenuHeadlinesAdapter(Context context, ArrayList<SideMenuItem> headLineItems, RecyclerView recyclerView) {
        this.context = context;
        this.headLineItems = headLineItems;
        this.recyclerView = recyclerView;
        handler = new Handler();
    }

    @NonNull
    @Override
    public SideMenuHeadLinesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.side_menu_item, null);


        return new SideMenuHeadLinesViewHolder(listitem);
    }

    @Override
    public void onBindViewHolder(final SideMenuHeadLinesViewHolder holder, final int position) {

        // Keeps each holder out of the recycle pool, so the nested list, its adapter and any
        // running animation stay with the row they were built for.
        holder.setIsRecyclable(false);


        String headline = this.headLineItems.get(position).getTitle();
        holder.tvHeadLine.setText(headline);

        final SideMenuItem sidemenuItem = headLineItems.get(position);

        holder.childRecyclerView.setHasFixedSize(true);
        // A new layout manager is set on every bind, replacing any earlier one on this nested
        // list.
        holder.childRecyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));

        // Only headlines that cannot expand get the left arrow; expandable ones keep the layout's
        // default arrow.
        if (!canExpandHeadline(sidemenuItem)) {
            holder.arrowIcon.setImageResource(R.drawable.arrow_left);
        }


        // set the headeline / subheadline state
        if (sidemenuItem.isExpanaded()) {
            holder.childRecyclerView.setVisibility(View.VISIBLE);
        } else {
            holder.childRecyclerView.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (canExpandHeadline(sidemenuItem)) {
                    // expand or collapse the headline
                    if (isHeadLineExpanded(sidemenuItem)) {

                        Animation rotateUp = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.rotate_icon_up);
                        holder.arrowIcon.startAnimation(rotateUp);

                        // Passes the headline's sub item list through
                        // GeneralDeclaration.getMenuSubItemsByTypeArray and hands the result to a
                        // new child adapter, which replaces any adapter from an earlier expand.
                        ArrayList<SubSideMenuItem> subItems = GeneralDeclaration.getInstance().getMenuSubItemsByTypeArray(sidemenuItem.getSubSideMenuItemsList());
                        SideMenuChildsAdapter adapter = new SideMenuChildsAdapter(holder.itemView.getContext(), subItems);
                        // Set before setAdapter so that the tile grid, which captures the listener
                        // on its first bind, receives it.
                        adapter.setOnSubItemClickListener(listener);
                        holder.childRecyclerView.setAdapter(adapter);


                        // When this returns true, the tap ends here: the arrow has rotated and the
                        // adapter is attached, but the list stays hidden and the item stays not
                        // expanded.
                        if (Utils.checkIfUserPressOnceOnTheButton()) {
                            return;
                        }
                        // show child recyclerView
                        holder.childRecyclerView.setVisibility(View.VISIBLE);
                        holder.divider.setVisibility(View.GONE);

                        Animation slideUpDown = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
                        holder.childRecyclerView.startAnimation(slideUpDown);

                        // The short delay lets the list become visible before the headline's
                        // position is scrolled into view.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollToPosition(position);
                            }
                        }, 100);

                        sidemenuItem.setExpanaded(true);

                    } else {
                        Animation rotateDown = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.rotate_icon_down);
                        holder.arrowIcon.startAnimation(rotateDown);
                        Animation slideUpDown = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_down);
                        final Animation fadeIn = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.fade_in);

                        holder.childRecyclerView.startAnimation(slideUpDown);
                        // Hiding waits 300 ms so the slide_down animation plays before the list is
                        // removed, and the divider fades back in at the same moment.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                holder.divider.setAnimation(fadeIn);
                                holder.divider.setVisibility(View.VISIBLE);
                                holder.childRecyclerView.setVisibility(View.GONE);
                            }
                        }, 300);

                        // Set at once rather than after the delay, so a second tap within 300 ms
                        // takes the expand branch.
                        sidemenuItem.setExpanaded(false);

                    }

                } else {
                    // Headlines that cannot expand go to the SideMenuItem overload of the
                    // listener.
                    listener.onSideMenuItemClick(sidemenuItem);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return headLineItems.size();
    }

    public void setOnSideMenuClick(onSideMenuClick listener) {
        this.listener = listener;
    }

    private boolean canExpandHeadline(SideMenuItem sidemenuItem) {
        // An empty but non-null sub item list still counts as expandable.
        return sidemenuItem.getSubSideMenuItemsList() != null;
    }


    /**
     * Changes only the model flags and does not notify the adapter, so rows show as collapsed when
     * they are next bound.
     */
    public void setItemsToNotExpanded() {
        for (SideMenuItem sideMenuItem : headLineItems) {
            sideMenuItem.setExpanaded(false);
        }
    }

    // true when the headline is collapsed and can be expanded
    private boolean isHeadLineExpanded(SideMenuItem sidemenuItem) {
        if (sidemenuItem.isExpanaded()) {
            return false;
        }

        return true;
    }


    public static class SideMenuHeadLinesViewHolder extends RecyclerView.ViewHolder {
        private TextView tvHeadLine;
        private RecyclerView childRecyclerView;
        private View divider;
        private ImageView arrowIcon;

        public SideMenuHeadLinesViewHolder(@NonNull View itemView) {
            super(itemView);
            tvHeadLine = (TextView) itemView.findViewById(R.id.tv_headline_groupRow_sideMenu);
            childRecyclerView = (RecyclerView) itemView.findViewById(R.id.childRecycler_groupRow_sideMenu);
            divider = itemView.findViewById(R.id.divider_groupRow_sideMenu);
            arrowIcon = itemView.findViewById(R.id.icon_arrow_groupRow_sideMenu);

        }
    }

    /**
     * The SubSideMenuItem overload is called by line rows and by the tile grid; the SideMenuItem
     * overload is called by headlines that cannot expand.
     */
    public interface onSideMenuClick {
        void onSideMenuItemClick(SubSideMenuItem subItem);

        void onSideMenuItemClick(SideMenuItem sideItem);
    }


}
