/*
 * Exposes a single JavaScript-callable method that passes the page's boolean debt result to the
 * listener given at construction.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.webkit.JavascriptInterface;

class DebtJavaScriptClass
{
    private OnDebtFinishListener onDebtFinishListener;

    public DebtJavaScriptClass(OnDebtFinishListener onDebtFinishListener) {
        this.onDebtFinishListener = onDebtFinishListener;
    }

    @JavascriptInterface
    public void onDebtFinishWithSuccess(boolean isSuccess){
        onDebtFinishListener.isFinishWithSuccess(isSuccess);
    }

     interface OnDebtFinishListener{
         void isFinishWithSuccess(boolean isSuccess);
    }


}
