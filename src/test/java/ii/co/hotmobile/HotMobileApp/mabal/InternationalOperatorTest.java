package ii.co.hotmobile.HotMobileApp.mabal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorSuccessFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment;
import ii.co.hotmobile.HotMobileApp.fragments.RemoveSoResultFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InternationalOperatorTest {

    /**
     * A line with calls abroad blocked joins "World 100": strict login, stage 2 (Continue waits for
     * the terms), the confirmation, stage 3, then the block is removed and the offer added, and the
     * success screen shows. The personal area's panel then shows the plan with its minutes, and
     * its remove link takes the plan off the line.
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
        main.navigateToScreen("HotMobileApp://SubscriberArea");
        PersonalAreaFragment area = Shop.await(main, PersonalAreaFragment.class);
        View panel = Shop.view(area, R.id.container_of_tv_mabal_models_international_operator_layout);
        AppRun.waitUntil("the plan in the panel", () -> AppRun.texts(panel).contains("World 100 - 100"));
        List<String> minutes = AppRun.texts(panel);
        assertTrue(minutes.contains("100 minutes in total\n0 minutes used\n100 minutes left\nRenews on "
                + LocalDate.now().plusMonths(1).withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))));
        Shop.tap(Shop.view(area, R.id.international_operator_header).findViewById(R.id.header_layout));
        Shop.tapText(main, "Remove plan");
        AppRun.waitUntil("the remove popup", () -> Shop.dialogShows("Remove the international plan from your line?"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.checkbox_removeSoDialogLayout));
        Shop.tap(Shop.latestDialog().findViewById(R.id.btn_removePackage_removeSoDialogLayout));
        RemoveSoResultFragment removed = Shop.awaitOnClock(main, RemoveSoResultFragment.class);
        assertTrue(AppRun.texts(removed.getView()).contains("World 100 was removed from your line"));
    }
}
