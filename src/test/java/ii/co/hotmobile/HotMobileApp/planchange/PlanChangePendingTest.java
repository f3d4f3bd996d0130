package ii.co.hotmobile.HotMobileApp.planchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangePendingFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PlanChangePendingTest {

    /**
     * 053-3335555 holds a plan change not yet in effect: the plan-change screen shows the pending
     * screen and the personal area its notice. The account's other line, chosen in the toolbar,
     * gets its plan and its plans as before.
     */
    @Test
    public void aLineWithAPendingPlanChangeIsToldSo() {
        MainActivity main = Shop.startSignedIn("053-3335555", "10000003");
        main.navigateToScreen("HotMobileApp://ChangePO");
        PlanChangePendingFragment pending = Shop.await(main, PlanChangePendingFragment.class);
        assertTrue(AppRun.texts(pending.getView()).contains("A plan change is pending"));
        assertNull(Shop.find(main, PlanChangeStage1Fragment.class));

        main.navigateToScreen("HotMobileApp://SubscriberArea");
        View area = Shop.await(main, PersonalAreaFragment.class).getView();
        TextView notice = area.findViewById(R.id.error_textview);
        AppRun.waitUntil("the pending notice", () -> notice.getVisibility() == View.VISIBLE
                && notice.getText().toString().equals("A plan change is pending"));
        assertEquals(View.GONE, area.findViewById(R.id.main_layout).getVisibility());

        Shop.chooseLine(main, "3334444");
        AppRun.waitUntil("the other line's personal area", () -> UserData.getInstance().getUser().getCurrentSubscriber().isKosher()
                && area.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);
        main.navigateToScreen("HotMobileApp://ChangePO");
        Shop.await(main, PlanChangeStage1Fragment.class);
        assertNull(Shop.find(main, PlanChangePendingFragment.class));
        assertEquals(View.GONE, notice.getVisibility());
    }
}
