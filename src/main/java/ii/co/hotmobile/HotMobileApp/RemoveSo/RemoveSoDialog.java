/*
 * Shows a confirmation popup for removing one service package, and removal only goes ahead once
 * the user has ticked a checkbox. The body text is chosen by the package's type. onCreate binds
 * the views, then sets the texts, then attaches the click handlers. The checkbox listener records
 * its state in isCbChecked, and the remove button reads that flag. On confirmation the dialog
 * closes itself and hands the work to the RemoveSoManager given through setRemoveSoManager.
 */
package ii.co.hotmobile.HotMobileApp.RemoveSo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.models.SoPackage;
import ii.co.hotmobile.HotMobileApp.popups.MainDialog;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class RemoveSoDialog extends MainDialog {

    private final SoPackage soPackage;
    private ImageButton btnClose;
    private TextView tvMainText, btnRemoveSO;
    private TextView tvError;
    private RemoveSoManager removeSoManager;
    /**
     * Mirrors the checkbox and starts false, so pressing remove before any tick shows the error
     * line instead of removing.
     */
    private boolean isCbChecked;
    private CheckBox checkBox;
    private TextView tvCbText;

    public RemoveSoDialog(Context context, SoPackage soPackage) {
        super(context);

        this.soPackage = soPackage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, because each lookup searches this content view.
        setContentView(R.layout.remove_so_dialog_layout);
        findViews();
        setTexts();
        setClicks();
    }

    private void findViews() {
        btnClose = findViewById(R.id.btn_close_removeSoDialogLayout);
        tvMainText = findViewById(R.id.tv_mainText_removeSoDialogLayout);
        tvCbText = findViewById(R.id.tv_cbText_removeSoDialogLayout);
        checkBox = findViewById(R.id.checkbox_removeSoDialogLayout);
        btnRemoveSO = findViewById(R.id.btn_removePackage_removeSoDialogLayout);
        tvError = findViewById(R.id.tv_errorCb_removeSoDialogLayout);
    }

    private void setTexts() {
        Strings stringsManager = Strings.getInstance();
        String mainText = "";

        // ROAMING, MABAL and VAS each pick their own localized text; any other type leaves
        // mainText at its initial value.
        switch (soPackage.getTypeSO()){
            case ROAMING:
                mainText = stringsManager.getString(StringName.RemoveSO_Roaming_Popup_MainText);
                break;
            case MABAL:
                mainText = stringsManager.getString(StringName.RemoveSO_Mabal_Popup_MainText);
                break;
            case VAS:
                mainText = stringsManager.getString(StringName.RemoveSO_VAS_Popup_MainText);
                break;
        }

        String cbText = stringsManager.getString(StringName.RemoveSO_Popup_CheckBox_Title);
        String errorText = stringsManager.getString(StringName.RemoveSO_Popup_CheckBox_Erorr);
        String removeText = stringsManager.getString(StringName.RemoveSO_Popup_Remove_BTN);

        tvMainText.setText(mainText);
        tvCbText.setText(cbText);
        // Only the error's text and color are set here; whether it is shown is decided by the
        // remove-button and checkbox listeners.
        tvError.setTextColor(Color.RED);
        tvError.setText(errorText);
        btnRemoveSO.setText(removeText);
    }

    private void setClicks() {
        btnRemoveSO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked the dialog stays open and the error line becomes visible.
                if (isCbChecked){
                    removeServiceFromManager();
                }
                else {
                    tvError.setVisibility(View.VISIBLE);
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCbChecked = isChecked;
                // Ticking enables remove and hides the error; unticking only clears the flag, so
                // the next remove press shows the error again.
                if (isChecked) {
                    btnRemoveSO.setEnabled(true);
                    tvError.setVisibility(View.INVISIBLE);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void removeServiceFromManager() {
        // The popup is dismissed before the manager is called, so it is already closed when the
        // service call or result screen starts.
        dismiss();
        removeSoManager.callRemoveSoService();
    }

    /**
     * Must be set before the user can confirm, since removeServiceFromManager calls this manager
     * directly.
     */
    public void setRemoveSoManager(RemoveSoManager removeSoManager) {
        this.removeSoManager = removeSoManager;
    }
}
