package ii.co.hotmobile.HotMobileApp.rates;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.RatesFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.purchases.Shop;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class RatePlanTest {

    /** The lobby's Rates item opens the rates screen: three tabs, each tap turning its tab on or off. */
    @Test
    public void ratesTabsTurnOnAndOff() {
        AppRun.termsSeen();
        MainActivity main = AppRun.startToLobby();
        AppRun.waitUntil("the lobby grid", () -> AppRun.visibleTexts(main).contains("Rates"));
        Shop.tapText(main, "Rates");
        RatesFragment rates = Shop.await(main, RatesFragment.class);
        ViewGroup tabs = Shop.view(rates, R.id.tabs_layout);
        assertEquals(3, tabs.getChildCount());
        View first = tabs.getChildAt(0);
        View icon = first.findViewById(R.id.custom_imageview);
        Shop.tap(first);
        assertEquals(R.drawable.bg_on, shadowOf(icon.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_off, shadowOf(tabs.getChildAt(1).findViewById(R.id.custom_imageview).getBackground()).getCreatedFromResId());
        Shop.tap(first);
        assertEquals(R.drawable.bg_off, shadowOf(icon.getBackground()).getCreatedFromResId());
    }
}
