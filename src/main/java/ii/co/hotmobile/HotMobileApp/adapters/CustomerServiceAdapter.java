/*
 * Shows service centers as collapsible cards in a RecyclerView, each with a title, opening hours
 * and one row per dial number. onBindViewHolder fills a card from the ServiceCenterData at its
 * position, rebuilds the phone rows and wires the header to expand or collapse the lower part with
 * an animation. An optional onHeaderClicked listener, set through setOnHeaderClick, receives the
 * position when a card is opened but not when it is closed.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.animations.Animation;
import ii.co.hotmobile.HotMobileApp.models.CallCenterPhone;
import ii.co.hotmobile.HotMobileApp.models.ServiceCenterData;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.views.ServiceCenterPhoneView;

import java.util.ArrayList;

public class CustomerServiceAdapter extends RecyclerView.Adapter<CustomerServiceAdapter.CustomerServicesViewHolder> {
    /**
     * Used as given. Binding and getItemCount read it directly, so the caller must notify the
     * adapter after changing it.
     */
    private final ArrayList<ServiceCenterData> centers;
    private final Activity activity;
    /**
     * Optional. When null, a header click only toggles the card.
     */
    private onHeaderClicked listener;
    /**
     * Taken from the Strings singleton once, at construction, and used for every label this
     * adapter sets.
     */
    private Strings strings;

    public CustomerServiceAdapter(Activity activity, ArrayList<ServiceCenterData> centers) {
        this.strings = Strings.getInstance();
        this.centers = centers;
        this.activity = activity;
    }

    @Override
    public CustomerServicesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_center_item_layout, parent, false);
        CustomerServicesViewHolder holder = new CustomerServicesViewHolder(view);
        setTheStrings(holder);
        return holder;

    }

    private void setTheStrings(CustomerServicesViewHolder holder) {
        Strings.getInstance(holder.expandImageView.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerServicesViewHolder holder, final int position) {
        // Holders are reused, so each bind starts the card collapsed with the open icon. Without
        // this, a card left expanded at another position would appear open here.
        holder.customerCenterLayout.setVisibility(View.VISIBLE);
        holder.expandLayout.setVisibility(View.GONE);
        holder.expandImageView.setImageResource(R.drawable.open);

        final ServiceCenterData data = centers.get(position);
        holder.titleTextView.setText(data.getTitle());
        holder.customerTitleTextView.setText(strings.getString("serviceCenter_openingHours"));
        holder.openHoursTextView.setText(data.getOpenHoursText());

        // Clearing first keeps a reused holder from stacking the previous center's phone rows on
        // top of this one's.
        holder.phonesLayout.removeAllViews();
        if (data.getPhoneDialer().size() > 0) {

            // Blank numbers are skipped, so a list holding only empty strings leaves the container
            // empty.
            for (String numb : data.getPhoneDialer()) {
                if (numb.equals("")) {
                    continue;
                }

                CallCenterPhone phone = new CallCenterPhone(numb, "טלפון", "1", true);

                // Each number gets its own inflated ServiceCenterPhoneView. Its name_textview is
                // given the localized phone label before updateFields fills it from the
                // CallCenterPhone.
                ServiceCenterPhoneView phoneView = (ServiceCenterPhoneView) ServiceCenterPhoneView.inflate(holder.itemView.getContext(), R.layout.service_center_phone_item_layout, null);
                TextView tvTitle = phoneView.findViewById(R.id.name_textview);
                tvTitle.setText(strings.getString("serviceCenter_phoneNumber"));
                phoneView.updateFields(activity, phone, false);
                holder.phonesLayout.addView(phoneView);
            }

        }

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visibility of expandLayout is the open/closed state. GONE means closed, so
                // the click notifies the listener first and then expands. Any other state
                // collapses without notifying.
                if (holder.expandLayout.getVisibility() == View.GONE) {
                    if (listener != null) {
                        listener.itemOpened(position);
                    }
                    Animation.expand(holder.expandLayout);
                    holder.expandImageView.setImageResource(R.drawable.minus);
                } else {
                    Animation.collapse(holder.expandLayout);
                    holder.expandImageView.setImageResource(R.drawable.open);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return centers.size();
    }

    public static class CustomerServicesViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleTextView;
        private final TextView customerTitleTextView;
        private final TextView customOpeningTextView;
        private final TextView supportOpeningTextView;
        private final ImageView expandImageView;
        private final RelativeLayout headerLayout;
        private final LinearLayout expandLayout;
        private final LinearLayout customerCenterLayout;
        private final LinearLayout phonesLayout;
        private final LinearLayout customerPhoneLayout, businessPhoneLayout;
        private final TextView openHoursTextView;

        public CustomerServicesViewHolder(@NonNull View itemView) {
            super(itemView);
            phonesLayout = itemView.findViewById(R.id.phones_container);
            headerLayout = itemView.findViewById(R.id.header_layout);
            expandLayout = itemView.findViewById(R.id.expand_layout);
            titleTextView = itemView.findViewById(R.id.tv_title);
            expandImageView = itemView.findViewById(R.id.iv_expand);
            openHoursTextView = itemView.findViewById(R.id.hours_textview);
            customerCenterLayout = itemView.findViewById(R.id.customer_service_layout);
            customerTitleTextView = itemView.findViewById(R.id.custom_title_textview);
            customOpeningTextView = itemView.findViewById(R.id.customer_opening_textview);
            supportOpeningTextView = itemView.findViewById(R.id.support_opening_textview);
            customerPhoneLayout = itemView.findViewById(R.id.customers_phone_layout);
            businessPhoneLayout = itemView.findViewById(R.id.business_phone_layout);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the open notifications.
     */
    public void setOnHeaderClick(onHeaderClicked listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of a card the user has just expanded.
     */
    public interface onHeaderClicked {
        public void itemOpened(int position);
    }
}
