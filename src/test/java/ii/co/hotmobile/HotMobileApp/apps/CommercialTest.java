package ii.co.hotmobile.HotMobileApp.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.CommercialFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Forms.FormsMainManagerFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.launch.LaunchActivity;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class CommercialTest {

    @Test
    public void theLaunchAdShowsAndATapOnItOpensItsLink() {
        StandInServer.publishLaunchAd("promo/launch.png?t=1714000000", "HotMobileApp://Forms");
        AppRun.termsSeen();
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AppRun.waitUntil("the launch chain", () -> shadowOf(splash).peekNextStartedActivity() != null
                || LaunchActivity.isFinishToLoad());
        if (shadowOf(splash).peekNextStartedActivity() == null) {
            VideoView video = splash.findViewById(R.id.videoView_logo_mp4_launchActivity);
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).create();
        MainActivity main = controller.get();
        // The user taps the ad as soon as it shows.
        List<String> seen = new ArrayList<>();
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof CommercialFragment) {
                    View ad = f.getView().findViewById(R.id.commercial_imageview);
                    seen.add("toolbar " + (main.getAppToolbar().getVisibility() == View.VISIBLE ? "shown" : "hidden"));
                    ad.post(ad::performClick);
                }
            }
        }, false);
        controller.start().postCreate(null).resume().visible();
        AppRun.idle();

        // The ad covered the screen (no toolbar) until its link opened, and its ten-second timer
        // did not bring the lobby back.
        assertEquals(List.of("toolbar hidden"), seen);
        assertTrue(ServiceRun.current(main) instanceof FormsMainManagerFragment);
        assertEquals(View.VISIBLE, main.getAppToolbar().getVisibility());
    }
}
