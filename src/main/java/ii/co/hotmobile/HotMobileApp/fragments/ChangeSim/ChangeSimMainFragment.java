/*
 * Runs a three-step SIM-change flow inside a child container. onCreateView inflates the layout,
 * sets the headline, creates a ChangeSimInteractor bound to this fragment and shows the first
 * step. Each show method builds a fresh step fragment, gives it a back reference through
 * setMainFragment along with any data that step needs, then replaces the container content and
 * pushes the change onto the child back stack. Back presses return to the lobby from the first or
 * last step and otherwise pop one step. Step fragments reach the interactor and the current step
 * instances through the getters.
 */
package ii.co.hotmobile.HotMobileApp.fragments.ChangeSim;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class ChangeSimMainFragment extends AppFragment {

    //FIELD - FRAGMENTS
    private ChangeSimFragment1 changeSimFragment1;
    private ChangeSimFragment2 changeSimFragment2;
    private ChangeSimFragment3 changeSimFragment3;
    //FIELD - LAYOUT
    private TextView tvHeadline;
    private FrameLayout container;
    //FIELD - OTHERS
    private FragmentTransaction transaction;
    /**
     * Created in onCreateView with this fragment as its owner, so it exists before any step
     * fragment is shown.
     */
    private ChangeSimInteractor changeSimInteractor;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_sim_main_layout, container, false);
        findViews(view);
        setStrings();
        changeSimInteractor = new ChangeSimInteractor(this);
        // Must run after findViews, because the show methods read the container field's id. Inside
        // this method the parameter named container shadows that field.
        showFirstScreenInContainer();
        return view;
    }

    //LAYOUT
    private void findViews(View view) {
        tvHeadline = view.findViewById(R.id.tv_headline_changeSimMainLayout);
        container = view.findViewById(R.id.container_changeSimMainLayout);
    }

    private void setStrings() {
        tvHeadline.setText(Strings.getInstance().getString(StringName.ChangeSim_TopTitle));
    }

    //FLOW
    public void showFirstScreenInContainer() {
        changeSimFragment1 = new ChangeSimFragment1();
        changeSimFragment1.setMainFragment(this);
        // The step fragment and its field are set up before this check, so the field changes even
        // when nothing is shown. The check stops getChildFragmentManager from being called while
        // this fragment is not attached, which would throw IllegalStateException.
        if (!isAdded()) {
            return;
        }
        // commitAllowingStateLoss lets the step change go through after state has been saved, but
        // that change may then be lost if the fragment is restored.
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), changeSimFragment1)
                .addToBackStack("FirstScreenChangeSim")
                .commitAllowingStateLoss();
    }

    public void showSeconedScreenInContainer() {
        changeSimFragment2 = new ChangeSimFragment2();
        changeSimFragment2.setMainFragment(this);
        // Needs a logged-in user, because the phone list is read from getUser() with no null
        // check.
        changeSimFragment2.setPhones(UserData.getInstance().getUser().getSubscribersPhone());
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), changeSimFragment2)
                .addToBackStack("SeconedScreenChangeSim")
                .commitAllowingStateLoss();

    }

    public void showLastScreenInContainer(boolean isSwapSuccess) {
        changeSimFragment3 = new ChangeSimFragment3();
        changeSimFragment3.setMainFragment(this);
        // The swap result is stored on the step before it is shown, so the last screen can read it
        // when its view is built.
        changeSimFragment3.setIsSwapSuccess(isSwapSuccess);
        if (!isAdded()) {
            return;
        }
        getChildFragmentManager().beginTransaction()
                .replace(container.getId(), changeSimFragment3)
                .addToBackStack("LastScreenChangeSim")
                .commitAllowingStateLoss();
    }


    //BACK BUTTON HANDLING
    @Override
    public void onBackPress() {
        // Both checks look only at the first fragment in the child manager. Because every step
        // uses replace, that fragment is the visible step.
        if (isOnFirstScreen() || isOnLastScreen()) {
            MainActivity.getInstance().backToLobby();
        } else {
            // Only the second step reaches this branch, so popping the stack returns to the first
            // step.
            getChildFragmentManager().popBackStackImmediate();
        }
    }

    //ANIMATIONS
    private FragmentTransaction getTransActionWithAnimation() {
        // Stores the new transaction in the field and returns it uncommitted, with a slide
        // animation on enter and on pop exit. The caller must add the fragment and commit it.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_enter_animation, 0, 0, R.anim.slide_exit__animation);
        return transaction;
    }

    //OTHERS
    private boolean isOnFirstScreen() {
        // get(0) throws IndexOutOfBoundsException when no child fragment has been added yet. The
        // match uses the full class name string, so moving or renaming ChangeSimFragment1 makes
        // this return false.
        return getChildFragmentManager().getFragments().get(0).getClass().getName().equals("ii.co.hotmobile.HotMobileApp.fragments.ChangeSim.ChangeSimFragment1");
    }

    private boolean isOnLastScreen() {
        return getChildFragmentManager().getFragments().get(0).getClass().getName().equals("ii.co.hotmobile.HotMobileApp.fragments.ChangeSim.ChangeSimFragment3");
    }

    //GETTERS AND SETTERS
    public ChangeSimInteractor getChangeSimInteractor() {
        return changeSimInteractor;
    }

    public ChangeSimFragment1 getChangeSimFragment1() {
        return changeSimFragment1;
    }

    public ChangeSimFragment2 getChangeSimFragment2() {
        return changeSimFragment2;
    }

    public ChangeSimFragment3 getChangeSimFragment3() {
        return changeSimFragment3;
    }
}
