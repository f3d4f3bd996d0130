package com.galravo.cm.Services;

/**
 * Package-private, so only code in this package can return or test these outcomes.
 */
enum APConnectivityService$StartDialogResult {
    SHOWING_DIALOG, PROCEED_TO_CONNECT, PROCEED_TO_NEXT
}
