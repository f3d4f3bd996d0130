package ii.co.hotmobile.HotMobileApp.mabal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.FaildScreenFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorSuccessFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InternationalOperatorTest {

    /**
     * A line with calls abroad blocked joins "World 100": strict login, stage 2 (Continue waits for
     * the terms), the confirmation, stage 3, then the block is removed and the offer added, and the
     * success screen shows; joining it again is refused, since the line now holds it.
     */
    @Test
    public void joinsWorld100AfterTheBlockIsRemoved() {
        MainActivity main = Shop.startSignedIn("052-7654321", "10000001");
        main.navigateToScreen("HotMobileApp://InternationalOperator");
        Shop.tap(MabalSteps.offer(main, "World 100").findViewById(R.id.tv_btn_changePlan_international_operator_list_row));
        Shop.strictLogin("123456782", "4242");
        InternationalOperatorStage2Fragment stage2 = Shop.await(main, InternationalOperatorStage2Fragment.class);
        TextView next = Shop.view(stage2, R.id.tv_btn_continue_footer_fragment2_purchasing_packages);
        assertFalse(next.isEnabled());
        MabalSteps.confirmAndFinish(main);
        InternationalOperatorSuccessFragment done = Shop.awaitOnClock(main, InternationalOperatorSuccessFragment.class);
        assertTrue(AppRun.texts(done.getView()).contains("The plan was added to your line\nWorld 100Thank you"));

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://InternationalOperator");
        Shop.tap(MabalSteps.offer(main, "World 100").findViewById(R.id.tv_btn_changePlan_international_operator_list_row));
        MabalSteps.confirmAndFinish(main);
        FaildScreenFragment failed = Shop.awaitOnClock(main, FaildScreenFragment.class);
        assertTrue(AppRun.texts(failed.getView()).contains("The plan was not changed"));
    }
}
