/*
 * Binds a list of service center records into cards that show the city, address and opening hours,
 * plus two action icons whose taps go to two optional listeners. The constructor checks once
 * whether the com.waze package is installed. At each bind, that result, the record's coordinates
 * and the isToShowWaze flag together decide whether the navigation icon is visible. The list is
 * held by reference and replaced only through setArray, which redraws every row. showWazeIcon only
 * changes the flag, so the change appears on rows bound after the call.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenterData;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

import java.util.ArrayList;

public class ServiceCenterAdapter extends RecyclerView.Adapter<ServiceCenterAdapter.ServiceCenterViewHolder> {

    /**
     * The list is not copied: setArray swaps the reference and getArray hands out the same
     * instance, so outside changes to it appear on the next bind.
     */
    private ArrayList<ServiceCenterData> serviceCenterData; // arraylist of all data for 1 tab
    /**
     * Read once in the constructor, so installing or removing the package while the adapter lives
     * does not change its rows.
     */
    private final boolean isWazeInstalled;
    private onWazeClicked listener;
    private onAccessibilityClicked accessibilityListener;
    /**
     * Defaults to showing, and is only consulted for rows that have both coordinates and when the
     * package is installed.
     */
    private boolean isToShowWaze = true;
    private final boolean showTitle;

    public ServiceCenterAdapter(ArrayList<ServiceCenterData> serviceCenterData, boolean showTitle) {
        this.serviceCenterData = serviceCenterData;
        isWazeInstalled = isWazeInstalled();
        this.showTitle = showTitle;
    }

    private boolean isWazeInstalled() {
        return Utils.isPackageInstalled("com.waze");
    }

    @NonNull
    @Override
    public ServiceCenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_center_item_layout, parent, false);

        return new ServiceCenterViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ServiceCenterViewHolder holder, int position) {
        // Declared final so the click listeners below capture this row's record instead of reading
        // the list again at tap time.
        final ServiceCenterData serviceCenterData = this.serviceCenterData.get(position);

        /// set the data
        holder.citytextView.setText(serviceCenterData.getCity());
        holder.streetTextView.setText(serviceCenterData.getAddress());
        holder.warningTextView.setText(serviceCenterData.getOpenHoursSentence());
        holder.openningTextView.setText(serviceCenterData.getOpenHoursText());

        // The label text comes from Strings by key and is the same for every row, not taken from
        // the record.
        Strings str = Strings.getInstance(holder.itemView.getContext());
        holder.openningTitleTextView.setText(str.getString("serviceCenter_openingHours"));

        // This first visibility pass is provisional, because the coordinate check at the end of
        // the method can still hide the icon.
        if (isWazeInstalled) {
            holder.wazeImageView.setVisibility(View.VISIBLE);
            /// set waze listener
            holder.wazeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before setOnWazeClickListener has been called does nothing.
                    if (listener != null) {
                        listener.wazeClicked(serviceCenterData.getLatitude(), serviceCenterData.getLongitude());
                    }
                }
            });
        } else {
            holder.wazeImageView.setVisibility(View.GONE);
        }

        /// hides the open hours sentence if its empty
        if (serviceCenterData.getOpenHoursSentence().isEmpty()) {
            holder.warningTextView.setVisibility(View.GONE);
        } else {
            holder.warningTextView.setVisibility(View.VISIBLE);
        }

        ///Set accessibility listener
        holder.accessibilityImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same null guard as the navigation listener: taps are dropped until a listener is
                // set.
                if (accessibilityListener != null) {
                    accessibilityListener.accessibilityClicked(serviceCenterData.getAccessibilityText());
                }
            }
        });

        /// hide the waze icon when there is no location, otherwise show it only if requested
        if (serviceCenterData.getLatitude().isEmpty() || serviceCenterData.getLongitude().isEmpty()) {
            holder.wazeImageView.setVisibility(View.GONE);
            return;
        }

        // When the package is missing, the icon stays GONE from the first pass whatever
        // isToShowWaze says.
        if (isWazeInstalled) {
            holder.wazeImageView.setVisibility(isToShowWaze ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return serviceCenterData.size();
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their icon state until they are
     * bound again, for example after setArray.
     */
    public void showWazeIcon(boolean toShow) {
        isToShowWaze = toShow;
    }

    public void setArray(ArrayList<ServiceCenterData> serviceCenterData) {
        this.serviceCenterData = serviceCenterData;
        notifyDataSetChanged();
    }

    public ArrayList<ServiceCenterData> getArray() {
        return serviceCenterData;
    }
    
    /**
     * Set the Listener for Waze click interaction
     * @param listener the Waze Listener
     */
    public void setOnWazeClickListener(onWazeClicked listener) {
        this.listener = listener;
    }

    /**
     * Set the Listener for accessibility click interaction
     */
    public void setOnAccessibilityClickListener(onAccessibilityClicked listener) {
        this.accessibilityListener = listener;
    }

    public interface onWazeClicked {
        void wazeClicked(String latitude, String longitude);
    }

    public interface onAccessibilityClicked {
        void accessibilityClicked(String accessibilityText);
    }

    /**
     * Looks up every child view once per inflated row, so that binds only set text, visibility and
     * listeners.
     */
    public static class ServiceCenterViewHolder extends RecyclerView.ViewHolder {

        private final ImageView wazeImageView;
        private final ImageView accessibilityImageView;
        private final TextView titleTextView;
        public final TextView citytextView;
        public final TextView streetTextView;
        public final TextView warningTextView;
        public final TextView openningTitleTextView;
        public final TextView openningTextView;

        public ServiceCenterViewHolder(View itemView) {
            super(itemView);

            citytextView = itemView.findViewById(R.id.city_textview);
            streetTextView = itemView.findViewById(R.id.street_textview);
            warningTextView = itemView.findViewById(R.id.warning_textview);
            openningTitleTextView = itemView.findViewById(R.id.opening_title_textview);
            openningTextView = itemView.findViewById(R.id.opening_textview);
            wazeImageView = itemView.findViewById(R.id.waze_button);
            titleTextView = itemView.findViewById(R.id.title_textview_email_dialog);
            accessibilityImageView = itemView.findViewById(R.id.accessibility_button);
        }
    }
}
