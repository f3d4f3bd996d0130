/*
 * Asks the user for an email address and hands it to the fragment that opened the dialog, either a
 * forms screen or an invoice screen. onCreate inflates the layout, sets fixed headline, button and
 * error texts, wires the send and close buttons, and prefills the field from the stored user when
 * there is one. Send checks the address with Utils.isEmailValid. A valid address goes to the
 * matching fragment and closes the dialog; an invalid one shows the error text with a red frame
 * and keeps the dialog open.
 */
package ii.co.hotmobile.HotMobileApp.popups;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.fragments.AppFragment;
import ii.co.hotmobile.HotMobileApp.fragments.Forms.FormsFragment2;
import ii.co.hotmobile.HotMobileApp.fragments.Invoices.InvoiceFragment;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class SendToMyMailDialog extends MainDialog {
	private FormsFragment2 formsFragment2;
	private TextView tvHeadline, btnSend, tvError;
	private EditText edEmail;
	private InvoiceFragment invoiceFragment;
	private AppFragment fragment;
	private ImageButton closeBtn;

	public SendToMyMailDialog(Context context, AppFragment fragment) {
		super(context);
		// On send, the type of this fragment decides which screen receives the address; a fragment
		// of any other type receives nothing, yet the dialog still closes.
		this.fragment = fragment;
	}

	private AppFragment setCallingFragment(AppFragment currentFragment) {
		if (currentFragment instanceof FormsFragment2) {
			formsFragment2 = (FormsFragment2) currentFragment;
			return formsFragment2;
		}
		if (currentFragment instanceof InvoiceFragment) {
			invoiceFragment = (InvoiceFragment) currentFragment;
			return invoiceFragment;
		}
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.send_to_email_layout);

		findViews();
		setTheStrings();
		setTheListeners();

		// A stored address equal to the string "null" counts as no address and leaves the field
		// empty.
		if (UserData.getInstance().getUser() != null
				&& !UserData.getInstance().getUser().getEmail().equals("null"))
			edEmail.setText(UserData.getInstance().getUser().getEmail());

		// Starts in the non-error state, with the error text hidden and a white frame.
		setErrorText(false);

	}

	/**
	 * true shows the error text and draws a red frame around the field; false hides the text and
	 * restores the white frame.
	 */
	private void setErrorText(boolean error) {
		tvError.setVisibility(error ? View.VISIBLE : View.GONE);
		edEmail.setBackgroundResource(error ? R.drawable.red_frame_square
				: R.drawable.white_frame_square);

	}

	void findViews() {
		tvHeadline = findViewById(R.id.tv_headline_SendToMyEmailLayout);
		edEmail = findViewById(R.id.ed_email_SendToMyEmailLayout);
		btnSend = findViewById(R.id.btn_send_SendToMyEmailLayout);
		tvError = findViewById(R.id.tv_error_SendToMyEmailLayout);
		closeBtn = findViewById(R.id.close_button);
	}

	private void setTheStrings() {
		tvHeadline.setText("לאיזה מייל לשלוח");
		btnSend.setText("שלח");
		tvError.setText("יש להזין כתובת אימייל תקינה");
	}

	private void setTheListeners() {
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Utils.isEmailValid(edEmail)) {

					setErrorText(false);
					if (fragment instanceof FormsFragment2) {
						formsFragment2 = (FormsFragment2) fragment;
						// On a forms screen the address requests the form by email, and then
						// goToFormsLastFragmet is called on the same fragment.
						formsFragment2.callGetFormByEmail(edEmail.getText()
								.toString());
						formsFragment2.goToFormsLastFragmet();
					} else if (fragment instanceof InvoiceFragment) {
						invoiceFragment = (InvoiceFragment) fragment;
						invoiceFragment.sendInvoiceToMail(edEmail.getText()
								.toString());
					}
					dismiss();
				} else {
					setErrorText(true);
				}
			}
		});

		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
	}
}
