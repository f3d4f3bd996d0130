/*
 * Package-private callback handing over one parsed SubscriberPODetails; only code in this package
 * can see it.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;

interface InternationalOperator1InteractorListener {

	void getSubscriberPODetails(SubscriberPODetails jsonObject);
	
}
