package ii.co.hotmobile.HotMobileApp.mabal;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.FaildScreenFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InternationalOperatorRefusedTest {

    /** A line that already holds "World 100" asks for it again: AddOffer is refused, the failure screen follows. */
    @Test
    public void thePlanTheLineHoldsIsRefused() {
        MainActivity main = Shop.startSignedIn("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://InternationalOperator");
        Shop.tap(MabalSteps.offer(main, "World 100").findViewById(R.id.tv_btn_changePlan_international_operator_list_row));
        Shop.strictLogin("123456782", "4242");
        MabalSteps.confirmAndFinish(main);
        FaildScreenFragment failed = Shop.awaitOnClock(main, FaildScreenFragment.class);
        assertTrue(AppRun.texts(failed.getView()).contains("The plan was not changed"));
    }
}
