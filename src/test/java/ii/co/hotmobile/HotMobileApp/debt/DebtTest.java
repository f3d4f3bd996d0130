package ii.co.hotmobile.HotMobileApp.debt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.DebtWebviewFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DebtTest {

    /** What the device's browser engine shows for the page the web view loaded. */
    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aSubscriberInDebtIsOfferedThePaymentPageAndTheBridgeLeadsBackToTheLobby() throws Exception {
        MainActivity main = ServiceRun.lobby("054-1112233", "10000002");
        main.navigateToScreen("HotMobileApp://Invoices");
        ServiceRun.strictLogin("000000018", "1111");
        ServiceRun.waitForDialog("There is an open balance on your account");
        assertTrue(ServiceRun.dialogTexts().contains("149.9 ₪"));
        ServiceRun.click(ServiceRun.dialog().getWindow().getDecorView(), R.id.confirm_button);

        DebtWebviewFragment pay = ServiceRun.await(main, DebtWebviewFragment.class);
        WebView web = pay.getView().findViewById(R.id.webView_Fragment_layout);
        AppRun.waitUntil("the payment page", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.matches(".*/pay\\?app=[0-9a-f]{32}"));
        assertTrue(page(url).contains("149.9"));

        // The page reports the end of the payment through the app's "Android" bridge, which the
        // browser engine calls by reflection on its own thread.
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method finish = bridge.getClass().getMethod("onDebtFinishWithSuccess", boolean.class);
        assertTrue(finish.isAnnotationPresent(JavascriptInterface.class));
        finish.setAccessible(true);
        Throwable[] thrown = new Throwable[1];
        Thread engine = new Thread(() -> {
            try {
                finish.invoke(bridge, true);
            } catch (ReflectiveOperationException e) {
                thrown[0] = e.getCause();
            }
        });
        engine.start();
        engine.join();
        assertEquals(null, thrown[0]);
        AppRun.idle();
        assertEquals(null, ServiceRun.current(main));
    }
}
