/*
 * Static device helpers built around a Context stored by init: dp/px conversion, soft-keyboard
 * detection, and opening the browser, dialer, SMS, other apps and their store pages. They also
 * classify links, check connectivity, detect PDF files and check for root. URL opening flows from
 * openUrlInBrowser, through an optional confirmation dialog from showOutOfAppPopup, into openUrl,
 * which HTML-decodes the URL and starts a browser for a result. The app-opening methods try an
 * intent first and fall back, directly or through openApplication, to goToStore, except that
 * openAppByDeepLink does so only for dotted links.
 */
package ii.co.hotmobile.HotMobileApp.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.interfaces.ExternalLinkInterface;
import ii.co.hotmobile.HotMobileApp.interfaces.KeyboardInterface;
import ii.co.hotmobile.HotMobileApp.popups.AppDialog;
import ii.co.hotmobile.HotMobileApp.popups.BaseDialog;
import ii.co.hotmobile.HotMobileApp.strings.Strings;

import java.io.File;
import java.io.FileInputStream;

public class DeviceUtils {

    /**
     * Set by init; dpToPx, pxToDp and isNetworkConnected read it, so init must be called before
     * them.
     */
    private static Context context;

    /**
     * Chooses between an external app and the in-app web fragment in openUrlInBrowser; nothing in
     * this class assigns it after initialization.
     */
    private static boolean openUrlWithBrowser = true;

    public static void init(Context context) {
        DeviceUtils.context = context;
    }

    /**
     * Uses the horizontal physical dpi over the 160 dpi baseline as the scale: with an xdpi of 320
     * the density is 2.0, so 10 dp becomes 20 px.
     */
    public static int dpToPx(int dp) {
        float density = context.getResources()
                .getDisplayMetrics()
                .xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

    public static void keyboardDetector(final View view, final KeyboardInterface listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // The keyboard counts as open when the hidden bottom strip exceeds 15% of the root
                // height. With a 2000 px root and r.bottom at 1200, 800 is greater than 300, so
                // open is reported. A difference of exactly 0 sends no callback, and the listener
                // is called again on every layout pass.
                if (keypadHeight != 0) {
                    if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                        // keyboard is opened
                        listener.isKeyboardOpen(true);
                    }
                    else {
                        // keyboard is closed
                        listener.isKeyboardOpen(false);
                    }
                }
            }
        });
    }


    public static void openFolder(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setDataAndType(
                Uri.parse(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS)
                        .getAbsolutePath()), "*/*");
        activity.startActivity(Intent.createChooser(intent, "Open folder"));
    }

    /**
     *
     * The function get the amount of px and converting them to dp
     *
     * @param px
     * @return - coverted px to dp
     */
    public static int pxToDp(int px) {
        // Inverse of dpToPx with the same xdpi-based scale: 20 px at density 2.0 gives 10 dp.
        return Math.round(px / (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * When the flag is set, this either asks first through showOutOfAppPopup (when
     * GeneralDeclaration says so) and opens the URL on confirmation, or opens it at once and hides
     * the loader. Otherwise the URL goes to MainActivity's web fragment, and any other activity
     * type is ignored.
     */
    public static void openUrlInBrowser(final Activity activity, final String url) {
        if (openUrlWithBrowser) {
            if (GeneralDeclaration.getInstance().isToShowExternalPopup()) {
                showOutOfAppPopup(activity, new ExternalLinkInterface() {
                    @Override
                    public void userConfirmToExit() {
                        openUrl(url, activity);
                    }
                });
            } else {
                openUrl(url, activity);
                AppLoader.hide();
            }
        } else {
            if (activity instanceof MainActivity) {
                ((MainActivity)activity).getScreenInteractor().showWebFragment(url);
            }
        }
    }

    private static void openUrl(String url, Activity activity) {
        // The URL is HTML-decoded first, so entities such as "&amp;" become plain characters.
        Uri webpage = Uri.parse(Html.fromHtml(url,0).toString());

        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // Nothing happens when no app can handle the URL; a result returns to the activity under
        // request code REQUEST_CODE_WENT_TO_URL_BROWSER.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, Constants.REQUEST_CODE_WENT_TO_URL_BROWSER);
        }
    }

    public static void showOutOfAppPopup(Activity activity, final ExternalLinkInterface externalLinkListener) {
        Strings strings = Strings.getInstance();
        AppDialog appDialog = new AppDialog(activity, strings.getString("ExtrnalPopup_Message"));
        appDialog.setConfirmButtonText(strings.getString("ExtrnalPopup_ConfirmButton"));
        appDialog.setCancelButtonText(strings.getString("ExtrnalPopup_CancelButton"));

        // Only confirm has an effect, and only when a listener was given; cancel and close do
        // nothing here.
        appDialog.setOnButtonClick(new BaseDialog.onExitDialogButton() {
            @Override
            public void confirmButtonClick() {
                if (externalLinkListener != null) {
                    externalLinkListener.userConfirmToExit();
                }
            }

            @Override
            public void cancelButtonClick() {

            }

            @Override
            public void closeButtonClick() {

            }
        });

        appDialog.show();
    }

    public static void openTheDialer(Activity activity, String num) {
        // Dashes are stripped, so "03-555" becomes "tel:03555"; ACTION_DIAL fills in the dialer
        // without placing the call.
        String phoneNumber = num.replace("-", "");
        Intent i = new Intent(Intent.ACTION_DIAL);
        String p = "tel:" + phoneNumber;
        i.setData(Uri.parse(p));
        activity.startActivity(i);
    }

    public static void openTheSmsSender(Activity activity, String num) {
        String phoneNumber = num.replace("-", "");

            // Opens the app that handles the sms: scheme with the dash-free number.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber)));
    }

    public static void openWhatsApp(Activity activity, String number) {
        // The number loses its dashes and gets the fixed "+972" prefix; the SENDTO smsto: intent
        // is then restricted to one package and carries a "chat" extra.
        number = "+972" + number.replace("-", "");
        Uri uri = Uri.parse("smsto:" + number);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        i.putExtra("chat", true);
        activity.startActivity(i);
    }

    public static void openFacebook(MainActivity activity, String path) {

        // "&#37;" is the HTML entity for "%", restored before the path is parsed.
        path = path.replace("&#37;", "%").trim();

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(path));

        // If no app can open the path, the exception is swallowed and nothing happens.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
        }
    }



    private static void goToStore(Activity activity, String packageName) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }



    /**
     * Any string containing a dot qualifies. isDeepLink tests the http and www prefixes before
     * this, and openAppByDeepLink uses it to decide whether to open the store.
     */
    public static boolean isPackageNameType(String url) {
        return url.indexOf(".") != -1;
    }

    /**
     * The function checks if there is internet connection
     * @return boolean value
     */
    public static boolean isNetworkConnected(){

        // Only the active network is checked; a null info, meaning no active network, gives false.
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


    /**
     * checking if the device has a phone radio that can dial
     * @param context  context that send the method
     * @param phoneNumber phone number string (not used)
     * @return true if the device can make calls, false otherwise
     */
    public static boolean canDial(Context context, String phoneNumber){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Any radio type other than PHONE_TYPE_NONE, such as GSM or CDMA, counts as able to dial.
        return mTelephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    public static void openApplication(Activity activity, String packageName) {

        // A null launch intent means the package has no launchable activity on this device, so its
        // store page opens instead.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        } else {
            goToStore(activity, packageName);
        }
    }

    public static boolean isSite(String url) {
        return url.startsWith("www") || url.startsWith("http");
    }

    public static void openApplication(MainActivity activity, String path, String androidPath) {
        // Tries the path as a VIEW intent first and, if no activity handles it, falls back to
        // launching androidPath as a package or opening its store page.
        Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(newIntent);
        }catch(ActivityNotFoundException ex) {
            openApplication(activity, androidPath);
        }
    }

    public static void openAppByDeepLink(Activity activity, String deepLink) {
        Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(newIntent);
        }catch(ActivityNotFoundException ex) {
            // On failure the store is opened only when the link contains a dot and so looks like a
            // package name; otherwise nothing happens.
            if (isPackageNameType(deepLink)) {
                goToStore(activity, deepLink);
            }
        }
    }

    public static boolean isDeepLink(String link) {
        if (link.startsWith("http") || link.startsWith("www")) {
            return false;
        }
        if(link.startsWith("HotMobileApp://")) {
            return false;
        }
        if (isPackageNameType(link)) {
            return false;
        }
        if (link.isEmpty()) {
            return false;
        }
        if (link.equals("url")) {
            return false;
        }
        return true;
    }

    public static boolean isPdf(File file) {
        try (FileInputStream is = new FileInputStream(file)) {
            // Reads up to 1024 leading bytes and looks for the "%PDF" signature; an empty file, a
            // missing file or any read error yields false.
            byte[] buffer = new byte[1024];
            int readChars = is.read(buffer);
            if (readChars != -1 && new String(buffer, 0, readChars).startsWith("%PDF")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Checks three signals in turn and returns true at the first: test-keys in Build.TAGS, a
     * Superuser.apk in the system app folder, or any of three "which su" commands exiting with
     * status 0.
     */
    public static boolean isRooted() {

        // get from build info
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }

        // check if /system/app/Superuser.apk is present
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e1) {
            // ignore
        }

        // try executing commands (all of them are run)
        boolean xbinWhich = canExecuteCommand("/system/xbin/which su");
        boolean binWhich = canExecuteCommand("/system/bin/which su");
        boolean which = canExecuteCommand("which su");
        return xbinWhich || binWhich || which;
    }

    // executes a command on the system
    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully;
        Process process = null;
        try {
            // Success means the process exited with status 0; its output is not checked.
            process = Runtime.getRuntime().exec(command);
            executedSuccesfully = process.waitFor() == 0;
        } catch (Exception e) {
            executedSuccesfully = false;
        } finally {
            if (process != null) {
                // The process is destroyed whether or not waitFor succeeded, so no child process
                // is left behind.
                process.destroy();
            }
        }

        return executedSuccesfully;
    }
}
