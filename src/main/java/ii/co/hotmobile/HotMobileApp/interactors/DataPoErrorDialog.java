/*
 * An AppDialog that passes its button presses to an ErrorDataPoListener. Confirm goes to
 * onConfirmPopUpDataPo, while cancel and close both go to onClosePopUpDataPoError. Each handler
 * calls the listener without a null check, so setErrorDataPoListener must be called before the
 * dialog can be pressed.
 */
package ii.co.hotmobile.HotMobileApp.interactors;

import android.app.Activity;

import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;

public class DataPoErrorDialog extends AppDialog {

	public DataPoErrorDialog(Activity activity, String message) {
		super(activity, message);
	}

	ErrorDataPoListener errorDataPoListener;

	public void setErrorDataPoListener(ErrorDataPoListener listener){
		errorDataPoListener = listener;
	}

	@Override
	protected void confirmButtonClick() {
		// The listener is notified before the dialog is dismissed.
		errorDataPoListener.onConfirmPopUpDataPo();
		dismiss();
	}

	@Override
	protected void cancelButtonClick() {
		errorDataPoListener.onClosePopUpDataPoError();
		dismiss();
	}

	/**
	 * Simply delegates to AppDialog without changing its behaviour.
	 */
	@Override
	public void setCancelButtonText(String cancelButtonText) {
		super.setCancelButtonText(cancelButtonText);
	}

	@Override
	public void setOnButtonClick(BaseDialog.onExitDialogButton onExitDialogButton) {
		super.setOnButtonClick(onExitDialogButton);
	}

	@Override
	protected void closeButtonClick() {
		// The base class handles the close first and the listener is notified after it. Unlike
		// confirm and cancel, this handler does not call dismiss itself.
		super.closeButtonClick();
		errorDataPoListener.onClosePopUpDataPoError();
	}

	public interface ErrorDataPoListener{
		void onConfirmPopUpDataPo();
		void onClosePopUpDataPoError();

	}
}
