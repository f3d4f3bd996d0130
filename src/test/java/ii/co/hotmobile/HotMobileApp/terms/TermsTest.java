package ii.co.hotmobile.HotMobileApp.terms;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.fragments.LegalConditionsFragment;
import ii.co.hotmobile.HotMobileApp.fragments.TermsFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class TermsTest {

    @Test
    public void termsAreConfirmedOnlyOnceTickedAndTheTermsOfUseShowTheOperatorsContent() {
        AppController.getInstance().getSharedPreferences(Constants.APP_PREFERENCE, Context.MODE_PRIVATE)
                .edit().remove(Constants.IS_FIRST_TIME).commit();
        MainActivity main = AppRun.startToLobby();
        View terms = ServiceRun.await(main, TermsFragment.class).getView();
        // Confirming without ticking the box does nothing.
        ServiceRun.click(terms, R.id.confirm_button);
        assertTrue(ServiceRun.current(main) instanceof TermsFragment);
        ServiceRun.click(terms, R.id.v_imageview);
        ServiceRun.click(terms, R.id.confirm_button);
        AppRun.waitUntil("the lobby", () -> !(ServiceRun.current(main) instanceof TermsFragment));

        ServiceRun.clickText(main.findViewById(R.id.side_menu_fragment), "Terms of use");
        View legal = ServiceRun.await(main, LegalConditionsFragment.class).getView();
        AppRun.waitUntil("the terms content", () -> AppRun.texts(legal).containsAll(
                List.of("Terms of use", "Please read them carefully", "General", "Purchases", "Privacy")));
    }
}
