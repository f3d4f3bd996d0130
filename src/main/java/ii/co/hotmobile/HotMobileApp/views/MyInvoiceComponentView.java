/*
 * Lobby card summarising the user's latest invoice: a month headline, the total amount and a link
 * to more invoices. refreshView reads the current user from the UserData singleton, fills the
 * texts from localised templates, then hides the card for overseas subscribers or when the invoice
 * month is missing. The link calls a listener passed in through setListener and then logs an
 * analytics event, so setListener must be called before the link can be clicked.
 */
package ii.co.hotmobile.HotMobileApp.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.GradientTextView;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class MyInvoiceComponentView extends LinearLayout {

    //*****************************************************************************************************/
    //-----------------------------------------------//VIEWS//-----------------------------------------------/
    private TextView tvHeadLine;
    private TextView tvTotalAmount;
    private GradientTextView tvBtnMoreInvoices;

    //*****************************************************************************************************/
    //-----------------------------------------------//MEMBERS//--------------------------------------------/
    private MyInvoicesComponentListener listener;

    //*****************************************************************************************************/
    //-------------------------------------------//LIFE-CYCLE//---------------------------------------------/

    public MyInvoiceComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.my_invoice_component_layout, this);
        findViews();
        setClicks();
    }

    private void findViews() {
        tvHeadLine = findViewById(R.id.tv_invoice_month_Headline_InvoiceComponent);
        tvTotalAmount = findViewById(R.id.tv_invoiceAmount_InvoiceComponent);
        tvBtnMoreInvoices = findViewById(R.id.tv_moreInvoicesBtn_InvoiceComponent);
        tvBtnMoreInvoices.setBold(true);
        tvBtnMoreInvoices.setTextColor(Color.BLUE);
    }

    //*****************************************************************************************************/
    //--------------------------------------------//GROUND-WORK//-------------------------------------------/

    public void refreshView(){
        // With no user loaded nothing changes, so the card keeps its previous texts and
        // visibility.
        User user = UserData.getInstance().getUser();
        if(user != null) {
            // Texts are filled before visibility is decided, so a hidden card still holds the
            // latest values.
            setTextViews(user);
            if (shouldHideThisView() || invoiceMonthNullOrEmpty(user)){
                setVisibility(View.GONE);
            }else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    // If user is overSeasSubscriber , then dont show this view.
    private boolean shouldHideThisView() {
        // Expects both the user and the current subscriber to be non-null; it is called only from
        // refreshView after the user check.
        return UserData.getInstance().getUser().getCurrentSubscriber().isOverSeasSubscriber();
    }

    private void setTextViews(User user){
        String invoiceMonth = Utils.getMonthByDateString(user.getInvoiceMonthDate());
        String TextForHeadLine = Strings.getInstance().getString(StringName.NewLobby_Invoice_InvoiceLBL);
        // The [0] placeholder is removed and the month is appended at the end rather than put in
        // its place, so a template "X [0]" becomes "X " followed by the month.
        tvHeadLine.setText(TextForHeadLine.replace("[0]","") + invoiceMonth);
        String invoiceAmount = Strings.getInstance().getString(StringName.NewLobby_Invoice_InvoiceTotalAmountLBL);
        // Here the amount replaces every [0] in the template in place.
        tvTotalAmount.setText(invoiceAmount.replace("[0]",user.getInvoiceAmount()));
        String btnText = Strings.getInstance().getString(StringName.NewLobby_Invoice_ShowMoreInvoicesBTN) + " >";
        tvBtnMoreInvoices.setText(btnText);
    }

    private boolean invoiceMonthNullOrEmpty(User user){
        // The null test comes first so isEmpty is never called on a null string.
        return (user.getInvoiceMonthDate() == null || user.getInvoiceMonthDate().isEmpty());
    }

    //*****************************************************************************************************/
    //---------------------------------------------//CLICKS//-----------------------------------------------/

    private void setClicks() {
        // The listener runs before analytics are logged.
        tvBtnMoreInvoices.setOnClickListener(view -> {
            listener.onMoreInvoicesClick();
            sendFireBaseAnalytics();
        });
    }

    //*****************************************************************************************************/
    //---------------------------------------------//FIREBASE//---------------------------------------------/

    private void sendFireBaseAnalytics() {
        Bundle bundle = new Bundle();
        // Reads the user without a null check, so a user must be loaded by the time the link is
        // clicked.
        bundle.putString("profile_type",""+UserData.getInstance().getUser().getCurrentSubscriber().getUserAccountType());
        AppController.getInstance().sendFirebaseAnalytics("bills_info_hp",bundle);
    }

    //*****************************************************************************************************/
    //-----------------------------------------//GETTERS-SETTERS//------------------------------------------/

    public void setListener(MyInvoicesComponentListener listener) {
        this.listener = listener;
    }

    //*****************************************************************************************************/
    //-----------------------------------------//INTERFACES//-----------------------------------------------/

    public interface MyInvoicesComponentListener{
        void onMoreInvoicesClick();
    }
}
