/*
 * Common base type for the screens of this flow; it adds only a required empty public constructor
 * to AppFragment.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;

public class BaseInternationalOperatorFragment extends AppFragment {

    public BaseInternationalOperatorFragment() {
        // Required empty public constructor
    }

}
