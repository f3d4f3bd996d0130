/*
 * Connects a VAS products screen to VasWs. Each request shows the app loader and calls the web
 * service, and VasWs returns both lists through onVasProductsResponse, which passes them to the
 * listener given to the constructor. Hiding the loader is left to that listener.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

import java.util.ArrayList;

public class VasProductListInteractor implements VasWs.VasWsProductsListener {

    /**
     * Created together with the interactor, so MainActivity must already have an instance.
     */
    private VasWs vasWs = new VasWs(MainActivity.getInstance());
    private VasProductsListener vasProductsListener;

    public VasProductListInteractor(VasProductsListener vasProductsListener) {
        vasWs.setVasWsProductsListener(this);
        this.vasProductsListener = vasProductsListener;
    }

    public void getVasProducts() {
        AppLoader.show();
        vasWs.getVasProducts();
    }

    public void getVasProductsForDeviceRepairWS(String offerIdFromDeviceRepairResponse){
        AppLoader.show();
        vasWs.getVasProductsForDeviceRepair(offerIdFromDeviceRepairResponse);
    }

    @Override
    public void onVasProductsResponse(ArrayList<VasPacakge> myVasList, ArrayList<VasPacakge> vasList) {
        // after getting the lists from WS returninng it to the managing fragment
        if (vasProductsListener != null){
            vasProductsListener.onVasProductsReady(myVasList,vasList);
        }
    }


    public interface VasProductsListener{
        void onVasProductsReady(ArrayList<VasPacakge> myVasList, ArrayList<VasPacakge> vasList);
    }
}
