/*
 * Base fragment that registers itself with the MainActivity singleton when created. On every
 * resume outside the lobby, it turns the side menu button into a back button and hides the
 * change-subscriber button. Back presses and showing the options menu are routed to MainActivity.
 * Subclasses override optionsMenuClicked, which does nothing here.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;

public class AppFragment extends Fragment {

    protected boolean isToShowSideMenuIcon = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().setCurrentFragment(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!MainActivity.getInstance().isUserInLobby()) {
            MainActivity.getInstance().changeSideMenuButtonToBack();
            MainActivity.getInstance().getAppToolbar().hideChangeSubscriberBtn();
        }

    }

    public void onBackPress() {
        try {
            MainActivity.getInstance().backToPreviousScreen();
        } catch (ClassCastException e) {
            e.getMessage();
        }

    }

    protected void addOptionsMenu() {
        MainActivity.getInstance().showOptionsMenu();


    }

    public void optionsMenuClicked() {

    }
}
