/*
 * Shows the call-screening failure screen: it hides the loader, fills the error, service-center
 * and important-info texts from the shared Strings lookup, and wires a button that opens the phone
 * dialer. The service-center number is read into the phone field during setTheStrings, so the
 * listener registered afterwards dials that looked-up value. Pressing back returns to the lobby
 * through MainActivity before the base AppFragment back handling runs.
 */
package ii.co.hotmobile.HotMobileApp.fragments.callFilter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

public class CallFilterDeniedFragment extends AppFragment {
    TextView tvImportentInfo;
    TextView errorTextView;
    TextView callServiceButton;
    TextView calServiceTextView;
    /**
     * Starts empty and is filled by setTheStrings; the click listener reads it at click time, so
     * it dials whatever value was set last.
     */
    private String phone = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.callfilter_denied_layout, container, false);
        AppLoader.hide();
        findViews(view);
        // Runs before setTheListeners, so all views are bound and the number is loaded before the
        // button can be pressed.
        setTheStrings();
        setTheListeners();
        return view;
    }

    private void findViews(View view){
        errorTextView = (TextView) view.findViewById(R.id.error_textview);
        callServiceButton = (TextView) view.findViewById(R.id.call_service_button);
        calServiceTextView = (TextView) view.findViewById(R.id.customer_textview);
        tvImportentInfo=view.findViewById(R.id.tv_importent_info);
    }

    /**
     * Public, so callers can reload the texts; each call also overwrites phone with the current
     * lookup result.
     */
    public void setTheStrings() {
        Strings strings = Strings.getInstance();
        errorTextView.setText(strings.getString("RoamingFailureVcFailureMessage"));
        calServiceTextView.setText(strings.getString("CallScreening_FailureScreen_CallServiceCenter_Text"));
        callServiceButton.setText(strings.getString("CallScreening_FailureScreen_CallServiceCenter_ButtonText"));
        tvImportentInfo.setText(strings.getString(StringName.CALL_SCREENING_IMPORTENT_INFO_FAILURE));
        phone = strings.getString("CallScreening_FailureScreen_CallServiceCenter_Number");
    }

    private void setTheListeners() {

        callServiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the fragment's context to Activity, so this relies on the fragment being
                // attached to an Activity host when the button is clicked.
                DeviceUtils.openTheDialer((Activity) getContext(), phone);
            }
        });
    }

    @Override
    public void onBackPress() {
        MainActivity.getInstance().backToLobby();
        super.onBackPress();
    }

}
