package ii.co.hotmobile.HotMobileApp.changesim;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.ChangeSim.ChangeSimMainFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, shadows = HostBarcodeCamera.class,
        instrumentedPackages = "com.google.android.gms.vision")
public class ChangeSimTest {

    @Test
    public void aShortSimNumberShowsItsErrorThenTheScannedSimIsSwapped() {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        ChangeSimMainFragment sim = ServiceRun.open(main, "HotMobileApp://ChangeSim", ChangeSimMainFragment.class);
        click(sim.getView(), R.id.btn_start_ChangeSimFragment1);
        ServiceRun.strictLogin("123456782", "4242");
        AppRun.waitUntil("the second screen", () -> sim.getView().findViewById(R.id.btn_changeSim_action) != null);
        View screen = sim.getView();

        ServiceRun.keys(screen, R.id.ed_simNuber_changeSimFragment2, "899720100000000099");
        click(screen, R.id.checkBox_changeSimFragment2);
        click(screen, R.id.btn_changeSim_action);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_error_simNum_changeSimFragment2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_error_cb_changeSimFragment2).getVisibility());

        // The new SIM's barcode, read by the device's camera.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen, R.id.btn_activateScanner_changeSimFragment2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_scanView_changeSimFragment2).getVisibility());
        HostBarcodeCamera.sees("8997201000000000994");
        AppRun.idle();
        assertEquals("8997201000000000994", ((TextView) screen.findViewById(R.id.ed_simNuber_changeSimFragment2)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.container_scanView_changeSimFragment2).getVisibility());

        click(screen, R.id.btn_changeSim_action);
        AppRun.waitUntil("the result screen", () -> sim.getView().findViewById(R.id.tv_message_ChangeSimFragment3) != null);
        assertTrue(AppRun.visibleTexts(main).contains("The SIM was replaced"));
    }
}
