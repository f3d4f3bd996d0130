/*
 * Embedded browser that shows the agreement, the tutorial page or a URL passed in the intent, and
 * submits the agreement when a page asks for it. onCreate sets up the WebView with JavaScript on
 * and caching off, reads the state, title and URL extras, and passes the result to showState.
 * showState sets the footer button and calls loadPage, which adds a density-scaled fontSize
 * parameter and sends no-cache headers. handleDirective interprets the Home and Agreement URLs: it
 * reloads the agreement, closes the screen or starts a DataSyncTask. That task's ProtocolCallback
 * methods below replace progress dialog 100 with result dialog 101, 102 or an error dialog.
 */
package com.galravo.cm.Activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galravo.cm.CmApp;
import com.galravo.cm.Network.NetSettings;
import com.galravo.cm.Protocol.DataSyncTask;
import com.galravo.cm.Protocol.EulaResponse;
import com.galravo.cm.Protocol.ProtocolCallback;
import com.galravo.cm.Protocol.ResponseError;
import com.galravo.cm.Protocol.ResponseStatus;
import com.galravo.cm.R;
import com.galravo.utils.AppLogger;
import com.galravo.utils.StringUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

/**
 * An embedded browser, which shows the agreement, the tutorial or a given web page
 */
public class WebViewActivity extends DecoratorActivity
    implements ProtocolCallback
{
    /**
     * Intent extra keys: a non-empty URL extra forces WEB_PAGE, the title extra sets the header,
     * and otherwise the state extra chooses the page.
     */
    public static String EXTRA_STATE_KEY = "EXTRA_STATE";
    public static String urlExtra = "EXTRA_URL";
    public static String titleExtra = "EXTRA_TITLE";

	/**
	 * Computed once when the class loads, and agreementUrl is derived from it at the same moment,
	 * so both stay fixed for the life of the process.
	 */
	private static String baseUrl = composeHomeUrl();
	
	static String agreementUrl = baseUrl + "/Agreement";
	/**
	 * handleDirective checks this query parameter for the value true, in any letter case, on an
	 * Agreement directive.
	 */
	static String eulaAcceptedParam = "AgreeEULA";
	
	/**
	 * Sent with every loadPage call to ask servers and proxies not to cache the page, in line with
	 * the no-cache WebView settings in onCreate.
	 */
	static HashMap<String, String> requestHeaders;
	
	/**
	 * Stays AGREEMENT when the intent gives neither a URL nor a state; onError also reads it to
	 * pick its fallback dialog.
	 */
	private State state = State.AGREEMENT;

	static {
		requestHeaders = new HashMap<String, String>();
		requestHeaders.put("Cache-Control", "no-cache, no-store, must-revalidate");
		requestHeaders.put("Pragma", "no-cache");
		requestHeaders.put("Expires", "0");
	}

    ImageView imageView;
    /**
     * Static handoff from whoever starts this activity: onCreate shows it once and then clears it,
     * so a later launch without a bitmap hides the image.
     */
    public static Bitmap splashBitmap = null;
	WebView webView = null;
	/**
	 * Builder of the standard progress dialog 100; the CELLCOM profile uses a please-wait dialog
	 * instead and leaves this unset.
	 */
	private CustomDialogBuilder progressDialog = null;
    /**
     * Last URL passed to loadPage, stored before the fontSize parameter is added.
     */
    private String currentUrl = "";

    /**
     * Last error passed to onError, stored even when it is null.
     */
    private ResponseError lastError = null;
    private final WebViewClient webViewClient = new PageViewClient(this);

    @Override public void onCreate(Bundle savedInstanceState)
    {
        try{
            // Everything, including super.onCreate, sits inside one try: any failure is logged and
            // the screen is closed.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.web_view);
            imageView = findViewById( R.id.webView_imageview );

            if( splashBitmap != null ) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap( splashBitmap );
            } else {
                imageView.setVisibility(View.GONE);
            }

            splashBitmap = null;

            webView = findViewById(R.id.webView);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAppCacheEnabled(false);
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDatabaseEnabled(false);

            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(new ProgressChromeClient(this));

            footerLayout.setVisibility(View.VISIBLE);
            middleButton.setVisibility(View.VISIBLE);
            // The footer button starts out disabled, because showState only sets its text and
            // listener.
            middleButton.setEnabled(false);

            State intentState = null;
            String intentUrl = null;
            // A failure while reading the extras is only logged and the defaults are kept, so the
            // screen still opens.
            try {
                intentState = (State) getIntent().getSerializableExtra(EXTRA_STATE_KEY);
                final String intentTitle = getIntent().getStringExtra(titleExtra);
                if(!TextUtils.isEmpty(intentTitle)) {
                    setHeaderText(intentTitle);
                } else if(intentState == State.WEB_PAGE) {
                    setHeaderText(CmApp.getLocalizedString(this, R.string.web_view_title));
                }
                
                intentUrl = getIntent().getStringExtra(urlExtra);
            } catch (Exception e1) {
                AppLogger.log(Level.INFO, "Unable to get EXTRA State", e1);
            }

            URL url = null;
            if(!TextUtils.isEmpty(intentUrl)) {
                state = State.WEB_PAGE;
                // new URL throws on a malformed string, and the outer catch then closes the
                // screen.
                url = new URL(intentUrl);
            } else {
                // For example, no URL with state TUTORIAL opens the tutorial, while no URL and no
                // state keeps AGREEMENT.
                state = (intentState == null) ? state : intentState;
            }

            showState(state, url);
        } catch(Exception ex) {
            AppLogger.log(Level.SEVERE, "Unable to initialize global values", ex);
            finish();
        }
    }

    @Override protected Dialog onCreateDialog(int id) {
        switch(id)
        {
        // page loading progress
        case 100:
            // Under the CELLCOM profile the page-loading dialog is a please-wait dialog, and
            // cancelling it goes to PageLoadCancelListener.
            if(NetSettings.profile == NetSettings.ProfileName.CELLCOM) {
                Dialog result = createPleaseWaitDialog();
                result.setOnCancelListener(new PageLoadCancelListener(this));
                return result;
            }

            progressDialog = new CustomDialogBuilder(id);
            progressDialog.setType(CustomDialog.DialogType.PROGRESS_INDETERMINATE);
            progressDialog.setMessage(CmApp.getLocalizedString(this, R.string.DIALOG_MESSAGE_PAGE_LOADING));
            progressDialog.setListener(new ProgressDialogCancelListener(this));
            return progressDialog.create(this);

        // EULA submitted
        case 101:
            {
                CustomDialogBuilder alert = new CustomDialogBuilder(id);
                // Not cancelable, so the dialog only closes through its OK button's listener; the
                // same holds for dialog 102.
                alert
                    .setTitle(CmApp.getLocalizedString(this, R.string.DIALOG_TITLE_EULA_SUBMISSION_SUCCESS))
                    .setMessage(CmApp.getLocalizedString(this, R.string.DIALOG_MESSAGE_EULA_SUBMISSION_SUCCESS))
                    .setPositiveButton(CmApp.getLocalizedString(this, R.string.OK))
                    .setListener(new EulaSuccessListener(this))
                    .setCancelable(false);
                return alert.create(this);
            }
            
        // EULA submission failed
        case 102:
            {
                CustomDialogBuilder alert = new CustomDialogBuilder(id);
                alert
                    .setTitle(CmApp.getLocalizedString(this, R.string.DIALOG_TITLE_EULA_SUBMISSION_FAILURE))
                    .setMessage(CmApp.getLocalizedString(this, R.string.DIALOG_MESSAGE_EULA_SUBMISSION_FAILURE))
                    .setPositiveButton(CmApp.getLocalizedString(this, R.string.OK))
                    .setListener(new EulaFailureListener(this))
                    .setCancelable(false);
                return alert.create(this);
            }

        // web connection problem, offers a retry
        case 103:
            // Retry and Cancel are both handled by RetryDialogListener, and since the dialog isn't
            // cancelable, back or an outside touch doesn't close it.
            return new CustomDialogBuilder(id)
.setTitle(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_TITLE_WARNING))
                .setMessage(CmApp.getTextProvider().getTextResource(this, R.string.DIALOG_MESSAGE_WEB_CONNECTION_PROBLEM))
                    .setPositiveButton(CmApp.getTextProvider().getTextResource(this, R.string.Retry))
                    .setNegativeButton(CmApp.getTextProvider().getTextResource(this, R.string.Cancel))
                .setListener(new RetryDialogListener(this))
                .setCancelable(false)
                .create(this);

        }

        return super.onCreateDialog(id);
    }

    private void showState(final State newState, final URL url)
    {
        // The footer and button are made visible first, so each state only has to hide what it
        // doesn't need.
        footerLayout.setVisibility(View.VISIBLE);
        middleButton.setVisibility(View.VISIBLE);

        switch(newState) {
        case AGREEMENT:
            // If the agreement was already accepted it is shown for reading only, without the
            // Accept button.
            if(CmApp.getUserSettings().isEULA_Accepted()) {
                footerLayout.setVisibility(View.GONE);
            } else {
                middleButton.setText(CmApp.getTextProvider().getTextResource(this, R.string.Accept));
                middleButton.setOnClickListener(new AcceptEulaListener(this));
            }

            loadPage(agreementUrl, requestHeaders);

            break;
        
        case TUTORIAL:
            middleButton.setText(CmApp.getTextProvider().getTextResource(this, R.string.Proceed));
            middleButton.setOnClickListener(new ProceedListener(this));

            // The tutorial is the base URL itself.
            loadPage(baseUrl, requestHeaders);

            break;
        
        // WEB_PAGE dereferences url, so it needs the two-argument form with a non-null URL;
        // showState(State) passes null.
        case WEB_PAGE:
            footerLayout.setVisibility(View.GONE);

            loadPage(url.toString(), requestHeaders);
            break;
        }
    }

    final void showState(State newState)
    {
        showState(newState, null);
    }
    
    private void loadPage(String url, Map<String,String> headers)
    {
		this.currentUrl = url;

		// The font size follows the display: scaleToDensity adjusts 34 for densityDpi,
		// applyDimension converts the result from sp to pixels by multiplying by scaledDensity (20
		// at 2.0 becomes 40), and the integer part is sent.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		float fontpx = StringUtils.scaleToDensity(34.0F, dm.densityDpi);

		float newFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontpx, dm);
		
		try {
			Uri uri = Uri.parse(url);
			// appendQueryParameter keeps any existing query, so .../Agreement becomes
			// .../Agreement?fontSize=40.
			uri = uri.buildUpon().appendQueryParameter("fontSize", "" + (int)newFontSize).build();

			webView.loadUrl(uri.toString(), headers);
		} catch(Exception ex) {
			// When building the URI fails, the raw URL is loaded without fontSize.
			AppLogger.log(Level.SEVERE, "Incorrect url format [" + url + "]");
			webView.loadUrl(url, headers);
		}
    }

    /**
     * Handles the app's directive URLs ("Home" and "Agreement")
     */
    final void handleDirective(String url)
    {
        try {
            Uri uri = Uri.parse(url);
            // For Home, if the agreement hasn't been accepted, JavaScript is switched off and the
            // agreement is loaded instead; once it has been accepted, the screen closes.
            if(uri.getLastPathSegment().equalsIgnoreCase("Home")) {
                if(!CmApp.getUserSettings().isEULA_Accepted()) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    loadPage(agreementUrl, requestHeaders);
                    return;
                }
                finish();
                return;
            }
            if(uri.getLastPathSegment().equalsIgnoreCase("Agreement")) {
                // Only AgreeEULA=true, in any letter case, submits. DataSyncTask gets this
                // activity as both context and callback and reports back through the methods
                // below; any other value closes the screen.
                if("true".equalsIgnoreCase(uri.getQueryParameter(eulaAcceptedParam))) {
                    new DataSyncTask(this, this).submit(true, true);
                    return;
                }
                finish();
                return;
            }
            // An unknown directive is only logged, and the current page stays.
            AppLogger.log(Level.SEVERE, "The directive: [" + uri.getLastPathSegment() + "] is not defined",
                    "ACTIVITY");
        } catch(Exception ex) {
            // This also catches a URL without path segments, where getLastPathSegment returns
            // null.
            AppLogger.log(Level.SEVERE, "Unknown exception", ex, "ACTIVITY");
            finish();
        }
    }

    /* ProtocolCallback implementation */
    @Override public final void onEulaSubmitted(EulaResponse response)
    {
        try {
            // dismissDialog throws when dialog 100 was never created, and because both calls share
            // one try, the catch then also skips showDialog.
            dismissDialog(100);
            showDialog(101);
        } catch(Exception e) {
        }
    }

    @Override public final void onEulaSubmitFailed()
    {
        try {
            dismissDialog(100);
            showDialog(102);
        } catch(Exception e) {
        }
    }

    @Override public final void onError(ResponseError error, Exception ex)
    {
        // Stored before any UI work, so it is kept even if a step below fails.
        lastError = error;
        
        try
        {
            dismissDialog(100);

            // EULA_NOT_APPROVED always shows the submission failure. Other errors go to
            // showErrorDialog first, and if that shows nothing while the agreement is on screen,
            // dialog 102 is the fallback.
            if(error != null && error.getStatus() == ResponseStatus.EULA_NOT_APPROVED) {
                showDialog(102);
            }
            else if(!showErrorDialog(error, ex) && state == State.AGREEMENT) {
                showDialog(102);
            }
        }
        catch(final Exception e) {
        }
    }

    @Override public final void onLoadingStarted()
    {
        try {
            // onCreateDialog builds dialog 100 once, and the result callbacks dismiss it.
            showDialog(100);
        } catch (Exception e) {
        }
    }

    /**
     * Chooses what showState loads: the base URL, the agreement page or the URL from the intent.
     */
    public enum State
    {
        TUTORIAL,
        AGREEMENT,
        WEB_PAGE,
    }
}
