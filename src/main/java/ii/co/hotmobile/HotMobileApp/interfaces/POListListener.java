/*
 * Package-private callback receiving the PO list as RegulationItem entries.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.RegulationItem;

import java.util.ArrayList;

interface POListListener {
	
	void setPOList(ArrayList<RegulationItem> mPOList);

}
