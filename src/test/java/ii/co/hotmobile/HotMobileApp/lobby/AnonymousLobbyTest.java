package ii.co.hotmobile.HotMobileApp.lobby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.LegalConditionsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeFragment;
import ii.co.hotmobile.HotMobileApp.fragments.RatesFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.login.LoginSteps;
import ii.co.hotmobile.HotMobileApp.login.LogoutTest;
import ii.co.hotmobile.HotMobileApp.popups.LoginPhoneDialog;
import ii.co.hotmobile.HotMobileApp.popups.OptionMenuDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class AnonymousLobbyTest {

    private static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void backToLobby(MainActivity main) {
        main.findViewById(R.id.icon_imageview_appToolBar).performClick();
        AppRun.waitUntil("the lobby", () -> screen(main) == null);
    }

    @Test
    public void sideMenuGridOptionsMenuBannerAndFanMenuOpenTheirLinks() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();

        LogoutTest.openSideMenu(main);
        LoginSteps.tap(main.findViewById(R.id.side_menu_fragment), "Rates");
        LogoutTest.drawFrames(main);
        AppRun.waitUntil("HotMobileApp://RatePlan", () -> screen(main) instanceof RatesFragment);
        // Off the lobby a guest's toolbar offers sign-in.
        View connect = main.findViewById(R.id.connect_button_appToolBar);
        assertEquals(View.VISIBLE, connect.getVisibility());
        connect.performClick();
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertTrue(signIn instanceof LoginPhoneDialog && signIn.isShowing());
        signIn.findViewById(R.id.close_button_Login_phone_layout).performClick();
        backToLobby(main);

        LoginSteps.tap(main.findViewById(R.id.MyGridActionMenuView_Anonymous_mode_MainActivity), "Change plan");
        AppRun.waitUntil("HotMobileApp://ChangePO", () -> screen(main) instanceof PlanChangeFragment);
        View options = main.findViewById(R.id.options_menu_button);
        assertEquals(View.VISIBLE, options.getVisibility());
        options.performClick();
        OptionMenuDialog menu = LoginSteps.nextDialog(OptionMenuDialog.class, null);
        LoginSteps.tap(menu.getWindow().getDecorView(), "Terms of use");
        AppRun.waitUntil("the options menu's HotMobileApp://Terms", () -> screen(main) instanceof LegalConditionsFragment);
        backToLobby(main);

        ViewGroup banners = main.findViewById(R.id.containerOfPromptionalBanners_Anonymous_Mode_MainActivity);
        assertEquals("the guests' banner alone", 1, banners.getChildCount());
        banners.getChildAt(0).findViewById(R.id.iv_banner_PromotionalBannerView).performClick();
        AppRun.waitUntil("the banner's HotMobileApp://ChangePO", () -> screen(main) instanceof PlanChangeFragment);
        backToLobby(main);

        // The fan menu's invoices are a subscriber's screen: a guest is asked to sign in first.
        main.findViewById(R.id.fan_button_floating_menu).performClick();
        LoginSteps.tap(main.findViewById(R.id.rl_main_container), "Invoices");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPhoneDialog && ShadowDialog.getLatestDialog() != signIn);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(null, screen(main));
    }
}
