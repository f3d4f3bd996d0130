/*
 * Contact-us lobby screen showing a title and a two-column grid of contact channels. The layout is
 * inflated in onCreateView and wired in onViewCreated, where findViews binds the views and sets
 * the grid layout manager and setStrings fills the title. setRecyclerView then takes the channel
 * area with id "1" from GeneralDeclaration's contact channel and hands its items to
 * ContactUsLobbyAdapter. If no area list exists, the screen backs out through MainActivity.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.launch.ContactChannel;
import ii.co.hotmobile.HotMobileApp.models.ChannelItem;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;

public class ContactUsLobbyFragment extends AppFragment {
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private ContactUsLobbyAdapter contactUsLobbyAdapter;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root tag's layout params aren't resolved against
        // a container.
        View view = inflater.inflate(R.layout.contact_us_lobby, null);

        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setStrings();
        setRecyclerView();
    }


    private void findViews(View v) {
        tvTitle = v.findViewById(R.id.tv_title_ContactUsLobby);
        recyclerView = v.findViewById(R.id.recycler_view_ContactUsLobby);

        // Two columns, scrolling vertically, in normal order.
        int gridSpanCount = 2;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),
                gridSpanCount, GridLayoutManager.VERTICAL, false));


    }

    private void setStrings() {
        tvTitle.setText(Strings.getInstance().getString(StringName.ContactUs_Lobby_Title));

    }


    private void setRecyclerView() {
        // getContactChannel is assumed non-null here; only its area list is checked.
        if (GeneralDeclaration.getInstance().getContactChannel().getContactAreaArrayList() != null) {
            ArrayList<ContactChannel.ContactArea> contactAreaArrayList = GeneralDeclaration.getInstance().getContactChannel().getContactAreaArrayList();
            // Every area is scanned. If several have id "1", the last one's adapter is the one
            // left set; if none match, no adapter is set and the grid stays empty.
            for (int i = 0; i < contactAreaArrayList.size(); i++) {
                if (contactAreaArrayList.get(i).getId().equals("1")) {
                    ArrayList<ChannelItem> channelItemList = contactAreaArrayList.get(i).getChannelItemList();
                    contactUsLobbyAdapter = new ContactUsLobbyAdapter(getContext(), channelItemList);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(contactUsLobbyAdapter);
                }
            }
        } else {
            // With no channel data, the fragment leaves at once by triggering the activity's back
            // handling.
            MainActivity.getInstance().onBackPressed();
        }
    }


}
