package ii.co.hotmobile.HotMobileApp.contact;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.click;
import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.EmailContactUsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

/** The forms subject takes an attachment from the host's camera or file picker. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ContactAttachmentTest {

    private static void pickSubject(View form, String title) {
        click(form, R.id.tv_subject_choose);
        RecyclerView list = ServiceRun.dialog().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_subject)).getText().toString().equals(title)) {
                row.performClick();
            }
        }
        AppRun.idle();
    }

    @Test
    public void cameraPhotoGoesWithTheFormsSubjectWhileABadFileOrAddressIsRefused() throws Exception {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        View form = ServiceRun.open(main, "HotMobileApp://ContactUsByForm", EmailContactUsFragment.class).getView();
        // The connected user's details are filled in.
        assertEquals("Dana", ((TextView) form.findViewById(R.id.et_name)).getText().toString());
        pickSubject(form, "טפסים");
        assertEquals(View.VISIBLE, form.findViewById(R.id.container_FormsFeature_EmailContactUs).getVisibility());

        ShadowActivity host = shadowOf(main);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A text file from the file picker is refused.
        click(form, R.id.iv_attachment_EmailContactUs);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File notes = File.createTempFile("notes", ".txt");
        Files.writeString(notes.toPath(), "hello");
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        ServiceRun.waitForDialog("This file type or size is not supported.");
        ServiceRun.dialog().dismiss();

        // The camera's photo is attached.
        click(form, R.id.iv_camera_EmailContactUs);
        ShadowActivity.IntentForResult camera = host.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        host.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        AppRun.idle();
        assertEquals("camera.jpg", ((TextView) form.findViewById(R.id.tv_nameOfFile__EmailContactUs)).getText().toString());

        type(form, R.id.et_passport, "123456782");
        type(form, R.id.et_credit_card, "4242");
        type(form, R.id.et_message, "The signed form");
        // A bad address is marked and nothing goes out.
        type(form, R.id.et_email, "dana@");
        click(form, R.id.btn_submit);
        assertEquals(R.drawable.rectangle_field_red, ServiceRun.backgroundOf(form, R.id.et_email));
        assertTrue(StandInServer.sent("sendform").isEmpty());
        type(form, R.id.et_email, "dana.levi@example.com");
        click(form, R.id.btn_submit);
        ServiceRun.waitForDialog("Thank you, we received your message");
        String sent = StandInServer.sent("sendform").get(0);
        assertTrue(sent, sent.contains("\"fileType\":\"jpg\"") && sent.contains("attachmentBytes")
                && sent.contains("\"accountNumber\":\"10000001\""));
        // The account holder's names go in their own fields.
        assertTrue(sent, sent.contains("\"validated_first_name\":\"Dana\"") && sent.contains("\"validated_last_name\":\"Levi\""));
    }

    @Test
    public void aGalleryImageWithoutAFilePathIsRefusedWithAMessage() {
        MainActivity main = ServiceRun.lobby("052-1234567", "10000001");
        View form = ServiceRun.open(main, "HotMobileApp://ContactUsByForm", EmailContactUsFragment.class).getView();
        pickSubject(form, "טפסים");
        ShadowActivity host = shadowOf(main);
        click(form, R.id.iv_gallery_EmailContactUs);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery hands back an image that has no file path on the device.
        Uri image = Uri.parse("content://media/picker/0/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        ServiceRun.waitForDialog("The form could not be sent.");
    }
}
