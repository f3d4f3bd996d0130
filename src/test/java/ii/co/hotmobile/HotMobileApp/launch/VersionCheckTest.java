package ii.co.hotmobile.HotMobileApp.launch;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class VersionCheckTest {

    /**
     * The app's version (1.0) against the stand-in's published versions: current goes straight
     * to the lobby; deprecated shows the dialog, whose continue goes on to the lobby; no longer
     * supported shows it too, and continue ends the launch.
     */
    @Test
    public void anOlderVersionShowsTheDialogAndGoesOnOnlyWhileItIsAllowed() {
        AppRun.termsSeen();
        MainActivity current = AppRun.startToLobby();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(AppRun.visibleTexts(current).contains("Self service"));

        StandInServer.publishAppVersions("1.1", "1.0");
        LaunchActivity deprecated = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        continueInDialog(deprecated);
        MainActivity main = AppRun.toLobby(deprecated);
        assertTrue(AppRun.visibleTexts(main).contains("Self service"));

        StandInServer.publishAppVersions("1.2", "1.1");
        LaunchActivity unsupported = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        continueInDialog(unsupported);
        assertTrue(unsupported.isFinishing());
        VideoView video = unsupported.findViewById(R.id.videoView_logo_mp4_launchActivity);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        for (Intent next; (next = shadowOf(unsupported).getNextStartedActivity()) != null; ) {
            assertNull("the lobby is not opened", next.getComponent());
        }
    }

    private static void continueInDialog(LaunchActivity splash) {
        String message = splash.getString(R.string.deprecated_version);
        AppRun.waitUntil("the deprecated-version dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        AppRun.idle();
    }
}
