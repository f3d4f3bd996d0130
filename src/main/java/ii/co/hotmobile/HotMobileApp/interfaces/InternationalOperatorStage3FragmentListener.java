/*
 * Called when the regulation end button is clicked, passing a list of Reg items.
 */
package ii.co.hotmobile.HotMobileApp.interfaces;

import ii.co.hotmobile.HotMobileApp.models.Reg;

import java.util.ArrayList;

public interface InternationalOperatorStage3FragmentListener {

	void regulationEndButtonClicked(ArrayList<Reg> regulation);
	
}
