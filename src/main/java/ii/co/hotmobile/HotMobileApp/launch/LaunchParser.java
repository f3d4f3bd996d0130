/*
 * Parses the server's replies to launch-time requests and passes each result to listeners kept in
 * static fields, so every instance shares them and each new parser replaces them for all. The
 * constructor chooses the listeners. With a LoginInteractor it points the background-login
 * listener at the main activity's login interactor. With any other object it clears that listener
 * and registers the object as both the general-declaration and the launch listener. parseResponse
 * runs the base handling, then dispatches on the action code. For clear-session, settings and push
 * replies a set background-login listener takes the result and launchListener is cleared, so the
 * launch listener only hears them when no background listener is set.
 */
package ii.co.hotmobile.HotMobileApp.launch;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import ii.co.hotmobile.HotMobileApp.activities.MainActivity;
import ii.co.hotmobile.HotMobileApp.application.AppController;
import ii.co.hotmobile.HotMobileApp.constants.Constants;
import ii.co.hotmobile.HotMobileApp.data.GeneralDeclaration;
import ii.co.hotmobile.HotMobileApp.enums.VersionValidation;
import ii.co.hotmobile.HotMobileApp.interactors.LoginInteractor;
import ii.co.hotmobile.HotMobileApp.interfaces.GeneralDeclarationInterface;
import ii.co.hotmobile.HotMobileApp.interfaces.SilentLoginFromBackgroundListener;
import ii.co.hotmobile.HotMobileApp.models.AccountMessage;
import ii.co.hotmobile.HotMobileApp.models.ContactMainSubject;
import ii.co.hotmobile.HotMobileApp.models.ContactSubject;
import ii.co.hotmobile.HotMobileApp.models.PersonalLink;
import ii.co.hotmobile.HotMobileApp.models.SettingsNotification;
import ii.co.hotmobile.HotMobileApp.models.SideMenuItem;
import ii.co.hotmobile.HotMobileApp.models.Version;
import ii.co.hotmobile.HotMobileApp.parsers.BaseParser;
import ii.co.hotmobile.HotMobileApp.parsers.ParseInfo;
import ii.co.hotmobile.HotMobileApp.parsers.ResponseInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchParser extends BaseParser {
    /**
     * Static and overwritten by every constructor, so it holds the context from the most recently
     * built parser.
     */
    private static Context context;
    /**
     * Static, shared by all parsers. The three handlers that serve the background-login listener
     * set it to null, and it stays null until a constructor registers a new one.
     */
    private static LaunchInterface launchListener;
    private static GeneralDeclarationInterface gdListner;
    private static boolean inTestMode = true;
    private int userDebt;
    /**
     * Takes precedence over launchListener for clear-session, settings and push replies. Version
     * replies never go to it.
     */
    private static SilentLoginFromBackgroundListener silentLoginFromBackgroundListener;

    /**
     * The interactor must be a LoginInteractor or implement both GeneralDeclarationInterface and
     * LaunchInteractor. Otherwise the casts in the else branch throw ClassCastException before the
     * register methods run.
     */
    public LaunchParser(Object interactor) {
        context = AppController.getInstance().getApplicationContext();

        if (interactor instanceof LoginInteractor) {
            // With no MainActivity instance the field is left alone and keeps whatever an earlier
            // parser stored in it.
            if(MainActivity.getInstance()!=null) {
                silentLoginFromBackgroundListener = MainActivity.getInstance().getScreenInteractor()
                        .getLoginInteractor();
            }
        } else {
            // Cleared so that replies for a launch interactor reach launchListener instead of a
            // listener left behind by an earlier login parser.
            silentLoginFromBackgroundListener = null;
            registerGdListener((GeneralDeclarationInterface) interactor);
            registerLaunchListner((LaunchInteractor) interactor);
        }
    }

    /**
     * Replaces the static launch listener, which affects every parser instance, not only this one.
     */
    private void registerLaunchListner(LaunchInteractor interactor) {
        try {
            launchListener = interactor;
        } catch (ClassCastException e) {
            e.getMessage();
        }
    }

    /**
     * Leaves launchListener as the last parser set it. The activity's application context becomes
     * the shared context.
     */
    public LaunchParser(Activity activity) {
        this.context = activity.getApplicationContext();

        // An activity that does not implement the interface leaves gdListner as an earlier parser
        // set it.
        if (activity instanceof GeneralDeclarationInterface) {
            registerGdListener((GeneralDeclarationInterface) activity);
        }
    }

    /**
     * Stores the listener statically and also hands it to the inherited setGdListener, so the base
     * parser gets the same object.
     */
    private void registerGdListener(GeneralDeclarationInterface interactor) {
        try {
            gdListner = interactor;
            setGdListener(gdListner);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    protected void parseResponse(ResponseInfo info) {
        // The base handling runs first. The action-specific handlers below run after it, on the
        // same ResponseInfo.
        super.parseResponse(info);

        // Codes CLEAR_SESSION to GD match the requests sent by LaunchWs. Any other code, such as 6
        // for the error report, gets only the base handling.
        switch (info.getAction()) {
            case Constants.CLEAR_SESSION:
                parseClearSessionRespone(info);
                break;
            case Constants.PUSH_NOTIFICATION:
                parseRegisterForPushesRespone(info);
                break;
            case Constants.SETTING:
                parseSetSettingRespone(info);
                break;
            case Constants.VALIDATE_VERSION:
                parseValidateVersion(info);
                break;
            case Constants.GD:
                parseGd(info);
                break;
            case Constants.STARTUP_IMAGES:
                parseStartImage(info);
                break;

        }
    }

    private static void setTheChannels(final ArrayList<String> channels, final String url) {
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        imageLoader.get(url, new ImageLoader.ImageListener() {


            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                channels.add(url);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    private void parseStartImage(ResponseInfo info) {
        if (info.isSuccess()) {
            JSONObject response = info.getResponse();
            try {
                JSONObject jsonChannelsObject = response.getJSONObject("data");

                Iterator<String> iter = jsonChannelsObject.keys();

                while (iter.hasNext()) {
                    String key = iter.next();
                    JSONObject singleChannelObject = jsonChannelsObject.getJSONObject(key);

                    String iconUrl1 = singleChannelObject.getString("media_id");
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * A failed reply is ignored and no listener is called. On success the "data" object and the
     * whole reply go to the inherited parseGdObject, then the data's JSON text is stored through
     * GeneralDeclaration.
     */
    private void parseGd(ResponseInfo info) {
        if (info.isSuccess()) {
            JSONObject response = info.getResponse();
            JSONObject data = response.optJSONObject("data");
            parseGdObject(data, response);   //base parser


            GeneralDeclaration.saveGDObject(data.toString());
        }
    }

    private void saveGdObject(String gdStr) {
        SharedPreferences appPref = AppController.getInstance().getSharedPreferences
                ("app_pref", 0);

        appPref.edit().putString("generalDeclaration", gdStr).apply();

    }

    /**
     * Each key of the object maps to one link object. The first JSONException, such as a missing
     * "title", ends the loop, and the links built before it are returned.
     */
    private ArrayList<PersonalLink> parseLinkArr(JSONObject linkJSonArr) {
        ArrayList<PersonalLink> finalArray = new ArrayList<>();
        try {

            Iterator<String> iter = linkJSonArr.keys();


            while (iter.hasNext()) {
                String key = iter.next();
                JSONObject singleLinkObject = linkJSonArr.getJSONObject(key);

                String id = singleLinkObject.getString("id");
                String action_id = singleLinkObject.getString("action_id");
                String category = singleLinkObject.getString("category");
                String title = singleLinkObject.getString("title");

                PersonalLink singleLink = new PersonalLink(id, action_id, category, title);

                finalArray.add(singleLink);
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return finalArray;
    }

    /**
     * Builds one main subject per array element with its nested "subjectsArr" entries. Note that
     * "type" is passed second and "type_id" last to the constructor. A missing field anywhere
     * stops parsing and returns the main subjects completed so far.
     */
    private static ArrayList<ContactMainSubject> parseContactSubjects(JSONArray jsonObject) {
        ArrayList<ContactMainSubject> finalArray = new ArrayList<>();
        try {

            for (int i = 0, size = jsonObject.length(); i < size; i++) {
                JSONObject objectInArray = jsonObject.getJSONObject(i);
                String id = objectInArray.getString("id");
                String type = objectInArray.getString("type_id");
                String typeTitle = objectInArray.getString("type");
                String title = objectInArray.getString("title");

                ArrayList<ContactSubject> singleMainContactArray = new ArrayList<>();

                JSONArray subjectsArr = objectInArray.getJSONArray("subjectsArr");
                for (int j = 0, jsize = subjectsArr.length(); j < jsize; j++) {
                    JSONObject subjectsArrObject = subjectsArr.getJSONObject(j);

                    String subId = subjectsArrObject.getString("id");
                    String caseCode = subjectsArrObject.getString("case_code");
                    String subTitle = subjectsArrObject.getString("title");


                    ContactSubject contactSubject = new ContactSubject(subId, caseCode, subTitle);

                    singleMainContactArray.add(contactSubject);

                }


                ContactMainSubject singleMain = new ContactMainSubject(id, typeTitle, title,
                        singleMainContactArray, type);

                finalArray.add(singleMain);
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return finalArray;
    }

    /**
     * The try sits inside the loop, so one bad entry is skipped and the rest are still parsed. For
     * keys a, b, c where b lacks "frequency", the result holds the messages for a and c.
     */
    private static ArrayList<AccountMessage> getAccountMessageArray(JSONObject
                                                                            accountMessagesArr) {
        ArrayList<AccountMessage> finalAccountMessageArray = new ArrayList<>();
        Iterator<String> iter = accountMessagesArr.keys();

        while (iter.hasNext()) {
            String keyName = iter.next();
            try {
                JSONObject accountStatusObject = accountMessagesArr.getJSONObject(keyName);

                String accountStatus = accountStatusObject.getString("account_status");
                int freq = accountStatusObject.getInt("frequency");
                int xTimes = accountStatusObject.getInt("x_times");
                String title = accountStatusObject.getString("title");
                String mText1 = accountStatusObject.getString("marketing_text1");
                String mText2 = accountStatusObject.getString("marketing_text2");
                String mText3 = accountStatusObject.getString("marketing_text3");
                String buttonTitle1 = accountStatusObject.getString("button_title1");
                String buttonTitle2 = accountStatusObject.getString("button_title2");
                String appPath1 = accountStatusObject.getString("application_path1");
                String appPath2 = accountStatusObject.getString("application_path2");

                AccountMessage accountMessage = new AccountMessage(accountStatus, freq, xTimes,
                        title, mText1, mText2, mText3, buttonTitle1, buttonTitle2, appPath1,
                        appPath2);


                finalAccountMessageArray.add(accountMessage);

            } catch (JSONException e) {
                e.getMessage();
            }
        }


        return finalAccountMessageArray;
    }

    /**
     * getInt also accepts numeric strings. The first element that cannot be read as an int ends
     * the loop: [3, "7", "x", 5] yields [3, 7].
     */
    private static ArrayList<Integer> getErrorList(JSONArray errorArray) {
        ArrayList<Integer> finalList = new ArrayList<>();
        try {
            int size1 = errorArray.length();

            for (int i = 0; i < size1; i++) {
                int errorInt = errorArray.getInt(i);

                finalList.add(errorInt);
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return finalList;
    }

    private static ArrayList<SideMenuItem> updateMenuArray(JSONObject menuObject) {
        ArrayList<SideMenuItem> menuArray = new ArrayList<>();

        try {
            Iterator<String> iterator1 = menuObject.keys();

            while (iterator1.hasNext()) {
                String actionKey = iterator1.next();
                String title;
                String iconSelected;
                String iconDeSelected;
                String action;
                int user_type;
                int order_num;
                int isBold;

                JSONObject actionObject = menuObject.getJSONObject(actionKey);

                String id = actionObject.getString("id");
                title = actionObject.getString("title");
                iconSelected = actionObject.getString("image_on");
                iconDeSelected = actionObject.getString("image_off");
                isBold = actionObject.getInt("bold_row");
                action = actionObject.getString("application_path");
                user_type = actionObject.getInt("user_type");
                order_num = actionObject.getInt("order_num");


            }


        } catch (JSONException e) {
            e.getMessage();
        }

        return menuArray;
    }

    /**
     * The background-login listener gets the full ResponseInfo. The launch listener gets only the
     * success flag.
     */
    private static void parseSetSettingRespone(ResponseInfo info) {
        if (silentLoginFromBackgroundListener != null) {
            silentLoginFromBackgroundListener.onSetSettingsResult(info);
            // Nulling here keeps the same reply from also reaching the launch listener. Because
            // the field is static, later replies also skip it until a new listener is registered.
            launchListener = null;
        }

        if (launchListener != null) {
            launchListener.setSetting(info.isSuccess());
        }
    }

    /**
     * Same routing as the settings reply: a set background-login listener wins and clears
     * launchListener.
     */
    private static void parseClearSessionRespone(ResponseInfo info) {
        if (silentLoginFromBackgroundListener != null) {
            silentLoginFromBackgroundListener.onClearSessionResult(info);
            launchListener = null;
        }
        if (launchListener != null) {
            launchListener.clearSession(info.isSuccess());
        }

    }

    /**
     * The notification stays null when "data" or either field is missing. It is still delivered,
     * together with the reply's own success flag, so listeners must handle null.
     */
    private static void parseRegisterForPushesRespone(ResponseInfo info) {
        JSONObject response = info.getResponse();
        SettingsNotification notification = null;

        try {
            JSONObject data = response.getJSONObject("data");
            // Only the value 1 turns an option on. Any other integer, such as 0 or 2, reads as
            // off.
            boolean isPushOn = (data.getInt("push_is_on") == 1);
            boolean preferSound = (data.getInt("push_sound") == 1);

            notification = new SettingsNotification();

            notification.setIsPushOn(isPushOn);
            notification.setIsHasSound(preferSound);
        } catch (JSONException e) {
            e.getMessage();
        }

        if (silentLoginFromBackgroundListener != null) {
            silentLoginFromBackgroundListener.onRegisterForPushNotification(notification,
                    info.isSuccess());
            launchListener = null;
        }

        if (launchListener != null) {
            launchListener.registerForPushNotification(notification,
                    info.isSuccess());
        }

    }

    /**
     * The version stays null if "data" or one of its fields is missing or the state is unknown,
     * and is then delivered as not confirmed.
     */
    private static void parseValidateVersion(ResponseInfo info) {
        Version version = null;

        try {
            JSONObject data = info.getResponse().getJSONObject("data");
            // valueOf throws IllegalArgumentException for a "version_state" that names no
            // VersionValidation constant, which is why the catch also covers that type.
            version = new Version(VersionValidation.valueOf(data.getString("version_state")),
                    data.getString("store_url"), data.getString("message"));
        } catch (JSONException | IllegalArgumentException e) {
            e.getMessage();
        }

        // Unlike the other handlers there is no background-login route. If launchListener was
        // cleared by an earlier reply, the result is dropped.
        if (launchListener != null) {
            launchListener.validateVersion(version, info.isSuccess() && version != null);
        }
    }

    public void setUserDebt(int userDebt) {
        this.userDebt = userDebt;
    }

    /**
     * Only a "status" equal to "1" counts as success. An empty string, "0" or any other text is
     * failure, and "message" defaults to "" when absent. Without "status" the method returns null.
     * A missing field under "err" returns a ParseInfo filled up to that point. For example,
     * {"status":"0","err":{"id":5,"content":"c","reason":"r"}} gives success false, id 5, message
     * "c", hide false and reason "r".
     */
    public static ParseInfo isResponseSucceed(JSONObject response) {
        ParseInfo parseInfo = null;
        try {
            String status = response.getString("status");
            boolean statusTrue = status.equals("") ? false : status.equals("1");
            String message = response.has("message") ? response.getString("message") : "";

            parseInfo = new ParseInfo(statusTrue, message, 0, status, false);

            if (!statusTrue) {
                JSONObject errorObjet = response.getJSONObject("err");
                String errorMessage = errorObjet.getString("content");
                // Hide is true only when "hide" is present and equals 1. A missing key reads as
                // false rather than throwing.
                boolean hideKeyBoardAfterRetry = (errorObjet.has("hide") &&
                        errorObjet.getInt("hide") == 1);

                parseInfo.setId(errorObjet.getInt("id"));

                parseInfo.setErrorMessage(errorMessage);
                parseInfo.setIsHide(hideKeyBoardAfterRetry);
                parseInfo.setReason(errorObjet.getString("reason"));
            }
        } catch (JSONException e) {
            e.getMessage();
        }

        return parseInfo;
    }


}
