package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

/**
 * Failure screen for a plan change. It shows the failure title and a roaming service banner that
 * opens the dialer when tapped.
 */
public class PlanChangeDeniedFragment extends AppFragment {
    TextView callServiceButton;
    TextView errorTextView;
    private TextView customerTextView;
    private TextView tvNumber;
    private View customerView;
    private String phone = "";
    private RoamingFragment roamingFragment;
    TextView calServiceTextView;
    public PlanChangeDeniedFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_change_failed_layout, container, false);

        errorTextView = (TextView) view.findViewById(R.id.error_textview);

        customerView = view.findViewById(R.id.customer_view);
        customerTextView = (TextView)customerView.findViewById(R.id.customer_textview);
        tvNumber = (TextView) customerView.findViewById(R.id.customer_number_textview);

        customerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AnalyticsInteractor.sendToAnalytics("Roaming", "Clicked", "Banner", -1);
                // open dialer
                DeviceUtils.openTheDialer((Activity)getContext(), phone);

                LogWs.getInstance().sendLoger("9", "9", "Roaming purchase–step1-press at banner");
            }
        });


        // Texts are filled here because the views are looked up in this method, and this screen
        // has no onViewCreated.
        setTheStrings();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Change PO Purchase Failure");
    }

    public void setTheStrings() {

        Strings strings = Strings.getInstance();

        String roamingTitle = strings.getString("RoamingServiceActionBannerTitle");
        String roamingPhone = strings.getString("RoamingServiceActionBannerPhone");

        phone = roamingPhone;
        tvNumber.setText(roamingPhone);
        customerTextView.setText(roamingTitle);

        errorTextView.setText(strings.getString("ChangePoFailureTitle"));
    }


}
