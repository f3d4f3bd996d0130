package ii.co.hotmobile.HotMobileApp.servicecenters;

import static ii.co.hotmobile.HotMobileApp.services.ServiceRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.ServiceCenterFragment;
import ii.co.hotmobile.HotMobileApp.host.AppRun;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

@RunWith(RobolectricTestRunner.class)
/** A tall screen, so that every row of a list is laid out. */
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class ServiceCentersTest {

    private static List<String> cities(View screen) {
        RecyclerView list = screen.findViewById(R.id.service_center_recyclerview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.city_textview)).getText().toString());
        }
        return out;
    }

    private static void tab(View screen, int position) {
        RecyclerView tabs = screen.findViewById(R.id.recycler_view);
        tabs.getChildAt(position).performClick();
        AppRun.idle();
    }

    @Test
    public void centersFollowTheDeviceLocationAndAnUnknownCityFindsNothing() {
        // The host: location allowed with GPS on, and a navigation app installed.
        Context app = HostApp.getInstance();
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        shadowOf(app.getPackageManager()).installPackage(waze);

        MainActivity main = ServiceRun.lobby(null, null);
        View screen = ServiceRun.open(main, "HotMobileApp://ServiceCenters", ServiceCenterFragment.class).getView();
        assertTrue(AppRun.texts(screen).containsAll(List.of("Customer service", "Service centers", "Device labs", "Stores")));

        // The service centers group is closed today (the stand-in's holiday status).
        tab(screen, 1);
        ServiceRun.waitForDialog("Closed today for the holiday");
        ServiceRun.dialog().dismiss();
        assertEquals(List.of("Haifa", "Jerusalem", "Tel Aviv"), cities(screen));

        // A fix in Jerusalem puts the nearest center first.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.77);
        fix.setLongitude(35.21);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        tab(screen, 1);
        assertEquals(List.of("Jerusalem", "Tel Aviv", "Haifa"), cities(screen));

        type(screen, R.id.et_search, "Tel");
        assertEquals(List.of("Tel Aviv"), cities(screen));
        type(screen, R.id.et_search, "Eilat");
        assertEquals(List.of(), cities(screen));

        type(screen, R.id.et_search, "Jerusalem");
        RecyclerView list = screen.findViewById(R.id.service_center_recyclerview);
        list.getChildAt(0).findViewById(R.id.waze_button).performClick();
        Intent nav = shadowOf(main).getNextStartedActivity();
        assertEquals("waze://?ll=31.7850,35.2140&navigate=yes", nav.getDataString());
    }
}
