/*
 * Contact-us screen with a title and a two-column grid of two fixed items, a Facebook entry and a
 * send-form entry, each with a localized title and icon. onCreateView binds the views, sets the
 * title and builds the list. onResume builds a fresh GridLayoutManager and ContactUsAdapter over
 * that list every time the screen resumes. The adapter also receives the activity and the
 * RecyclerView, and any handling of taps happens inside ContactUsAdapter.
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
import ii.co.hotmobile.HotMobileApp.adapters.ContactUsAdapter;
import ii.co.hotmobile.HotMobileApp.models.ContactUsItem;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.util.ArrayList;

public class ContactUsFragment extends AppFragment {

    private RecyclerView recyclerView;
    private ArrayList<ContactUsItem> contactUsArrayList;
    private ContactUsAdapter contactUsAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * This instance is obtained when the fragment object is constructed, before any view exists.
     */
    private Strings strings = Strings.getInstance();
    private TextView tvTitle;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.contact_us_fragment_layout, container, false);
        recyclerView = v.findViewById(R.id.recycler_view);
        tvTitle = v.findViewById(R.id.tv_title);
        String contactUsTitle = strings.getString("ContactUs_Title_Main");
        tvTitle.setText(contactUsTitle);

        initArray();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because the adapter and layout manager are rebuilt on every resume, returning to the
        // screen rebinds the list built in onCreateView.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        contactUsAdapter = new ContactUsAdapter(contactUsArrayList, getActivity(), recyclerView);
        recyclerView.setAdapter(contactUsAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);

    }

    private void initArray() {
        contactUsArrayList = new ArrayList<>();
        String facebookTitle = strings.getString("ContactUs_FacebookTitle");
        String sendForTitle = strings.getString("ContactUs_SendFormTitle");

        // List order sets grid order: the Facebook entry comes first and the form entry second.
        contactUsArrayList.add(new ContactUsItem(facebookTitle, R.drawable.facebook));
        contactUsArrayList.add(new ContactUsItem(sendForTitle, R.drawable.email));
    }

}
