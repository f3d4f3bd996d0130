package ii.co.hotmobile.HotMobileApp.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment helpers for screen navigation.
 */
public class FragmentUtils {

    /**
     * True when this fragment instance is already among the manager's fragments.
     */
    public static boolean isScreenExist(Fragment fragment, FragmentManager manager) {
        return manager.getFragments().contains(fragment);
    }
}
