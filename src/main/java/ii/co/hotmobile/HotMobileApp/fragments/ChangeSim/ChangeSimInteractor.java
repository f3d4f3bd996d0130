/*
 * This class connects the SIM change screens to the web service: callSwapSim shows the loader,
 * registers itself as the response listener and sends the swap request. When the response arrives,
 * it hides the loader and tells the main fragment to show the last screen with the result.
 */
package ii.co.hotmobile.HotMobileApp.fragments.ChangeSim;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class ChangeSimInteractor implements ChangeSimWS.ChangeSimWsResponseListener {

    private final ChangeSimWS changeSimWS;
    private ChangeSimMainFragment changeSimMainFragment;
    private AppFragment currentFragment;



    public ChangeSimInteractor(ChangeSimMainFragment changeSimMainFragment){
        changeSimWS = new ChangeSimWS(MainActivity.getInstance());
        this.changeSimMainFragment = changeSimMainFragment;
    }
    /*
    start the swap sim action
     */
    public void callSwapSim(String simNumber, String phoneToBeSwap){
        AppLoader.show();
        // The listener is set again on each call, before the request is sent, so the response
        // comes back to this instance.
        changeSimWS.setChangeSimWsResponseListener(this);
        changeSimWS.subscriberSwapSim(simNumber,phoneToBeSwap);
    }
    @Override
    public void onChangeSimResponse(boolean isSuccess) {
        AppLoader.hide();
        changeSimMainFragment.showLastScreenInContainer(isSuccess);
    }

    /**
     * ChangeSimFragment2.setMainFragment registers itself here.
     */
    void setCurrentFragment(AppFragment currentFragment){
        this.currentFragment = currentFragment;
    }
}
