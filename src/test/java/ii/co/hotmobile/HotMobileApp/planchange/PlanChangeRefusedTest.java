package ii.co.hotmobile.HotMobileApp.planchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeDeniedFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PlanChangeRefusedTest {

    /** A talk line asks for a data-only plan: the stand-in refuses SetPO and the failed screen follows. */
    @Test
    public void aDataPlanForATalkLineIsRefused() {
        MainActivity main = Shop.startSignedIn("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://ChangePO");
        PlanSteps.switchTo(Shop.await(main, PlanChangeStage1Fragment.class), "Data 50GB");
        AppRun.waitUntil("the join popup", () -> Shop.dialogShows("No fee for changing to this plan"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.confirm_button));
        Shop.strictLogin("123456782", "4242");
        PlanChangeStage2Fragment stage2 = Shop.await(main, PlanChangeStage2Fragment.class);
        TextView phone = Shop.view(stage2, R.id.ed_phone_updatePhoneView);
        AppRun.waitUntil("the contact phone", () -> phone.getText().length() > 0);
        Shop.tap(Shop.view(stage2, R.id.termsview_plan_change2).findViewById(R.id.v_imageview));
        Shop.tap(Shop.view(stage2, R.id.end_button));
        PlanChangeStage3Fragment stage3 = Shop.await(main, PlanChangeStage3Fragment.class);
        RecyclerView regulations = Shop.view(stage3, R.id.regulations_list);
        AppRun.waitUntil("the regulations", () -> regulations.getAdapter() != null && regulations.getChildCount() > 0);
        Shop.tap(Shop.view(stage3, R.id.end_button_RoamingFragment));
        PlanChangeDeniedFragment denied = Shop.await(main, PlanChangeDeniedFragment.class);
        assertTrue(AppRun.texts(denied.getView()).contains("The plan was not changed"));

        // The service banner dials the number it shows.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // earlier requests
        }
        Shop.tap(Shop.view(denied, R.id.customer_view));
        assertEquals("tel:*100", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
