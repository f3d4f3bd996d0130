/*
 * A Dialog whose title, icon, message, optional checkbox row, progress widgets, extra view and up
 * to three buttons are all driven by a CustomDialogBuilder held in params. onCreate inflates the
 * layout, applies each builder value, hides widgets whose value is null, sizes the scrolling
 * message area against the screen, and then fills any title, icon or button text still null with
 * defaults chosen by DialogType. setTitle, setTitleIcon, setButtonText, setCancelable and
 * setOnCancelListener write into params as well as the views, so params always holds the current
 * state that the type defaults test. All three buttons report to one
 * DialogInterface.OnClickListener as BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
 */
package com.galravo.cm.Activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;

import java.util.logging.Level;

public final class CustomDialog extends Dialog implements DialogInterface,View.OnClickListener {
	private View checkboxLayout;
	private CheckBox saveChangesCheckBox;
	private TextView saveChangesText;
	private ImageView separator;
	private ImageView titleImage;
	private TextView titleText;
	private TextView progressItemCounter, progressPercentCounter;
	private TextView bodyText;
	private ScrollView bodyScroller;
	private FrameLayout additionalLayout;
	private View buttonContainer;
	private Button leftButton, rightButton,middleButton;
	private CustomDialogBuilder params = null;
	private Context context = null;
	private ProgressBar progressBar = null;

	private final float widthRatio = 0.83F;
	private final float heightRatio = 0.62F;
	private final float lineSpacingFactor = 1.5F;
	private final DisplayMetrics displayMetrics;

	CustomDialog(Context context, CustomDialogBuilder args) {
		super(context, R.style.DialogStyleBody);
		this.context = context;
		this.displayMetrics = context.getResources().getDisplayMetrics();
		// A null builder is replaced by a default one, so params is never null in the methods
		// below.
		this.params = args == null ? new CustomDialogBuilder() : args;
	}

	@Override
	public final void setCancelable(boolean flag) {
		super.setCancelable(flag);
		params.setCancelable (flag);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dims the activity behind the dialog to 60 percent; FLAG_DIM_BEHIND is needed for
		// dimAmount to take effect.
		getWindow().getAttributes().dimAmount = 0.6F;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setContentView(R.layout.dialog);
		separator = findViewById(R.id.dialog_separator);
		titleImage = findViewById(R.id.dialog_title_image);
		setTitleIcon(params.getIcon(context));
		titleText = findViewById(R.id.dialog_title_text);
		setTitle(params.getTitle(context));
		bodyScroller = findViewById(R.id.dialog_body_scroller);
		bodyText = findViewById(R.id.dialog_body_text);
		// The resolved message is cached in params.message because the sizing code below measures
		// that field directly.
		params.message = params.getMessage(context);
		if (bodyText != null) {
			// A null or whitespace-only message hides the body text, and the scroller is not made
			// visible here.
			if ((this.params.getMessage(context) == null)
					|| (this.params.getMessage(context).toString().trim()
							.equals(""))) {
				bodyText.setVisibility(View.GONE);
			} else {
				bodyText.setText(params.message);
				bodyScroller.setVisibility(View.VISIBLE);
			}
		}

		checkboxLayout = findViewById(R.id.checkbox_layout);

		saveChangesCheckBox = findViewById(R.id.chb_save_changes);
		this.params.checked = params.checked;
		if (saveChangesCheckBox != null) {
			if (this.params.checked == null) {
				checkboxLayout.setVisibility(View.GONE);
			} else {
				saveChangesCheckBox.setChecked(params.checked);
				checkboxLayout.setVisibility(View.VISIBLE);
			}
		}
		CompoundButton.OnCheckedChangeListener checkedChangeListener = params.getOnCheckedChangeListener();
		params.onCheckedChangeListener = checkedChangeListener;
		if (saveChangesCheckBox != null) {
			if (checkedChangeListener == null) {
				checkboxLayout.setVisibility(View.GONE);
			} else {
				saveChangesCheckBox.
						setOnCheckedChangeListener(checkedChangeListener);
				checkboxLayout.setVisibility(View.VISIBLE);
			}
		}
		saveChangesText = findViewById(R.id.tb_save_changes);
		CustomDialogBuilder builder = params;
		params.checkBoxText = builder.getCheckBoxText(context);
		// Each of the three checks rewrites the row's visibility and this one runs last, so the
		// checkbox text alone decides it: non-null text shows the row even when the checked state
		// or listener is null.
		if (saveChangesCheckBox != null) {
			if (params.checkBoxText == null) {
				checkboxLayout.setVisibility(View.GONE);
			} else {
				saveChangesText.setText(params.getCheckBoxText(context));
				checkboxLayout.setVisibility(View.VISIBLE);
			}
		}
		// size the body scroller so that long messages scroll instead of stretching the dialog
		try {
			DisplayMetrics metrics = context.getResources()
					.getDisplayMetrics();
			// Width is 83 percent of the screen minus the body's horizontal padding. Height is 62
			// percent of the screen, scaled down by density below 1, minus 45 dp when the checkbox
			// row shows. For example, on a 1920 px tall screen at density 3 with the row visible:
			// 1920 × 0.62 − 135 = 1055.4 px.
			float availableWidth = metrics.widthPixels * 0.83F
					- bodyText.getPaddingRight() - bodyText.getPaddingLeft();
			float availableHeight = metrics.heightPixels * 0.62F
					* (metrics.density < 1.0F ? metrics.density
							: 1.0F)
					- (checkboxLayout.getVisibility() == View.VISIBLE ? 45.0F
							* metrics.density
							: 0.0F);

			Paint paint = new Paint();
			paint.setTextSize(bodyText.getTextSize());
			paint.setTypeface(bodyText.getTypeface());
			int newLineCount = 1;
			// Counts paragraph breaks, starting from one. A null or non-String message throws
			// here, and the catch below then only logs, leaving the layout's own size.
			for (int i = 0; (i = ((String) params.message)
					.indexOf("\n\n", i)) != -1; ++i) {
				++newLineCount;
			}
			
			int characterCount = params.message.length();
			float[] characterWidths = new float[characterCount];
			paint.getTextWidths(params.message.toString(),characterWidths);

			float characterWidthSum = 0.0F;
			for (int j = 0; j < characterCount; ++j)
				characterWidthSum += characterWidths[j];

			// Rows are the total text width divided by the line width, plus the paragraph count,
			// then scaled by 1.5 plus one as a margin. For example, 2000 px of text on 880 px
			// lines with 2 paragraphs gives 2 + 2 = 4 rows, then 7. At 40 px text and 20 px
			// padding that is 300 px.
			int neededRows = (int) (Math
					.floor(characterWidthSum / availableWidth) + newLineCount);
			neededRows = (int) (1.5 * neededRows) + 1;
			float neededRowsPixels = neededRows * paint.getTextSize()
					+ bodyText.getPaddingTop() + bodyText.getPaddingBottom();
			// Text that fits keeps MATCH_PARENT. Longer text gets a fixed height of
			// floor(availableHeight), so it scrolls inside the scroller instead of stretching the
			// dialog.
			final ViewGroup.LayoutParams layOutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (neededRowsPixels < availableHeight) ?
							ViewGroup.LayoutParams.MATCH_PARENT :
								(int) Math.floor(availableHeight));
			bodyScroller.setLayoutParams(layOutParams);
			bodyScroller.findViewById(R.id.dialog_body_scroller)
					.setVerticalScrollBarEnabled(neededRowsPixels > availableHeight);
		} catch (Exception e) {
			AppLogger
					.log(Level.SEVERE, 
							getClass(),
							"calcAndSetScrollingBodyText",
							"Unable to calc and set BackupDialog size",
							"CUSTOM_DIALOG");
		}
		// Only the progress bar that matches the type is kept. It is shown only by the two
		// progress cases in the type switch below.
		progressBar = this.params.type == DialogType.PROGRESS_INDETERMINATE ? 
				(ProgressBar) findViewById(R.id.dialog_progressBar_indeterminate) : 
					(ProgressBar) findViewById(R.id.dialog_progressBar_determinate);
		progressItemCounter = findViewById(R.id.dialog_progress_item_counter);
		progressPercentCounter = findViewById(R.id.dialog_progress_percent_counter);

		additionalLayout = findViewById(R.id.dialog_additionalLayout);
		View v = params.getAdditionalView();
		params.setAdditionalView(v);
		try {
			// Any children left from an earlier call are removed, so the layout holds only the
			// builder's current view.
			if ((additionalLayout != null) && (v != null)) {
				additionalLayout.setVisibility(View.VISIBLE);
				additionalLayout.removeAllViews();
				additionalLayout.addView(v);
			}
		} catch (Exception e) {
			AppLogger.log(Level.SEVERE, getClass(), "setAdditionalView",
					"Unable to remove views", "CUSTOM_DIALOG");
		}
		buttonContainer = findViewById(R.id.dialog_button_container);
		this.leftButton = findViewById(R.id.dialog_leftButton);
		rightButton = findViewById(R.id.dialog_rightButton);
		middleButton = findViewById(R.id.dialog_middleButton);

		this.leftButton.setOnClickListener(this);
		// The codes −1, −2 and −3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
		// BUTTON_NEUTRAL: left is positive, right is negative and middle is neutral.
		setButtonText(-1, params.getPositiveText(context));
		rightButton.setOnClickListener(this);
		setButtonText(-2, params.getNegativeText(context));
		middleButton.setOnClickListener(this);
		setButtonText(-3, params.getNeutralText(context));
		// The type defaults only fill fields that are still null after the builder values were
		// applied just above, so explicit builder values always win. NDEF and a null type get no
		// defaults.
		if (params.type != null)
			switch (params.type) {
			case WARNING:
				if (params.positiveText == null)
					setButtonText(-1, CmApp.getText(context, R.string.OK));
				if (params.title == null)
					setTitle(CmApp.getText(context, R.string.DIALOG_TITLE_WARNING));
				break;
			case CRITICAL:
				if (params.positiveText == null)
					setButtonText(-1, CmApp.getText(context, R.string.OK));
				if (params.icon == null)
					setIconResource(R.drawable.ico_dialog_error);
				if (params.title == null)
					setTitle(CmApp.getText(context, R.string.DIALOG_TITLE_CRITICAL_ERROR));
				break;
			case INFO:
				if (params.positiveText == null)
					setButtonText(-1, CmApp.getText(context, R.string.OK));
				if (params.title == null)
					setTitle(CmApp.getText(context, R.string.DIALOG_TITLE_INFO));
				break;
			case CONFIRM_CRITICAL:
				if (params.positiveText == null)
					setButtonText(-1, CmApp.getText(context, R.string.Accept));
				if (params.negativeText == null)
					setButtonText(-2, CmApp.getText(context, R.string.Decline));
				if (params.icon == null)
					setIconResource(R.drawable.ico_dialog_warning);
				if (params.title == null)
					setTitle(CmApp.getText(context, R.string.DIALOG_TITLE_CONFIRM));
				break;
			case PROGRESS_DETERMINATE:
				// A determinate progress dialog also shows the item and percent counters; an
				// indeterminate one shows only the bar.
				progressBar.setIndeterminate(false);
				progressBar.setVisibility(View.VISIBLE);
				progressItemCounter.setVisibility(View.VISIBLE);
				progressPercentCounter.setVisibility(View.VISIBLE);
				break;
			case PROGRESS_INDETERMINATE:
				progressBar.setIndeterminate(true);
				progressBar.setVisibility(View.VISIBLE);
				break;
			case CONFIRM:
				if (params.positiveText == null)
					setButtonText(DialogInterface.BUTTON_POSITIVE, CmApp.getText(context, R.string.OK));
				if (params.negativeText == null)
					setButtonText(DialogInterface.BUTTON_NEGATIVE, CmApp.getText(context, R.string.Cancel));
				if (params.icon == null)
					setIconResource(R.drawable.ico_dialog_help);
				if (params.title == null)
					setTitle(CmApp.getText(context, R.string.DIALOG_TITLE_CONFIRM));
				break;
			default:
				break;
			}
		DialogInterface.OnClickListener clickListener = params.onClickListener;
		params.onClickListener = clickListener;
		// Applied last, so a cancel listener or cancelable flag changed before show takes effect
		// at creation.
		setOnCancelListener(params.onCancelListener);
		setCancelable(params.cancelable);
	}

	@Override
	public final void setTitle(CharSequence title) {
		// Before onCreate, titleText is null and only params changes, and onCreate later applies
		// the stored title. A blank title hides the title text, and the separator as well when
		// there is no icon.
		params.title = title;
		if (titleText != null) {
			if ((params.getTitle(context) == null)
					|| (params.getTitle(context).toString()
							.trim().equals(""))) {
				titleText.setVisibility(View.GONE);
				if (params.icon == null)
					separator.setVisibility(View.GONE);
			} else {
				titleText.setText(params.title);
				titleText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void setTitle(int resource) {
		// A NullPointerException from the resource lookup is logged, and the title is left
		// unchanged.
		try {
			setTitle(CmApp.getResourceProvider().getTextResource(context, resource));
		} catch (NullPointerException e) {
			AppLogger.log(Level.SEVERE, getClass(), "setTitle",
					"ParentContext: " + context + " Resource Text: "
							+ (context != null ? context.getText(resource) : ""),
					"CUSTOM_DIALOG");
		}
	}

	private void setIconResource(int resource) {
		setTitleIcon(context.getResources().getDrawable(
				resource));
	}

	/**
	 * The separator shows whenever there is an icon, and hides only when both the icon and the
	 * title are null.
	 */
	private void setTitleIcon(Drawable icon) {
		params.icon = icon;
		if (titleImage != null) {
			if (params.icon == null) {
				titleImage.setVisibility(View.GONE);
				if (params.title == null)
					separator.setVisibility(View.GONE);
			} else {
				titleImage.setImageDrawable(params.getIcon(context));
				titleImage.setVisibility(View.VISIBLE);
				separator.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void setOnCancelListener(
			DialogInterface.OnCancelListener onCancelListener) {
		super.setOnCancelListener(onCancelListener);
		params.onCancelListener = onCancelListener;
	}

	@Override
	public final void onClick(View v) {
		// With no listener, any button just dismisses. With a listener, the dialog stays open
		// unless the listener dismisses it.
		if (params.onClickListener == null) {
			dismiss();
			return;
		} else if (v == this.leftButton) {
			params.onClickListener.onClick(this,
					DialogInterface.BUTTON_POSITIVE);
		} else if (v == rightButton) {
			params.onClickListener.onClick(this,
					DialogInterface.BUTTON_NEGATIVE);
		} else if (v == middleButton) {
			params.onClickListener.onClick(this,
					DialogInterface.BUTTON_NEUTRAL);
		}

	}

	private void setButtonText(int whichButton, CharSequence text) {
		switch (whichButton) {
		case -3:
			params.neutralText = text;
			if (middleButton != null) {
				if (params.neutralText == null) {
					middleButton.setVisibility(View.GONE);
				} else {
					middleButton.setText(params.getNeutralText(context));
					middleButton.setVisibility(View.VISIBLE);
					buttonContainer.setVisibility(View.VISIBLE);
					middleButton.setOnClickListener(this);
				}
			}
			break;
		case -2:
			params.negativeText = text;
			if (rightButton != null) {
				if (params.negativeText == null) {
					rightButton.setVisibility(View.GONE);
				} else {
					rightButton.setText(params.getNegativeText(context));
					rightButton.setVisibility(View.VISIBLE);
					buttonContainer.setVisibility(View.VISIBLE);
					rightButton.setOnClickListener(this);
				}
			}
			break;
		case -1:
			params.positiveText = text;
			if (this.leftButton != null) {
				if (params.positiveText == null) {
					this.leftButton.setVisibility(View.GONE);
				} else {
					this.leftButton.setText(params.getPositiveText(context));
					this.leftButton.setVisibility(View.VISIBLE);
					buttonContainer.setVisibility(View.VISIBLE);
					this.leftButton.setOnClickListener(this);
				}
			}
			break;
		}
		// Checked after every call, so the button bar disappears only when all three button texts
		// are null.
		if ((params.positiveText == null) && (params.neutralText == null)
				&& (params.negativeText == null))
			buttonContainer.setVisibility(View.GONE);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes the Search and Menu keys so they do nothing. Other keys,
		// including Back, go to the default handling, which respects the cancelable flag.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_MENU))
			return true;
		else
			return super.dispatchKeyEvent(event);
	}

	/**
	 * The constants select the defaults applied in onCreate. NDEF has no case there and so gets no
	 * defaults.
	 */
	public enum DialogType {
		NDEF,
		CRITICAL, WARNING, INFO,
		CONFIRM_CRITICAL, CONFIRM,
		PROGRESS_DETERMINATE, PROGRESS_INDETERMINATE
	}
}
