/*
 * The last screen of the SIM change flow shows whether the swap succeeded. The result is read once
 * in onCreateView, so setIsSwapSuccess must be called before the view is created; if it is not
 * called, the default false shows the failure layout. On success it shows the bolts text and the
 * success message, and on failure it shows the failure message and hides the success image and
 * bolts text.
 */
package ii.co.hotmobile.HotMobileApp.fragments.ChangeSim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class ChangeSimFragment3 extends AppFragment {

    private ChangeSimMainFragment changeSimMainFragment;
    private TextView tvMessage;
    private TextView tvBoltsText;
    private ImageView ivSuccess;
    /**
     * Defaults to false, which shows the failure layout unless setIsSwapSuccess set it first.
     */
    private boolean isSuccess;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.change_sim_ragment3_layout, container, false);
        findViews(v);
        setTheSrings();
        setOnClicks();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().getScreenInteractor().setLastScreen(getClass().getName());
    }

    private void setOnClicks() {
    }

    /*
        findViews regular fields
         */
    private void findViews(View v) {
        tvMessage = v.findViewById(R.id.tv_message_ChangeSimFragment3);
        tvBoltsText = v.findViewById(R.id.tv_boltsText_success_ChangeSimFragment3);
        ivSuccess = v.findViewById(R.id.iv_success_ChangeSimFragment3);
    }
    /*
    set the strings to the text views
     */
    private void setTheSrings() {
    // Read only here during view creation, so changing isSuccess later does not update the screen.
    if(isSuccess){
        tvBoltsText.setText(Strings.getInstance().getString(StringName.ChangeSim_BoltsText_LastScreen));
        tvMessage.setText(Strings.getInstance().getString(StringName.ChangeSim_Success_LastScreen));
    }else{
        tvMessage.setText(Strings.getInstance().getString(StringName.ChangeSim_FailedText_LastScreen));
        ivSuccess.setVisibility(View.GONE);
        tvBoltsText.setVisibility(View.GONE);
    }
    }

    public void setIsSwapSuccess(boolean isSwapSuccess){
        isSuccess = isSwapSuccess;
    }
    public void setMainFragment(ChangeSimMainFragment changeSimMainFragment) {
        this.changeSimMainFragment = changeSimMainFragment;
    }
}
