/*
 * RecyclerView adapter for the contact-channel grid in the contact-us lobby. Each cell shows a
 * ChannelItem title and an icon loaded by Picasso from the item's icon value. A tapped cell opens
 * only when its item reports the channel as open. Web-view items launch an external ACTION_VIEW
 * intent, and other items go through the screen interactor's navigateToScreen. Closed channels
 * show an error popup through DialogManager instead.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.Context;
import android.content.Intent;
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
import ii.co.hotmobile.HotMobileApp.models.ChannelItem;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;

import java.util.ArrayList;

class ContactUsLobbyAdapter extends RecyclerView.Adapter<ContactUsLobbyAdapter.MyHolder>
{
    /**
     * The list is kept by reference, so getItemCount reflects its current size.
     */
    private ArrayList<ChannelItem> list;
    private Context context;

    public ContactUsLobbyAdapter(Context context, ArrayList<ChannelItem> list) {

        this.list = list;
        this.context = context;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.contact_lobby_grid_row, viewGroup, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder myHolder, int i) {
        ChannelItem item = list.get(i);
        myHolder.title.setText(item.getTitle());
        Picasso.get().load(item.getIcon()).into(myHolder.icon);
        // The listener captures this position's item, so a recycled holder gets a fresh listener
        // on every bind.
        myHolder.itemView.setOnClickListener(v -> {
            if (item.isContactChannelOpen()) {
                if (item.isIswebview()) {
                    openChatInBrowser(item);
                } else {
                    MainActivity.getInstance().getScreenInteractor().navigateToScreen(item.getUrl());
                }
            } else {
                // A closed channel never navigates; the user sees a popup with fixed text instead.
                DialogManager.showErrorPopupToGoToSettings(MainActivity.getInstance(), "אין באפשרותך להיכנס ללינק מעבר לשעות העבודה", "הבנתי");
            }
        });

    }

    private void openChatInBrowser(ChannelItem item) {
        String url = item.getUrl();
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The URL is parsed as given, and the system picks the app that handles ACTION_VIEW for
        // it.
        i.setData(Uri.parse(url));
        MainActivity.getInstance().startActivity(i);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder
    {
        private ImageView icon;
        private TextView title;


        /**
         * Views are looked up once per holder and reused across binds.
         */
        public MyHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_contacts_us_lobby_item);
            icon = itemView.findViewById(R.id.iv_contacts_us_lobby_item);

        }
    }
}
