/*
 * Empty common base that the roaming screens extend; it adds nothing to AppFragment.
 */
package ii.co.hotmobile.HotMobileApp.fragments.roaming;

import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;

public class BaseRoamingFragment extends AppFragment {
}
