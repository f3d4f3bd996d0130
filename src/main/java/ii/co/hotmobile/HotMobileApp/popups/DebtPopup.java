/*
 * Shows the user's outstanding debt inside the BaseDialog shell. On confirm, it asks the main
 * activity's screen interactor to navigate to the debt web view. onCreate sets the layout first so
 * BaseDialog can find the views and wire the buttons, then fills the texts from the Strings store
 * and the sum from the current user. The business flag chooses between showing a notice and
 * showing a service-center message.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.roaming.OnWebviewOpen;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class DebtPopup extends BaseDialog {

    private TextView noticeTextView;
    private TextView subtitleTextView;
    private TextView paymentTextView;
    private TextView paymentSumTextView;
    private TextView gotoServiceTextView;
    private Activity activity;
    private OnWebviewOpen webviewOpenFromTheSameFrgament;
    private boolean isBussniess;

    public DebtPopup(Activity context) {
        super(context);
        isBussniess = false;
        activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, because setContentView finds the views that the base
        // listeners and initDialog use.
        setContentView(R.layout.debt_layout);
        super.onCreate(savedInstanceState);
        // Runs after initDialog, so the confirm text set here replaces whatever initDialog
        // applied.
        setTheStrings();
    }

    public void setOpenWebViewUrl(OnWebviewOpen webviewOpenFromTheSameFrgament) {
        this.webviewOpenFromTheSameFrgament = webviewOpenFromTheSameFrgament;
    }

    @Override
    protected void findViews() {
        super.findViews();
        subtitleTextView = findViewById(R.id.subtitle_textview);
        paymentTextView = findViewById(R.id.payment_textview);
        paymentSumTextView = findViewById(R.id.payment_sum_textview);
        noticeTextView = findViewById(R.id.notice_textview);
        gotoServiceTextView = findViewById(R.id.go_to_service_textview);
        // findViews runs inside setContentView, so setBussniess must be called before show for
        // this choice to take effect.
        if (isBussniess) {
            noticeTextView.setVisibility(View.GONE);
            gotoServiceTextView.setVisibility(View.VISIBLE);
        } else {
            noticeTextView.setVisibility(View.VISIBLE);
            gotoServiceTextView.setVisibility(View.GONE);

        }
    }

    private void setTheStrings() {
        Strings strings = Strings.getInstance();
        String subtitle = strings.getString("DebtPopup_Subtitle");
        String payment = strings.getString("DebtPopup_Payment_Text");
        String notice = strings.getString("DebtPopup_Notice");
        String continueStr = strings.getString("DebtPopup_Button");
        String gotoService = strings.getString(StringName.StrictLoginPopup_PleaseCallServiceCenterLBL);

        subtitleTextView.setText(subtitle);
        paymentTextView.setText(payment);
        noticeTextView.setText(notice);
        confirmButton.setText(continueStr);
        gotoServiceTextView.setText(gotoService);

        User user = UserData.getInstance().getUser();
        // Without a user, the sum view keeps its layout text. A debt of 120 is shown as "120"
        // followed by a space and the currency string.
        if (user != null) {
            String currency = strings.getString("currency");
            String sum = user.getDebt() + " " + currency;
            paymentSumTextView.setText(sum);
        }
    }

    public void setBussniess(boolean bussniess) {
        isBussniess = bussniess;
    }

    @Override
    protected void confirmButtonClick() {
        // Does not call super, so confirmPressed stays false and the listener's confirmButtonClick
        // is never called. The dismiss below then reports closeButtonClick to any listener that is
        // set.
        MainActivity.getInstance().getScreenInteractor().setFromDebtPopupToWebViewNavigate(true, "HotMobileApp://DebtWebView");
        dismiss();
    }

    public interface DebtEvent {
        void debtTokenReceive(String token);
    }


}
