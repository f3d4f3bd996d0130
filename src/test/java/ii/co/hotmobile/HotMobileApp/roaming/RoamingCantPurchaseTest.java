package ii.co.hotmobile.HotMobileApp.roaming;

import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingActiveFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingApprovalFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingDeniedFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RoamingCantPurchaseTest {

    /**
     * Stage 3 of an extra package: the line is switched to another and back to the one that holds
     * a package; the app says it holds one, and kept on it, Buy is refused with cant_purchase_popup
     * and nothing is bought.
     */
    @Test
    public void aLineThatHoldsAPackageCannotBuyAnother() {
        MainActivity main = Shop.startSignedIn("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://Roaming");
        Shop.tap(Shop.view(Shop.await(main, RoamingActiveFragment.class), R.id.call_button));
        RecyclerView list = RoamingSteps.catalogFor(main, "Ital");
        Shop.tap(list.getChildAt(0).findViewById(R.id.buy_button));
        Shop.strictLogin("123456782", "4242");
        RoamingStage3Fragment stage3 = Shop.await(main, RoamingStage3Fragment.class);
        View lines = Shop.view(stage3, R.id.subscriber_spinner);
        RoamingSteps.chooseLine(lines, "052-7654321");
        AppRun.waitUntil("the other line", () -> ((TextView) lines.findViewById(R.id.search_edittext)).getText().toString().equals("052-7654321")
                && !Shop.latestDialog().isShowing());
        RoamingSteps.chooseLine(lines, "052-1234567");
        AppRun.waitUntil("the has-a-package popup", () -> Shop.dialogShows("This line already has a package"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.cancel_button));
        Shop.tap(Shop.view(stage3, R.id.v_imageview));
        Shop.tap(Shop.view(stage3, R.id.end_button));
        AppRun.waitUntil("cant_purchase_popup", () -> Shop.dialogShows("This line cannot make purchases right now"));
        Shop.wait(Duration.ofSeconds(30));
        assertNull(Shop.find(main, RoamingApprovalFragment.class));
        assertNull(Shop.find(main, RoamingDeniedFragment.class));
    }

    /**
     * Stage 3 on a blocked line: the block removal is confirmed and, while the loader shows, Back
     * returns to the catalog; once the app's 15 seconds have passed, nothing fails and nothing is
     * bought.
     */
    @Test
    public void leavingWhileTheBlockIsRemovedBuysNothing() {
        MainActivity main = Shop.startSignedIn("052-7654321", "10000001");
        main.navigateToScreen("HotMobileApp://Roaming");
        RecyclerView list = RoamingSteps.catalogFor(main, "Franc");
        Shop.tap(list.getChildAt(0).findViewById(R.id.buy_button));
        Shop.strictLogin("123456782", "4242");
        RoamingStage3Fragment stage3 = Shop.await(main, RoamingStage3Fragment.class);
        Shop.tap(Shop.view(stage3, R.id.v_imageview));
        Shop.tap(Shop.view(stage3, R.id.end_button));
        AppRun.waitUntil("the blocking popup", () -> Shop.dialogShows("Remove the blocks to buy a package?"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.confirm_button));
        main.onBackPressed();
        Shop.await(main, RoamingStage2Fragment.class);
        Shop.waitOnClock(Duration.ofSeconds(40));
        assertNull(Shop.find(main, RoamingApprovalFragment.class));
        assertNull(Shop.find(main, RoamingDeniedFragment.class));
    }
}
