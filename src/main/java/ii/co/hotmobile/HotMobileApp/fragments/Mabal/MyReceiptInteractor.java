/*
 * Drives a three-button radio group that picks an invoice delivery method and forwards each pick
 * to a ReceiptListener as a code string. Choosing email while the current user has no usable email
 * address opens a popup given this object instead of sending a code.
 * sendEmailandReceiptTypeToInteractor shows a loader and sends an email and receipt type through
 * MabalWS with this object as its listener; isUpdateSucces and setRadioButtonByServerInfo hide
 * that loader. setRadioButtonByServerInfo checks the button for a given code, which can in turn
 * fire onCheckedChanged.
 */
package ii.co.hotmobile.HotMobileApp.fragments.Mabal;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.interactors.MabalReceiptWSListener;
import ii.co.hotmobile.HotMobileApp.interactors.ReceiptListener;
import ii.co.hotmobile.HotMobileApp.interactors.SubscriberAccountInfo;
import ii.co.hotmobile.HotMobileApp.models.Subscriber;
import ii.co.hotmobile.HotMobileApp.network.MabalWS;
import ii.co.hotmobile.HotMobileApp.popups.DialogManager;
import ii.co.hotmobile.HotMobileApp.strings.StringName;
import ii.co.hotmobile.HotMobileApp.strings.Strings;
import ii.co.hotmobile.HotMobileApp.textviews.AppMediumTextView;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;

/**
 * The view passed in must contain the headline, the radio group and all three buttons, because
 * initViews casts and uses each lookup right away.
 */
public class MyReceiptInteractor implements RadioGroup.OnCheckedChangeListener, MabalReceiptWSListener {
	private AppMediumTextView tvHeadline;

	private RadioGroup radioGroup;
	private RadioButton	rb_receipt_by_Website,
    rb_receipt_by_postOffice,
    rb_receipt_by_email;

	private ReceiptListener listener;
	String invoiceType;
    /**
     * Codes sent to listener.chooseReceipt and matched by the switch in
     * setRadioButtonByServerInfo.
     */
    public static final String RECEIPT_BY_POST_OFFICE = "2";
    public static final String RECEIPT_BY_EMAIL = "3";
    public static final String RECEIPT_BY_WEBSITE = "5";
    /**
     * Passed unchanged as the last argument of every MabalWS update sent from this object.
     */
    private String currentScreen;
    /**
     * Set only when an email is sent, then handed to listener.setNewUserEmail when the email code
     * is applied; null if no email was sent through this instance.
     */
    private String newEmail;

    public MyReceiptInteractor(ReceiptListener listener, View view, String screen) {
        currentScreen = screen;
		this.listener = listener;
		initViews(view);
		// Registered after initViews because radioGroup is null until that lookup runs.
		radioGroup.setOnCheckedChangeListener(this);
	}

	private void initViews(View view) {
	
		tvHeadline = (AppMediumTextView) view
				.findViewById(R.id.tv_recipt_form_include_mabal);
	
		radioGroup = (RadioGroup) view
				.findViewById(R.id.rg_group_receipt_form_include_mabal);
	
		rb_receipt_by_Website = (RadioButton) view
				.findViewById(R.id.rb_receiptInSite_receipt_form_include_mabal);
	
		rb_receipt_by_email = (RadioButton) view
				.findViewById(R.id.rb_receiptIn_E_mail_receipt_form_include_mabal);
	
		rb_receipt_by_postOffice = (RadioButton) view
				.findViewById(R.id.rb_receiptIn_Post_office_receipt_form_include_mabal);
	
		tvHeadline.setText(Strings.getInstance().getString(
                StringName.SUBSCRIPTION_FRAGMENT_CHOOSE_INVOICE_DELVERY));
		rb_receipt_by_Website.setText(Strings.getInstance().getString(
                StringName.PERSONAL_AREA_CHOOSE_INVOICE_DELVERY_WEBSITE));
		rb_receipt_by_email.setText(Strings.getInstance().getString(
                StringName.PersonalArea_choose_invoice_delvery_email));
		rb_receipt_by_postOffice.setText(Strings.getInstance().getString(
                StringName.PersonalArea_choose_invoice_delvery_post));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.rb_receiptIn_E_mail_receipt_form_include_mabal:
				// getEmail() must not return null here, since userHasEmailAdress calls methods on
				// it directly.
				if (userHasEmailAdress()) {
					listener.chooseReceipt(RECEIPT_BY_EMAIL);
				}
                else {
					// No code reaches the listener on this path, although the email button stays
					// checked.
					showEmailPopUp();
				}
				break;
			
			case R.id.rb_receiptInSite_receipt_form_include_mabal:
                listener.chooseReceipt(RECEIPT_BY_WEBSITE);
				break;
			
			case R.id.rb_receiptIn_Post_office_receipt_form_include_mabal:
				listener.chooseReceipt(RECEIPT_BY_POST_OFFICE);
				break;
			// Any other id, including the -1 a RadioGroup reports when its selection is cleared,
			// is ignored.
			default:
				break;
		}

	}

	/**
	 * Treats both the text "null" in any letter case and the empty string as having no address.
	 */
	private boolean userHasEmailAdress() {
		if (UserData.getInstance().getUser().getEmail().toLowerCase().equals("null"))
			return false;
		return !UserData.getInstance().getUser().getEmail().isEmpty();
	}

	private void showEmailPopUp() {
		DialogManager.showEmailPopUpInSubscribersFragment(this);
	}

    public void sendEmailandReceiptTypeToInteractor(String email, String receiptType) {
        newEmail = email;
        AppLoader.showLoader();
        // The first argument is always the email code, and receiptType travels as a separate
        // argument next to the user's phone number.
        new MabalWS(MainActivity.getInstance(), this).sendNewUpdateToServer
                (RECEIPT_BY_EMAIL, email, receiptType, UserData.getInstance().getUser().getPhoneNumber(), currentScreen);
    }

	/**
	 * When checking a button changes the group's selection, onCheckedChanged fires too, so the
	 * listener's chooseReceipt runs for that code, and for email without a stored address the
	 * popup opens. A null invoiceType throws NullPointerException at the switch, and any unmatched
	 * code checks the post office button.
	 */
	public void setRadioButtonByServerInfo(String invoiceType) {
        AppLoader.hide();
        this.invoiceType=invoiceType;
        switch (invoiceType) {
			case RECEIPT_BY_POST_OFFICE:
				rb_receipt_by_postOffice.setChecked(true);
				break;

			case RECEIPT_BY_EMAIL:
				rb_receipt_by_email.setChecked(true);
                // newEmail is null here unless sendEmailandReceiptTypeToInteractor ran earlier on
                // this instance.
                listener.setNewUserEmail(newEmail);
				break;

			case RECEIPT_BY_WEBSITE:
				rb_receipt_by_Website.setChecked(true);
				break;

			default:
                rb_receipt_by_postOffice.setChecked(true);
		}
	}

    public String getInvoiceType() {
        return invoiceType;
    }

    /**
     * Hides the loader whatever the result; the success value itself is not used here.
     */
    @Override
    public void isUpdateSucces(boolean success) {
        AppLoader.hide();
    }

    /**
     * The callbacks from here to the end are empty, so these events have no effect on this screen.
     */
    @Override
    public void setSubscriberAfterSwapPhone(Subscriber subscriber, boolean isFromSwap) {

    }

    @Override
    public void isAddMabalOfferSuccess(final boolean isSuccess) {

    }

    @Override
    public void isRemoveBlocking(final boolean isSuccess) {

    }

    @Override
    public void setErrorAfterSwapPhone() {
    }

    @Override
    public void setSubscriberRecieptInfoInInteractor(SubscriberAccountInfo subscriberAccountInfo) {

    }
}
