package ii.co.hotmobile.HotMobileApp.purchases;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage3Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasChosenProductFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasMyProductFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.mabal.MabalSteps;
import ii.co.hotmobile.HotMobileApp.planchange.PlanSteps;
import ii.co.hotmobile.HotMobileApp.roaming.RoamingSteps;
import ii.co.hotmobile.HotMobileApp.vas.VasSteps;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DebtBlocksPurchasesTest {

    /**
     * A line of an account with an open balance sees every catalog, but each purchase stops at the
     * debt check with the debt popup: the roaming package before stage 3, the plan change before
     * stage 2, the international plan before stage 2; the VAS product before its regulations.
     */
    @Test
    public void anAccountInDebtBuysNothing() {
        MainActivity main = Shop.startSignedIn("054-1112233", "10000002");

        main.navigateToScreen("HotMobileApp://Roaming");
        Shop.tap(RoamingSteps.catalogFor(main, "Ital").getChildAt(0).findViewById(R.id.buy_button));
        Shop.strictLogin("000000018", "1111");
        AppRun.waitUntil("the debt popup", () -> Shop.dialogShows("Open balance"));
        assertNull(Shop.find(main, RoamingStage3Fragment.class));
        Shop.latestDialog().dismiss();

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://ChangePO");
        PlanSteps.switchTo(Shop.await(main, PlanChangeStage1Fragment.class), "Talk and 100GB");
        AppRun.waitUntil("the join popup", () -> Shop.dialogShows("No fee for changing to this plan"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.confirm_button));
        AppRun.waitUntil("the debt popup", () -> Shop.dialogShows("Open balance"));
        assertNull(Shop.find(main, PlanChangeStage2Fragment.class));
        Shop.latestDialog().dismiss();

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://InternationalOperator");
        Shop.tap(MabalSteps.offer(main, "World 100").findViewById(R.id.tv_btn_changePlan_international_operator_list_row));
        AppRun.waitUntil("the debt popup", () -> Shop.dialogShows("Open balance"));
        assertNull(Shop.find(main, InternationalOperatorStage2Fragment.class));
        Shop.latestDialog().dismiss();

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Vas");
        VasSteps.open(main, "Music");
        Shop.tap(Shop.view(Shop.await(main, VasChosenProductFragment.class), R.id.tv_btn_join_VasRecomendedProductChosen));
        AppRun.waitUntil("the debt popup", () -> Shop.dialogShows("Open balance"));
        Shop.wait(java.time.Duration.ofSeconds(5));
        assertNull(Shop.find(main, VasMyProductFragment.class));
    }
}
