package com.galravo.cm.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import com.galravo.cm.CmApp;
import com.galravo.cm.R;

/**
 * Describes a CustomDialog, which reads and writes these fields as its state. Texts may be given
 * as resource ids; they are read through CmApp's text provider when the dialog is created.
 * Button clicks go to the listener of that button (accept, decline, retry) and otherwise to the
 * general listener.
 */
public final class CustomDialogBuilder {
	private final int id;

	CharSequence title = null;
	CharSequence message = null;
	Drawable icon = null;
	CustomDialog.DialogType type = null;
	CharSequence positiveText = null;
	CharSequence negativeText = null;
	CharSequence neutralText = null;
	Boolean checked = null;
	CharSequence checkBoxText = null;
	DialogInterface.OnClickListener onClickListener = null;
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
	DialogInterface.OnCancelListener onCancelListener = null;
	boolean cancelable = true;

	private int titleId = 0;
	private int messageId = 0;
	private int positiveId = 0;
	private int negativeId = 0;
	private CharSequence description = null;
	private View additionalView = null;
	private DialogInterface.OnClickListener listener = null;
	private DialogInterface.OnClickListener retryListener = null;
	private PositiveButtonListener acceptListener = null;
	private NegativeButtonListener declineListener = null;
	private DialogInterface.OnDismissListener dismissListener = null;

	public CustomDialogBuilder() {
		this(-1);
	}

	public CustomDialogBuilder(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public CustomDialogBuilder setTitle(CharSequence title) {
		this.title = title;
		this.titleId = 0;
		return this;
	}

	public CustomDialogBuilder setTitle(int resId) {
		this.title = null;
		this.titleId = resId;
		return this;
	}

	public CustomDialogBuilder setMessage(CharSequence message) {
		this.message = message;
		this.messageId = 0;
		return this;
	}

	public CustomDialogBuilder setMessage(int resId) {
		this.message = null;
		this.messageId = resId;
		return this;
	}

	/**
	 * A second paragraph under the message.
	 */
	public CustomDialogBuilder setDescription(CharSequence description) {
		this.description = description;
		return this;
	}

	public CustomDialogBuilder setType(CustomDialog.DialogType type) {
		this.type = type;
		return this;
	}

	public CustomDialogBuilder setDialogType(CustomDialog.DialogType type) {
		return setType(type);
	}

	public CustomDialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(CharSequence text) {
		this.positiveText = text;
		this.positiveId = 0;
		return this;
	}

	public CustomDialogBuilder setPositiveButton(int resId) {
		this.positiveText = null;
		this.positiveId = resId;
		return this;
	}

	public CustomDialogBuilder setPositiveText(CharSequence text) {
		return setPositiveButton(text);
	}

	public CustomDialogBuilder setNegativeButton(CharSequence text) {
		this.negativeText = text;
		this.negativeId = 0;
		return this;
	}

	public CustomDialogBuilder setNegativeButton(int resId) {
		this.negativeText = null;
		this.negativeId = resId;
		return this;
	}

	public CustomDialogBuilder setNegativeText(CharSequence text) {
		return setNegativeButton(text);
	}

	/**
	 * The middle button.
	 */
	public CustomDialogBuilder setBackButton(CharSequence text) {
		this.neutralText = text;
		return this;
	}

	public CustomDialogBuilder setView(View view) {
		this.additionalView = view;
		return this;
	}

	public View getAdditionalView() {
		return additionalView;
	}

	public void setAdditionalView(View view) {
		this.additionalView = view;
	}

	public CustomDialogBuilder setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
		return this;
	}

	public CustomDialogBuilder setOnClickListener(DialogInterface.OnClickListener listener) {
		return setListener(listener);
	}

	/**
	 * Adds a middle "Retry" button (unless a middle text is set) whose clicks go to listener.
	 */
	public CustomDialogBuilder setRetryListener(DialogInterface.OnClickListener listener) {
		this.retryListener = listener;
		return this;
	}

	public CustomDialogBuilder setAcceptListener(PositiveButtonListener listener) {
		this.acceptListener = listener;
		return this;
	}

	public CustomDialogBuilder setDeclineListener(NegativeButtonListener listener) {
		this.declineListener = listener;
		return this;
	}

	public CustomDialogBuilder setDismissListener(DialogInterface.OnDismissListener listener) {
		this.dismissListener = listener;
		return this;
	}

	public CharSequence getTitle(Context context) {
		if (title == null && titleId != 0) {
			title = CmApp.getTextProvider().getTextResource(context, titleId);
		}
		return title;
	}

	public CharSequence getMessage(Context context) {
		if (message == null && messageId != 0) {
			message = CmApp.getTextProvider().getTextResource(context, messageId);
		}
		if (description != null) {
			message = (message == null ? "" : message + "\n\n") + description;
			description = null;
		}
		return message;
	}

	public Drawable getIcon(Context context) {
		return icon;
	}

	public CharSequence getPositiveText(Context context) {
		if (positiveText == null && positiveId != 0) {
			positiveText = CmApp.getTextProvider().getTextResource(context, positiveId);
		}
		return positiveText;
	}

	public CharSequence getNegativeText(Context context) {
		if (negativeText == null && negativeId != 0) {
			negativeText = CmApp.getTextProvider().getTextResource(context, negativeId);
		}
		return negativeText;
	}

	public CharSequence getNeutralText(Context context) {
		if (neutralText == null && retryListener != null) {
			neutralText = CmApp.getTextProvider().getTextResource(context, R.string.Retry);
		}
		return neutralText;
	}

	public CharSequence getCheckBoxText(Context context) {
		return checkBoxText;
	}

	public CompoundButton.OnCheckedChangeListener getOnCheckedChangeListener() {
		return onCheckedChangeListener;
	}

	/**
	 * The dialog, not shown yet (for onCreateDialog).
	 */
	public Dialog create(Activity activity) {
		return build(activity);
	}

	/**
	 * Same as create: onCreateDialog returns the dialog and the activity shows it.
	 */
	public Dialog show(Activity activity) {
		return build(activity);
	}

	public CustomDialog attach(Activity activity) {
		return build(activity);
	}

	public CustomDialog build(Activity activity) {
		if (acceptListener != null || declineListener != null || retryListener != null) {
			onClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DialogInterface.OnClickListener target = listener;
					if (which == DialogInterface.BUTTON_POSITIVE && acceptListener != null) {
						target = acceptListener;
					} else if (which == DialogInterface.BUTTON_NEGATIVE && declineListener != null) {
						target = declineListener;
					} else if (which == DialogInterface.BUTTON_NEUTRAL && retryListener != null) {
						target = retryListener;
					}
					if (target != null) {
						target.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			};
		} else {
			onClickListener = listener;
		}
		CustomDialog dialog = new CustomDialog(activity, this);
		if (dismissListener != null) {
			dialog.setOnDismissListener(dismissListener);
		}
		return dialog;
	}
}
