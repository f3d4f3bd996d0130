package ii.co.hotmobile.HotMobileApp.planchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeApprovalFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PlanChangeTest {

    /**
     * The line's plans, paged to "Talk and 100GB", the join popup, strict login, stage 2 (Continue
     * waits for the terms while the contact phone is already filled in), the regulations of stage
     * 3 unchanged, SetPO and the success screen; the plan screen then shows the new plan.
     */
    @Test
    public void changesThePlanToTalkAnd100GB() {
        MainActivity main = Shop.startSignedIn("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://ChangePO");
        PlanChangeStage1Fragment stage1 = Shop.await(main, PlanChangeStage1Fragment.class);
        assertTrue(((TextView) Shop.view(stage1, R.id.tv_planDetails_plan_package_first_row)).getText().toString().contains("Talk and 30GB"));
        PlanSteps.switchTo(stage1, "Talk and 100GB");
        AppRun.waitUntil("the join popup", () -> Shop.dialogShows("No fee for changing to this plan"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.confirm_button));
        Shop.strictLogin("123456782", "4242");

        PlanChangeStage2Fragment stage2 = Shop.await(main, PlanChangeStage2Fragment.class);
        TextView next = Shop.view(stage2, R.id.end_button);
        TextView phone = Shop.view(stage2, R.id.ed_phone_updatePhoneView);
        AppRun.waitUntil("the contact phone", () -> phone.getText().toString().equals("052-1234567"));
        assertFalse(next.isEnabled());
        Shop.tap(Shop.view(stage2, R.id.termsview_plan_change2).findViewById(R.id.v_imageview));
        Shop.tap(next);

        PlanChangeStage3Fragment stage3 = Shop.await(main, PlanChangeStage3Fragment.class);
        RecyclerView regulations = Shop.view(stage3, R.id.regulations_list);
        AppRun.waitUntil("the regulations", () -> regulations.getAdapter() != null && regulations.getChildCount() > 0);
        Shop.tap(Shop.view(stage3, R.id.end_button_RoamingFragment));
        PlanChangeApprovalFragment done = Shop.await(main, PlanChangeApprovalFragment.class);
        assertTrue(AppRun.texts(done.getView()).contains("Your plan was changed Talk and 100GB Thank you"));
        assertEquals(View.GONE, Shop.view(done, R.id.Container_errorPhone_planChangeApprovalFragment).getVisibility());

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://ChangePO");
        PlanChangeStage1Fragment again = Shop.await(main, PlanChangeStage1Fragment.class);
        TextView plan = Shop.view(again, R.id.tv_planDetails_plan_package_first_row);
        AppRun.waitUntil("the new plan", () -> plan.getText().toString().contains("Talk and 100GB"));
    }
}
