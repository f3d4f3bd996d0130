/*
 * Receives a url through its arguments and hands it to an external viewer when the view is
 * created. newInstance puts the url into a Bundle under the URL key. onCreateView inflates the
 * layout, keeps the WebView reference and then fires an ACTION_VIEW intent for that url. Back
 * steps through the WebView's history first and otherwise returns to the previous screen through
 * MainActivity.
 */
package ii.co.hotmobile.HotMobileApp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;

public class WebFragment extends AppFragment {

    //**********************************************
    //******************* Fields *******************
    //**********************************************

    private WebView webView;

    /**
     * Bundle key shared by newInstance and loadWebView.
     */
    private static final String URL = "url";

    //**********************************************
    //************ View Initialization *************
    //**********************************************

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_layout, container, false);

        findViews(view);

        loadWebView();

        return view;
    }

    /**
     * The url is opened in an external app through ACTION_VIEW with request code REQUEST_CODE_WENT_TO_URL_BROWSER. It does not
     * load into webView. Arguments must come from newInstance(), or getArguments() has no url.
     */
    private void loadWebView() {

        String url = getArguments().getString(URL);

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // Started with a request code, so the outcome comes back to this fragment's activity
        // result callback.
        startActivityForResult(i, Constants.REQUEST_CODE_WENT_TO_URL_BROWSER);
    }


    private void findViews(View view) {

        webView = (WebView) view.findViewById(R.id.webview);
    }

    /**********************/
    /****** Override ******/
    /**********************/

    @Override
    public void onBackPress() {


        // Steps back within the WebView while it has history; otherwise MainActivity leaves this
        // screen.
        if (webView.canGoBack()) {

            webView.goBack();
        } else {
            ((MainActivity) getActivity()).backToPreviousScreen();
        }
    }

    public static WebFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString(URL, url);

        WebFragment webFragment = new WebFragment();
        webFragment.setArguments(args);

        return webFragment;
    }
}
