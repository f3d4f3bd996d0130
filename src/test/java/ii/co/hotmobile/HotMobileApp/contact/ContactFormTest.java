package ii.co.hotmobile.HotMobileApp.contact;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.backgroundOf;
import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.EmailContactUsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ContactFormTest {

    @Test
    public void aThreeDigitCardIsMarkedAndNothingIsSentUntilItIsMended() {
        MainActivity main = ServiceRun.lobby(null, null);
        View form = ServiceRun.open(main, "HotMobileApp://ContactUsByForm", EmailContactUsFragment.class).getView();
        type(form, R.id.et_name, "Noa");
        type(form, R.id.et_lastname, "Bar");
        type(form, R.id.et_passport, "123456782");
        type(form, R.id.et_credit_card, "424");
        type(form, R.id.et_phone, "0521234567");
        type(form, R.id.et_email, "noa@example.com");
        type(form, R.id.et_message, "My bill is wrong");
        click(form, R.id.btn_submit);
        assertEquals(R.drawable.rectangle_field_red, backgroundOf(form, R.id.et_credit_card));
        assertTrue(StandInServer.sent("sendform").isEmpty());

        type(form, R.id.et_credit_card, "4242");
        click(form, R.id.btn_submit);
        ServiceRun.waitForDialog("Thank you, we received your message");
        String sent = StandInServer.sent("sendform").get(0);
        assertTrue(sent, sent.contains("\"subject\":\"Invoices and payments\"") && sent.contains("\"last_4_digits\":\"4242\""));
    }

    @Test
    public void theIdTypedAfterTheCardLeavesTheCardValid() {
        MainActivity main = ServiceRun.lobby(null, null);
        View form = ServiceRun.open(main, "HotMobileApp://ContactUsByForm", EmailContactUsFragment.class).getView();
        type(form, R.id.et_credit_card, "4242");
        type(form, R.id.et_passport, "123456782");
        assertEquals(R.drawable.rectangle_field, backgroundOf(form, R.id.et_credit_card));
    }
}
