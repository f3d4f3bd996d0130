package ii.co.hotmobile.HotMobileApp.roaming;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.recyclerview.widget.RecyclerView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage2Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

/** The roaming steps the tests share, done as the user does them. */
public final class RoamingSteps {

    private RoamingSteps() {
    }

    /**
     * Stage 1: types the start of a country's name, picks the one country the list then offers and
     * the first package type, and goes on; returns stage 2's list once the catalog is shown.
     */
    public static RecyclerView catalogFor(MainActivity main, String typed) {
        RoamingStage1Fragment stage1 = Shop.await(main, RoamingStage1Fragment.class);
        AutoCompleteTextView country = Shop.view(stage1, R.id.country_autocomplete);
        AppRun.waitUntil("the countries", () -> country.getAdapter() != null);
        country.setText(typed);
        AppRun.waitUntil("the filtered list", () -> country.getAdapter().getCount() == 1);
        Shop.pick(country, Shop.view(stage1, R.id.country_search_button), 0);
        Shop.pick(Shop.view(stage1, R.id.packages_autocomplete), Shop.view(stage1, R.id.package_search_button), 0);
        Shop.tap(Shop.view(stage1, R.id.continue_button));
        RoamingStage2Fragment stage2 = Shop.await(main, RoamingStage2Fragment.class);
        RecyclerView list = Shop.view(stage2, R.id.recycler_view_roaming_stage2);
        AppRun.waitUntil("the catalog", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1
                && list.getChildCount() > 0);
        return list;
    }

    /** Stage 3: opens the line list and chooses the line with this number. */
    public static void chooseLine(View lines, String phone) {
        Shop.tap(lines.findViewById(R.id.search_button));
        RecyclerView choices = lines.findViewById(R.id.search_recyclerview);
        AppRun.waitUntil("the lines", () -> choices.getChildCount() > 0);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (AppRun.texts(choices.getChildAt(i)).contains(phone)) {
                Shop.tap(choices.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(phone + " is not offered");
    }
}
