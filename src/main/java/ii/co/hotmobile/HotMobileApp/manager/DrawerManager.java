/*
 * Listens to the main activity's drawer: while it slides it shows or hides the login button, and
 * when it closes it collapses every side-menu item and redraws the menu.
 */
package ii.co.hotmobile.HotMobileApp.manager;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;

/**
 * Class to handle Drawer in MainActivity
 */
public class DrawerManager implements DrawerLayout.DrawerListener{


    private final MainActivity activity;


    public DrawerManager(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Offsets run from 0 when closed to 1 when open; at 0.05 the button stays visible, and past
     * 0.06 it is hidden.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        //Decide to hide or show the Login Button
        if (slideOffset > 0.06) activity.setLoginButtonVisibility(false);
        else activity.setLoginButtonVisibility(true);
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        //Reset the entire drawer mechanism
        MainActivity.getInstance().getSideMenuFragment().getAdapter().setItemsToNotExpanded();
        // Refreshes after the collapse so the menu redraws from the reset state.
        MainActivity.getInstance().refreshSideMenu();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
