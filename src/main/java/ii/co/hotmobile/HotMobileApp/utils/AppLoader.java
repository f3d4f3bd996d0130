/*
 * Shows and hides one full-screen loading overlay held in static state. init binds an activity and
 * looks up its loader layout, image view and animation. show and showLoader post work to that
 * activity's UI thread to bring the layout forward, start the animation and disable the fan menu.
 * hide and hideAll post the reverse, re-enable the fan menu and unlock the drawer. Until init
 * receives a non-null activity, show posts nothing.
 */
package ii.co.hotmobile.HotMobileApp.utils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;

public class AppLoader {

    protected static Activity activity;

    protected static android.widget.LinearLayout loaderLayout;

    protected static ImageView loaderImageView;

    private static Animation animation;

    private static boolean isLoaderShowing;

    /**
     * Single instance returned by init; its activity field is the same static field the other
     * methods read.
     */
    private static AppLoader ourInstance = new AppLoader();

    private static int counter = 0;

    protected static boolean isLoaderVisible = false;


    public static AppLoader init(Activity activity) {

        ourInstance.activity = activity;

        if (activity != null) {
            loaderLayout = (android.widget.LinearLayout) ourInstance.activity.findViewById(R.id.loader_layout);
            loaderImageView = (ImageView) ourInstance.activity.findViewById(R.id.loader_imageview);
            animation = AnimationUtils.loadAnimation(activity, R.anim.loader_animation);
        }

        return ourInstance;
    }

    private AppLoader() {
    }

    public static void show() {

        isLoaderShowing = true;
        if (ourInstance.activity != null) {

            ourInstance.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoader();
                }
            });
        }
        // Counts show calls. hide decrements it, but hideAll then resets it to zero, so one hide
        // closes the overlay no matter how many shows came before.
        counter++;
    }

    public static void showLoader() {
        isLoaderShowing = true;
        if (activity != null) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // When no layout was found at init, the lookup is retried against
                    // MainActivity's current instance.
                    if (loaderLayout == null) {
                        AppLoader.init(MainActivity.getInstance());
                    }


                    if (loaderLayout != null) {

                        loaderLayout.bringToFront();
                        loaderLayout.setVisibility(View.VISIBLE);

                        // Starting the animation only on the change to visible keeps repeated
                        // shows from restarting it.
                        if (isLoaderVisible == false) {
                            loaderImageView.startAnimation(animation);
                        }

                        isLoaderVisible = true;
                    }

                    if (MainActivity.getInstance().getFanMenuManager() != null) {
                        MainActivity.getInstance().getFanMenuManager().disableFanMenu();
                    }
                }
            });
        }
    }

    public static void hide() {
        isLoaderShowing = false;
        counter--;
        hideAll();
    }


    public static void hideAll() {
        // Any exception, such as one raised when no activity was ever set, is caught and ignored;
        // the counter reset and drawer unlock that follow are then skipped.
        try {
            isLoaderShowing = false;
            ourInstance.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoader();
                    if (MainActivity.getInstance().getFanMenuManager() != null) {
                        MainActivity.getInstance().getFanMenuManager().enableFanMenu();
                    }
                }
            });
            counter = 0;
            // 0 - drawer unlocked
            MainActivity.getInstance().getDrawerLayout().setDrawerLockMode(0);
        } catch(Exception ex) {
            String msg = ex.getMessage();
        }
    }

    private static void dismissLoader() {
        isLoaderShowing = false;
        if (loaderLayout != null) {
            loaderLayout.setVisibility(View.GONE);
            loaderImageView.clearAnimation();

            isLoaderVisible = false;
        }
    }

    public static boolean isLoaderShowing() {
        return isLoaderShowing;
    }
}
