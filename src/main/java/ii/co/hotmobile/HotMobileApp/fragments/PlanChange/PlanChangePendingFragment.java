package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

/**
 * Shown when the interactor reports a pending request. Unlike the other screens in this flow, it
 * extends Fragment directly.
 */
public class PlanChangePendingFragment extends Fragment {
    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_change_pending_layout, container, false);
        // The pending text reuses the error_textview id from its own layout.
        textView = (TextView) view.findViewById(R.id.error_textview);

        Strings strings = Strings.getInstance();
        textView.setText(strings.getString("ChangePoMyPlanViewPendingInfoTitle"));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendToAnalytics("Change PO", "Show Pending State", "", -1);
    }
}
