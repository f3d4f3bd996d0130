package ii.co.hotmobile.HotMobileApp.mabal;

import static org.junit.Assert.assertNull;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.Mabal.InternationalOperatorManagerFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InternationalOperatorGateTest {

    /** With the account's kosher line chosen in the toolbar, the international operator is closed to it. */
    @Test
    public void aKosherLineGetsTheCantPurchasePopup() {
        MainActivity main = Shop.startSignedIn("053-3335555", "10000003");
        Shop.chooseLine(main, "3334444");
        AppRun.waitUntil("the kosher line", () -> UserData.getInstance().getUser().getCurrentSubscriber().isKosher());
        main.navigateToScreen("HotMobileApp://InternationalOperator");
        AppRun.waitUntil("cant_purchase_popup", () -> Shop.dialogShows("This line cannot make purchases right now"));
        assertNull(Shop.find(main, InternationalOperatorManagerFragment.class));
    }
}
