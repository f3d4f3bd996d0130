/*
 * Shows a registration screen whose title, subtitle, body text and agreement link can each be
 * supplied as intent extras, with resource strings used when an extra is absent. Cancel finishes
 * with RESULT_CANCELED, and Accept is handed to AcceptClickListener. As a ProtocolCallback, every
 * submission result first removes dialog 0, the one showProgressDialog opens. It then shows dialog
 * 101 on success or dialog 102 on failure, and onCreateDialog builds both. The success dialog's
 * Close button is the only place that returns RESULT_OK.
 */
package com.galravo.cm.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.R;
import com.galravo.utils.LinkTextBuilder;

public class C_RegistrationActivity extends DecoratorActivity implements ProtocolCallback {
	private TextView titleView = null;
	private TextView subTitleView = null;
	private TextView contentView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c_registration);
		
		final String headerText = CmApp.getResourceProvider().getTextResource(this,R.string.c_registration_header_title);
		setHeaderText(headerText);
		
		TextView debugTxtView = findViewById(R.id.c_registration_tvDebug);
		// Wrapping the current label text in u tags and parsing it with Html.fromHtml makes the
		// debug label render underlined.
		debugTxtView.setText(Html.fromHtml("<u>"+ debugTxtView.getText()+ "</u>"));
		debugTxtView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				toggleDebugSDCard();
			}
		});
		// GONE rather than INVISIBLE, so outside debug mode the label takes no space in the
		// layout.
		debugTxtView.setVisibility(CmApp.isDebugMode ? View.VISIBLE : View.GONE);
		
		// registration intent component:
		titleView = findViewById(R.id.c_reg_txt_title);
		// A null extra means the caller gave no override, so the resource string is used instead.
		String title = getIntent().getStringExtra ("EXTRA_TITLE_TEXT");
		titleView.setText(title == null ? 
				CmApp.getResourceProvider().getTextResource(this,R.string.c_registration_title) : title);
		
		// second registration intent component:
		String subTitle = getIntent().getStringExtra ("EXTRA_SUB_TITLE_TEXT");
		subTitleView = findViewById(R.id.c_reg_txt_sub_title);
		subTitleView.setText(subTitle == null ? 
				CmApp.getResourceProvider().getTextResource(this, R.string.c_registration_sub_title) : subTitle);
		
		// registration conditions agreement intent component :
		String content = getIntent().getStringExtra ("EXTRA_CONTENT_TEXT");
		String href = getIntent().getStringExtra ("EXTRA_HREF");
		// The href is substituted into the content text by String.format, so the content string
		// needs a format specifier such as %s for the link to appear; Formatter silently ignores
		// extra arguments.
		href = href == null ? "<a href=\""+composeHomeUrl()+"/Agreement\">תקנון</a>" : href;
		contentView = findViewById(R.id.c_reg_txt_content);
		// Clicks on URLs reported through this listener open the URL with an ACTION_VIEW intent,
		// so any installed app that handles it, usually a browser, shows the page.
		contentView.setText(LinkTextBuilder.build(String.format(content == null ? 
				CmApp.getResourceProvider().getTextResource(this, R.string.c_registration_content) : content,href),
				new LinkTextBuilder.OnUrlClickListener() {
					@Override
					public void onUrlClick(String aUrl) {
						final Intent intent = new Intent(Intent.ACTION_VIEW); 
						intent.setData(Uri.parse(aUrl)); 
						startActivity(intent);
					}
		}));
		// Linkify adds spans for web, email, phone and map patterns, and LinkMovementMethod is
		// what makes taps on those spans reach their handlers.
		Linkify.addLinks(contentView, Linkify.ALL);
		contentView.setMovementMethod(LinkMovementMethod.getInstance());
				
		// Buttons
		footerLayout = findViewById(R.id.layout_registration_footer);
		leftButton = findViewById(R.id.btn_registration_left);
		rightButton = findViewById(R.id.btn_registration_right);
		
		leftButton.setText(CmApp.getResourceProvider().getTextResource(this,R.string.Cancel));
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(){};
				setResult(Activity.RESULT_CANCELED, intent);
				finish();
			}
		});

		rightButton.setText(CmApp.getResourceProvider().getTextResource(this,R.string.Accept));
		rightButton.setOnClickListener(new AcceptClickListener(this));
	}
	
	@Override
	public final void showProgressDialog() {
		// Id 0 has no case in onCreateDialog, so it is built by the superclass through the default
		// branch.
		showDialog(0);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		CustomDialogBuilder builder;
		Dialog dialog;
		switch (id){
		case 101: // registration submitted
			builder = new CustomDialogBuilder (id);
			builder.setTitle(CmApp.getText(this, R.string.DIALOG_TITLE_EULA_SUBMISSION_SUCCESS));
			builder.setMessage(CmApp.getText(this, R.string.DIALOG_MESSAGE_EULA_SUBMISSION_SUCCESS));
			builder.setPositiveText(CmApp.getText(this, R.string.Close));
			
			builder.setOnClickListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Returns the launching intent itself, so the extras the caller passed come
					// back with the OK result.
					setResult(Activity.RESULT_OK, getIntent());
					finish();
				}
			});
			// Not cancelable, so Close is the only way out, and it always sets RESULT_OK before
			// finishing.
			builder.setCancelable(false);
			dialog = builder.create(this);
			break;
		case 102: // registration failed
			builder = new CustomDialogBuilder (id);
			builder.setTitle(CmApp.getText(this, R.string.DIALOG_TITLE_EULA_SUBMISSION_FAILURE));
			builder.setMessage(CmApp.getText(this, R.string.DIALOG_MESSAGE_EULA_SUBMISSION_FAILURE));
			builder.setPositiveText(CmApp.getText(this, R.string.Retry));
			builder.setNegativeText(CmApp.getText(this, R.string.Close));

			builder.setOnClickListener(new SubmissionRetryListener(this));
			builder.setCancelable(false);
			dialog = builder.create(this);
			break;
		default:
			dialog =  super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}

	@Override
	public final void onSubmitSucceeded(EulaResponse response) {
		// Dialog 0 is removed before the result dialog is shown, so the progress dialog never
		// stays under it.
		removeCustomDialogSafely (0);
		showCustomDialog(101);
	}

	@Override
	public final void onSubmitFailed () {
		removeCustomDialogSafely (0);
		showCustomDialog(102);
	}

	@Override
	public final void onSubmitFailed(ResponseError responseError, Exception aException) {
		// Both failure overloads behave the same; the error and exception are not used.
		removeCustomDialogSafely (0);
		showCustomDialog(102);
	}


}
