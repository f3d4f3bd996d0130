package ii.co.hotmobile.HotMobileApp.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.CookieHandler;
import java.net.CookieManager;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void applicationStartsFromTheManifestWithItsInitialisers() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppController);
        assertSame(app, AppController.getInstance());
        assertTrue(CookieHandler.getDefault() instanceof CookieManager);
        assertNotNull(AppController.getFusedLocation());
        assertNotNull(AppController.getInstance().getDefaultTracker());
        assertNotNull(AppController.getInstance().getRequestQueue());
        assertNotNull(app.getResources().getString(ii.co.hotmobile.HotMobileApp.R.string.app_name));
    }
}
