/*
 * Simple popup built on BaseDialog with its own image layout and no cancel button, icon or title.
 * It has one confirm button labelled from the string table, and both confirm and close only
 * dismiss it.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class ImageDialogPopUp extends BaseDialog {
    Context context;

    public ImageDialogPopUp(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and base options are set before super.onCreate; confirmButton is labelled and
        // the title hidden only after it.
        setContentView(R.layout.popup_image_dialog);
        hideBaseCancelButton();
        setIsToShowIcon(false);

        super.onCreate(savedInstanceState);

        setTheStrings ();
        hideTitle ();
    }

    @Override
    protected void findViews() {
        super.findViews();
    }

    private void setTheStrings(){
        confirmButton.setText(Strings.getInstance().getString(StringName.Mabal_how_to_call_close_popup_btn));
    }

    @Override
    protected void confirmButtonClick() {
        dismiss();
    }

    @Override
    protected void closeButtonClick() {
        dismiss();

    }
}
