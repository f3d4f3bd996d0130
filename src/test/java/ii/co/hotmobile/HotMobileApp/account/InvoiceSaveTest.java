package ii.co.hotmobile.HotMobileApp.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoiceFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoicesFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

/** Saving an invoice: the storage permission first, then the place the user picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class InvoiceSaveTest {

    @Test
    public void theInvoiceIsSavedWhereTheUserChoosesOnceStorageIsAllowed() throws Exception {
        MainActivity main = AccountRun.connectedLobby();
        main.navigateToScreen("HotMobileApp://Invoices");
        AccountRun.strictLogin();
        RecyclerView rows = AccountRun.screen(main, InvoicesFragment.class).getView().findViewById(R.id.invoice_recyclerview);
        AppRun.waitUntil("the invoices", () -> rows.getChildCount() == 3);
        rows.getChildAt(1).performClick();
        AccountRun.screen(main, InvoiceFragment.class);
        File pdf = new File(main.getCacheDir(), "file");
        AppRun.waitUntil("the decoded invoice", pdf::exists);

        // Without the permission the tap only asks for it; the user allows it.
        main.findViewById(R.id.tv_downloadToDevice_InvoiceFragment).performClick();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult create = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("application/pdf", create.intent.getType());

        File chosen = new File(main.getFilesDir(), "chosen.pdf");
        shadowOf(main).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        AppRun.idle();
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(chosen.toPath()));
        assertTrue(new String(Files.readAllBytes(chosen.toPath()), "ISO-8859-1").contains("Invoice 900087"));
    }
}
