/*
 * First screen of the forms flow: it shows an intro message and a choose-form button, both
 * labelled from the Strings table. Clicking the button reaches the manager fragment through
 * MainActivity's screen interactor, not through a reference held here, and asks it to show the
 * second screen.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class FormsFragment1 extends AppFragment {

    private TextView tvMessage;
    private TextView btnChooseForm;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager attaches the returned view.
        final View formsFragmentView = inflater.inflate(R.layout.forms1_layout,container,false);
        findViews(formsFragmentView);
        setTheStrings();
        setListeners();
        return formsFragmentView;
    }

    private void findViews(View formsFragmentView){
        tvMessage = formsFragmentView.findViewById(R.id.tv_message_Forms1Layout);
        btnChooseForm = formsFragmentView.findViewById(R.id.btn_chooseForm_Forms1Layout);
    }

    private void setTheStrings(){
        tvMessage.setText(Strings.getInstance().getString(StringName.Forms_MainText_FirstScreen));
        btnChooseForm.setText(Strings.getInstance().getString(StringName.Forms_BTN_ChooseForm_FirstScreen));
    }

    private void setListeners(){
        btnChooseForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation goes through the activity singleton, so it needs MainActivity's
                // screen interactor to hold the forms manager fragment.
                MainActivity.getInstance().getScreenInteractor().getFormsMainManagerFragment().showSeconedScreenInContainer();
            }
        });
    }

    /**
     * Takes the manager but keeps no reference to it. The navigation above does not depend on it.
     */
    public void setMainFragment(FormsMainManagerFragment formsMainManagerFragment) {
    }
}
