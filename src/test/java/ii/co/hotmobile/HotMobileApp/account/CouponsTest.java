package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.CouponItemFragment;
import ii.co.hotmobile.HotMobileApp.fragments.CouponsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.RoamingFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.ErrorDialog;
import ii.co.hotmobile.HotMobileApp.popups.StrictLoginPopup;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class CouponsTest {

    @Test
    public void aCouponAddsItsOfferAfterStrictLoginAndAnotherLeadsToItsDeepLink() {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "My benefits");
        View list = AccountRun.screen(main, CouponsFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppRun.waitUntil("the coupons", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        AccountRun.tap(AccountRun.find(list, "1GB gift"));
        View coupon = AccountRun.screen(main, CouponItemFragment.class).getView();
        assertTrue(AppRun.texts(coupon).containsAll(List.of("A free 1GB extension for this month.", "How it works",
                "1.Tap Get it", "2.The gigabyte is added within minutes", "Coupon terms", "Add 1GB")));

        // Its offer needs a strict login; closed, nothing is added.
        coupon.findViewById(R.id.btnCoupon).performClick();
        AppRun.waitUntil("the strict login", () -> ShadowDialog.getLatestDialog() instanceof StrictLoginPopup);
        Dialog strict = ShadowDialog.getLatestDialog();
        strict.findViewById(R.id.close_button).performClick();
        AccountRun.settle(500);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppDialog);
        coupon.findViewById(R.id.btnCoupon).performClick();
        AccountRun.strictLogin();
        AppRun.waitUntil("the added offer", () -> ShadowDialog.getLatestDialog() instanceof AppDialog
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(Strings.getInstance().getString("Coupons_popup_add_text")));
        ShadowDialog.getLatestDialog().dismiss();

        // The general coupon: its code is copied, its button follows the coupon's deep link.
        main.onBackPressed();
        RecyclerView again = AccountRun.screen(main, CouponsFragment.class).getView().findViewById(R.id.recycler_view);
        again.scrollToPosition(1);
        AppRun.idle();
        AccountRun.tap(AccountRun.find(again, "Summer abroad"));
        View general = AccountRun.screen(main, CouponItemFragment.class).getView();
        AppRun.waitUntil("the general coupon", () -> AccountRun.find(general, "SUMMER25") != null);
        AccountRun.find(general, "SUMMER25").performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("SUMMER25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        general.findViewById(R.id.btnCoupon).performClick();
        AccountRun.screen(main, RoamingFragment.class);
    }

    /** On a line with roaming blocked, the user takes a roaming-package coupon: the server refuses, and its error shows, not a success popup. */
    @Test
    public void aRefusedOfferShowsNoSuccessPopup() {
        MainActivity main = AccountRun.connectedLobby("052-7654321", "10000001", "Personal area");
        AccountRun.sideMenu(main, "My benefits");
        RecyclerView rows = AccountRun.screen(main, CouponsFragment.class).getView().findViewById(R.id.recycler_view);
        AppRun.waitUntil("the coupons", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.scrollToPosition(1);
        AppRun.waitUntil("the roaming coupon", () -> AccountRun.find(rows, "Europe 5GB for you") != null);
        AccountRun.tap(AccountRun.find(rows, "Europe 5GB for you"));
        AccountRun.screen(main, CouponItemFragment.class).getView().findViewById(R.id.btnCoupon).performClick();
        AccountRun.strictLogin();
        AppRun.waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() instanceof ErrorDialog
                && ShadowDialog.getLatestDialog().isShowing());
        String added = Strings.getInstance().getString("Coupons_popup_add_text");
        assertTrue("a success popup showed", ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> AppRun.texts(d.getWindow().getDecorView()).contains(added)));
    }

    /** A line one of whose coupons lacks a field (Text7): the user opens My benefits and sees the coupon read before it. */
    @Test
    public void aCouponLackingAFieldLeavesTheOthersShown() {
        MainActivity main = AccountRun.connectedLobby("053-3335555", "10000003", "Personal area");
        AccountRun.sideMenu(main, "My benefits");
        RecyclerView rows = AccountRun.screen(main, CouponsFragment.class).getView().findViewById(R.id.recycler_view);
        AppRun.waitUntil("the coupons", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertTrue(AccountRun.find(rows, "Summer abroad") != null);
    }
}
