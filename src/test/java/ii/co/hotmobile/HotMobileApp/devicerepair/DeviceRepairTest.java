package ii.co.hotmobile.HotMobileApp.devicerepair;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.backgroundOf;
import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair.DeviceRepairMainFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasMainFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DeviceRepairTest {

    /**
     * The user passes the strict login (after a wrong try), sees the line's repair at stage 3, goes
     * home and back, picks the other line and sees its stage 2 and the insurance offer.
     */
    @Test
    public void wrongCardDigitsAreRefusedThenTheRepairStatusAndTheInsuranceOfferShow() {
        // A spinner reports a new selection once, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        DeviceRepairMainFragment repair = ServiceRun.open(main, "HotMobileApp://DeviceRepair", DeviceRepairMainFragment.class);
        click(repair.getView(), R.id.tvBtn_start_DeviceRepairStage1);
        ServiceRun.strictLogin("123456782", "4243");
        AppRun.waitUntil("the refusal", () -> ServiceRun.dialogTexts().contains("The ID or the card digits do not match"));
        ServiceRun.strictLogin("123456782", "4242");

        // The line's device is in the lab: phase 3 of 4.
        AppRun.waitUntil("stage 3", () -> repair.getView().findViewById(R.id.tv_stageStatus_DeviceRepairStage3) != null);
        View stage3 = repair.getView();
        assertTrue(AppRun.texts(stage3).containsAll(List.of("In the lab", "Galaxy A54")));
        assertEquals(R.drawable.device_repair_stage2, backgroundOf(stage3, R.id.progressView_stage2));
        assertNotEquals(R.drawable.device_repair_stage3, backgroundOf(stage3, R.id.progressView_stage3));

        // The user goes home and back to the app, as the system drives it: the same views come back.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performStop",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "home"));
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performRestart", ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        AppRun.idle();

        // Another line of the account has no device in repair: stage 2 and its insurance offer.
        Spinner lines = stage3.findViewById(R.id.spinner_numbers_DeviceRepairStage3);
        assertEquals("0527654321", lines.getAdapter().getItem(1));
        lines.setSelection(1);
        AppRun.waitUntil("stage 2", () -> repair.getView().findViewById(R.id.tvBtn_moreDetails_DeviceRepairStage2) != null);
        click(repair.getView(), R.id.tvBtn_moreDetails_DeviceRepairStage2);
        AppRun.waitUntil("the insurance offer", () -> repair.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VasMainFragment));
        assertTrue(AppRun.texts(repair.getView()).containsAll(List.of("Cover for breakage and theft", "Join")));
    }
}
