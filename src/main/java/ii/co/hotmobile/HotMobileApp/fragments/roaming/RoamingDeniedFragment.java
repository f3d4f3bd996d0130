/*
 * Failure screen after a roaming purchase, showing an error message and a button that dials the
 * service-center number taken from Strings. setTheStrings fills both texts and stores that number
 * in phone, and it runs before the click listener is attached. Pressing back sets the user's
 * extra-package flag to true, the opposite of what the approval and active-package screens do.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

public class RoamingDeniedFragment extends BaseRoamingFragment {
    TextView errorTextView;
    TextView calServiceTextView;
    private LinearLayout callServiceButton;
    private RoamingFragment roamingFragment;
    /**
     * Stays empty until setTheStrings assigns the service-center number during onCreateView.
     */
    private String phone="";

    public RoamingDeniedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.roaming_failed_layout, container, false);
        errorTextView = v.findViewById(R.id.error_textview);
        callServiceButton = v.findViewById(R.id.call_service_button);
        calServiceTextView = v.findViewById(R.id.customer_textview);

        // Safe to call before the parent is resolved, because it reads only from Strings.
        setTheStrings();

        if (roamingFragment == null) {
            roamingFragment = (RoamingFragment) this.getParentFragment();
        }

        callServiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the phone field at tap time, so it dials whatever setTheStrings stored.
                DeviceUtils.openTheDialer((Activity) getContext(),phone);
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Roaming Purchase failure");
    }

    public void setTheStrings() {
        Strings strings = Strings.getInstance();
        errorTextView.setText(strings.getString("RoamingFailureVcFailureMessage"));

        calServiceTextView.setText(Strings.getInstance().getString("PersonalArea_roaming_BuyMore_CustomerService"));

        phone = strings.getString("RoamingScreenServiceCenterPhone1");
    }

    @Override
    public void onBackPress() {
        if (UserData.getInstance().getUser() != null) {
            // Sets the flag to true, not false, before the normal back handling runs.
            UserData.getInstance().getUser().setUserClickedOnExtraRoamingPackage(true);
        }
        super.onBackPress();
    }
}
