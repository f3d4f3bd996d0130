/*
 * Third screen: it shows fill-in instructions for the form chosen on the second screen. The
 * manager creates it, sets the chosen form and only then adds it. That order lets onCreateView
 * build the title from the localized instruction prefix plus the form's title, and the body from
 * the form's joined description lines.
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
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class FormsFragment3 extends AppFragment {

    private FormsMainManagerFragment formsMainManagerFragment;
    /**
     * Set by the manager before the view is built. Nothing here changes it afterwards.
     */
    private MyForm chosenForm;
    private TextView tvTitle;
    private TextView tvText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View formsFragmentView = inflater.inflate(R.layout.forms3_layout,container,false);
        findViews(formsFragmentView);
        // setChosenForm must run before the view is created. setTheStrings reads the form's title
        // and description and leaves the texts unset on a null form.
        setTheStrings();
        return formsFragmentView;
    }

    private void findViews(View formsFragmentView){
        tvTitle = formsFragmentView.findViewById(R.id.tvTitle);
        tvText = formsFragmentView.findViewById(R.id.tv_subTitle_FormsFragment3);
    }

    private void setTheStrings(){
        if (chosenForm == null) {
            return;
        }
        // A space joins the prefix and the title. A null title becomes the text null through
        // string concatenation.
        tvTitle.setText(Strings.getInstance().getString(StringName.Forms_Fill_Instruction_Tittle)+" "+chosenForm.getTitle());
        // When any description line exists, the full description starts with a newline, so the
        // text opens on a blank line. It is null for forms built only from a title and subtitle.
        tvText.setText(chosenForm.getFullDescription());
    }

    public void setMainFragment(FormsMainManagerFragment formsMainManagerFragment) {
        this.formsMainManagerFragment = formsMainManagerFragment;
    }

    public void setChosenForm(MyForm chosenForm) {
        this.chosenForm = chosenForm;
    }
}
