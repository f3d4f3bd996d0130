/*
 * Receives international-operator web service results: a parsed PO details model, the raw
 * subscribers JSONArray, a MabalResponse, and a single SubscriberPackage for Mabal.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.fragments.Mabal.MabalResponse;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPODetails;
import ii.co.hotmobile.HotMobileApp.models.SubscriberPackage;

import org.json.JSONArray;

public interface InternationalOperatorWSListener {

	void setSubscriberPODetails(SubscriberPODetails subscriberPODetails);
	
	void setAllSubscribersJsonArray(JSONArray jsonArray);
	
	void setMabalResponse(MabalResponse mabalResponse);
	
	void setPoForMabal(SubscriberPackage POList);
	
}
