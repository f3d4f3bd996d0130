package ii.co.hotmobile.HotMobileApp.forms;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Forms.FormsMainManagerFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class FormsTest {

    /** The forms list, the first screen's button followed. */
    static ViewGroup formsList(MainActivity main) {
        FormsMainManagerFragment forms = ServiceRun.open(main, "HotMobileApp://Forms", FormsMainManagerFragment.class);
        click(forms.getView(), R.id.btn_chooseForm_Forms1Layout);
        AppRun.waitUntil("the forms list", () -> {
            ViewGroup list = forms.getView().findViewById(R.id.container_forms2);
            return list != null && list.getChildCount() > 0;
        });
        return forms.getView().findViewById(R.id.container_forms2);
    }

    @Test
    public void aBadAddressShowsItsErrorThenTheFormIsMailed() {
        MainActivity main = ServiceRun.lobby(null, null);
        ViewGroup list = formsList(main);
        assertTrue(AppRun.texts(list).containsAll(List.of("Transfer of ownership", "Standing order", "Line disconnection")));

        click(list.getChildAt(1), R.id.btn_sendToMyEmail_formLayout);
        View mail = ServiceRun.dialog().getWindow().getDecorView();
        ServiceRun.type(mail, R.id.ed_email_SendToMyEmailLayout, "noa@");
        click(mail, R.id.btn_send_SendToMyEmailLayout);
        assertEquals(View.VISIBLE, mail.findViewById(R.id.tv_error_SendToMyEmailLayout).getVisibility());

        ServiceRun.type(mail, R.id.ed_email_SendToMyEmailLayout, "noa@example.com");
        click(mail, R.id.btn_send_SendToMyEmailLayout);
        AppRun.waitUntil("the form mailed", () -> !StandInServer.sent("form").isEmpty());
        String sent = StandInServer.sent("form").get(0);
        assertTrue(sent, sent.contains("\"formId\":\"F20\"") && sent.contains("\"mailTo\":\"noa@example.com\""));
        assertTrue(AppRun.visibleTexts(main).contains("Fill in the form and send it back to us Standing order"));
    }

    @Test
    public void aFormIsDownloadedToTheDevice() throws Exception {
        MainActivity main = ServiceRun.lobby(null, null);
        ViewGroup list = formsList(main);
        click(list.getChildAt(0), R.id.btn_downLoadToDevice_formLayout);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "transfer-of-ownership.pdf");
        AppRun.waitUntil("the downloaded form", saved::exists);
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
        assertTrue(AppRun.visibleTexts(main).contains("Fill in the form and send it back to us Transfer of ownership"));
    }
}
