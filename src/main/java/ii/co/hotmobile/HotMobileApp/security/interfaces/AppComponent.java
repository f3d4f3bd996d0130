/*
 * Declares inject overloads for a Fragment, a BaseActivity and a KeystoreAccountUtils; the
 * argument's static type selects which overload runs.
 */
package ii.co.hotmobile.HotMobileApp.security.interfaces;

import androidx.fragment.app.Fragment;

import ii.co.hotmobile.HotMobileApp.activities.BaseActivity;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;

public interface AppComponent {
    void inject(Fragment baseFragment);
    void inject(BaseActivity baseActivity);
    void inject(KeystoreAccountUtils keystoreAccountUtils);
}
