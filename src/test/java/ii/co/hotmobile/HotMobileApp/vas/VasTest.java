package ii.co.hotmobile.HotMobileApp.vas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasChosenProductFragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasMyProductFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;
import ii.co.hotmobile.HotMobileApp.terms.RegulationTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class VasTest {

    /**
     * Device insurance from the recommended list: its page, Join through strict login, the
     * regulation popup (Continue unticked shows its error), then the regulation is turned on, the
     * offer added and "my product" shown; the list then has it under the line's services.
     */
    @Test
    public void joinsDeviceInsurance() {
        MainActivity main = Shop.startSignedIn("052-7654321", "10000001");
        main.navigateToScreen("HotMobileApp://Vas");
        assertFalse(VasSteps.section(main, R.id.LinearLayout_container_MyProduct_vasMainLayout).contains("Device insurance"));
        VasSteps.open(main, "Device insurance");
        VasChosenProductFragment product = Shop.await(main, VasChosenProductFragment.class);
        assertTrue(AppRun.texts(product.getView()).contains("24.90 ₪ per month"));
        Shop.tap(Shop.view(product, R.id.tv_btn_join_VasRecomendedProductChosen));
        Shop.strictLogin("123456782", "4242");
        AppRun.waitUntil("the regulation popup", () -> Shop.dialogShows("Content services"));
        Dialog popup = Shop.latestDialog();
        Shop.tap(popup.findViewById(R.id.btn_continue_VasRegulationPopUp));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_error_VasRegulationPopUp).getVisibility());
        Shop.tap(popup.findViewById(R.id.checkBox_VasRegulationPopUp));
        Shop.tap(popup.findViewById(R.id.btn_continue_VasRegulationPopUp));
        VasMyProductFragment mine = Shop.await(main, VasMyProductFragment.class);
        assertTrue(AppRun.texts(mine.getView()).contains("Device insurance was added to your line"));

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Vas");
        AppRun.waitUntil("the line's services", () -> VasSteps.section(main, R.id.LinearLayout_container_MyProduct_vasMainLayout).contains("Device insurance"));
        main.navigateToScreen("HotMobileApp://Regulation");
        assertTrue(RegulationTest.toggle(RegulationTest.openRegulation(main), "Content services").isChecked());
    }
}
