/*
 * Lets an interactor hand a subscriber's account info to a fragment that implements it.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;

public interface SubscriptionFragmentInteractorListener {

    public void setSubscriberAccountInfoInFragment(SubscriberAccountInfo subscriberAccountInfo);
}
