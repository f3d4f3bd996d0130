package ii.co.hotmobile.HotMobileApp.changesim;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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

/** The box must be ticked, and the operator refuses the SIM the line already has. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ChangeSimRulesTest {

    @Test
    public void anUntickedBoxShowsItsErrorAndTheLinesOwnSimIsRefused() {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        ChangeSimMainFragment sim = ServiceRun.open(main, "HotMobileApp://ChangeSim", ChangeSimMainFragment.class);
        click(sim.getView(), R.id.btn_start_ChangeSimFragment1);
        ServiceRun.strictLogin("123456782", "4242");
        AppRun.waitUntil("the second screen", () -> sim.getView().findViewById(R.id.btn_changeSim_action) != null);
        View screen = sim.getView();

        ServiceRun.keys(screen, R.id.ed_simNuber_changeSimFragment2, "8997201000000000011");
        click(screen, R.id.btn_changeSim_action);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_error_cb_changeSimFragment2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_error_simNum_changeSimFragment2).getVisibility());
        assertTrue(sim.getView().findViewById(R.id.tv_message_ChangeSimFragment3) == null);

        click(screen, R.id.checkBox_changeSimFragment2);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_error_cb_changeSimFragment2).getVisibility());
        click(screen, R.id.btn_changeSim_action);
        AppRun.waitUntil("the result screen", () -> sim.getView().findViewById(R.id.tv_message_ChangeSimFragment3) != null);
        View result = sim.getView();
        assertTrue(AppRun.visibleTexts(main).contains("The SIM was not replaced. Please call customer service."));
        assertEquals(View.GONE, result.findViewById(R.id.iv_success_ChangeSimFragment3).getVisibility());
    }
}
