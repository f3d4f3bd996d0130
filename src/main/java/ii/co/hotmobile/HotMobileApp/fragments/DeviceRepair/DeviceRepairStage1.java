/*
 * First repair screen. It shows intro text and a start button whose click picks the next step from
 * the login state at the time of the click. With no user it opens the full login dialog, with a
 * strict login it asks for the repair status of the current subscriber, and otherwise it opens the
 * strict login popup. setMainFragment must be called before the view is clicked or resumed,
 * because both paths use the interactor.
 */
package ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class DeviceRepairStage1 extends AppFragment {


    //FIELD
    private TextView tvText, btnStart;
    private DeviceRepairInteractor interactor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_repair_stage1, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setStrings();
        setClicks();
    }


    // NORMAL FUNCTIONS

    private void findViews(View view) {
        tvText = view.findViewById(R.id.tv_text_DeviceRepairStage1);
        btnStart = view.findViewById(R.id.tvBtn_start_DeviceRepairStage1);
    }


    private void setStrings() {
        String Text = Strings.getInstance().getString(StringName.DeviceTracker_FirstScreen_TopTitleLBL);
        tvText.setText(Text);

        String teplByOperator = Strings.getInstance().getString(StringName.DeviceTracker_FirstScreen_StartBTN);
        btnStart.setText(teplByOperator);
    }

    private void setClicks() {
        // The login state is read on each click, not when the listener is set.
        btnStart.setOnClickListener(view -> {
            if (UserData.getInstance().getUser() == null) {
                // SHOW LOGIN
                interactor.showLoginDialog();
            } else if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
                // ALREADY STRICT LOGGED IN - CHECK REPAIR STATUS
                interactor.callDeviceInRepairWs(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
            } else {
                // Any mode other than STRICT_LOG_IN, CONNECTED among them, needs a strict login
                // before the status call.
                interactor.showStrictLoginDialog();
            }
        });
    }

    //set DeviceRepairInteractor reference.
    public void setMainFragment(DeviceRepairInteractor interactor) {
        // setStage1 calls this before committing the transaction, so the reference is in place
        // before this fragment's view callbacks run.
        this.interactor = interactor;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen records it again as the interactor's
        // current fragment and as the activity's last screen by class name.
        interactor.setCurrentFragment(this);
        MainActivity.getInstance().getScreenInteractor().setLastScreen(this.getClass().getName());
    }
}
