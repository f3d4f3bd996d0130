package ii.co.hotmobile.HotMobileApp.servicecenters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.ServiceCenterFragment;
import ii.co.hotmobile.HotMobileApp.host.HostApp;
import ii.co.hotmobile.HotMobileApp.services.ServiceRun;

/** Location asked for with an explanation, location services off, and the call centers' phones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2400dp")
public class ServiceCentersPermissionTest {

    @Test
    public void locationIsExplainedThenLocationServicesAreAskedForAndPhonesDial() {
        LocationManager locations = (LocationManager) HostApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = ServiceRun.lobby(null, null);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start's own requests
        }
        View screen = ServiceRun.open(main, "HotMobileApp://ServiceCenters", ServiceCenterFragment.class).getView();

        ServiceRun.waitForDialog("Allow location access to sort the centers by distance.");
        ServiceRun.click(ServiceRun.dialog().getWindow().getDecorView(), R.id.confirm_button);
        // The device asks the user, who allows it.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.onRequestPermissionsResult(11, new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ServiceRun.waitForDialog("Turn on location services to sort by distance.");
        ServiceRun.click(ServiceRun.dialog().getWindow().getDecorView(), R.id.confirm_button);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The business customers' line, dialled from the call centers' tab.
        ServiceRun.clickText(screen, "Business customers");
        ServiceRun.clickText(screen, "*200");
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:*200", dial.getDataString());
    }
}
