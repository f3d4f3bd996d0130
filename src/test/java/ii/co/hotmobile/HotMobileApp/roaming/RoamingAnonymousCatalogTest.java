package ii.co.hotmobile.HotMobileApp.roaming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage3Fragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.login.LoginSteps;
import ii.co.hotmobile.HotMobileApp.popups.LoginTokenPopup;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RoamingAnonymousCatalogTest {

    /**
     * Without a login: the anonymous catalog for Thailand (its one package, then the price card),
     * the package terms fetched by DownloadFile into the PDF view (Back closes it), and Buy asks for
     * the phone number first; signed in there (SMS code, strict login), stage 3 opens on that line,
     * and choosing the account's other line goes on to it (it already holds a package).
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

        Dialog phone = Shop.latestDialog();
        ((TextView) phone.findViewById(R.id.phone_edittext)).setText("0527654321");
        Shop.tap(phone.findViewById(R.id.tvBtnContinue_Login_phone_layout));
        LoginSteps.nextDialog(LoginTokenPopup.class, phone);
        LoginSteps.smsArrives(main, "0527654321");
        Shop.strictLogin("123456782", "4242");
        RoamingStage3Fragment stage3 = Shop.await(main, RoamingStage3Fragment.class);
        View lines = Shop.view(stage3, R.id.subscriber_spinner);
        assertEquals("052-7654321", ((TextView) lines.findViewById(R.id.search_edittext)).getText().toString());
        RoamingSteps.chooseLine(lines, "052-1234567");
        AppRun.waitUntil("the has-a-package popup", () -> Shop.dialogShows("This line already has a package"));
    }
}
