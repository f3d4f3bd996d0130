package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.fragments.CouponsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.MySubscriptionFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PersonalAreaFragment;
import ii.co.hotmobile.HotMobileApp.fragments.PlanChange.PlanChangeStage1Fragment;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdateUserInfoFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class PersonalAreaTest {

    @Test
    public void personalAreaShowsThePlanAndMySubscriptionSavesEmailAndReceiptMethod() {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "Personal area");
        View area = AccountRun.screen(main, PersonalAreaFragment.class).getView();
        // The line's plan, its promotion and device, from the data chain.
        AppRun.waitUntil("the plan", () -> AppRun.visibleTexts(main).containsAll(List.of("Talk and 30GB", "Welcome discount 10 ₪")));
        assertTrue(((TextView) area.findViewById(R.id.device_textview)).getText().toString().contains("Galaxy A54"));
        // The international operator's plan from its own request; the roaming package's dates.
        assertTrue(AppRun.texts(area.findViewById(R.id.international_operator_header))
                .containsAll(List.of("International operator: Operator 018", "World 100 - 100")));
        assertTrue(AppRun.texts(area.findViewById(R.id.flying_header)).stream()
                .anyMatch(text -> text.matches("(?s).*Valid until \\d\\d\\.\\d\\d\\.20\\d\\d")));
        AccountRun.tap(AccountRun.find(area, Strings.getInstance().getString("Coupons_title")));
        AccountRun.screen(main, CouponsFragment.class);

        // The older subscription screen (the app's isNewUpdateUser switch off).
        AppController.isNewUpdateUser = false;
        try {
            main.navigateToScreen("HotMobileApp://EditDetails");
            AccountRun.strictLogin();
            View subscription = AccountRun.screen(main, MySubscriptionFragment.class).getView();
            AppRun.waitUntil("the last invoice", () -> ((TextView) subscription.findViewById(R.id.invoice_date_textview))
                    .getText().toString().contains(": 89.9 "));
            View edit = subscription.findViewById(R.id.edit_button);
            ViewGroup mailLayout = subscription.findViewById(R.id.mail_layout);
            EditText mail = (EditText) mailLayout.getChildAt(mailLayout.getChildCount() - 1);
            edit.performClick();
            mail.setText("dana.levi@");
            edit.performClick();
            // Refused on the device: a popup, nothing sent.
            Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(refused instanceof AppDialog);
            assertTrue(AppRun.texts(refused.getWindow().getDecorView()).contains(Strings.getInstance().getString("emailNotValidPopup_Message")));
            refused.findViewById(R.id.confirm_button).performClick();
            ((RadioButton) subscription.findViewById(R.id.rb_receiptInSite_receipt_form_include_mabal)).setChecked(true);
            mail.setText("dana@example.org");
            edit.performClick();
            AppRun.waitUntil("the update popup", () -> ShadowDialog.getLatestDialog() != refused && ShadowDialog.getLatestDialog().isShowing());
            // Saving again with nothing changed sends nothing more.
            Dialog updated = ShadowDialog.getLatestDialog();
            updated.findViewById(R.id.confirm_button).performClick();
            edit.performClick();
            edit.performClick();
            AccountRun.settle(1000);
            assertSame(updated, ShadowDialog.getLatestDialog());
        } finally {
            AppController.isNewUpdateUser = true;
        }
        // What the server now holds, as the update-details screen reads it back.
        main.navigateToScreen("HotMobileApp://EditDetails");
        View details = AccountRun.screen(main, UpdateUserInfoFragment.class).getView();
        AppRun.waitUntil("the saved details", () -> AppRun.texts(details).containsAll(List.of("dana@example.org",
                Strings.getInstance().getString(StringName.PersonalArea_UpdateBillingDispatch_WebsiteItemTitle))));
    }

    /**
     * An account with no receipt method on file (no BillDispatch): the user opens the personal area
     * and sees the plan and device, then Change plan and its plans.
     */
    @Test
    public void anAccountWithoutAReceiptMethodShowsItsPersonalArea() {
        MainActivity main = AccountRun.connectedLobby("058-4440001", "10000004", "Personal area");
        AccountRun.sideMenu(main, "Personal area");
        View area = AccountRun.screen(main, PersonalAreaFragment.class).getView();
        AppRun.waitUntil("the plan", () -> AppRun.visibleTexts(main).contains("Talk and 30GB"));
        assertTrue(((TextView) area.findViewById(R.id.device_textview)).getText().toString().contains("Pixel 7"));
        main.navigateToScreen("HotMobileApp://ChangePO");
        RecyclerView plans = Shop.view(Shop.await(main, PlanChangeStage1Fragment.class), R.id.plans_recyclerview);
        AppRun.waitUntil("the plans", () -> plans.getAdapter() != null && plans.getChildCount() > 0);
    }
}
