/*
 * Shows a banner image for an Advertise model and handles taps on it. updateFields stores the
 * model and starts loading its image URL. A tap then reads that stored model to decide where to go
 * and logs the press, so updateFields must run before any click.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.models.Advertise;
import ii.co.hotmobile.HotMobileApp.utils.DeviceUtils;

public class AdvertiseView extends AppImageView implements View.OnClickListener {
    private Advertise advertise;

    public AdvertiseView(Context context) {
        super(context);
    }

    public AdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateFields(Advertise advertise) {
        this.advertise = advertise;
        setImageUrl(advertise.getImage(), AppController.getInstance().getImageLoader());
        // The click listener is attached only here, so a tap does nothing until a model has been
        // bound.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A deep-link URL goes to DeviceUtils.openApplication together with the model's external
        // URL; any other URL is passed to the main activity's navigateToScreen.
        if (DeviceUtils.isDeepLink(advertise.getUrl()))
            DeviceUtils.openApplication(MainActivity.getInstance(), advertise.getUrl(), advertise.getExteranalUrl());
        else MainActivity.getInstance().navigateToScreen(advertise.getUrl());
        // Runs after either route, with the image URL as the logged value.
        LogWs.getInstance().sendLoger("4", advertise.getImage(), "Subscriber Personal area press banner");// send log Ws
    }
}
