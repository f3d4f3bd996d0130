package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoiceFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoicesFragment;
import ii.co.hotmobile.HotMobileApp.interactors.SuccessDefaultFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.popups.SendToMyMailDialog;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InvoicesTest {

    @Test
    public void anInvoiceIsFetchedAsPdfAndMailedToAValidAddressOnly() throws Exception {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "Invoices");
        AccountRun.strictLogin();
        View list = AccountRun.screen(main, InvoicesFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.invoice_recyclerview);
        AppRun.waitUntil("the account's invoices", () -> rows.getChildCount() == 3);
        assertTrue(AppRun.texts(list).contains("Invoices of account 10000001"));
        rows.getChildAt(0).performClick();

        // The PDF data is fetched and decoded into the file that the PDF view is given.
        AccountRun.screen(main, InvoiceFragment.class);
        File pdf = new File(main.getCacheDir(), "file");
        AppRun.waitUntil("the decoded invoice", pdf::exists);
        String text = new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(text.startsWith("%PDF") && text.contains("Invoice 900101") && text.contains("Amount due: 89.9"));

        main.findViewById(R.id.tv_SendToMail_InvoiceFragment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SendToMyMailDialog);
        EditText address = dialog.findViewById(R.id.ed_email_SendToMyEmailLayout);
        assertEquals("dana.levi@example.com", address.getText().toString());
        address.setText("dana@example");
        dialog.findViewById(R.id.btn_send_SendToMyEmailLayout).performClick();
        // A bad address keeps the dialog open with its error.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_error_SendToMyEmailLayout).getVisibility());
        address.setText("dana@example.org");
        dialog.findViewById(R.id.btn_send_SendToMyEmailLayout).performClick();
        AccountRun.screen(main, SuccessDefaultFragment.class);
        assertEquals(List.of("{\"type\":\"invoice\",\"to\":\"dana@example.org\",\"phone\":\"0521234567\",\"bytes\":" + pdf.length() + "}"),
                StandInServer.sent("invoice"));
    }

    /** The user opens an invoice and taps share: the receiving app gets a content Uri it may read, holding the PDF. */
    @Test
    public void anInvoiceIsSharedAsAContentUriTheReceiverMayRead() throws Exception {
        MainActivity main = AccountRun.connectedLobby();
        AccountRun.sideMenu(main, "Invoices");
        AccountRun.strictLogin();
        RecyclerView rows = AccountRun.screen(main, InvoicesFragment.class).getView().findViewById(R.id.invoice_recyclerview);
        AppRun.waitUntil("the account's invoices", () -> rows.getChildCount() == 3);
        rows.getChildAt(0).performClick();
        AccountRun.screen(main, InvoiceFragment.class);
        File pdf = new File(main.getCacheDir(), "file");
        AppRun.waitUntil("the decoded invoice", pdf::exists);

        main.findViewById(R.id.share_textview).performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        while (send != null && !Intent.ACTION_SEND.equals(send.getAction())) {
            send = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("nothing was shared", send);
        assertEquals("application/pdf", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Left open: the host's close of a provider's descriptor needs java.io opened to it.
        InputStream shared = main.getContentResolver().openInputStream(stream);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), shared.readAllBytes());
    }
}
