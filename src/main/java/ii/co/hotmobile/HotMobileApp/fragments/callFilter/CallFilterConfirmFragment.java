/*
 * Shows the call-screening success screen after a subscription request: it hides the loader, binds
 * four text views and fills them from the shared Strings lookup. The CallFilterInteractor
 * singleton supplies the service order id that decides which message appears. Pressing back routes
 * to the lobby through MainActivity's screen interactor, and only then runs the base AppFragment
 * back handling.
 */
package ii.co.hotmobile.HotMobileApp.fragments.callFilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.interactors.CallFilterInteractor;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class CallFilterConfirmFragment extends AppFragment {

    private Strings strings = Strings.getInstance();
    private CallFilterInteractor callFilterInteractor;
    private TextView tvMessage,tvTitle, tvAttention, tvImportentInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_roaming_confirm_fragmnt_layout, container, false);
        AppLoader.hide();
        // Must run before setTextViews, which writes into these fields and would otherwise
        // dereference null views.
        findViews(view);
        // Fetched before setTextViews, which reads the order id from it; swapping these two lines
        // would call getServiceOrderID on a null field.
        callFilterInteractor = CallFilterInteractor.getInstance();
        setTextViews();
        return view;
    }

    private void findViews(View view) {
        tvMessage=view.findViewById(R.id.tv_message);
        tvTitle =view.findViewById(R.id.tv_title);
        tvAttention =view.findViewById(R.id.tv_attention);
        tvImportentInfo=view.findViewById(R.id.tv_importent_info);
    }

    /**
     * For any order id other than "0", the message is the localized prefix with the id appended
     * directly, so an id of "4711" gives prefix + "4711" with no separator added here.
     */
    private void setTextViews(){
        String message = strings.getString("CallScreening_subscription_confirm_text");
        // An order id of "0" means an existing service was updated rather than a new order created
        if(callFilterInteractor.getServiceOrderID().equals("0"))
            tvMessage.setText(strings.getString("CallScreening_SuccessScreen_ServiceUpdateSuccess"));
        else
            tvMessage.setText(message + callFilterInteractor.getServiceOrderID());
        String title = strings.getString("CallScreening_title");
        String attention = strings.getString("CallScreening_information_text");
        // Unlike the three literal keys, this lookup goes through a StringName constant; the
        // denied screen uses the matching failure constant.
        String importentInfo = strings.getString(StringName.CALL_SCREENING_IMPORTENT_INFO_SUCCESS);

        tvTitle.setText(title);
        tvAttention.setText(attention);
        tvImportentInfo.setText(importentInfo);

    }

    @Override
    public void onBackPress() {
        MainActivity.getInstance().
                getScreenInteractor().
                navigateToScreen("HotMobileApp://Lobby");
        super.onBackPress();
    }
}
