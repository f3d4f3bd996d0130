/*
 * Hosts the three forms screens in a FrameLayout and moves between them with child-fragment
 * transactions, each added to the back stack. Each show method builds a fresh screen, gives it
 * this manager and keeps it in a field that the getters expose. FormsInteractor reads the second
 * screen through those getters. A back press leaves for the lobby from the first or third screen
 * and pops the back stack otherwise.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class FormsMainManagerFragment extends AppFragment {

    private FrameLayout container;
    private TextView tvHeadline;
    private FormsFragment1 formsFragment1;
    private FormsFragment2 formsFragment2;
    private FormsFragment3 formsFragment3;
    private FormsInteractor formsInteractor;
    private FragmentTransaction transaction ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View formsFragmentView = inflater.inflate(R.layout.forms_main_layout,container,false);
        findViews(formsFragmentView);
        setStrings();
        // The first screen is added only when no child fragment exists. A view rebuilt with
        // restored children keeps them instead of stacking a new first screen.
        if (getChildFragmentManager().getFragments().isEmpty()) {
            showFirstScreenInContainer();
        }
        return formsFragmentView;
    }

    private void findViews(View formsFragmentView){
        tvHeadline = formsFragmentView.findViewById(R.id.tv_headline_FormsLayout);
        container = formsFragmentView.findViewById(R.id.container_FormsLayout);
    }

    private void setStrings(){
        tvHeadline.setText(Strings.getInstance().getString(StringName.Forms_TopTitle));
    }

    private void showFirstScreenInContainer() {
        formsFragment1 = new FormsFragment1();
        formsFragment1.setMainFragment(this);
        // The new fragment and its field are set even when this fragment is not attached. Only the
        // transaction is skipped, because getChildFragmentManager needs an attached host.
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), formsFragment1)
                .addToBackStack("formsFragment1")
                .commit();
    }

    public void showSeconedScreenInContainer() {
         // The field must be set before the commit, because the new screen's interactor, built in
         // its onCreateView, reads it through getFormsFragment2.
         formsFragment2 = new FormsFragment2();
         formsFragment2.setMainFragment(this);
        if (!isAdded()) {
            return;
        }
        getTransActionWithAnimation()
                .replace(container.getId(), formsFragment2)
                .addToBackStack("formsFragment2")
                .commit();
    }

    public void showLastScreenInContainer(MyForm chosenForm) {
        formsFragment3 = new FormsFragment3();
        formsFragment3.setMainFragment(this);
        // The form is set before the transaction so that the screen's onCreateView can read it.
        formsFragment3.setChosenForm(chosenForm);
        if (!isAdded()) {
            return;
        }
        getTransActionWithAnimation()
                .replace(container.getId(), formsFragment3)
                .addToBackStack("formsFragment3")
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPress() {
        // Back from the third screen goes straight to the lobby instead of popping to the second
        // screen.
        if(isOnFormsLastScreen()){
            MainActivity.getInstance().backToLobby();
            return;
        }
        if (isOnFirstScreen()){
            MainActivity.getInstance().backToLobby();
            return;
        }
        // Only the second screen reaches this point, and the pop returns it to the first screen.
        getChildFragmentManager().popBackStack();
    }

    private FragmentTransaction getTransActionWithAnimation(){
        transaction = getChildFragmentManager().beginTransaction();
        // The enter animation plays when a screen is added and the pop-exit animation when it is
        // popped. A 0 means no animation for the other two slots.
        transaction.setCustomAnimations(R.anim.slide_enter_animation,0,0,R.anim.slide_exit__animation);

        return transaction;
    }

    private boolean isOnFormsLastScreen(){
        // Checks the first fragment the child manager lists, comparing fully qualified class
        // names. It needs at least one child fragment, since get(0) throws on an empty list.
        String fragmentName = getChildFragmentManager().getFragments().get(0).getClass().getName();
        // This literal must match the class's full name exactly, so it has to change if
        // FormsFragment3 is renamed or moved.
        return fragmentName.equals("ii.co.hotmobile.HotMobileApp.fragments.Forms.FormsFragment3");
    }

    private boolean isOnFirstScreen(){
        String fragmentName = getChildFragmentManager().getFragments().get(0).getClass().getName();
        return fragmentName.equals("ii.co.hotmobile.HotMobileApp.fragments.Forms.FormsFragment1");
    }

    public FormsFragment1 getFormsFragment1() {
        return formsFragment1;
    }

    public FormsFragment2 getFormsFragment2() {
        return formsFragment2;
    }

    public FormsFragment3 getFormsFragment3() {
        return formsFragment3;
    }
}
