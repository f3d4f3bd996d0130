/*
 * Shows a Facebook page inside a WebView. The configured link is loaded when ContactUsInteractor
 * reports the Facebook app installed, and the general Facebook site otherwise. Back presses step
 * back through the WebView history before leaving the screen.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interactors.ContactUsInteractor;

public class FacebookContactUsFragment extends AppFragment{
    private ContactUsInteractor contactUsInteractor;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created here, before the view, because onCreateView relies on it for the install check.
        contactUsInteractor = new ContactUsInteractor(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.facebook_contact_us_layout, container, false);
        webView = view.findViewById(R.id.webview);
        if (contactUsInteractor.checkIfFacebookIsInstall()) {
            loadWebView(GeneralDeclaration.getInstance().getFacebookLink());
        } else {
            loadWebView("http://facebook.com");
        }
        return view;
    }

    private void loadWebView(String stringUrl) {
        // An empty link or the text "null" loads nothing and leaves the WebView blank.
        if (!(stringUrl.equals("") || stringUrl.equals("null"))) {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient makes links open inside this WebView rather than in an outside
            // browser.
            webView.setWebViewClient(new WebViewClient());
            webView.setBackgroundColor(Color.BLACK);
            webView.loadUrl(stringUrl);

        }
    }
    /**
     * Back steps through pages opened in the WebView first, and leaves the screen only when the
     * WebView has no earlier page.
     */
    @Override
    public void onBackPress(){
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            ((MainActivity)getActivity()).backToPreviousScreen();
        }
    }
}
