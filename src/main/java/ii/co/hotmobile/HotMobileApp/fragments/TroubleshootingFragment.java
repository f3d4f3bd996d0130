/*
 * Declares an AppFragment subclass that adds no members of its own.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

public class TroubleshootingFragment extends AppFragment {
}
