package ii.co.hotmobile.HotMobileApp.mabal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorStage1Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InternationalOperatorAnonymousTest {

    /**
     * Without a login: the plans on offer, a plan's terms and the price list each fetched by
     * DownloadFile into the PDF view (Back closes it), and Join asks to sign in.
     */
    @Test
    public void offersTermsPriceListAndJoinAsksToSignIn() throws Exception {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        main.navigateToScreen("HotMobileApp://InternationalOperator");
        View row = MabalSteps.offer(main, "World 300");
        InternationalOperatorManagerFragment manager = Shop.find(main, InternationalOperatorManagerFragment.class);
        View pdf = Shop.view(manager, R.id.pdf_view_internationalOperator_container_fragment);
        View stages = Shop.view(manager, R.id.frameLayout_internationalOperator_container_fragment);
        File file = new File(AppController.getInstance().getCacheDir(), "mabal.pdf");

        Shop.tap(row.findViewById(R.id.tv_packageTerms_international_row));
        AppRun.waitUntil("the plan's terms", () -> pdf.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, stages.getVisibility());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("International 300"));
        main.onBackPressed();
        assertEquals(View.VISIBLE, stages.getVisibility());

        RecyclerView offers = Shop.view(Shop.find(main, InternationalOperatorStage1Fragment.class), R.id.rv_packages_fragment1_purchasing_packages);
        offers.scrollToPosition(offers.getAdapter().getItemCount() - 1);
        AppRun.idle();
        Shop.tapText(main, "Price list");
        AppRun.waitUntil("the price list", () -> pdf.getVisibility() == View.VISIBLE);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("International rates"));
        main.onBackPressed();

        Shop.tap(row.findViewById(R.id.tv_btn_changePlan_international_operator_list_row));
        AppRun.waitUntil("the phone login popup", () -> Shop.dialogShows("Enter your mobile number"));
    }
}
