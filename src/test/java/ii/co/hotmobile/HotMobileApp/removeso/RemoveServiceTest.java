package ii.co.hotmobile.HotMobileApp.removeso;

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
import ii.co.hotmobile.HotMobileApp.fragments.RemoveSoResultFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingActiveFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.vas.VasMyProductFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;
import ii.co.hotmobile.HotMobileApp.vas.VasSteps;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RemoveServiceTest {

    /**
     * The roaming package is removed from the roaming screen (strict login first; Remove with the
     * box unticked shows its error), and the result screen follows after the data reload; the
     * roaming screen then offers a new package. Then the VAS cloud backup is removed from its page,
     * and the list no longer has it.
     */
    @Test
    public void removesTheRoamingPackageThenTheCloudBackup() {
        MainActivity main = Shop.startSignedIn("052-1234567", "10000001");
        main.navigateToScreen("HotMobileApp://Roaming");
        RoamingActiveFragment active = Shop.await(main, RoamingActiveFragment.class);
        Shop.tap(Shop.view(active, R.id.removeSo_btn2_RoamingLayout));
        Shop.strictLogin("123456782", "4242");
        AppRun.waitUntil("the remove popup", () -> Shop.dialogShows("Remove the roaming package from your line?"));
        Dialog popup = Shop.latestDialog();
        Shop.tap(popup.findViewById(R.id.btn_removePackage_removeSoDialogLayout));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.tv_errorCb_removeSoDialogLayout).getVisibility());
        assertTrue(popup.isShowing());
        Shop.tap(popup.findViewById(R.id.checkbox_removeSoDialogLayout));
        Shop.tap(popup.findViewById(R.id.btn_removePackage_removeSoDialogLayout));
        RemoveSoResultFragment result = Shop.awaitOnClock(main, RemoveSoResultFragment.class);
        assertTrue(AppRun.texts(result.getView()).contains("Europe 5GB was removed from your line"));
        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Roaming");
        Shop.await(main, RoamingStage1Fragment.class);

        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Vas");
        VasSteps.open(main, "Cloud backup");
        VasMyProductFragment mine = Shop.await(main, VasMyProductFragment.class);
        Shop.tapLink(Shop.view(mine, R.id.tv_removeProduct_VasMyProduct_layout));
        AppRun.waitUntil("the remove popup", () -> Shop.dialogShows("Remove this service from your line?"));
        Shop.tap(Shop.latestDialog().findViewById(R.id.checkbox_removeSoDialogLayout));
        Shop.tap(Shop.latestDialog().findViewById(R.id.btn_removePackage_removeSoDialogLayout));
        RemoveSoResultFragment removed = Shop.awaitOnClock(main, RemoveSoResultFragment.class);
        assertTrue(AppRun.texts(removed.getView()).contains("Removed from your line: \n Cloud backup"));
        main.navigateToScreen("HotMobileApp://Lobby");
        AppRun.idle();
        main.navigateToScreen("HotMobileApp://Vas");
        assertFalse(VasSteps.section(main, R.id.LinearLayout_container_MyProduct_vasMainLayout).contains("Cloud backup"));
    }
}
