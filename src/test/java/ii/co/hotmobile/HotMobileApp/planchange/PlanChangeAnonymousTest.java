package ii.co.hotmobile.HotMobileApp.planchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PlanChangeAnonymousTest {

    /** Without a login: the plans for sale, a plan's terms PDF (Back closes it), and choosing a plan asks to sign in. */
    @Test
    public void plansForSaleAndChoosingOneAsksToSignIn() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.navigateToScreen("HotMobileApp://ChangePO");
        PlanChangeStage1Fragment stage1 = Shop.await(main, PlanChangeStage1Fragment.class);
        assertTrue(AppRun.texts(Shop.view(stage1, R.id.include_my_plan_planChange1)).contains("Sign in to see your current plan"));
        View card = PlanSteps.show(stage1, "Talk and 100GB");
        Shop.tap(card.findViewById(R.id.tv_terms_ChangePlanAdapter));
        PlanChangeFragment host = Shop.find(main, PlanChangeFragment.class);
        View pdf = Shop.view(host, R.id.pdf_view);
        AppRun.waitUntil("the plan's terms", () -> pdf.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Shop.view(host, R.id.change_plan_container).getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, Shop.view(host, R.id.change_plan_container).getVisibility());
        Shop.tap(card.findViewById(R.id.tv_btn_SwitchPlan_ChangePlanAdapter));
        AppRun.waitUntil("the phone login popup", () -> Shop.dialogShows("Enter your mobile number"));
    }
}
