package ii.co.hotmobile.HotMobileApp.vas;

import android.view.View;
import android.view.ViewGroup;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasProductsListFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

/** The VAS steps the tests share, done as the user does them. */
public final class VasSteps {

    private VasSteps() {
    }

    /** The titles listed under one of the list screen's sections (recommended or mine). */
    public static java.util.List<String> section(MainActivity main, int containerId) {
        VasProductsListFragment list = Shop.await(main, VasProductsListFragment.class);
        ViewGroup section = Shop.view(list, containerId);
        AppRun.waitUntil("the products", () -> section.getChildCount() > 0
                || ((ViewGroup) Shop.view(list, R.id.LinearLayout_container_RecommendProduct_vasMainLayout)).getChildCount() > 0);
        return AppRun.texts(section);
    }

    /** Opens a product from the list screen by its "More details" button. */
    public static void open(MainActivity main, String title) {
        VasProductsListFragment list = Shop.await(main, VasProductsListFragment.class);
        for (int id : new int[] {R.id.LinearLayout_container_RecommendProduct_vasMainLayout, R.id.LinearLayout_container_MyProduct_vasMainLayout}) {
            ViewGroup section = Shop.view(list, id);
            AppRun.waitUntil("the products", () -> section.getChildCount() > 0);
            for (int i = 0; i < section.getChildCount(); i++) {
                View row = section.getChildAt(i);
                if (AppRun.texts(row).contains(title)) {
                    Shop.tap(row.findViewById(R.id.tvBtn_moreDetails_RecommendProduct_vasMainLayout));
                    return;
                }
            }
        }
        throw new AssertionError(title + " is not listed");
    }
}
