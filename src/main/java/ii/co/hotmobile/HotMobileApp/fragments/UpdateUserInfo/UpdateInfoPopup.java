package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.popups.BasePopUp;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

/**
 * Invites the user to update the personal details (go_to_update_info_popup): title, subtitle,
 * marketing line, a pencil icon, an action button and a close button. Both buttons report to the OnDialogButtonsClicked listener, which dismisses the popup.
 */
public class UpdateInfoPopup extends BasePopUp {

    public UpdateInfoPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.go_to_update_info_popup, null));

        Strings strings = Strings.getInstance();
        ((TextView) findViewById(R.id.title_update_info_popup)).setText(strings.getString(StringName.GO_TO_UPDATE_POPUP_TITLE));
        ((TextView) findViewById(R.id.sub_title_update_info_popup)).setText(strings.getString(StringName.GO_TO_UPDATE_POPUP_SUB_TITLE));
        ((TextView) findViewById(R.id.marketing_title_update_info_popup)).setText(strings.getString(StringName.GO_TO_UPDATE_POPUP_MARKETING_TITLE));
        ((TextView) findViewById(R.id.action_btn_update_info_popup)).setText(strings.getString(StringName.GO_TO_UPDATE_POPUP_ACTION_BTN));

        View.OnClickListener action = v -> {
            if (onDialogButtonsClicked != null) {
                onDialogButtonsClicked.actionButtonClicked();
            } else {
                dismiss();
            }
        };
        findViewById(R.id.action_btn_update_info_popup).setOnClickListener(action);
        findViewById(R.id.close_button_update_info_popup).setOnClickListener(v -> {
            if (onDialogButtonsClicked != null) {
                onDialogButtonsClicked.closeButtonClicked();
            } else {
                dismiss();
            }
        });
    }
}
