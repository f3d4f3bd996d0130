/*
 * Static helpers for an Android app: keyboard control, view geometry and display size, formatting
 * of phone numbers, invoice values, dates and timestamps carried in URL query text, device
 * identifiers, secure smart-login preferences, device-credential and fingerprint checks, file and
 * image handling, and a guard for the current screen. Call init(Context) before anything else,
 * because it stores the context that isPackageInstalled, getDayFromCalendar and getUserToken read
 * and fills the udid that getDeviceUdid and getUserToken return. Methods that call
 * MainActivity.getInstance() assume that activity exists, and the activities they start return
 * their results to it under request codes from Constants. Several static flags and the last-click
 * time are shared across the process: one call sets them and another reads them later.
 */
package ii.co.hotmobile.HotMobileApp.utils;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.samsung.android.sdk.SsdkVendorCheck;
import com.squareup.picasso.Picasso;

import ii.co.hotmobile.HotMobileApp.R;
import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.constants.ParameterConst;
import ii.co.hotmobile.HotMobileApp.data.UserData;
import ii.co.hotmobile.HotMobileApp.enums.Resolution;
import ii.co.hotmobile.HotMobileApp.interactors.LogWs;
import ii.co.hotmobile.HotMobileApp.interactors.ScreenManager;
import ii.co.hotmobile.HotMobileApp.models.User;
import ii.co.hotmobile.HotMobileApp.network.BaseConnector;
import ii.co.hotmobile.HotMobileApp.parsers.Banner;
import ii.co.hotmobile.HotMobileApp.security.KeystoreAccountUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * All state here is static and shared process-wide: the stored context and udid, the
 * forbidden-word list, the settings and web-screen flags, and the last-click timestamp, so every
 * caller sees the same values.
 */
public class Utils {


    /**
     * Requesting focus on v first gives the window a focused view before the hide request, which
     * is sent with the window token of v; a null view is ignored.
     */
    public static void closeKeyboard(View v) {
        if (v != null) {
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }

    /**
     * toggleSoftInput flips the current state, so if the keyboard is already showing this call
     * hides it; editText is only used to reach a Context.
     */
    public static void openKeyBoard(EditText editText){
        if(editText != null){
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
        }
    }


    /**
     * Unlike the toggle variant, this asks for the keyboard for editText itself with an implicit
     * show request, so a keyboard that is already up is left as it is.
     */
    public static void openKeyBoard2(EditText editText){
        if(editText != null){
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * The view counts as on screen when its bottom edge, its screen Y plus its measured height, is
     * at or above the display height; for example Y 1500 plus height 300 gives 1800, which fits a
     * 1920-pixel display. Only the bottom edge is checked, and a view that has not been measured
     * counts with height 0.
     */
    public static boolean isViewInScreen(View view) {
        Context context = view.getContext();
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        int height = view.getMeasuredHeight() + coordinates[1];
        if (height <= getScreenHeight(context)) {
            return true;
        }
        return false;
    }

    /**
     * Reads heightPixels from the default display metrics; isViewInScreen compares against this
     * value.
     */
    private static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Returns the default display height in pixels through Display.getHeight;
     * setImageByHeightRatio uses it as the target image height.
     */
    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();

    }

    /**
     * Returns the default display width in pixels; setImageByWidthRatio uses it as the target
     * image width.
     */
    public static int getDisplayWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();

    }

    /**
     * Sets the window soft-input mode so the keyboard is shown when the window gets focus, rather
     * than opening it right away.
     */
    public static void openKeyBoard(FragmentActivity context) {
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Looks up a drawable resource ID by its file name in this app's package; getIdentifier
     * returns 0 when no drawable has that name.
     */
    public static int getDrawableByName(Context ctx, String name) {
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }



    /**
     * Encodes the bitmap as PNG, a lossless format, so the quality value 100 has no effect; a null
     * bitmap raises NullPointerException, which is caught, and the method returns null.
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] byteArray = stream.toByteArray();
            return byteArray;
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Matches the exact density factor against the standard buckets (0.75, 1, 1.5, 2, 3, 4).
     * Because the comparisons are exact, an in-between density such as 2.625 matches none of them
     * and falls through to XXXHDPI.
     */
    public static Resolution getDeviceResolution(Activity context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density == 0.75f) {
            return Resolution.LDPI;
        }
        if (density == 1.0f) {
            return Resolution.MDPI;
        }
        if (density == 1.5f) {
            return Resolution.HDPI;
        }
        if (density == 2.0f) {
            return Resolution.XHDPI;
        }
        if (density == 3.0f) {
            return Resolution.XXHDPI;
        }
        if (density == 4.0f) {
            return Resolution.XXXHDPI;
        }

        return Resolution.XXXHDPI;
    }

    /**
     * currentLanguge is fixed to iw, so the first branch is taken and the method returns he.
     */
    public static String getDeviceLanguge() {
        String currentLanguge = "iw";
        if (currentLanguge.equals("iw")) {
            return "he";
        } else {
            return "iw";
        }
    }

    /**
     * Maps a language code to a numeric ID: HE gives 1, EN gives 2, and any other value also gives
     * 1; a null lang throws NullPointerException.
     */
    public static int getLangId(String lang) {
        if (lang.equals(Constants.HE)) {
            return 1;
        } else if (lang.equals(Constants.EN)) {
            return 2;
        } else {
            return 1;// hebrew
        }
    }

    /**
     * Returns the versionName of this app, or 0 when the package manager can't find the package.
     */
    public static String getApplicationVersion(Activity context) {
        try {
            PackageInfo infoo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return infoo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            return "0";

        }
    }

    /**
     * number % 1 is zero only for whole values, so 5.0 becomes "5" through the int cast while 5.25
     * stays "5.25".
     */
    public static String getNumberWithoutDecimalPointIfNeeded(double number) {
        if (number % 1 == 0) {// nothing after the point
            return String.valueOf((int) number);
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * Removes any dashes, then puts one dash back: after two digits for a 9-digit number, so
     * 123456789 becomes 12-3456789, and after three digits for any other length, so 1234567890
     * becomes 123-4567890. An empty result returns an empty string, and a non-9-digit input
     * shorter than 3 characters throws StringIndexOutOfBoundsException from substring.
     */
    public static String StringToPhoneNumber(String phoneNumberWithOutDash) {
        phoneNumberWithOutDash = phoneNumberWithOutDash.replace("-", "");

        if (phoneNumberWithOutDash.isEmpty()) {
            return "";
        }

        int indexToInsertDash = 3;
        if (phoneNumberWithOutDash.length() == 9) {
            indexToInsertDash = 2;
        }

        String outPutString = phoneNumberWithOutDash.substring(0, indexToInsertDash) + "-" +
                phoneNumberWithOutDash.substring(indexToInsertDash, phoneNumberWithOutDash.length());

        return outPutString;

    }

    /**
     * Finds the first t= anywhere in url and parses everything after it as a long, so a.png?t=1700
     * gives 1700. If anything follows the digits, or t= is missing, the result is 0.
     */
    public static long returnTimeStampFromUrl(String url) {

        String toFind = "t=";
        int index = url.indexOf(toFind);
        if (index != -1) {
            String substrings = url.substring(index + 2, url.length());
            try {
                return Long.parseLong(substrings);

            } catch (NumberFormatException nfe) {
            }
        }
        return 0;
    }

    /**
     * Single-callback interface that carries a status message string.
     */
    public interface StringCompletion {
        void onComplete(String statusMessage);
    }

    /**
     * Receives the messaging token, or null when fetching it failed.
     */
    public interface DeviceTokenListener {
        void onFinishTrying(String token);
    }

    /**
     * The listener is registered on the Task returned by FirebaseMessaging, and Task listeners
     * added without an executor run on the main thread. A failed task reports null, so the
     * callback runs exactly once either way.
     */
    public static void getDeviceToken(DeviceTokenListener stringCompletion) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            stringCompletion.onFinishTrying(null);
                            return;
                        }
                        stringCompletion.onFinishTrying(task.getResult());

                    }
                });
    }

    //android array format for server
    public static String stringToJsonArray(String arrayToJsonString) {
        String jsonString = "";
        JSONArray mJSONArray = new JSONArray();
        mJSONArray.put(arrayToJsonString);

        jsonString = mJSONArray.toString();
        return jsonString;
    }

    /**
     * Filled by createUdid, which init also calls; it stays null until one of them has run.
     */
    private static String udid;

    /**
     * Returns the cached ID without querying the system, so it is null before init or createUdid.
     */
    public static String getDeviceUdid() {
        return udid;
    }

    /**
     * Reads the ANDROID_ID setting through the content resolver, caches it in udid and returns it;
     * later calls overwrite the cached value.
     */
    public static String createUdid(Context context) {
        udid = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return udid;
    }

    /**
     * Empty until initForbiddenExpressions runs, so isForbidden returns false for every input
     * before then.
     */
    private static ArrayList<String> forbiddenWord = new ArrayList<>();


    /**
     * Replaces the list with a new one on each call, so calling it again does not add duplicate
     * entries.
     */
    public static void initForbiddenExpressions() {
        forbiddenWord = new ArrayList<>();
        forbiddenWord.add("select");
        forbiddenWord.add("or");
        forbiddenWord.add("and");
        forbiddenWord.add("&");
        forbiddenWord.add("|");
        forbiddenWord.add("null");
        forbiddenWord.add("<");
        forbiddenWord.add(">");
        forbiddenWord.add("javascript");
        forbiddenWord.add("&lt;");
        forbiddenWord.add("&gt;");
        // This and the next entry are compared as plain text by isForbidden, not as regular
        // expressions.
        forbiddenWord.add("<[/]?(font|script|a|b|u|i|div|span|xml|del|ins|[ovwxp]:\\w+)[^>]*?>");
        forbiddenWord.add("<([^>]*)(?:class|lang|type|style|size|face|[ovwxp]:\\w+)=(?:'[^']*'|\"\"[^\"\"]*\"\"|[^\\s>]+)([^>]*)>\", \"<$1$2>");
    }

    /**
     * Returns true when the input contains any entry as a case-sensitive substring, so a short
     * entry such as or also matches inside a longer word like border; a null input throws
     * NullPointerException once the list has entries.
     */
    public static boolean isForbidden(String filterChar) {
        for (String mForbiddenWord : forbiddenWord) {
            if (filterChar.contains(mForbiddenWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike returnTimeStampFromUrl, this needs the full ?t= marker and parses the text after its
     * three characters, so a.png?t=42 gives 42; a missing marker or text that is not a number
     * gives 0.
     */
    public static long getTimeStampFrommUrl(String shortUrl) {
        String toFind = "?t=";
        long timeStamp = 0;
        int index = shortUrl.indexOf(toFind);
        if (index != -1) {
            String substrings = shortUrl.substring(index + 3);
            try {
                timeStamp = Long.parseLong(substrings);
            } catch (NumberFormatException nfe) {
            }
        }
        return timeStamp;
    }

    /**
     * Same result as getTimeStampFrommUrl: the text after the first ?t= is parsed as a long, and 0
     * is returned when the marker is missing or parsing fails.
     */
    public static long getTimeStampFromFileName(String url) {
        long timeStamp = 0;
        int findIndex = url.indexOf("?t=");
        if (findIndex == -1) {
            return timeStamp;
        }
        String uuidString = url.substring(findIndex + "?t=".length());
        try {
            timeStamp = Long.parseLong(uuidString);
            return timeStamp;
        } catch (NumberFormatException e) {
            return timeStamp;
        }
    }

    /**
     * Returns the device model string from Build.MODEL.
     */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /**
     * Divides by the system display density and truncates, so 100 px at density 3.0 gives 33 dp.
     */
    public static int pxToDp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Multiplies by the system display density and truncates, so 10 dp at density 2.625 gives 26
     * px.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns the left edge of the view in screen coordinates.
     */
    public static int getViewX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        return x;

    }

    /**
     * Returns the screen Y of the view's top minus its measured height, a point one view height
     * above the view; getYinScreen returns the top edge itself.
     */
    public static int getViewY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1] - view.getMeasuredHeight();
        return y;
    }

    /**
     * Same lookup as getApplicationVersion, but it takes any Context and returns an empty string
     * instead of 0 when the package isn't found.
     */
    public static String getVersion(Context context) {
        String shortUrl = "";
        try {
            shortUrl = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return shortUrl;
    }

    /**
     * Cuts the string at the first ?t=, so a.png?t=12 becomes a.png; strings without the marker
     * come back unchanged.
     */
    public static String removeTimeStamp(String shortUrl) {
        String toFind = "?t=";
        int index = shortUrl.indexOf(toFind);
        if (index != -1) {
            return shortUrl.substring(0, index);
        }
        return shortUrl;
    }

    /**
     * Set only by init and read by isPackageInstalled, getDayFromCalendar and getUserToken; those
     * throw NullPointerException if init has not run.
     */
    private static Context context;

    /**
     * Asks the package manager for the named package; success means it is installed and
     * NameNotFoundException means false. The returned info is not used.
     */
    public static boolean isPackageInstalled(String packagename) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Order matters: the context must be stored before createUdid reads settings through it.
     */
    public static void init(Context context2) {
        context = context2;
        udid  = createUdid(context);
    }

    /**
     * Builds a new mutable list on every call, so callers can change their copy without affecting
     * later calls.
     */
    public static ArrayList<String> get2DigitsAreaList() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("02");
        list.add("03");
        list.add("04");
        list.add("08");
        list.add("09");
        return list;
    }


    /**
     * Builds the request URL followed by one key = value line per parameter, in HashMap iteration
     * order.
     */
    public static void printInput(String url, HashMap<String, String> params) {
        String toPrint = "";
        toPrint = url + "\n";
        for (String key : params.keySet()) {
            String value = params.get(key);
            toPrint = toPrint + key + " = " + value + "\n";
        }
    }

    /**
     * Arrays.asList is fixed-size, so the values are copied into a new ArrayList that the caller
     * can change.
     */
    public static ArrayList<String> get3DigitsAreaList() {
        String[] array = {"058", "057", "055", "052", "053", "054", "050", "072", "073", "074", "077", "076", "153"};
        List<String> toArrayList = Arrays.asList(array);
        return new ArrayList<>(toArrayList);

    }

    /**
     * Swaps two space-separated parts when the first is numeric, so 05 24 becomes 24 05. Input
     * with any other number of parts, or a non-numeric first part, is returned unchanged.
     */
    public static String setInvoiceDate(String date) {

        String[] separated = date.split(" ");
        if (separated.length == 2) {
            String invoiceDateMonth = separated[0];
            String invoicetDateYear = separated[1];

            if (isNumeric(invoiceDateMonth)) {
                date = invoicetDateYear + " " + invoiceDateMonth;
            }

        }

        return date;
    }

    /**
     * text is the full string shown and fullTextToPaint is the piece to color; only the first
     * occurrence is colored. If the piece is not found, the TextView is not updated and keeps its
     * old text.
     */
    public static void paintText(TextView textView, String fullTextToPaint, String text, int color) {
        SpannableStringBuilder ss = new SpannableStringBuilder(text);
// specify a color and some flags.
        ForegroundColorSpan blueFC = new ForegroundColorSpan(color);
// apply those and other CharacterStyle spans.
        int index = text.indexOf(fullTextToPaint);
        if (index != -1) {
            ss.setSpan(blueFC, index, index + fullTextToPaint.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
// change the text view with the Spanned object.
            textView.setText(ss);
        }

    }

    /**
     * Accepts digits with an optional decimal part: 12 and 12.5 match, while -1, .5 and an empty
     * string don't.
     */
    public static boolean isNumeric(String str) {
        return str.matches("\\d+(?:\\.\\d+)?");  //match a number with an optional decimal part.
    }

    /**
     * Checks each character against the ten digits; an empty string passes because the loop never
     * runs, and a decimal point or sign makes it fail.
     */
    public static boolean isNumber(String str) {
        for (int i = 0; i < str.length(); i++) {
            if ("1234567890".indexOf("" + str.charAt(i)) == -1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves a minus sign to the end of the text, so -12.5 becomes 12.5- while 3.0 stays 3.0; the
     * value is turned into text with Double's default conversion.
     */
    public static String setInvoiceSum(double invoiceSum) {
        String invoiceSumSTR = "" + invoiceSum;
        if (invoiceSumSTR.contains("-")) {
            invoiceSumSTR = invoiceSumSTR.replace("-", "");
            invoiceSumSTR = invoiceSumSTR + "-";
        }
        return invoiceSumSTR;
    }

    /**
     * Undoes disableView: full opacity, enabled and clickable again.
     */
    public static void enableView(View view) {
        view.setAlpha(1f);
        view.setEnabled(true);
        view.setClickable(true);
    }

    /**
     * Half opacity marks the view as disabled, and clickable is cleared together with enabled.
     */
    public static void disableView(View view) {
        view.setAlpha(0.5f);
        view.setEnabled(false);
        view.setClickable(false);
    }

    public static void exceptionThrowed(JSONException e) {

    }

    /**
     * Returns the screen Y of the view's top edge.
     */
    public static int getYinScreen(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }


    /**
     * Maps Calendar.DAY_OF_WEEK through the Constants day values to a localized string resource; a
     * value that matches none of them returns an empty string. Reading resources needs the context
     * from init.
     */
    public static String getDayFromCalendar(Calendar today) {
        int id = today.get(Calendar.DAY_OF_WEEK);
        switch (id) {
            case Constants.SUNDAY:
                return context.getResources().getString(R.string.sunday);
            case Constants.MONDAY:
                return context.getResources().getString(R.string.monday);
            case Constants.TUESDAY:
                return context.getResources().getString(R.string.tuesday);
            case Constants.WEDNESDAY:
                return context.getResources().getString(R.string.wednesday);
            case Constants.THURSDAY:
                return context.getResources().getString(R.string.thursday);
            case Constants.FRIDAY:
                return context.getResources().getString(R.string.friday);
            case Constants.SATURDAY:
                return context.getResources().getString(R.string.saturday);
        }

        return "";
    }

    /**
     * Loads the font asset on every call and applies it only to the first occurrence of
     * partToCheck in the view's current text; if the part isn't found, the view is left as it is.
     */
    public static void boldText(String partToCheck, TextView view) {
        Typeface externalFont = Typeface.createFromAsset(view.getContext().getAssets(), "fonts/hot_bold.ttf");
        String str = view.getText().toString();
        Spannable spannable = new SpannableString(str);
        int index = str.indexOf(partToCheck);
        if (index != -1) {
            spannable.setSpan(new CustomTypefaceSpan("fonts/hot_bold.ttf", externalFont), index, index + partToCheck.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannable);
        }
    }

    /**
     * The argument is multiplied by 1000, so it is taken as seconds, and the date is formatted in
     * UTC. The kk pattern counts hours from 1 to 24, so midnight prints as 24:00:00.
     */
    public static String getDateFromMilliseconds(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-M-d kk:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(milliseconds * 1000));
    }

    /**
     * Parses day-month-two-digit-year text in the default time zone; on a ParseException the stack
     * trace is printed and null is returned, so callers must check for null.
     */
    public static Date getDateFromString(String s) {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yy");
        try {
            date = formatter.parse(s);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * Takes seconds like getDateFromMilliseconds and formats them in UTC as
     * day-month-two-digit-year, without leading zeros on the day or month.
     */
    public static String getDateFromMillisecondsFormatDMYY(long milliseconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("d-M-yy");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(milliseconds * 1000));
    }

    /**
     * Picks each character with java.util.Random from the 58-character set written inline; a
     * length of 0 or less gives an empty string.
     */
    public static String generateRandomString(int lenth) {
        String randomString = "";
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        for (int i = 0; i < lenth; i++) {
            randomStringBuilder.append("abcdefghijklmnopqrstwxyzABCDEFGHIJKLMNOPQRSTWXYZ1234567890".charAt(generator.nextInt("abcdefghijklmnopqrstwxyzABCDEFGHIJKLMNOPQRSTWXYZ1234567890".length())));
        }

        randomString = randomStringBuilder.toString();
        return randomString;
    }

    /**
     * Sends a POST with tokenSession and udid as form fields, supplied through the getParams
     * override. It creates a new Volley queue on each call from the stored context, so init must
     * have run first.
     */
    public static void getUserToken() {

        HashMap<String, String> params = new HashMap<>();
        params.put("tokenSession", BaseConnector.getTokenSession());
        params.put("udid", Utils.getDeviceUdid());

        RequestQueue queue = Volley.newRequestQueue(context);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, " https://api.example/api/android/1.0/GetToken/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        queue.add(stringRequest);

    }

    /**
     * Matches the exact strings 1 to 12 and returns the Hebrew month name; padded input such as
     * 01, or anything else, gives an empty string.
     */
    public static String getMonthName(String monthInNumber) {
        String monthName ="";
        switch (monthInNumber) {
            case "1":
                 monthName = "ינואר";
                break;
            case "2":
                 monthName ="פברואר";
                break;
            case "3":
                 monthName = "מרץ";
                break;
            case "4":
                 monthName ="אפריל";
                break;
            case "5":
                 monthName ="מאי";
                break;
            case "6":
                 monthName ="יוני";
                break;
            case "7":
                 monthName = "יולי";
                break;
            case "8":
                 monthName = "אוגוסט";
                break;
            case "9":
                 monthName = "ספטמבר";
                break;
            case "10":
                 monthName ="אוקטובר";
                break;
            case "11":
                 monthName ="נובמבר";
                break;
            case "12":
                 monthName ="דצמבר";
                break;
        }
        return monthName;

    }

    /**
     * Only a leading 972 is replaced, once, by 0, so 972541234567 becomes 0541234567; the same
     * digits later in the number are left as they are.
     */
    public static String replacePrefixToLocalPrefix(String number) {
        if (number.startsWith("972")) {
            number = number.replaceFirst("972", "0");
        }
        return number;
    }

    /**
     * Strips every % sign and parses the rest, so 45.5% gives 45.5. Any exception, including
     * NullPointerException on a null input, is caught and 0 is returned.
     */
    public static double getPrecentFromPcrf(String str) {
        double parsed = 0;
        try {
            str = str.replace("%", "");
            parsed = Double.parseDouble(str);
        } catch (Exception e) {

        }
        return parsed;
    }

    /**
     * Does nothing when UserData holds no user.
     */
    public static void setMainSubscriber(String subcriber) {
        User user = UserData.getInstance().getUser();
        if (user != null) {
            user.setCurrentSubscriber(subcriber);
        }
    }

    /**
     * The span starts one character after the first index of word and covers word.length()
     * characters, because extra shifts it by one. The caller must make sure the text is long
     * enough, or setSpan throws IndexOutOfBoundsException; if word is missing, the index is -1 and
     * the span starts at 0.
     */
    public static SpannableString makeUnderscoreText(String tmp, String word, ClickableSpan clickableSpan) {

        SpannableString spanString = new SpannableString(tmp);

        int startIndexOfLink = tmp.indexOf(word);

        int extra = 1;

        spanString.setSpan(clickableSpan, startIndexOfLink + extra, startIndexOfLink + extra + word.length(), 0);
        return spanString;
    }

    /**
     * Every listed case falls through to return true, so the check is an exact, case-sensitive
     * match against this set of deep-link paths.
     */
    public static boolean checkIfApplicationPathIsExsits(String pathName) {
        switch (pathName) {
            case "HotMobileApp://AccountSwitch":

            case "HotMobileApp://Backup":

            case "HotMobileApp://CallFilter":

            case "HotMobileApp://CallScreening":

            case "HotMobileApp://MusicApp":

            case "HotMobileApp://Fax2Mail":

            case "HotMobileApp://Coupons":

            case "HotMobileApp://ChangePO":

            case "HotMobileApp://EditDetails":

            case "HotMobileApp://Apps":

            case "HotMobileApp://Invoices":

            case "HotMobileApp://Logout":

            case "HotMobileApp://MessageInfo":

            case "HotMobileApp://Messages":

            case "HotMobileApp://Roaming":

            case "HotMobileApp://RatePlan":

            case "HotMobileApp://ServiceCenters":

            case "HotMobileApp://TermsAndConditions":

            case "HotMobileApp://TermsFragment":

            case "HotMobileApp://Terms":

            case "HotMobileApp://Regulation":

            case "HotMobileApp://PersonalArea":

            case "HotMobileApp://SubscriberArea":

            case "HotMobileApp://Tubie":

            case "HotMobileApp://PushSettings":

            case "HotMobileApp://CallFilterFailure":

            case "HotMobileApp://CallFilterConfirm":

            case "HotMobileApp://CallFilterSettingsFragment":

            case "HotMobileApp://Lobby":
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the user ID under Name and the credit number under num in the smartLoginPrefrences
     * secure store; UserData must hold a user, or getUser() returns null and this throws.
     */
    public static void saveSmartRestrictLoginUserData() {
        KeystoreAccountUtils keyStoreInstance = new KeystoreAccountUtils();

        SharedPreferences perfInstance = keyStoreInstance.getInstanceOfScuredPrefs("smartLoginPrefrences");
        keyStoreInstance.addValueToSecurePref(perfInstance, "Name", UserData.getInstance().getUser().getUserID());
        keyStoreInstance.addValueToSecurePref(perfInstance, "num", UserData.getInstance().getUser().getCreditNum());
    }

    /**
     * All smart-login reads and writes in this class use this same store name, so the keys Name,
     * num and smartLoginType live side by side.
     */
    public static SharedPreferences getSmartRestrictLoginDataPref() {
        KeystoreAccountUtils keyStoreInstance = new KeystoreAccountUtils();
        return keyStoreInstance.getInstanceOfScuredPrefs("smartLoginPrefrences");
    }

    /**
     * Clears the store through KeystoreAccountUtils only when a preferences object was returned.
     */
    public static void eraseSecuredRestrictData() {
        KeystoreAccountUtils keyStoreInstance = new KeystoreAccountUtils();
        SharedPreferences pref = keyStoreInstance.getInstanceOfScuredPrefs("smartLoginPrefrences");
        if (pref != null) {
            keyStoreInstance.clearValueOfSecurePref(pref);
        }
    }

    /**
     * Uses MainActivity as the Context, so the activity instance must exist; false is returned
     * when the device has no fingerprint service.
     */
    public static boolean userHasEnrolledFingerprint() {

        FingerprintManager fingerprintManager = (FingerprintManager) MainActivity.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager != null) {
            return fingerprintManager.hasEnrolledFingerprints();
        }

        return false;
    }

    /**
     * Paired means both Name and num are present, as written by saveSmartRestrictLoginUserData;
     * eraseSecuredRestrictData makes this false.
     */
    public static boolean isPairdWithSmartLogin() {
        SharedPreferences pref = getSmartRestrictLoginDataPref();
        String Name = pref.getString("Name", null);
        String Num = pref.getString("num", null);

        if (Name != null && Num != null) {
            return true;
        }
        return false;
    }

    /**
     * The type is stored as a decimal string and read back by getSmartLoginDataType.
     */
    public static void saveSmartLoginTypeInData(int type) {
        KeystoreAccountUtils keyStoreInstance = new KeystoreAccountUtils();
        keyStoreInstance.addValueToSecurePref(keyStoreInstance.getInstanceOfScuredPrefs("smartLoginPrefrences"), "smartLoginType", "" + type);
    }

    /**
     * Returns -1 when no type has been saved; a stored value that is not a decimal integer throws
     * NumberFormatException.
     */
    public static int getSmartLoginDataType() {
        KeystoreAccountUtils keyStoreInstance = new KeystoreAccountUtils();
        String stringType = keyStoreInstance.getInstanceOfScuredPrefs("smartLoginPrefrences").getString("smartLoginType", null);
        if (stringType != null) {
            return Integer.parseInt(stringType);
        }
        return -1;
    }


    private static boolean isDeviceSupportPinCode() {
        return true;
    }

    /**
     * isKeyguardSecure is true when a PIN, pattern or password lock is set, or the SIM is locked.
     */
    public static boolean userSetupThePinCodeBefor() {
        KeyguardManager km = (KeyguardManager) MainActivity.getInstance().getSystemService(Context.KEYGUARD_SERVICE);

        if (km.isKeyguardSecure()) {
            return true;
        }
        return false;
    }

    /**
     * Both branches call the same hardware check, so the vendor test does not change the result.
     */
    public static boolean isFingerPrintAuthSupport() {
        if (SsdkVendorCheck.isSamsungDevice()) {

            return isFingerPrintSuported();
        } else {
            return isFingerPrintSuported();
        }
    }

    /**
     * True only when the fingerprint service exists and reports fingerprint hardware; this says
     * nothing about enrolled fingerprints, which userHasEnrolledFingerprint checks.
     */
    private static boolean isFingerPrintSuported() {
            FingerprintManager fingerprintManager = (FingerprintManager) MainActivity.getInstance().getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                return true;
            }

        return false;
    }

    public static boolean canShowSmartLoginArea(){
        return true;
    }

    /**
     * When no secure lock screen is set up, createConfirmDeviceCredentialIntent returns null and
     * the new-password settings screen opens instead. Results come back under request code PIN_LOGIN_REQ_CODE for
     * the credential check and GOTO_SETTINGS_CODE_PIN for settings. The settings flag is set on both paths.
     */
    public static void goToDevicePinLockScreen() {

        KeyguardManager km = (KeyguardManager) MainActivity.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        Intent pinLockIntent = null;

        // Set before either activity starts, so MainActivity already has the flag when its result
        // comes back.
        MainActivity.getInstance().setStayInStrictLogin(true);

        if (Utils.isDeviceSupportPinCode()) {
            // The title and description passed here are shown on the system credential screen.
            pinLockIntent = km.createConfirmDeviceCredentialIntent("אימות חכם", "יש להזין קוד/ תבנית");
        } else {
            pinLockIntent = null;
        }

        if (pinLockIntent != null) {
            MainActivity.getInstance().startActivityForResult(pinLockIntent, Constants.PIN_LOGIN_REQ_CODE);
        } else {
            Intent goToSettingScreen = new Intent("android.app.action.SET_NEW_PASSWORD");
            MainActivity.getInstance().startActivityForResult(goToSettingScreen, Constants.GOTO_SETTINGS_CODE_PIN);
        }
        //here user went to settings enroll pin code screen
        setUserWentToSetPatternForSMartLogin(true);

        // Logs the popup through LogWs after the activity has been started.
        LogWs.getInstance().sendLoger("25", "code", "smart validation popup");

    }

    /**
     * Set to true by goToDevicePinLockScreen and read through isUserWentToSetPatternForSmartLogin;
     * nothing in this class sets it back to false, so callers must do that through the setter.
     */
    private static boolean isUserWentToSettingsScreen = false;

    public static void setUserWentToSetPatternForSMartLogin(boolean userWentToSetPatternForSMartLogin) {
        Utils.isUserWentToSettingsScreen = userWentToSetPatternForSMartLogin;
    }

    public static boolean isUserWentToSetPatternForSmartLogin() {
        return isUserWentToSettingsScreen;
    }

    /**
     * The enrollment result comes back under request code GOTO_SETTINGS_CODE_FINGER.
     */
    public static void goToDeviceFingerPrintSetup() {
        // Opens the system fingerprint enrollment screen from MainActivity.
        Intent goToSettingScreen = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        MainActivity.getInstance().startActivityForResult(goToSettingScreen, Constants.GOTO_SETTINGS_CODE_FINGER);

    }

    /**
     * Null or empty text hides the view, while whitespace-only text is trimmed to an empty string
     * and left visible. The view is never made visible here, so a reused view that was hidden
     * stays hidden.
     */
    public static void shouldShowText(TextView textView, String header) {
        if (canShowText(header)) {
            textView.setText(header.trim());
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private static boolean canShowText(String header) {
        if (header == null || header.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Only the exact string 1 gives true; true, yes, 0, null or empty all give false.
     */
    public static boolean parseBoolean(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        } else {
            if (str.equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires non-empty text that fully matches the platform email pattern.
     */
    public static boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }


    /**
     * Compresses at JPEG quality 100 and encodes with Base64.DEFAULT, which inserts line breaks
     * into long output.
     */
    public static String encodeTobase64JPEG(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }

    /**
     * Sizes the buffer from the file length and does a single read, encoding only the bytes that
     * read returned. Any exception, such as a missing file, gives an empty string.
     */
    public static String encodeFileToBase64String(String path) {
        String base64 = "";

        try {

            InputStream inputStream = null;
            File mFile = new File(path);
            byte buffer[] = new byte[(int) mFile.length()];
            inputStream = new FileInputStream(mFile);
            int totalBytes = inputStream.read(buffer);

            base64 = Base64.encodeToString(buffer, 0, totalBytes, 0);
        } catch (Exception e) {
            base64 = "";
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * Both branches use request code REQUEST_CODE_ATTACHMENT, so a single result handler covers either picker. On the
     * first branch nothing starts if no activity resolves the intent.
     */
    public static void pickFileFromExternalStorage() {
        // This branch tries the vendor file picker action by name before starting it.
        if (SsdkVendorCheck.isSamsungDevice()) {
            Intent sIntent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            if (sIntent.resolveActivity(MainActivity.getInstance().getPackageManager()) != null) {
                MainActivity.getInstance().startActivityForResult(sIntent, Constants.REQUEST_CODE_ATTACHMENT);
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            MainActivity.getInstance().startActivityForResult(intent, Constants.REQUEST_CODE_ATTACHMENT);
        }
    }

    /**
     * The camera result comes back under request code REQUEST_CODE_CAMERA_CAPTURE.
     */
    public static void intentToCamera() {
        // No output URI is given, so the camera app returns its result under
        // REQUEST_CODE_CAMERA_CAPTURE without being told where to save a file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        MainActivity.getInstance().startActivityForResult(intent, Constants.REQUEST_CODE_CAMERA_CAPTURE);
    }

    /**
     * Shows the loader, then attaches onFileReady before downloadPDFForm starts; hiding the loader
     * is left to the rest of the flow.
     */
    public static void downloadPdfFile(String url, String fileName, DownloadFile.onFileReady onFileReady) {
        AppLoader.show();
        DownloadFile downloadFile = new DownloadFile(fileName,null);
        downloadFile.onFileDownloaded(onFileReady);
        downloadFile.downloadPDFForm(url,1);

    }

    /**
     * Divides by 1024 twice using integer division, so 1.5 MB gives 1 and anything under 1 MB
     * gives 0; the result is cast to int.
     */
    public static int getFileSize(File file){
        int size = (int) (file.length() / 1024/1024); // Get size and convert bytes into MB.
        return size;
    }

    /**
     * Turns a picked Uri into a file path. Document URIs are first mapped: external-storage IDs
     * become a path under the primary external directory, download IDs become a public downloads
     * content URI, and media IDs become a MediaStore table with an _id selection. Content URIs are
     * then queried for the DATA column, and file URIs return their path. A non-numeric download ID
     * throws NumberFormatException, because that parse sits outside the try.
     */
    public static String getPath(final Context context, Uri uri) throws URISyntaxException {
        String selection = null;
        String[] selectionArgs = null;
        // document Uris have to be resolved to a content Uri first
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                // A document ID such as primary:Download/a.pdf splits on the colon, and the part
                // after it is appended to the external storage directory; the volume name before
                // the colon is not used.
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The part of the ID after the colon is the row ID in the chosen MediaStore table;
                // for types other than image, video or audio the document URI is kept and queried
                // with this selection.
                selection = "_id=?";
                selectionArgs = new String[]{
                        split[1]
                };
            }

        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {

                cursor = context.getContentResolver()
                        .query(uri, projection, selection, selectionArgs, null);
                // getColumnIndexOrThrow, or a null cursor, throws into the catch below; an empty
                // result skips the return and ends at the final return null.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // If the query fails, the path from the Uri is used as a file path, but only when
                // that file is longer than one byte.
                File mFile = new File(uri.getPath());
                if (mFile.length() > 1) {
                    return uri.getPath();
                }else{
                    e.getMessage();
                    return null;
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Checks the authority of the external storage documents provider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Checks the authority of the downloads documents provider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Checks the authority of the media documents provider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }


    /**
     * Process-wide flag, set through setIsUsetWentToWebScreen and read through isUserWentToWebApp;
     * it keeps its value until a caller changes it.
     */
    private static boolean isUsetWentToWebScreen = false;

    public static void setIsUsetWentToWebScreen(boolean isUsetWentToWebScreen) {
        Utils.isUsetWentToWebScreen = isUsetWentToWebScreen;
    }

    public static boolean isUserWentToWebApp(){
       return isUsetWentToWebScreen;

    }

    private static boolean isFromDeviceSettings;

    /**
     * Returns Calendar.DAY_OF_WEEK for now in the default time zone, where 1 is Sunday and 7 is
     * Saturday.
     */
    public static int getDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day;
    }

    /**
     * Formats the current local time on a 24-hour clock, so half past two in the afternoon prints
     * 14:30.
     */
    public static String getTime() {
        Calendar now = Calendar.getInstance();
        Date currentTime = now.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(currentTime);
    }

    public enum PeriodOfDay {
        MORNING,
        NOON,
        AFTERNOON,
        EVENING,
        NIGHT,
    }

    /**
     * Timestamp from SystemClock.elapsedRealtime of the last click that was let through; starts at
     * 0.
     */
    private static long mLastClickTime = 0;

    public static PeriodOfDay getPeriodOfDay() {

        /*MORNING 05:00 - 11:30
        NOON 11:31 - 15:30
        AFTERNOON 15:31 - 18:30
        EVENING 18:31 - 23:00
        NIGHT 23:01 - 4:59*/

        Date timeNow = new Date();
        // Each boundary below starts from the current time and changes only the hour and minute,
        // so it is on today's date and carries the current seconds and milliseconds.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        timeNow = c.getTime();

        Date morningStart = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 5);
        c.set(Calendar.MINUTE, 0);
        morningStart.setTime(c.getTimeInMillis());

        Date morningEnd = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 11);
        c.set(Calendar.MINUTE, 30);
        morningEnd.setTime(c.getTimeInMillis());

        // Comparisons are strict and the windows are checked in order; for example 14:00 is after
        // the morning end, so it fails the morning test and matches NOON.
        if (timeNow.after(morningStart) && timeNow.before(morningEnd)) {
            return PeriodOfDay.MORNING;
        }

        Date noonStart = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 11);
        c.set(Calendar.MINUTE, 31);
        noonStart.setTime(c.getTimeInMillis());

        Date noonEnd = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 15);
        c.set(Calendar.MINUTE, 30);
        noonEnd.setTime(c.getTimeInMillis());

        if (timeNow.after(noonStart) && timeNow.before(noonEnd)) {
            return PeriodOfDay.NOON;
        }

        Date afterNoonStart = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 15);
        c.set(Calendar.MINUTE, 31);
        afterNoonStart.setTime(c.getTimeInMillis());

        Date afterNoonEnd = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 18);
        c.set(Calendar.MINUTE, 30);
        afterNoonEnd.setTime(c.getTimeInMillis());

        if (timeNow.after(afterNoonStart) && timeNow.before(afterNoonEnd)) {
            return PeriodOfDay.AFTERNOON;
        }

        Date eveningStart = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 18);
        c.set(Calendar.MINUTE, 31);
        eveningStart.setTime(c.getTimeInMillis());

        Date eveningEnd = new Date();
        c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 0);
        eveningEnd.setTime(c.getTimeInMillis());

        if (timeNow.after(eveningStart) && timeNow.before(eveningEnd)) {
            return PeriodOfDay.EVENING;
        }


        // Any time outside the four windows, for example 02:00, returns NIGHT.
        return PeriodOfDay.NIGHT;
    }

    /**
     * Reads the current EditText text and checks it with isValidEmail.
     */
    public static boolean isEmailValid(EditText editText) {
        String csResult = editText.getText().toString();

        if (Utils.isValidEmail(csResult)) {
            return true;
        }
        return false;

    }

    /**
     * Returns true when called less than 600 ms after the last accepted click. A blocked call does
     * not update the timestamp, so the window always counts from the last accepted click: accepted
     * at 1000, a tap at 1400 is blocked, and a tap at 1700 passes and becomes the new reference.
     */
    public static boolean checkIfUserPressOnceOnTheButton() {

        if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
            return true;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * Reads the private user_pref preferences file and returns 0 when the key is absent.
     */
    public static String getCMSMDversion(Activity context) {
        SharedPreferences prefs = context.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        return prefs.getString(ParameterConst.CMSMDversion, "0");
    }

    /**
     * Writes through the preferences object returned by KeystoreAccountUtils; apply saves to disk
     * in the background.
     */
    public static void setCMSMDversion(String version) {
        new KeystoreAccountUtils().getGetScuredSharedPreference().edit().putString(ParameterConst.CMSMDversion, version).apply();
    }

    /**
     * Parses day.month.year text and returns the full Hebrew month name. An empty or null input
     * returns an empty string, and text that can't be parsed returns a fixed Hebrew word.
     */
    public static String getMonthByDateString(String date) {
        if (date != null && !date.isEmpty()) {
            Calendar calendar = Calendar.getInstance(new Locale("he"));
            SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", new Locale("he"));
            try {
                calendar.setTime(Objects.requireNonNull(formatter.parse(date)));
                return calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, new Locale("he"));
            } catch (ParseException e) {
                e.printStackTrace();
                Log.d("Utils", "month is " + e.getMessage());
                return "אחרונה";
            }
        }
        return "";
    }

    /**
     * Unlike closeKeyboard, this reaches the input manager through MainActivity, doesn't move
     * focus, and only sends the hide request while an input is accepting text.
     */
    public static void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Grows the view's hit rectangle in its parent by the given pixels on each side; for example a
     * rect of 10,10,50,50 grown by 5 on every side becomes 5,5,55,55. Call it after layout,
     * because before layout the hit rect is all zeros. A parent holds one TouchDelegate, so this
     * replaces any earlier one.
     */
    public static void increaseTouchHitArea(final View view, final int top, final int left, final int buttom, final int right) {
        final View parent = (View) view.getParent();
        final Rect rect = new Rect();
        view.getHitRect(rect);
        rect.top -= top;    // increase top hit area
        rect.left -= left;   // increase left hit area
        rect.bottom += buttom; // increase bottom hit area
        rect.right += right; // increase right hit area
        parent.setTouchDelegate( new TouchDelegate( rect , view));
    }

    /**
     * Inserts a dash after the first three characters, so 0541234567 becomes 054-1234567; input
     * shorter than three characters throws StringIndexOutOfBoundsException.
     */
    public static String createPhoneWithDivider(String pp) {
        return pp.substring(0, 3) + "-" + pp.substring(3);
    }

    public static boolean userShouldEnterToTheScreen() {
        if(MainActivity.getInstance() != null){
            FragmentManager fragmentManager = MainActivity.getInstance().getScreenInteractor().getManager();
            // Checks only when more than one fragment is present, and only the last fragment in
            // the list.
            if(fragmentManager.getFragments().size() > 1){
                Fragment currentFragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
                String fragment = currentFragment.getClass().getName();
                // Removing the package prefix leaves the simple class name that ScreenManager
                // checks; a nested class keeps its outer name and the $ sign.
                String toRemove = currentFragment.getClass().getPackage().getName() + ".";
                String currentFragmentName = fragment.replace(toRemove,"");
                if(!ScreenManager.getInstance().shouldEnterScreen(currentFragmentName)){
                    // backToLobby is posted to the main looper, so the caller gets false right
                    // away, before the navigation runs.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> MainActivity.getInstance().backToLobby());
                    return false;
                }
            }
        }
        return true;
    }

    public static void setImageByWidthRatio(Context context,ImageView imageView,Banner banner){
        // A banner without images has no image path and leaves the ImageView unchanged.
        if (banner.getImage() == null) return;
        // Picasso's blocking get() can't run on the main thread, so the first download happens on
        // a new single-thread executor.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = Picasso.get().load(banner.getImage()).get();
                // Height follows from the width-to-height ratio; for example a 1200x600 banner on
                // a 1080-pixel-wide screen has ratio 2.0 and is resized to 1080x540.
                float ratio = (float)bitmap.getWidth() / bitmap.getHeight();
                int screenWidth = Utils.getDisplayWidth(context);
                int divide = (int) (screenWidth/ratio);
                Handler handler = new Handler(Looper.getMainLooper());
                // The second load is posted to the main thread because into() must be called
                // there.
                handler.post(() -> Picasso.get().load(banner.getImage()).resize(screenWidth,(int) divide).into(imageView));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Mirrors setImageByWidthRatio on the other axis: the image is stretched to the display height
     * and its width follows from its proportions.
     */
    public static void setImageByHeightRatio(Context context,ImageView imageView,Banner banner){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            Bitmap bitmap = null;
            try {

                bitmap = Picasso.get().load(banner.getImage()).get();
                // Width follows from the height-to-width ratio; for example a 600x1200 image on a
                // 2000-pixel-tall display has ratio 2.0 and is resized to 1000x2000.
                float ratio = (float)bitmap.getHeight() / bitmap.getWidth();
                int screenHeight = Utils.getDisplayHeight(context);
                int multiply = (int) (screenHeight/ratio);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> Picasso.get().load(banner.getImage()).resize(multiply,screenHeight).into(imageView));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

}
