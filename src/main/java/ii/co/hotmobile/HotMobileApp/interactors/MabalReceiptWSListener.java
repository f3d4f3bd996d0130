/*
 * Callbacks for Mabal web-service results: update, blocking-removal and add-offer outcomes, a
 * swapped subscriber or swap error, and receipt account info. Both stage interactors implement it
 * for MabalWS.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import ii.co.hotmobile.HotMobileApp.models.Subscriber;

public interface MabalReceiptWSListener {
	public void isUpdateSucces(boolean isUpdateSuccessfully);

	public void setSubscriberAfterSwapPhone(Subscriber subscriber, boolean status);

	void setErrorAfterSwapPhone();

	public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberAccountInfo);


	public void isAddMabalOfferSuccess(boolean isAddMabalOfferSuccess);

	public void isRemoveBlocking(boolean isRemoveBlocking);


}
