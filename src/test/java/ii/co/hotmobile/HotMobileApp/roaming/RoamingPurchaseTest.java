package ii.co.hotmobile.HotMobileApp.roaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingActiveFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingApprovalFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage2Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RoamingPurchaseTest {

    /**
     * A line with roaming and calls abroad blocked buys a package for France: country and package
     * type, the account's catalog, strict login, stage 3 (terms first), the block removed on the
     * line's confirmation, then the purchase and the approval with the stand-in's order; the
     * roaming screen then shows the package.
     */
    @Test
    public void buysAPackageForFrance() {
        MainActivity main = Shop.startSignedIn("052-7654321", "10000001");
        main.navigateToScreen("HotMobileApp://Roaming");
        RoamingStage1Fragment stage1 = Shop.await(main, RoamingStage1Fragment.class);
        AutoCompleteTextView country = Shop.view(stage1, R.id.country_autocomplete);
        TextView next = Shop.view(stage1, R.id.continue_button);
        AppRun.waitUntil("the countries", () -> country.getAdapter() != null);
        country.setText("Franc");
        AppRun.waitUntil("the filtered list", () -> country.getAdapter().getCount() == 1);
        assertFalse(next.isEnabled());
        Shop.pick(country, Shop.view(stage1, R.id.country_search_button), 0);
        assertEquals("France", country.getText().toString());
        Shop.pick(Shop.view(stage1, R.id.packages_autocomplete), Shop.view(stage1, R.id.package_search_button), 0);
        Shop.tap(next);

        RoamingStage2Fragment stage2 = Shop.await(main, RoamingStage2Fragment.class);
        RecyclerView list = Shop.view(stage2, R.id.recycler_view_roaming_stage2);
        AppRun.waitUntil("the catalog", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4
                && list.getChildCount() > 0);
        assertEquals("Europe 5GB", ((TextView) list.getChildAt(0).findViewById(R.id.title_textview_email_dialog)).getText().toString());
        Shop.tap(list.getChildAt(0).findViewById(R.id.buy_button));
        Shop.strictLogin("123456782", "4242");

        RoamingStage3Fragment stage3 = Shop.await(main, RoamingStage3Fragment.class);
        TextView buy = Shop.view(stage3, R.id.end_button);
        assertFalse(buy.isEnabled());
        Shop.tap(Shop.view(stage3, R.id.v_imageview));
        Shop.tap(buy);
        AppRun.waitUntil("the blocking popup", () -> Shop.dialogShows("Remove the blocks to buy a package?"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.confirm_button));

        RoamingApprovalFragment approval = Shop.awaitOnClock(main, RoamingApprovalFragment.class);
        assertTrue(AppRun.texts(approval.getView()).contains("Your package for France was ordered for ₪79"));
        assertTrue(((TextView) Shop.view(approval, R.id.approval_number)).getText().toString().matches("\\d+"));

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Roaming");
        RoamingActiveFragment active = Shop.await(main, RoamingActiveFragment.class);
        AppRun.waitUntil("the package", () -> AppRun.texts(active.getView()).contains("Europe 5GB"));
    }

    /**
     * Stage 1 without a login: "France" typed in full leaves Show packages off until a package type
     * is picked, then turns it on; France picked from the list and edited to "Frnce" (no country)
     * keeps it off, even when a package type is picked again.
     */
    @Test
    public void showPackagesNeedsAMatchingCountryAndAPackageType() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.navigateToScreen("HotMobileApp://Roaming");
        RoamingStage1Fragment stage1 = Shop.await(main, RoamingStage1Fragment.class);
        AutoCompleteTextView country = Shop.view(stage1, R.id.country_autocomplete);
        AutoCompleteTextView type = Shop.view(stage1, R.id.packages_autocomplete);
        View countries = Shop.view(stage1, R.id.country_search_button);
        View types = Shop.view(stage1, R.id.package_search_button);
        TextView next = Shop.view(stage1, R.id.continue_button);
        AppRun.waitUntil("the countries and types", () -> country.getAdapter() != null && type.getAdapter() != null);
        country.setText("France");
        AppRun.waitUntil("the filtered list", () -> country.getAdapter().getCount() == 1);
        assertFalse("no package type yet", next.isEnabled());
        Shop.pick(type, types, 0);
        assertTrue("France typed and a package type", next.isEnabled());

        Shop.pick(country, countries, 0);
        country.setText("Frnce");
        AppRun.waitUntil("the empty list", () -> country.getAdapter().getCount() == 0);
        Shop.pick(type, types, 1);
        assertFalse("no country is called Frnce", next.isEnabled());
    }
}
