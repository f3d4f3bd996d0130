package ii.co.hotmobile.HotMobileApp.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.ConnectMode;
import ii.co.hotmobile.HotMobileApp.fragments.TermsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StartTest {

    @Test
    public void startReachesTheAnonymousLobbyBuiltFromTheGeneralDeclaration() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        List<String> texts = AppRun.visibleTexts(main);
        // The side menu and the anonymous grid come from the stand-in's general declaration, the
        // headline from its translations.
        assertTrue(AppRun.texts(main.findViewById(R.id.side_menu_fragment))
                .containsAll(List.of("Main screen", "Service centers", "Rates")));
        assertTrue(texts.toString(), texts.containsAll(List.of("Self service", "Roaming", "Change plan")));
        assertFalse("connected-only grid items stay hidden", texts.contains("Personal area"));
        assertEquals(ConnectMode.NOT_CONNECTED, UserData.getInstance().getUserConnectMode());
    }

    @Test
    public void firstRunShowsTheTermsUntilTheyAreConfirmed() {
        AppController.getInstance().getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE)
                .edit().remove(Constants.IS_FIRST_TIME).commit();
        MainActivity main = AppRun.startToLobby();
        Fragment terms = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(terms instanceof TermsFragment);
        View view = terms.getView();
        view.findViewById(R.id.v_imageview).performClick();
        view.findViewById(R.id.confirm_button).performClick();
        AppRun.idle();
        assertFalse(AppController.getInstance().getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE)
                .getBoolean(Constants.IS_FIRST_TIME, true));
        assertNotNull(main.findViewById(R.id.MyGridActionMenuView_Anonymous_mode_MainActivity));
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TermsFragment);
    }

    @Test
    public void aDeepLinkStartLeavesTheSplashOnce() {
        AppRun.termsSeen();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("HotMobileApp://Rates"));
        LaunchActivity splash = Robolectric.buildActivity(LaunchActivity.class, link).setup().get();
        AppRun.toLobby(splash);
        assertTrue(splash.isFinishing());
        // The loader video ending later must not open the app a second time.
        while (shadowOf(splash).getNextStartedActivity() != null) {
        }
        VideoView video = splash.findViewById(R.id.videoView_logo_mp4_launchActivity);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }
}
