package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Handles a CustomDialog's positive (left) button, set with CustomDialogBuilder.setAcceptListener.
 */
public interface PositiveButtonListener extends DialogInterface.OnClickListener {
}
