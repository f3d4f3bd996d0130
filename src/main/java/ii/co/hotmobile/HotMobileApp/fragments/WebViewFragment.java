/*
 * Shows a web page inside a WebView, taking the url and a title from the fragment arguments, with
 * defaults when either is missing. onCreateView only inflates; onViewCreated shows the app loader,
 * clears all cookies, sets up the WebView with JavaScript and DOM storage, loads the page and logs
 * the title. The loader is hidden when a page finishes loading. While the screen is active the
 * window resizes for the soft keyboard, and on pause it switches back to pan and closes the
 * keyboard.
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

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.utils.AppLoader;
import ii.co.hotmobile.HotMobileApp.utils.Utils;

public class WebViewFragment extends AppFragment {

  //**********************************************
  //********************* Tag ********************
  //**********************************************

  private static final String TAG = "WebViewFragment";

  //**********************************************
  //******************* Fields *******************
  //**********************************************

  protected      WebView       webView;
  /**
   * Argument keys are public so callers can build the Bundle this fragment reads.
   */
  public  static final String  URL = "url";
  public  static final String  TITLE = "title";

  //**********************************************
  //************ View Initialization *************
  //**********************************************

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.web_view_fragment_layout, container, false);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    super.onViewCreated(view, savedInstanceState);

    // Shown here and hidden in onPageFinished, so it stays up until the page finishes loading.
    AppLoader.show();

    // clean past coockies
    clearPastCoockies();

    webView = (WebView) view.findViewById(R.id.webView_Fragment_layout);

    webView.setBackgroundColor(Color.TRANSPARENT);
    webView.setWebViewClient(new WebViewClient(){
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        AppLoader.hide();
      }
    });

    // Resize mode shrinks the page above the keyboard so that focused form fields stay visible.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    WebSettings webSettings = webView.getSettings();
    webSettings.setDefaultTextEncodingName("utf-8");
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

    webView.setFocusable(true);
    webView.setClickable(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setAllowContentAccess(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setJavaScriptEnabled(true);

    // Missing keys fall back to a default home page and the title "contact hot".
    String urlToLoad = getArguments().getString(URL, "https://www.hotmobile.co.il/pages/default.aspx");
    String title = getArguments().getString(TITLE, "contact hot");

    webView.loadUrl(urlToLoad);

    // The title from the arguments is sent to the log service along with this screen's fixed
    // codes.
    LogWs.getInstance().sendLoger("34", "34", title);
  }

  @Override
  public void onPause() {
    super.onPause();

    // Pan mode is set when leaving so that screens shown after this one do not resize for the
    // keyboard; onResume sets resize again.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    Utils.closeKeyboard(getView());
  }

  @Override
  public void onResume() {
    super.onResume();

    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  private void clearPastCoockies(){

    //clear the cookies when the view is created
    CookieSyncManager.createInstance(getContext());
    // CookieManager is shared by every WebView in the app, so this removes cookies for all of
    // them, not just this page.
    CookieManager.getInstance().removeAllCookie();
  }

  /**********************/
  /****** Override ******/
  /**********************/

  @Override
  public void onBackPress() {

    super.onBackPress();
  }
}
