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

import java.io.File;
import java.nio.file.Files;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RoamingAnonymousCatalogTest {

    /**
     * Without a login: the anonymous catalog for Thailand (its one package, then the price card),
     * the package terms fetched by DownloadFile into the PDF view (Back closes it), and Buy asks for
     * the phone number first.
     */
    @Test
    public void catalogTermsAndBuyAsksToSignIn() throws Exception {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.navigateToScreen("HotMobileApp://Roaming");
        RecyclerView list = RoamingSteps.catalogFor(main, "Thai");
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("World 1GB", ((TextView) row.findViewById(R.id.title_textview_email_dialog)).getText().toString());

        RoamingFragment roaming = Shop.find(main, RoamingFragment.class);
        View pdf = Shop.view(roaming, R.id.pdf_view);
        Shop.tap(row.findViewById(R.id.more_details_textview));
        AppRun.waitUntil("the package terms", () -> pdf.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, Shop.view(roaming, R.id.layout_info).getVisibility());
        File terms = new File(AppController.getInstance().getCacheDir(), "packageTerms.pdf");
        assertTrue(new String(Files.readAllBytes(terms.toPath()), "ISO-8859-1").contains("Roaming RO_WORLD_1GB"));
        main.onBackPressed();
        assertEquals(View.GONE, pdf.getVisibility());
        assertEquals(View.VISIBLE, Shop.view(roaming, R.id.layout_info).getVisibility());

        Shop.tap(row.findViewById(R.id.buy_button));
        AppRun.waitUntil("the phone login popup", () -> Shop.dialogShows("Enter your mobile number"));
    }
}
