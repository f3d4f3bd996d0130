/*
 * Passes subscriber account info from the stage two interactor to its fragment.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

public interface InternationalStage2InteractorListener {


	public void setSubscriberAccountInfoInFragment(SubscriberAccountInfo subscriberAccountInfo);


}
