package ii.co.hotmobile.HotMobileApp.planchange;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

/** The plan-change steps the tests share, done as the user does them. */
public final class PlanSteps {

    private PlanSteps() {
    }

    /** Pages to this plan and taps its switch button. */
    public static void switchTo(PlanChangeStage1Fragment stage1, String plan) {
        Shop.tap(show(stage1, plan).findViewById(R.id.tv_btn_SwitchPlan_ChangePlanAdapter));
    }

    /** Pages through the plans with the arrow until this plan's card is shown; returns the card. */
    public static View show(PlanChangeStage1Fragment stage1, String plan) {
        RecyclerView plans = Shop.view(stage1, R.id.plans_recyclerview);
        AppRun.waitUntil("the plans", () -> plans.getAdapter() != null && plans.getChildCount() > 0);
        LinearLayoutManager pages = (LinearLayoutManager) plans.getLayoutManager();
        for (int i = 0; i <= plans.getAdapter().getItemCount(); i++) {
            Shop.wait(Duration.ofSeconds(1));
            View shown = pages.findViewByPosition(pages.findLastCompletelyVisibleItemPosition());
            if (shown != null && AppRun.texts(shown).contains(plan)) {
                return shown;
            }
            Shop.tap(Shop.view(stage1, R.id.icon_btn_go_Right_planChange1));
        }
        throw new AssertionError(plan + " is not offered");
    }
}
