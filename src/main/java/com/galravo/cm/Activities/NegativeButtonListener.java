package com.galravo.cm.Activities;

import android.content.DialogInterface;

/**
 * Handles a CustomDialog's negative (right) button, set with CustomDialogBuilder.setDeclineListener.
 */
public interface NegativeButtonListener extends DialogInterface.OnClickListener {
}
