package ii.co.hotmobile.HotMobileApp.callfilter;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.type;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterConfirmFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterFragment;
import ii.co.hotmobile.HotMobileApp.fragments.callFilter.CallFilterSettingsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class CallScreeningTest {

    /** Types a number into the white list's last row. */
    static void typeNumber(View settings, String number) {
        RecyclerView rows = settings.findViewById(R.id.recycler_view);
        AppRun.idle();
        ServiceRun.keys(rows.getChildAt(rows.getChildCount() - 1), R.id.et_phoneNumber, number);
    }

    @Test
    public void aNumberWithAWrongPrefixIsRefusedThenTheListIsSavedAfterStrictLogin() {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        View intro = ServiceRun.open(main, "HotMobileApp://CallScreening", CallFilterFragment.class).getView();
        click(intro, R.id.btn_submit);
        View settings = ServiceRun.await(main, CallFilterSettingsFragment.class).getView();

        click(settings, R.id.fab_plus);
        click(settings, R.id.fab_add_phone_number);
        typeNumber(settings, "0561234567");
        ServiceRun.waitForDialog("This phone number is not valid.");
        ServiceRun.dialog().dismiss();
        typeNumber(settings, "0541234567");
        type(settings, R.id.et_password, "2468");
        click(settings, R.id.btn_submit);
        ServiceRun.strictLogin("123456782", "4242");

        View confirm = ServiceRun.await(main, CallFilterConfirmFragment.class).getView();
        // The stand-in's order id for the new subscription.
        assertTrue(AppRun.texts(confirm).toString().matches(".*Your call screening is active. Order number: \\d+.*"));

    }
}
