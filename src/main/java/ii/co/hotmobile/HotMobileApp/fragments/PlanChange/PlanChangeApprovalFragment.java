package ii.co.hotmobile.HotMobileApp.fragments.PlanChange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo.UpdatePhoneView;
import ii.co.hotmobile.HotMobileApp.interactors.AnalyticsInteractor;
import ii.co.hotmobile.HotMobileApp.models.POItem;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

/**
 * Success screen for a plan change. It shows the chosen plan's name and, if the phone update in
 * stage 2 was not saved, an error block.
 */
public class PlanChangeApprovalFragment extends AppFragment {

    private TextView importantTitle;
    private TextView importantInfo1;
    private TextView importantInfo2;
    private TextView importantInfo3;
    private TextView purchaseSuccessText;

    private LinearLayout containerErrorUpdatePhone;
    private TextView errorPhoneHeadline;
    private TextView errorPhoneText;
    private UpdatePhoneView updatePhoneView;


    private POItem poItem;

    public PlanChangeApprovalFragment() {
        super();
    }

    /**
     * Must be called before the view is created, because setTheStrings() in onViewCreated reads
     * poItem. A null item throws there.
     */
    public void setData(POItem i) {
        this.poItem = i;

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plan_change_success_layout, container, false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        importantTitle = (TextView) view.findViewById(R.id.important);
        importantInfo1 = (TextView) view.findViewById(R.id.important_info1);
        importantInfo2 = (TextView) view.findViewById(R.id.important_info2);
        importantInfo3 = (TextView) view.findViewById(R.id.important_info3);
        purchaseSuccessText = (TextView) view.findViewById(R.id.purchase_success_text);

        //update phone
        containerErrorUpdatePhone = (LinearLayout) view.findViewById(R.id.Container_errorPhone_planChangeApprovalFragment);
        // The error block starts hidden. Only handleUpdatePhone() in onResume ever makes it
        // visible.
        containerErrorUpdatePhone.setVisibility(View.GONE);
        errorPhoneHeadline = (TextView) view.findViewById(R.id.tv_headlineError_updatePhone_planChangeApprovalFragment);
        errorPhoneText = (TextView) view.findViewById(R.id.tv_error_updatePhone_planChangeApprovalFragment);

        setTheStrings();
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInteractor.sendScreenName("Change PO Purchase Success");

        // Runs on every resume. Nothing here hides the block again once it has been shown.
        handleUpdatePhone();
    }

    public void setTheStrings() {
        Strings strings = Strings.getInstance();

        purchaseSuccessText.setText(strings.getString("ChangePoSuccessTitle1") + " " + poItem.getDisplayValueHeb() +
                                    " " + strings.getString("ChangePoSuccessTitle2"));
        importantInfo1.setText(strings.getString("ChangePoSuccessPleaseNoticeInfo1"));
        importantInfo2.setText(strings.getString("ChangePoSuccessPleaseNoticeInfo2"));
        importantInfo3.setText(strings.getString("ChangePoSuccessPleaseNoticeInfo3"));
        importantTitle.setText(strings.getString("ChangePoSuccessPleaseNoticeTitle"));

        //update phone
        errorPhoneHeadline.setText("שים לב - משהו השתבש");
        errorPhoneText.setText("מספר המנוי שהזנת לא נשמר במערכת");

        errorPhoneHeadline.setText(strings.getString(StringName.ContactSmsResult_FailureTitle));
        errorPhoneText.setText(strings.getString(StringName.ContactSmsResult_FailureSubTitle));
    }

    /**
     * Does nothing when no UpdatePhoneView was handed in, so the error block stays hidden.
     */
    private void handleUpdatePhone(){
        if (updatePhoneView != null) {
            if (!updatePhoneView.isPhoneUpdated()) {
                showErrorUpdatePhone();
            }
        }
    }

    private void showErrorUpdatePhone() {
        containerErrorUpdatePhone.setVisibility(View.VISIBLE);
    }

    /**
     * The host sets this just after committing the transaction that adds this fragment. The commit
     * is asynchronous, so this is in place before onResume runs.
     */
    public void setUpdatePhoneView(UpdatePhoneView updatePhoneView) {
        this.updatePhoneView = updatePhoneView;
    }
}
