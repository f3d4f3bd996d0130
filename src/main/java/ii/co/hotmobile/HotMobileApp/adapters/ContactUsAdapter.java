/*
 * Shows contact-us options as RecyclerView rows, each with a title and an icon that Picasso loads.
 * Each view holder forwards item clicks through its MyOnClick callback to the adapter. The adapter
 * turns the clicked view into a layout position and picks an action from it. Row 0 opens a link in
 * the browser, first logging a transaction when a stored token exists. Row 1 navigates to the
 * contact form screen, and every other row does nothing.
 */
package ii.co.hotmobile.HotMobileApp.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interactors.ContactUsInteractor;
import ii.co.hotmobile.HotMobileApp.models.ContactUsItem;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;

import java.util.ArrayList;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.ContactUsViewHolder> {

    private ArrayList<ContactUsItem> contactUsArray;
    private Activity activity;
    private RecyclerView recyclerView;

    public ContactUsAdapter(ArrayList<ContactUsItem> contactUsArray, Activity activity, RecyclerView recyclerView) {
        this.contactUsArray = contactUsArray;
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public ContactUsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so it is not attached to the RecyclerView here; the
        // RecyclerView adds it later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_us_item, null);
        ContactUsViewHolder contactUsViewHolder = new ContactUsViewHolder(v, new ContactUsViewHolder.MyOnClick() {
            @Override
            public void OnClick(View view) {
                // The position comes from the recyclerView passed to the constructor, so the
                // clicked view must be a child of that same RecyclerView.
                int itemPosition = recyclerView.getChildLayoutPosition(view);
                // Only positions 0 and 1 have actions; clicks on any later row fall through the
                // switch.
                switch (itemPosition){
                    case 0: {
                        // The transaction is logged only when a token is stored, but the browser
                        // opens either way.
                        if (isLoggedIn()) {
                            new ContactUsInteractor(activity).callLogTransaction();
                        }
                        openUrlInBrowser();
                        break;

                    }
                    case 1: {
                        MainActivity.getInstance().getScreenInteractor().navigateToScreen("HotMobileApp://ContactUsByForm");
                        break;
                    }
                }

            }
        });

        return contactUsViewHolder;
    }

    private void openUrlInBrowser() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is read from the GeneralDeclaration singleton at click time, and the intent is
        // started from the MainActivity instance, not from the activity field.
        intent.setData(Uri.parse(GeneralDeclaration.getInstance().getFacebookLink()));
        MainActivity.getInstance().startActivity(intent);
    }

    /**
     * Besides answering the question, this copies the stored token into BaseConnector's session,
     * even when the token is the empty default, so each call refreshes that session value.
     */
    public boolean isLoggedIn() {
        SharedPreferences prefs = activity.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        String token = prefs.getString("token", "");
        BaseConnector.setTokenSession(token);
        if (token.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBindViewHolder(ContactUsViewHolder holder, int position) {
        // The title and the icon come from the same list entry by position, so the item count and
        // the binding stay in step with contactUsArray.
        holder.title.setText(contactUsArray.get(position).getTitle());
        Picasso.get().load(contactUsArray.get(position).getIcon()).into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return contactUsArray.size();
    }

    /**
     * Holds one row's icon and title and forwards any tap on the whole item view to the MyOnClick
     * given at construction.
     */
    public static class ContactUsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyOnClick myOnClick;
        public ImageView icon;
        public TextView title;

        public ContactUsViewHolder(View itemView, MyOnClick clickListener) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_imageview);
            title = (TextView) itemView.findViewById(R.id.item_title);
            myOnClick = clickListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            myOnClick.OnClick(v);
        }

        public interface MyOnClick {

            void OnClick(View view);
        }

    }
}
