package ii.co.hotmobile.HotMobileApp.mabal;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

/** The international-operator steps the tests share, done as the user does them. */
public final class MabalSteps {

    private MabalSteps() {
    }

    /** Stage 1's row of this plan, once the offers are shown. */
    public static View offer(MainActivity main, String plan) {
        InternationalOperatorStage1Fragment stage1 = Shop.await(main, InternationalOperatorStage1Fragment.class);
        RecyclerView offers = Shop.view(stage1, R.id.rv_packages_fragment1_purchasing_packages);
        AppRun.waitUntil("the offers", () -> offers.getAdapter() != null && offers.getChildCount() > 3);
        for (int i = 0; i < offers.getAdapter().getItemCount(); i++) {
            offers.scrollToPosition(i);
            AppRun.idle();
            View row = offers.getLayoutManager().findViewByPosition(i);
            TextView name = row == null ? null : row.findViewById(R.id.tv_offer_international_operator_list_row);
            if (name != null && name.getText().toString().equals(plan)) {
                return row;
            }
        }
        throw new AssertionError(plan + " is not offered");
    }

    /** Stage 2 with its terms ticked, the confirmation popup, and stage 3's regulations as they are. */
    public static void confirmAndFinish(MainActivity main) {
        InternationalOperatorStage2Fragment stage2 = Shop.await(main, InternationalOperatorStage2Fragment.class);
        Shop.tap(Shop.view(stage2, R.id.checkBox_confirm_fragment2_purchasing_packages).findViewById(R.id.v_imageview));
        Shop.tap(Shop.view(stage2, R.id.tv_btn_continue_footer_fragment2_purchasing_packages));
        AppRun.waitUntil("the confirmation", () -> Shop.dialogShows("Add this plan to the line?"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.confirm_button));
        InternationalOperatorStage3Fragment stage3 = Shop.await(main, InternationalOperatorStage3Fragment.class);
        RecyclerView regulations = Shop.view(stage3, R.id.regulations_list);
        AppRun.waitUntil("the regulations", () -> regulations.getAdapter() != null && regulations.getChildCount() > 0);
        Shop.tap(Shop.view(stage3, R.id.end_button_RoamingFragment));
    }
}
