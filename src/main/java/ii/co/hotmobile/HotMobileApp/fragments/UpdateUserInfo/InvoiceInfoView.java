/*
 * Shows a drop-down for choosing how the monthly invoice is sent, with three options that each map
 * to a fixed code ("2", "3" or "5"). The owner must call setPersonalInfoModel, setInteractor and
 * setUpdateUserFragment before calling initCurrentDataInFields. That call fills the option texts,
 * attaches the click handlers and shows the dispatch method stored in the model. Tapping the arrow
 * or the label opens or closes the option list; opening it also tells the fragment's
 * closeViewsListener, so the fragment can close its other views. Choosing an option shows its
 * label, sends its code through the interactor and logs an analytics event.
 */
package ii.co.hotmobile.HotMobileApp.fragments.UpdateUserInfo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.models.PersonalInfoModel;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

public class InvoiceInfoView extends LinearLayout {

    private TextView tvTopTitle;
    private TextView tvSubTitle;
    private TextView tvInvoiceOptions;
    private RelativeLayout frameContainertvInvoiceOptions;
    private TextView tvSendToEmail;
    private TextView tvSendToPostOffice;
    private TextView tvSendToWebSite;
    private LinearLayout invoiceOptionsContainer;
    private ImageView arrowBtn;
    /**
     * Open or closed state of the option list, flipped by shouldShowInvoiceOptions; false means
     * the next tap opens the list.
     */
    boolean isPressed =false;
    private UpdateUserInfoFragment updateUserInfoFragment;
    /**
     * Dispatch codes sent to the interactor. They match the case labels in
     * setInvoiceOptionsContainer, so a change to one code must be made in both places.
     */
    private String postOfficeCode ="2";
    private String emailCode ="3";
    private String webSiteCode ="5";
    private PersonalInfoModel personalInfoModel;
    private UpdateUserInteractor interactor;
    /**
     * Label of the dispatch method read from the model. closeOptions puts it back on
     * tvInvoiceOptions, and only setInvoiceOptionsContainer assigns it.
     */
    private String textOfUserBillMath;
    /**
     * Code of the option the user last tapped, passed to interactor.saveBillDipMath.
     */
    private String userBillDispMath ="2";


    public InvoiceInfoView(Context context) {
        super(context);
        init(context);
    }

    public InvoiceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InvoiceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates the layout into this view itself, so every constructor can run the findViewById
        // calls in findViews right away.
        inflate(context, R.layout.invoice_details_update_user_info_layout, this);
        findViews();
    }

    private void findViews() {
        tvTopTitle = findViewById(R.id.tv_PersonalArea_UpdateBillingDispatch_TopTitle_InvoiceInfoView);
        tvSubTitle = findViewById(R.id.tv_subTitle_invoiceInfoView);
        tvInvoiceOptions = findViewById(R.id.invoice_options_dropDownList_InvoiceInfoView);
        frameContainertvInvoiceOptions =findViewById(R.id.frameContainer_tvInvoiceOption_InvoiceInfoView);
        tvSendToEmail = findViewById(R.id.tv_SendToMail_InvoiceInfoView);
        tvSendToPostOffice = findViewById(R.id.tvSendToMymail_InvoiceInfoView);
        tvSendToWebSite = findViewById(R.id.tv_sendtoMyWebSite_InvoiceInfoview);
        invoiceOptionsContainer = findViewById(R.id.incoice_options_list_container_InvoiceInfoView);
        arrowBtn = findViewById(R.id.arrow_dropDown_invoiceOptions_InvoiceInfoView);

    }


    /**
     * personalInfoModel and interactor must be set before this call. setTexts must run before
     * setInvoiceOptionsContainer, because the latter copies the option labels that setTexts fills
     * in.
     */
    public void initCurrentDataInFields() {
        setTexts();
        setClicks();
        setInvoiceOptionsContainer();
    }

    private void setInvoiceOptionsContainer() {
        //set current selected item of invoice options
        switch (personalInfoModel.getBillDispatch()){
            case "2":
                textOfUserBillMath = tvSendToPostOffice.getText().toString();
                tvInvoiceOptions.setText(tvSendToPostOffice.getText().toString());
                break;
            case "3":
                textOfUserBillMath = tvSendToEmail.getText().toString();
                tvInvoiceOptions.setText(tvSendToEmail.getText().toString());
                break;
            case "5":
                textOfUserBillMath = tvSendToWebSite.getText().toString();
                tvInvoiceOptions.setText(tvSendToWebSite.getText().toString());
                break;
        }
    }



    private void setTexts() {
        Strings instance = Strings.getInstance();
        tvTopTitle.setText(instance.getString(StringName.PersonalArea_UpdateBillingDispatch_TopTitle));
        tvSubTitle.setText(instance.getString(StringName.PersonalArea_UpdateBillingDispatch_SubTitle));
        tvSendToEmail.setText(instance.getString(StringName.PersonalArea_UpdateBillingDispatch_ElectronicMailItemTitle));
        tvSendToPostOffice.setText(instance.getString(StringName.PersonalArea_UpdateBillingDispatch_MailItemTitle));
        tvSendToWebSite.setText(instance.getString(StringName.PersonalArea_UpdateBillingDispatch_WebsiteItemTitle));


    }

    private void setClicks() {
        //here we do mark changes for the push button on item selected from invoiceOptions list
        arrowBtn.setOnClickListener(v -> openInvoiceOptions());
        tvInvoiceOptions.setOnClickListener(v -> openInvoiceOptions());
        // Each option handler shows its own label, stores its code, saves it at once through the
        // interactor and logs its own event. The list stays open until it is toggled again.
        tvSendToEmail.setOnClickListener(v ->{
            tvInvoiceOptions.setText(tvSendToEmail.getText().toString());
            userBillDispMath = emailCode;
            interactor.saveBillDipMath(userBillDispMath);
            sendFirebaseAnalytics("change_to_email");
        });
        tvSendToPostOffice.setOnClickListener(v ->{
            tvInvoiceOptions.setText(tvSendToPostOffice.getText().toString());
            userBillDispMath = postOfficeCode;
            interactor.saveBillDipMath(userBillDispMath);
            sendFirebaseAnalytics("change_to_Postoffice");
        });
        tvSendToWebSite.setOnClickListener(v ->{
            tvInvoiceOptions.setText(tvSendToWebSite.getText().toString());
            userBillDispMath = webSiteCode;
            interactor.saveBillDipMath(userBillDispMath);
            sendFirebaseAnalytics("change_to_website");
        });
    }

    /**
     * The event name is used as both the key and the value in the bundle, and all three choices
     * are logged under the one event "Monthly invoice_update".
     */
    private void sendFirebaseAnalytics(String event_name){
        Bundle bundle = new Bundle();
        bundle.putString(event_name, event_name);
        AppController.getInstance().sendFirebaseAnalytics("Monthly invoice_update", bundle);
    }

    private void openInvoiceOptions() {
        // The flag flips on every call, so taps alternate: the first tap opens the list, the
        // second closes it, and so on.
        if(shouldShowInvoiceOptions()){
            openOptions();
        }else{
            closeOptions();
        }
    }

    public void closeOptions() {
        // The fade runs for 300 ms, but the hide is posted at 200 ms, so the container is removed
        // before the fade ends. The frames turn gray at once, not after the delay. new Handler()
        // binds to the calling thread's Looper, so this must be called from a thread that has one,
        // such as the UI thread.
        YoYo.with(Techniques.FadeOut).duration(300).playOn(invoiceOptionsContainer);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //here we hide the container of invoice option and set last issue
                invoiceOptionsContainer.setVisibility(View.GONE);
                // Puts the stored dispatch label back in place of the hint that openOptions
                // showed.
                tvInvoiceOptions.setText(textOfUserBillMath);
                tvInvoiceOptions.setTextColor(Color.parseColor("#DFFFFFFF"));
            }
        }, 200);
        invoiceOptionsContainer.setBackgroundResource(R.drawable.gray_frame);
        frameContainertvInvoiceOptions.setBackgroundResource(R.drawable.gray_frame);
    }

    public void openOptions() {
        // While the list is open, the label shows a hint text in a different color instead of the
        // current choice; closeOptions swaps the text and color back.
        tvInvoiceOptions.setText(Strings.getInstance().getString(StringName.PersonalArea_UpdateBillingDispatch_HintTitle));
        tvInvoiceOptions.setTextColor(Color.parseColor("#B2FFFFFF"));
        invoiceOptionsContainer.setVisibility(View.VISIBLE);
        invoiceOptionsContainer.setBackgroundResource(R.drawable.white_frame);
        frameContainertvInvoiceOptions.setBackgroundResource(R.drawable.white_frame);
        YoYo.with(Techniques.FadeIn).duration(300).playOn(invoiceOptionsContainer);

        //use click listener in updateUserInfoFragment to close the other views

        updateUserInfoFragment.closeViewsListener.onClick(InvoiceInfoView.this);
    }

    private boolean shouldShowInvoiceOptions(){
        // Example: isPressed is false, becomes true and true is returned, so the list opens.
        isPressed = !isPressed;
        return isPressed;
    }


    public void resetAllFramesToGray(){
    }

    public void setPersonalInfoModel(PersonalInfoModel personalInfoModel) {
        this.personalInfoModel = personalInfoModel;
    }

    public void setInteractor(UpdateUserInteractor interactor) {
        this.interactor = interactor;
    }

    public void setUpdateUserFragment(UpdateUserInfoFragment updateUserInfoFragment) {
        this.updateUserInfoFragment = updateUserInfoFragment;
    }

    public UpdateUserInfoFragment getUpdateUserInfoFragment() {
        return updateUserInfoFragment;
    }
}
