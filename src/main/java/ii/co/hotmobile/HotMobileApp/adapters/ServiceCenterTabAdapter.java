/*
 * Shows one tab per service center as an icon and a title, with each tab sized to an equal share
 * of a given width, and tracks which tab is selected. A tap gets the tapped row's layout position
 * from the hosting RecyclerView and stores it as selectedPosition. It then passes all known tab
 * icons and the tapped one to ServiceCenterInteractor.checkWhoIsSelected and reports the position
 * to the fragment. Binding paints the selected position with bg_on and gives every other icon back
 * its original background.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.ServiceCenterFragment;
import ii.co.hotmobile.HotMobileApp.interactors.ServiceCenterInteractor;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenter;

import java.util.ArrayList;

public class ServiceCenterTabAdapter extends RecyclerView.Adapter<ServiceCenterTabAdapter.ServiceCenterTabViewHolder> {
    private ArrayList<ServiceCenter> allServiceCenters;
    /**
     * Gains one icon per created view holder, not per position, so with recycling it holds every
     * icon this adapter has inflated.
     */
    private ArrayList<View> allTabs;
    private OnTabClick callback;
    private int width;
    private Context context;
    private RecyclerView recyclerView;
    private ServiceCenterInteractor serviceCenterInteractor;
    /**
     * Starts at 0, so the first tab shows as selected before any tap. Changing it does not notify
     * the adapter, so the new value only reaches rows when they are next bound.
     */
    private int selectedPosition = 0;

    public ServiceCenterTabAdapter(ArrayList<ServiceCenter> serviceCenters, RecyclerView recyclerView, int width, Context context, ServiceCenterFragment callback, ServiceCenterInteractor serviceCenterInteractor) {
        this.allServiceCenters = serviceCenters;
        // each tab gets an equal share of the given width
        this.width = (width / serviceCenters.size()) - 25;
        this.context = context;
        this.recyclerView = recyclerView;
        this.serviceCenterInteractor = serviceCenterInteractor;
        this.allTabs = new ArrayList<>();
        // The assignment compiles only because ServiceCenterFragment implements OnTabClick.
        this.callback=callback;

    }

    @Override
    public ServiceCenterTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_center_item, null);
        final ImageView tabIcon = (ImageView) listItem.findViewById(R.id.iv_icon);
        allTabs.add(tabIcon);

        return new ServiceCenterTabViewHolder(listItem, new ServiceCenterTabViewHolder.MyOnClick() {
            @Override
            public void onClick(View v) {
                // v is the row's root view, because the holder registers itself as the root's
                // click listener, so its layout position matches the data index.
                int position = recyclerView.getChildLayoutPosition(v);
                selectedPosition = position;
                serviceCenterInteractor.checkWhoIsSelected(allTabs, tabIcon);
                callback.onTabClick(position);
            }
        });
    }

    @Override
    public void onBindViewHolder(ServiceCenterTabViewHolder holder, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.ivIcon.setLayoutParams(params);

        // the first tab is selected by default, afterwards the last clicked tab
        if (position == selectedPosition) {
            holder.ivIcon.setBackgroundResource(R.drawable.bg_on);
        } else {
            // defaultBackground is captured in the holder constructor before any bind, so a
            // recycled icon that showed bg_on gets its layout background back.
            holder.ivIcon.setBackground(holder.defaultBackground);
        }

        ServiceCenter serviceCenter = allServiceCenters.get(position);
        // Picasso loads the image asynchronously into the icon whose width was fixed above.
        Picasso.get().load(serviceCenter.getIcon()).into(holder.ivIcon);
        holder.tvTitle.setText(serviceCenter.getTitle());
    }

    @Override
    public int getItemCount() {
        return allServiceCenters.size();
    }

    /**
     * Forwards the row's click to the MyOnClick supplied by the adapter, which holds the selection
     * logic and the icon of the tab this holder was created for.
     */
    public static class ServiceCenterTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout linearLayout;
        private ImageView ivIcon;
        private TextView tvTitle;
        private MyOnClick myOnClick;
        private Drawable defaultBackground;

        public ServiceCenterTabViewHolder(View itemView, MyOnClick myOnClick) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.container);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            defaultBackground = ivIcon.getBackground();
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.myOnClick = myOnClick;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myOnClick.onClick(v);
        }

        public interface MyOnClick {
            void onClick(View v);
        }
    }

    public interface OnTabClick {
        void onTabClick(int position);
    }
}
