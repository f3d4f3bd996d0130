/*
 * Receives all subscribers' PO data as a raw, unparsed JSONArray.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import org.json.JSONArray;

public interface InternationalOperatorAllSubscribersListener {
	
	void setAllSubscribersPOList(JSONArray jsonArray);

}
