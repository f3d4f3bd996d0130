/*
 * Hosts the device-repair flow. After the view is created it finds the views, sets the title,
 * loads the header image with Picasso from a URL held in GeneralDeclaration, creates the
 * interactor with the stage container and picks the first screen. Back presses are handled by
 * checking the class name of the first child fragment and then moving between stages or handing
 * off to AppFragment.
 */
package ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class DeviceRepairMainFragment extends AppFragment {


    //FIELDS
    private DeviceRepairInteractor interactor;
    private ImageView imageMain;
    private TextView tvTitle;
    private FrameLayout containerOfStages;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_repair_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);
        setStrings();
        setImages();
        // findViews must run first, because the interactor keeps the stage container it is given.
        interactor = new DeviceRepairInteractor(this, containerOfStages);
        setScreenAccordingToUserState();
    }

    //NORMAL FUNCTIONS

    //FIND VIEW
    private void findViews(View view) {
        tvTitle = view.findViewById(R.id.tvTitle_DeviceRepair);
        imageMain = view.findViewById(R.id.iv_mainImage_DeviceRepair);
        containerOfStages = view.findViewById(R.id.Container_DeviceRepair);
    }

    // STRINGS
    private void setStrings() {
        String Title = Strings.getInstance().getString(StringName.DeviceTracker_TopTitleLBL);
        tvTitle.setText(Title);
    }

    // IMAGE
    private void setImages() {
        Picasso.get().load(GeneralDeclaration.getInstance().getDeviceRepairUrlImg()).into(imageMain);
    }

    private void setScreenAccordingToUserState() {
        // A user who exists but is not in CONNECTED mode goes straight to the status call with the
        // current subscriber's number. With no user, or a CONNECTED user, the flow starts at stage
        // 1.
        if ((UserData.getInstance().getUser() != null) && (UserData.getInstance().getUserConnectMode() != ConnectMode.CONNECTED)) {
            interactor.callDeviceInRepairWs(UserData.getInstance().getUser().getCurrentSubscriber().getPhoneNumber());
        } else {
            interactor.setStage1();
        }
    }


    //BACK BUTTON HANDLER
    @Override
    public void onBackPress() {
        // contains matches on part of the class name, and get(0) throws if no stage has been added
        // yet.
        if (getChildFragmentManager().getFragments().get(0).getClass().getName().contains("DeviceRepairStage1")) {
            getChildFragmentManager().popBackStackImmediate();
            // The stage 1 entry is popped before AppFragment's own back handling runs.
            super.onBackPress();

        } else if (getChildFragmentManager().getFragments().get(0).getClass().getName().contains("DeviceRepairStage2")) {
            if (getChildFragmentManager().getFragments().size() > 1) {
                // When more than one child is present, such as a fragment added by
                // showNextStageWithVas, stage 2 is replaced again, and the replace clears
                // everything in that container.
                interactor.setStage2();
            } else if (UserData.getInstance().getUserConnectMode() == ConnectMode.STRICT_LOG_IN) {
                // A strict-logged-in user never passed through stage 1 to reach stage 2, so back
                // leaves the flow instead.
                super.onBackPress();
            } else {
                interactor.setStage1();
            }
        } else {
            super.onBackPress();
        }
    }
}
