package ii.co.hotmobile.HotMobileApp.terms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.RegulationFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class RegulationTest {

    /** The switch on the row that names this service. */
    public static Switch toggle(View screen, String service) {
        RecyclerView rows = screen.findViewById(R.id.regulations_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.regulation_name)).getText().toString().equals(service)) {
                return row.findViewById(R.id.toggle_button);
            }
        }
        throw new AssertionError("no row for " + service);
    }

    /** Opens the screen from the side menu, through the strict login. */
    private static View servicesAfterStrictLogin(MainActivity main) {
        ServiceRun.clickText(main.findViewById(R.id.side_menu_fragment), "Services on the line");
        ServiceRun.strictLogin("123456782", "4242");
        return openRegulation(main);
    }

    public static View openRegulation(MainActivity main) {
        RegulationFragment screen = ServiceRun.await(main, RegulationFragment.class);
        AppRun.waitUntil("the line's services", () -> {
            RecyclerView rows = screen.getView().findViewById(R.id.regulations_list);
            return rows.getChildCount() == 4;
        });
        return screen.getView();
    }

    @Test
    public void servicesOnTheLineAreReadChangedAndSaved() {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        View screen = servicesAfterStrictLogin(main);
        assertTrue(toggle(screen, "Content services").isChecked());
        assertFalse(toggle(screen, "Adult content").isChecked());
        assertTrue(toggle(screen, "Roaming services").isChecked());

        // Finishing with nothing changed sends nothing.
        ServiceRun.click(screen, R.id.end_button_RoamingFragment);
        assertEquals(null, ServiceRun.dialog());

        toggle(screen, "Adult content").performClick();
        ServiceRun.waitForDialog("Adult content sites will be open on the line.");
        ServiceRun.dialog().dismiss();
        toggle(screen, "Roaming services").performClick();
        ServiceRun.waitForDialog("The service will be blocked on the line.");
        ServiceRun.dialog().dismiss();
        ServiceRun.click(screen, R.id.end_button_RoamingFragment);
        ServiceRun.waitForDialog("Your request was received.");

        // Read again from the operator: both changes were kept.
        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Regulation");
        screen = openRegulation(main);
        assertTrue(toggle(screen, "Adult content").isChecked());
        assertFalse(toggle(screen, "Roaming services").isChecked());
        assertTrue(AppRun.texts(screen).containsAll(List.of("Content services", "Calls abroad")));
    }

    @Test
    public void aBlockTheOperatorRefusesIsNotReportedAsReceived() {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        View screen = servicesAfterStrictLogin(main);
        toggle(screen, "Calls abroad").performClick();
        ServiceRun.waitForDialog("The service will be blocked on the line.");
        ServiceRun.dialog().dismiss();

        // The strict login has ended at the operator meanwhile, so the block is refused (1012).
        StandInServer.passTime(Duration.ofMinutes(21));
        ServiceRun.click(screen, R.id.end_button_RoamingFragment);
        AppRun.waitUntil("the strict login popup", () -> ServiceRun.dialog() instanceof StrictLoginPopup);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppRun.texts(d.getWindow().getDecorView()).contains("Your request was received.")));
    }
}
