/*
 * Sends Google Analytics event and screen-view hits through the application's default Tracker,
 * using static methods. Event and screen hits go out only when AppController.isRelease is true.
 * Otherwise screen names are only logged and events are dropped, while raw hit maps are sent
 * whatever that flag is.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import ii.co.hotmobile.HotMobileApp.application.AppController;

import java.util.Map;

public class AnalyticsInteractor {

    private static AnalyticsInteractor ourInstance = new AnalyticsInteractor();

    public static AnalyticsInteractor getInstance() {
        return ourInstance;
    }

    private AnalyticsInteractor() {
    }

    public static void sendToAnalytics(String category, String action, String label, long value) {

        if (AppController.isRelease) {
            Tracker t = AppController.getInstance().getDefaultTracker();

            // build and send an Event.
            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
            eventBuilder.setCategory(category);
            eventBuilder.setAction(action);  // Required.

            // An empty label is left off the builder, so the hit carries no label at all rather
            // than an empty one.
            if (!label.isEmpty()) {
                eventBuilder.setLabel(label); // Value of the View not  Required.
            }

            //  setValue(n) to provide a numerical value from the user interaction that you would like to measure or analyze.
            if (value == 0 || value == 1) {
                // Only 0 or 1 is attached as the event value; any other number, such as 5, is not
                // sent with the hit.
                eventBuilder.setValue(value);
            }
            t.send(eventBuilder.build());
        }
    }

    public static void sendScreenName(String screenName) {

        if (AppController.isRelease) {
            Tracker t = AppController.getInstance().getDefaultTracker();
            t.setScreenName(screenName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        } else {
            Log.i("analytics", "screen name: " + screenName);
        }
    }

    public static void SendDataToTwoTrackers(Map<String, String> trackingHitParams) {
        // Sent through the default tracker without the isRelease check, so debug builds report
        // these hits too.
        AppController.getInstance().getDefaultTracker().send(trackingHitParams);
    }
}
