/*
 * Shows the plans layout with a row of three identical tab views, each built with the same graph
 * icon and title.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.views.TabView;

public class RatesFragment extends AppFragment {

    TabView tabView1, tabView2, tabView3;

    private LinearLayout tabsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plans_layout, container, false);
        findViews(view);

        addTab(R.drawable.graph, "Graph");
        addTab(R.drawable.graph, "Graph");
        addTab(R.drawable.graph, "Graph");

        return view;
    }

    private void addTab(int imgIcon, String tabTitle) {
        TabView tabView = new TabView(getActivity(), imgIcon, tabTitle);
        tabsLayout.addView(tabView);
        int childCount = tabsLayout.getChildCount();
        // The weight sum is set to the current child count after each addition, so after three
        // tabs it is 3.
        tabsLayout.setWeightSum(childCount);
    }

    private void findViews(View view) {
        tabsLayout = (LinearLayout) view.findViewById(R.id.tabs_layout);
    }
}
