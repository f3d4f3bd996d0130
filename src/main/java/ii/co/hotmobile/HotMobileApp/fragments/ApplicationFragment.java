/*
 * Screen listing five companion apps as tappable rows. onCreateView inflates the layout, findViews
 * binds each row and registers the fragment as its click listener, and setTheIconsAndNames fills
 * the titles and each row's icon and label from the Strings table. findViews must run first
 * because the second step writes into the fields it sets. onClick logs an analytics event labelled
 * with the tapped row's displayed name. It then launches the matching app by package name or, for
 * the music row, opens a fixed web address.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;
import ii.co.hotmobile.HotMobileApp.views.ApplicationItemView;

public class ApplicationFragment extends AppFragment implements View.OnClickListener {

    private TextView titleTextView;
    private TextView subTitleTextView;
    private ApplicationItemView musicLayout;
    private ApplicationItemView hotVodLayout;
    private ApplicationItemView hotLayout;
    private ApplicationItemView faxApp;
    private ApplicationItemView backUpLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.application_layout, container, false);
        findViews(mView);
        setTheIconsAndNames();
        return mView;
    }

    /**
     * Adds nothing beyond the base resume handling, which adjusts the toolbar when the user is
     * outside the lobby.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    private void findViews(View mView) {
        titleTextView = (TextView) mView.findViewById(R.id.application_title);
        subTitleTextView = (TextView) mView.findViewById(R.id.application_subtitle);
        musicLayout = (ApplicationItemView) mView.findViewById(R.id.music_layout);
        // Every row uses this fragment as its listener, so all five clicks arrive in onClick and
        // are told apart by view id.
        musicLayout.setOnClickListener(this);

        hotVodLayout = (ApplicationItemView) mView.findViewById(R.id.hotvod_layout);
        hotVodLayout.setOnClickListener(this);

        hotLayout = (ApplicationItemView) mView.findViewById(R.id.myhot_layout);
        hotLayout.setOnClickListener(this);

        faxApp = (ApplicationItemView) mView.findViewById(R.id.fax2mail_layout);
        faxApp.setOnClickListener(this);

        backUpLayout = (ApplicationItemView) mView.findViewById(R.id.backup_layout);
        backUpLayout.setOnClickListener(this);

    }

    private void setTheIconsAndNames() {

        // Strings is looked up with the hosting activity, and every label below is read from it by
        // key, so the text comes from that table rather than the layout.
        Strings strings = Strings.getInstance(getActivity());

        subTitleTextView.setText(strings.getString("Application_Subtitle"));
        titleTextView.setText(strings.getString("Application_Title"));


        // Every row gets the same white_line drawable as its third argument, alongside its own
        // icon and label.
        hotLayout.setItem(R.drawable.my_hot, strings.getString("Application_MyHot"), R.drawable.white_line);


        hotVodLayout.setItem(R.drawable.play, strings.getString("Application_HotPlay"), R.drawable.white_line);


        faxApp.setItem(R.drawable.fax, strings.getString("Application_FaxApp"), R.drawable.white_line);

        musicLayout.setItem(R.drawable.music, strings.getString("Application_MusicApp"), R.drawable.white_line);

        backUpLayout.setItem(R.drawable.backup, strings.getString("Application_BackupApp"), R.drawable.white_line);
    }

    /**
     * No arguments bundle is set, so the fragment carries no state to restore.
     */
    public static ApplicationFragment newInstance() {
        ApplicationFragment applicationFragment = new ApplicationFragment();
        return applicationFragment;
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through with no action. The analytics label is read back through
        // getItemName, which is the localized text set in setTheIconsAndNames, and the value
        // argument is -1L for every row.
        switch (v.getId()) {
            case R.id.fax2mail_layout:
                AnalyticsInteractor.sendToAnalytics("Apps",
                        "Clicked",
                        faxApp.getItemName(), -1L);
                DeviceUtils.openApplication(getActivity(), "com.hotmobile.fax2mail");
                break;
            case R.id.music_layout:
                AnalyticsInteractor.sendToAnalytics("Apps",
                        "Clicked",
                        musicLayout.getItemName(), -1L);
                // The music row is the only one opened as a web page rather than as an installed
                // app.
                DeviceUtils.openUrlInBrowser(getActivity(), "http://music.carrier.example");
                break;
            case R.id.hotvod_layout:
                AnalyticsInteractor.sendToAnalytics("Apps",
                        "Clicked",
                        hotVodLayout.getItemName(), -1L);
                DeviceUtils.openApplication(getActivity(), "com.applicaster.il.hotvod");
                break;
            case R.id.myhot_layout:
                AnalyticsInteractor.sendToAnalytics("Apps",
                        "Clicked",
                        hotLayout.getItemName(), -1L);
                DeviceUtils.openApplication(getActivity(), "il.net.hot.serviceapp");
                break;
            case R.id.backup_layout:
                AnalyticsInteractor.sendToAnalytics("Apps",
                        "Clicked",
                        backUpLayout.getItemName(), -1L);
                DeviceUtils.openApplication(getActivity(), "com.hotmobile.backup");
                break;
        }

    }
}
