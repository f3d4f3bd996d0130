package com.galravo.cm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galravo.cm.Activities.HomeActivity;
import com.galravo.cm.Activities.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/**
 * A registered handset that has not accepted the agreement is routed to the server's agreement
 * page; its accept link submits the acceptance and the route goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AgreementTest {

    @After
    public void loopbackOnly() {
        CmHost.assertLoopbackOnly();
    }

    @Test
    public void acceptingTheServersAgreementLeadsToTheMainScreen() throws Exception {
        CmHost.registeredByPhone("0521234567");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebViewActivity web = CmHost.next(home, WebViewActivity.class);
        WebView view = web.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith(CmHost.server().base() + "/Home/Agreement?fontSize="));

        // The web view loads the page; the app takes over its links to the server's directives.
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageFinished(view, url);

        // Leaving before accepting shows the agreement again.
        assertTrue(client.shouldOverrideUrlLoading(view, link(page, "Back")));
        assertFalse(view.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith(CmHost.server().base() + "/Home/Agreement"));
        assertFalse(web.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(view, link(page, "I agree")));
        AppRun.waitUntil("the acceptance", () -> CmHost.texts(CmHost.dialog())
                .contains(web.getString(R.string.DIALOG_MESSAGE_EULA_SUBMISSION_SUCCESS)));
        assertEquals(Boolean.TRUE, CmHost.server().subscriber(CmHost.IMSI).eulaAccepted);
        assertTrue(CmApp.getAccount().isEULA_Accepted());
        CmHost.press(CmHost.dialog(), R.id.dialog_leftButton);
        assertTrue(web.isFinishing());
        CmHost.throughSetup(CmHost.next(web, HomeActivity.class));
    }

    private static String link(String page, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(page);
        assertTrue(text, m.find());
        return m.group(1);
    }
}
