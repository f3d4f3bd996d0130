package ii.co.hotmobile.HotMobileApp.debt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.DebtWebviewFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

/** The DebtWebView link: the payment page without the identification token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DebtLinkTest {

    @Test
    public void theLinkOpensThePlainPaymentPage() throws Exception {
        MainActivity main = ServiceRun.lobby("054-1112233", "10000002");
        main.navigateToScreen("HotMobileApp://DebtWebView");
        WebView web = ServiceRun.await(main, DebtWebviewFragment.class).getView().findViewById(R.id.webView_Fragment_layout);
        AppRun.waitUntil("the payment page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.equals(StandInServer.current().baseUrl() + "pay"));
        // Without the token the page cannot tell whose debt it is.
        assertFalse(DebtTest.page(url).contains("149.9"));
    }
}
