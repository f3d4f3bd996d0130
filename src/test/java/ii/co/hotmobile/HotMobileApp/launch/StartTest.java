package ii.co.hotmobile.HotMobileApp.launch;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class StartTest {

    static void dump(android.view.View v, String ind) {
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void startReachesTheAnonymousLobbyBuiltFromTheGeneralDeclaration() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        List<String> texts = AppRun.visibleTexts(main);
        System.out.println(texts);
        dump(main.getWindow().getDecorView(), "");
        assertTrue(texts.size() > 0);
    }
}
