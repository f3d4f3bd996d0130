/*
 * Shows the debt payment page in a WebView and returns to the lobby when the page reports it is
 * finished through the JavaScript bridge registered as "Android". onCreate builds the bridge and
 * DebtWS. onViewCreated clears cookies, configures the WebView, and then loads the page. With
 * IS_STRICT set, it first requests a token through DebtWS, and debtTokenReceive loads the URL with
 * that token; otherwise it loads the plain debt URL. The keyboard mode is resize while the
 * fragment is shown and pan after it pauses.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.network.DebtWS;
import ii.co.hotmobile.HotMobileApp.popups.DebtPopup;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class DebtWebviewFragment extends AppFragment implements DebtPopup.DebtEvent, DebtJavaScriptClass.OnDebtFinishListener
{
    private WebView webView;
    private DebtWS debtWS;
    private DebtJavaScriptClass debtJavaScriptClass;
    /**
     * Argument key. When true, the token request path is taken, and when false the plain URL is
     * loaded.
     */
    public static final String IS_STRICT = "isStrict";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both objects are created here because onViewCreated registers the bridge and may call
        // debtWS. This fragment is the listener for both.
        debtJavaScriptClass = new DebtJavaScriptClass(this);
        debtWS = new DebtWS(getContext(),this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.web_view_fragment_layout, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        AppLoader.show();
        clearPastCookies();
        webView = view.findViewById(R.id.webView_Fragment_layout);
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.setWebViewClient(new WebViewClient(){
            @SuppressWarnings("deprecation")
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the loader shown in onViewCreated once a page has finished loading.
                AppLoader.hide();

            }
        });

        openCloseKeyboard(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // The page calls Android.onDebtFinishWithSuccess, which reaches isFinishWithSuccess
        // through the bridge.
        webView.addJavascriptInterface(debtJavaScriptClass,"Android");
        webView.setFocusable(true);
        webView.setClickable(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript must be enabled for the page to reach the bridge registered above.
        webSettings.setJavaScriptEnabled(true);

        Bundle bundle = getArguments();
        // The else belongs to the inner if. Without any arguments, neither a token request nor a
        // page load happens.
        if (bundle !=null)
            if (bundle.getBoolean(IS_STRICT,false))
                debtWS.getJWTTokenHandler();
            else
                webView.loadUrl(GeneralDeclaration.getInstance().getDebtUrl());
    }

    @Override
    public void debtTokenReceive(String tokenReceive) {
        // The token is substituted into the query, so the token "abc" loads the debt URL followed
        // by "?app=abc". The token is inserted without URL encoding.
        String url =  GeneralDeclaration.getInstance().getDebtUrl() + "?app=[token]";
        String newUrl = url.replace("[token]",tokenReceive);
        webView.loadUrl(newUrl);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Restores pan mode and closes the keyboard when the fragment pauses. onResume switches
        // back to resize.
        openCloseKeyboard(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Utils.closeKeyboard(getView());
    }

    public void openCloseKeyboard(int softKeyboardMode)
    {
        // When the fragment is not attached to an activity, the call changes nothing.
        if (getActivity() != null)
            getActivity().getWindow().setSoftInputMode(softKeyboardMode);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        openCloseKeyboard(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**********************************************************************************************
     * method to remove all cookies so no information from earlier sessions is kept
     * when the web page is opened
     ***********************************************************************************************/
    @SuppressWarnings("deprecation")
    private void clearPastCookies()
    {
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    public void onBackPress()
    {
        super.onBackPress();
    }

    @Override
    public void isFinishWithSuccess(boolean isSuccess) {
        // Returns to the lobby whatever the value of isSuccess, on the UI thread, since the bridge
        // calls this on its own thread.
        MainActivity.getInstance().runOnUiThread(() -> MainActivity.getInstance().backToLobby());
    }
}
