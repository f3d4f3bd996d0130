package ii.co.hotmobile.HotMobileApp.roaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingActiveFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingDeniedFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RoamingActivePackagesTest {

    /**
     * A line with a package: the roaming screen lists it with its usage and its countries PDF;
     * its Buy button opens the purchase of an extra package, and the same package again is
     * refused by the stand-in, so the denied screen follows.
     */
    @Test
    public void activePackageThenTheSamePackageAgainIsDenied() {
        MainActivity main = Shop.startSignedIn("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://Roaming");
        RoamingActiveFragment active = Shop.await(main, RoamingActiveFragment.class);
        List<String> texts = AppRun.texts(active.getView());
        assertTrue(texts.contains("Europe 5GB"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("1200.00 MB of 5120.00 MB used (23%)")));
        Shop.tap(Shop.view(active, R.id.countries_pdf_url_textview));
        View pdf = Shop.view(active, R.id.pfdView_Roaming_roamingActiveLayout);
        AppRun.waitUntil("the countries PDF", () -> pdf.getVisibility() == View.VISIBLE);
        main.onBackPressed();
        assertEquals(View.GONE, pdf.getVisibility());

        Shop.tap(Shop.view(active, R.id.call_button));
        RecyclerView list = RoamingSteps.catalogFor(main, "Ital");
        assertEquals("Europe 5GB", ((TextView) list.getChildAt(0).findViewById(R.id.title_textview_email_dialog)).getText().toString());
        Shop.tap(list.getChildAt(0).findViewById(R.id.buy_button));
        Shop.strictLogin("123456782", "4242");
        RoamingStage3Fragment stage3 = Shop.await(main, RoamingStage3Fragment.class);
        Shop.tap(Shop.view(stage3, R.id.v_imageview));
        Shop.tap(Shop.view(stage3, R.id.end_button));
        RoamingDeniedFragment denied = Shop.awaitOnClock(main, RoamingDeniedFragment.class);
        assertTrue(AppRun.texts(denied.getView()).contains("The package was not bought."));
    }
}
