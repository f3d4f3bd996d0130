/*
 * Hosts the VAS screens in a child fragment container and routes between the product list, a
 * chosen recommended product and the subscriber's own product. A caller can preset a direct jump
 * through setUserWillGoDirectlyToVasProduct, which onCreateView reads after creating fresh child
 * fragments. Other screens call goToVasFragment to switch between views. Back presses leave to the
 * lobby from the first screen or after a purchase, and otherwise pop the child back stack.
 */
package ii.co.hotmobile.HotMobileApp.fragments.vas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.DeviceRepair.DeviceRepairInteractor;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

public class VasMainFragment extends AppFragment {

    /**
     * These are the three keys goToVasFragment accepts; VAS_MY_PRODUCT and LIST_PRODUCTS_FRAGMENT
     * also serve as back stack names.
     */
    public static final String VAS_RECOMENDED_CHOSEN_PRODUCT = "recomendedChosenProduct";
    public static final String VAS_MY_PRODUCT = "vasMyProductFragment";
    public static final String LIST_PRODUCTS_FRAGMENT = "listProductsFragment";
    private VasProductsListFragment listProductsFragment;
    private VasChosenProductFragment vasRecomendedProductChosen;
    private VasMyProductFragment vasMyProductFragment;
    private FragmentManager vasFragmentManger;
    private boolean isUserWantsToGoDirectlyToProduct, isDirectlyFromOtherFeature;
    private VasPacakge vasChosenPacakge;
    private String phoneForPurchasingSubscriber;
    private DeviceRepairInteractor deviceRepairInteractor;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vas_main_layout,container,false);
        // Child fragments are recreated each time the view is created, so any state set on earlier
        // instances is lost.
        initFragmentsAndWs();
        setFragmentManager();
        // Direct entry needs vasChosenPacakge to be non-null; isMyProduct picks between the
        // owned-product screen and the purchase screen, and both open in other-feature mode.
        if (isUserWantsToGoDirectlyToProduct){
            if (vasChosenPacakge.isMyProduct()) {
                goToVasFragment(VAS_MY_PRODUCT, vasChosenPacakge,phoneForPurchasingSubscriber,true);
            }
            else {
                goToVasFragment(VAS_RECOMENDED_CHOSEN_PRODUCT ,vasChosenPacakge,phoneForPurchasingSubscriber,true);
            }
        }
        else {
            goToFirstStage();
        }
        // The entry is logged on every view creation, whether the entry is direct or not.
        LogWs.getInstance().sendLoger("27","HotMobileApp://Vas","vas_entry");
        return view;
    }

    private void initFragmentsAndWs() {
        listProductsFragment = new VasProductsListFragment();
        vasRecomendedProductChosen = new VasChosenProductFragment();
        vasMyProductFragment = new VasMyProductFragment();
    }

    private void setFragmentManager() {
        vasFragmentManger = getChildFragmentManager();
    }

    private void goToFirstStage() {
        // The list goes in with replace and a back stack entry, without the custom animation.
        vasFragmentManger.beginTransaction().replace(R.id.vasContainer,listProductsFragment).addToBackStack(LIST_PRODUCTS_FRAGMENT).commit();
    }

    public void goToVasFragment(String key, VasPacakge productByName, String phoneForPurchasingSubscriber, boolean goingFromOtherFeature) {
        switch (key){
            case VAS_RECOMENDED_CHOSEN_PRODUCT:
                vasRecomendedProductChosen.setChosenProduct(productByName);
                vasRecomendedProductChosen.setPhoneForPurchasing(phoneForPurchasingSubscriber);
                // From another feature, the purchase screen is added in half-screen mode without a
                // back stack entry, so it is the only child and back leads to the lobby.
                if (goingFromOtherFeature){
                    vasRecomendedProductChosen.isUserComeDirectlyFromOtherFeatuer(goingFromOtherFeature);
                    vasRecomendedProductChosen.hideFirstHalfOfScreen(true);
                    getCostumeTransaction().add(R.id.vasContainer,vasRecomendedProductChosen).commit();
                }
                else {
                    vasRecomendedProductChosen.hideFirstHalfOfScreen(false);
                    // On normal entry it is added over the list with a back stack entry, so back
                    // returns to the list.
                    getCostumeTransaction().add(R.id.vasContainer,vasRecomendedProductChosen).addToBackStack("vasRecomendedProductChosen").commit();
                }

                break;
            case VAS_MY_PRODUCT:

                // Recreated if null so that the calls below always have an instance to work on.
                if (vasMyProductFragment == null){
                    vasMyProductFragment = new VasMyProductFragment();
                }
                vasMyProductFragment.setChosenProduct(productByName);
                // Stored here, but onBackPress decides by isVasJustPurchased and the child count
                // instead.
                isDirectlyFromOtherFeature = goingFromOtherFeature;
                if (goingFromOtherFeature) {
                    vasMyProductFragment.hideFirstHalfOfScreen(true);

                }
                else {
                    vasMyProductFragment.hideFirstHalfOfScreen(false);
                }
                vasMyProductFragment.setIsDirectlyFromOtherFeature(goingFromOtherFeature);
                // The transaction runs through the activity's UI thread, and the isAdded check
                // stops the same instance from being added twice when this is called again.
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!vasMyProductFragment.isAdded()){
                            getCostumeTransaction().add(R.id.vasContainer,vasMyProductFragment).addToBackStack(VAS_MY_PRODUCT).commit();
                        }
                    }
                });

              break;
            case LIST_PRODUCTS_FRAGMENT:
                // Replace removes the fragments currently in the container before showing the
                // list.
                getCostumeTransaction().replace(R.id.vasContainer,listProductsFragment).addToBackStack(LIST_PRODUCTS_FRAGMENT).commit();
                break;
        }

    }

    private FragmentTransaction getCostumeTransaction() {
        // Fetches the child manager again while attached, so the reference stays current.
        if (isAdded()){
            vasFragmentManger = getChildFragmentManager();
        }
        FragmentTransaction transaction = vasFragmentManger.beginTransaction();
        // Uses a slide-in for enter, no animation for exit and pop-enter, and a slide-out for
        // pop-exit.
        transaction.setCustomAnimations(R.anim.slide_enter_animation,0,0,R.anim.slide_exit__animation);
        return transaction;
    }

    @Override
    public void onBackPress() {
        // Back is ignored while a loader is showing.
        if (AppLoader.isLoaderShowing()){
            return;
        }
        if (vasMyProductFragment.isVasJustPurchased()){
            MainActivity.getInstance().backToLobby();
        }
        else if(isOnFirstVasScreen()){
            MainActivity.getInstance().backToLobby();
        }
        else {
            vasFragmentManger.popBackStackImmediate();
        }

    }

    private boolean isOnFirstVasScreen() {
        // Counts the fragments in the child manager; for example, the list plus a chosen product
        // gives 2 and pops the stack, while the list alone gives 1 and leaves to the lobby.
        return vasFragmentManger.getFragments().size() == 1;
    }

    public void clearBackStackOfFragments() {
        // popBackStack is asynchronous, so the count stays fixed during the loop and one pop is
        // queued per entry; for example, three entries give three pops.
        for (int i = 0; i < vasFragmentManger.getBackStackEntryCount() ; i++) {
            vasFragmentManger.popBackStack();
        }
    }

    /**
     * Must be called before onCreateView for a direct jump to take effect.
     */
    public void setUserWillGoDirectlyToVasProduct(boolean isUserWantsToGoDirectlyToProduct, VasPacakge vasChosenPacakge, String phoneForPurchasingSubscriber, DeviceRepairInteractor deviceRepairInteractor) {
        this.phoneForPurchasingSubscriber = phoneForPurchasingSubscriber;
        this.isUserWantsToGoDirectlyToProduct = isUserWantsToGoDirectlyToProduct;
        this.vasChosenPacakge = vasChosenPacakge;
        this.deviceRepairInteractor = deviceRepairInteractor;
    }

    public VasMyProductFragment getVasMyProductFragment() {
        return vasMyProductFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.d("devlog", "onDetach: ");
    }
}
