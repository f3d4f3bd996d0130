package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.views.ExpandedHeader;

/** What the personal area shows by the line's plan, and the link that opens its usage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PersonalAreaRulesTest {

    private static View area(MainActivity main, String link) {
        main.navigateToScreen(link);
        View area = AccountRun.screen(main, PersonalAreaFragment.class).getView();
        AppRun.waitUntil("the line's data", () -> area.findViewById(R.id.slots_layout).getVisibility() == View.VISIBLE);
        return area;
    }

    @Test
    public void theDataUsageLinkOpensTheUsageAndThePlainOneDoesNot() {
        MainActivity main = AccountRun.connectedLobby();
        ExpandedHeader usage = area(main, "HotMobileApp://SubscriberArea").findViewById(R.id.surface_header);
        assertEquals(View.VISIBLE, usage.getVisibility());
        assertFalse(usage.isOpen());
        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        usage = area(main, "HotMobileApp://MySubscriptionWithOpenDataUsgae").findViewById(R.id.surface_header);
        assertTrue(usage.isOpen());
        assertEquals(View.VISIBLE, usage.findViewById(R.id.tv_package_size_personalAreaSurface_layout).getVisibility());
    }

    @Test
    public void aPayAsYouGoLineShowsWhatItUsedWithoutAPackageSize() {
        MainActivity main = AccountRun.connectedLobby("054-1112233", "10000002", "Personal area");
        View area = area(main, "HotMobileApp://PersonalArea");
        assertEquals(View.VISIBLE, area.findViewById(R.id.tv_spent_so_far_personalAreaSurface_layout).getVisibility());
        assertEquals(View.GONE, area.findViewById(R.id.tv_package_size_personalAreaSurface_layout).getVisibility());
        assertEquals(View.GONE, area.findViewById(R.id.tv_data_to_use_personalAreaSurface_layout).getVisibility());
    }
}
