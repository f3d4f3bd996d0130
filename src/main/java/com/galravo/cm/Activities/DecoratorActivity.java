/*
 * Base activity that wraps each subclass screen in a shared frame: a header with an icon, a title
 * and two buttons, a footer with three buttons, and a body slot. Subclasses pass their own layout
 * id to setContentView, and the override below loads the frame layout instead. It binds the header
 * and footer views into the protected fields, attaches click listeners to the header icon and both
 * header buttons, and inflates the subclass layout into the body. The fields stay null until
 * setContentView has run, which is why setHeaderText checks for null.
 */
package com.galravo.cm.Activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public abstract class DecoratorActivity extends AbstractActivity {

	protected FrameLayout	bodyLayout;
	
	protected View			headerLayout;
	protected ImageView		headerIcon;
	protected TextView		headerText;
	protected ImageView		delimiter1Icon;
	protected Button		header1Button;
	protected ImageView		delimiter2Icon;
	protected Button		header2Button;
	
	protected View			footerLayout;
	protected Button		leftButton;
	protected Button		rightButton;
	protected Button		middleButton;

	@Override
	public void onCreate(Bundle savedInstanceState){
		try {
			// requestFeature has to come before any content is set, so it runs ahead of
			// super.onCreate and before subclasses call setContentView; any failure is logged
			// rather than thrown.
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);			
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, getClass(), "onCreate", "", e, "ACTIVITY");
		}
	}

	public final void setHeaderText(CharSequence text){
		if( headerText != null ){
			headerText.setText(text);			
			headerText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The debug link of the CELLCOM screens switches the module's debug features on or off.
	 */
	protected final void toggleDebugSDCard() {
		CmApp.debugFeatures.setEnabled(!CmApp.debugFeatures.isEnabled());
	}

	@Override
	public void setContentView(int body_layoutId) {
		try {
			super.setContentView(R.layout.decorator_layout);

			headerLayout		= findViewById(R.id.layout_header);			
			headerIcon			= findViewById(R.id.ico_header);
			headerIcon.setOnClickListener(new HeaderIconClickListener(this));
			headerText			= findViewById(R.id.txt_header);
			header1Button		= findViewById(R.id.btn_header1);
			header1Button.setOnClickListener(new Header1ClickListener(this));
			delimiter1Icon		= findViewById(R.id.ico_delimiter1);
			header2Button		= findViewById(R.id.btn_header2);
			header2Button.setOnClickListener(new Header2ClickListener(this));
			delimiter2Icon		= findViewById(R.id.ico_delimiter2);

			footerLayout		= findViewById(R.id.layout_footer);
			leftButton			= findViewById(R.id.btn_left);
			rightButton			= findViewById(R.id.btn_right);
			middleButton		= findViewById(R.id.btn_middle);
			
			bodyLayout			= findViewById(R.id.layout_body);
			bodyLayout.addView(LayoutInflater.from(this).inflate(body_layoutId, null));
			
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, getClass(), "setContentView", "Unable to set content view", e, "ACTIVITY");
		}
	}
}
