package ii.co.hotmobile.HotMobileApp.callfilter;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterConfirmFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterDeniedFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterSettingsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

/** A line that has call screening: its list, the checks on changes, a refused save, removal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class CallScreeningRulesTest {

    private static void submitAndExpect(View settings, String popup) {
        click(settings, R.id.btn_submit);
        ServiceRun.waitForDialog(popup);
        ServiceRun.dialog().dismiss();
    }

    @Test
    public void savedListDuplicatesShortCodeEmptiedListAndRemoval() {
        MainActivity main = ServiceRun.lobby("052-7654321", "10000001");
        View settings = ServiceRun.open(main, "HotMobileApp://CallScreening", CallFilterSettingsFragment.class).getView();
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(AppRun.texts(rows).containsAll(List.of("0501111111", "0502222222")));
        assertEquals("2580", ((EditText) settings.findViewById(R.id.et_password)).getHint().toString());

        // A number already on the list.
        click(settings, R.id.fab_plus);
        click(settings, R.id.fab_add_phone_number);
        ServiceRun.keys(rows.getChildAt(2), R.id.et_phoneNumber, "0501111111");
        ServiceRun.waitForDialog("This number is already on the list.");
        ServiceRun.dialog().dismiss();
        submitAndExpect(settings, "This number is already on the list.");
        click(rows.getChildAt(2), R.id.iv_trash);
        assertEquals(2, rows.getAdapter().getItemCount());

        // A code of three digits.
        click(settings, R.id.btn_change_password);
        ServiceRun.keys(settings, R.id.et_password, "123");
        submitAndExpect(settings, "The access code must have 4 to 8 digits.");

        // An emptied list is sent, and the operator refuses it: the failure screen.
        ServiceRun.keys(settings, R.id.et_password, "2468");
        click(rows.getChildAt(0), R.id.iv_trash);
        click(rows.getChildAt(0), R.id.iv_trash);
        click(settings, R.id.btn_submit);
        ServiceRun.strictLogin("123456782", "4242");
        View failure = ServiceRun.await(main, CallFilterDeniedFragment.class).getView();
        assertTrue(AppRun.texts(failure).contains("We could not update the service. Please call customer service."));

        // Removing the service.
        settings = ServiceRun.open(main, "HotMobileApp://CallScreening", CallFilterSettingsFragment.class).getView();
        click(settings, R.id.tv_remove_service);
        ServiceRun.waitForDialog("Remove call screening from this line?");
        click(ServiceRun.dialog().getWindow().getDecorView(), R.id.confirm_button);
        View confirm = ServiceRun.await(main, CallFilterConfirmFragment.class).getView();
        assertTrue(AppRun.texts(confirm).contains("Call screening was updated."));
        // The line has no call screening now: the offer to join it shows.
        ServiceRun.open(main, "HotMobileApp://CallScreening", CallFilterFragment.class);
    }
}
