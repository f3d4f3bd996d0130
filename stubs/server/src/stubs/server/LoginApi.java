/*
 * Part of the stand-in server (see StandInServer): the launch chain (clearSession, setSettings,
 * registerPushNotification, validateVersion, generalDeclaration), SMS login, silent login, session check, logout,
 * strict login, switching subscriber and the device's push settings.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static stubs.server.Store.error;
import static stubs.server.Store.str;

final class LoginApi {

    private final Store store;
    /** Push settings and token per device udid. */
    private final Map<String, JsonObject> push = new HashMap<>();

    LoginApi(Store store) {
        this.store = store;
    }

    void register(Map<String, StandInServer.Handler> h) {
        h.put("clearSession", this::clearSession);
        h.put("setSettings", this::setSettings);
        h.put("registerPushNotification", this::registerPush);
        h.put("getPushNotificationsSettings", this::getPush);
        h.put("setPushNotificationsSettings", this::setPush);
        h.put("validateVersion", this::validateVersion);
        h.put("generalDeclaration", r -> store.gd());
        h.put("errorReport", this::errorReport);
        h.put("userLoginTokenSession", this::tokenSession);
        h.put("userLoginAccount", this::loginAccount);
        h.put("userLoginInfo", this::loginInfo);
        h.put("setAccount", this::setAccount);
        h.put("silentLogin", this::silentLogin);
        h.put("SessionOpen", this::sessionOpen);
        h.put("logout", this::logout);
        h.put("strictLogin", this::strictLogin);
        h.put("SwapPhone", this::swapPhone);
    }

    // ---------------------------------------------------------------- launch chain

    private JsonElement clearSession(StandInServer.Req r) {
        r.device.token = "";
        r.device.settings.clear();
        return new JsonObject();
    }

    private JsonElement setSettings(StandInServer.Req r) {
        if (r.get("lang").isEmpty() || r.get("application_version").isEmpty()) {
            throw error(601, "Settings", "Language and application version are required.");
        }
        for (String key : new String[] {"lang_id", "lang", "resolution", "application_version", "device_name", "device_type"}) {
            r.device.settings.put(key, r.get(key));
        }
        return new JsonObject();
    }

    private JsonObject pushOf(String udid) {
        if (udid.isEmpty()) {
            throw error(602, "Device", "The device id is missing.");
        }
        return push.computeIfAbsent(udid, u -> {
            JsonObject o = new JsonObject();
            o.addProperty("push_is_on", "1");
            o.addProperty("push_sound", "1");
            return o;
        });
    }

    private JsonElement registerPush(StandInServer.Req r) {
        if (r.get("deviceToken").isEmpty()) {
            throw error(603, "Device", "The push token is missing.");
        }
        JsonObject settings = pushOf(r.get("udid"));
        settings.addProperty("deviceToken", r.get("deviceToken"));
        return settingsReply(settings);
    }

    private JsonElement getPush(StandInServer.Req r) {
        return settingsReply(pushOf(r.get("udid")));
    }

    private JsonElement setPush(StandInServer.Req r) {
        JsonObject settings = pushOf(r.get("udid"));
        for (String[] pair : new String[][] {{"is_on", "push_is_on"}, {"sound", "push_sound"}}) {
            String v = r.get(pair[0]);
            if (!v.equals("0") && !v.equals("1")) {
                throw error(604, "Settings", "Unknown value for " + pair[0] + ".");
            }
            settings.addProperty(pair[1], v);
        }
        return settingsReply(settings);
    }

    private static JsonObject settingsReply(JsonObject settings) {
        JsonObject o = new JsonObject();
        o.addProperty("push_is_on", str(settings, "push_is_on"));
        o.addProperty("push_sound", str(settings, "push_sound"));
        return o;
    }

    /**
     * The app's version against the settings: from version_current on it is current, from
     * version_oldest_allowed on deprecated, older not supported.
     */
    private JsonElement validateVersion(StandInServer.Req r) {
        String version = r.get("application_version");
        if (version.isEmpty()) {
            throw error(605, "Settings", "The application version is required.");
        }
        JsonObject settings = store.data.getAsJsonObject("settings");
        String current = str(settings, "version_current");
        JsonObject o = new JsonObject();
        o.addProperty("version_state", !older(version, current) ? "CURRENT"
                : !older(version, str(settings, "version_oldest_allowed")) ? "DEPRECATED" : "NOT_SUPPORTED");
        o.addProperty("store_url", str(settings, "store_app_id"));
        o.addProperty("message", "The current version is " + current + ".");
        return o;
    }

    /** Dotted versions compared number by number: "1.9" is older than "1.10". */
    private static boolean older(String version, String than) {
        String[] a = version.split("\\."), b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(i < a.length ? Integer.parseInt(a[i]) : 0, i < b.length ? Integer.parseInt(b[i]) : 0);
            if (d != 0) {
                return d < 0;
            }
        }
        return false;
    }

    private JsonElement errorReport(StandInServer.Req r) {
        JsonObject report = new JsonObject();
        report.addProperty("type", "errorReport");
        report.addProperty("content", r.get("content"));
        store.outbox.add(report);
        return new JsonObject();
    }

    // ---------------------------------------------------------------- SMS login

    /** The LoginError code for a line that may not sign in or be chosen, 0 when it may. */
    int refusal(JsonObject line) {
        JsonObject account = store.account(str(line, "account"));
        String status = str(line, "subscriberStatus");
        String collection = str(line, "collectionIndicator");
        if (str(line, "isKosher").equals("Y")) {
            return 712;
        }
        if (status.equals("Fraud Lockout")) {
            return 713;
        }
        if (status.equals("Suspended")) {
            return collection.equals("Y") ? 714 : 715;
        }
        if (status.equals("Disconnected")) {
            return 717;
        }
        return str(account, "accountType").equals("2") ? 718 : 0;
    }

    private static final Map<Integer, String> REFUSAL_TEXT = Map.of(712, "LoginError_Kosher", 713, "LoginError_Thief",
            714, "LoginError_Freeze", 715, "LoginError_FreezeByCustomer", 717, "LoginError_NotCustomer",
            718, "LoginError_PrePaid");

    private void refuse(JsonObject line) {
        int code = refusal(line);
        if (code != 0) {
            throw error(code, "Status", store.translation(REFUSAL_TEXT.get(code)));
        }
    }

    private JsonElement tokenSession(StandInServer.Req r) {
        String entered = Store.phone(r.secret("phone"));
        if (!entered.matches("05\\d{8}")) {
            throw error(700, "Phone", store.translation("Login_Stage1_Error"));
        }
        String lineNo = entered;
        if (r.get("isdata").equals("1")) {
            lineNo = dataLineFor(entered);
        }
        JsonObject line = lineNo == null ? null : store.line(lineNo);
        if (line == null) {
            throw error(901001, "Customer", store.translation("LoginError_NotCustomer"));
        }
        refuse(line);
        Store.Login login = store.newLogin(lineNo, str(line, "account"), entered);
        store.issueCode(login);
        JsonObject o = new JsonObject();
        o.addProperty("tokenSession", login.token);
        return o;
    }

    /** A data-only line signs in through the contact phone it lists; null when none does. */
    private String dataLineFor(String contact) {
        for (Map.Entry<String, JsonElement> e : store.data.getAsJsonObject("lines").entrySet()) {
            JsonObject line = e.getValue().getAsJsonObject();
            JsonObject plan = store.plan(str(line, "po"));
            if (str(plan, "CMSIsDataPO").equals("1") && str(line, "contact_sms").equals(contact)) {
                return e.getKey();
            }
        }
        return null;
    }

    private JsonElement loginAccount(StandInServer.Req r) {
        Store.Login l = store.logins.get(r.get("tokenSession"));
        if (l == null || l.code == null) {
            throw error(706, "Token", store.translation("Login_Stage2_Error"));
        }
        if (Store.now() - l.codeAt > store.setting("code_valid_minutes") * 60_000L) {
            l.code = null;
            throw error(705, "Token", store.translation("Login_Stage2_Error"));
        }
        if (!l.code.equals(r.secret("token"))) {
            if (++l.tries >= store.setting("code_max_tries")) {
                l.code = null;
            }
            throw error(702, "Token", store.translation("Login_Stage2_Error"));
        }
        l.verified = true;
        JsonObject o = new JsonObject();
        JsonArray accounts = new JsonArray();
        accounts.add(l.account);
        o.add("userAccountsArr", accounts);
        o.addProperty("phone", l.line);
        return o;
    }

    private JsonElement loginInfo(StandInServer.Req r) {
        Store.Login l = store.login(r);
        if (r.has("token") && (l.code == null || !l.code.equals(r.secret("token")))) {
            throw error(702, "Token", store.translation("Login_Stage2_Error"));
        }
        if (!r.get("accounts").replaceAll("[^0-9]+", " ").trim().equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
        JsonObject line = store.ownLine(l, Store.phone(r.get("phone")));
        JsonObject o = new JsonObject();
        JsonArray accounts = new JsonArray();
        accounts.add(accountInfo(l.account, Store.phone(r.get("phone")), line));
        o.add("accountsArr", accounts);
        return o;
    }

    /** One entry of accountsArr: the account seen from one of its lines. */
    JsonObject accountInfo(String number, String phone, JsonObject line) {
        JsonObject account = store.account(number);
        JsonObject o = new JsonObject();
        o.addProperty("phone_number", phone);
        o.addProperty("account_number", number);
        for (String key : new String[] {"accountType", "marketCode", "accountCategory", "first_name", "last_name", "email_address"}) {
            o.addProperty(key, str(account, key));
        }
        o.addProperty("isKosher", str(line, "isKosher"));
        o.addProperty("subscriberStatus", str(line, "subscriberStatus"));
        o.addProperty("collectionIndicator", str(line, "collectionIndicator"));
        o.addProperty("total_debt_to_pay", account.get("total_debt_to_pay").getAsDouble());
        JsonArray phones = new JsonArray();
        for (String p : store.phonesOf(number)) {
            JsonObject item = new JsonObject();
            item.addProperty("phone_number", p);
            phones.add(item);
        }
        JsonObject info = new JsonObject();
        info.add("phone_info", phones);
        o.add("phones_info", info);
        return o;
    }

    private JsonElement setAccount(StandInServer.Req r) {
        Store.Login l = store.login(r);
        if (!r.get("accountNumber").equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
        l.code = null;
        r.device.token = l.token;
        JsonObject account = store.account(l.account);
        JsonObject o = new JsonObject();
        o.addProperty("account_number", l.account);
        o.addProperty("accountStatus", str(account, "accountStatus"));
        o.addProperty("isUpdatepersoanlInfoPopup", str(account, "isUpdatepersoanlInfoPopup"));
        return o;
    }

    private JsonElement silentLogin(StandInServer.Req r) {
        Store.Login l = store.logins.get(r.get("tokenSession"));
        String phone = Store.phone(r.get("phone"));
        JsonObject line = store.line(phone);
        if (l == null || !l.verified || line == null || !str(line, "account").equals(l.account)) {
            throw error(1005, "Session", "Your sign-in has ended, please sign in again.");
        }
        refuse(line);
        l.line = phone;
        r.device.token = l.token;
        for (String key : new String[] {"resolution", "application_version", "device_name", "lang", "device_type"}) {
            r.device.settings.put(key, r.get(key));
        }
        JsonObject o = new JsonObject();
        JsonObject time = new JsonObject();
        time.addProperty("time", str(store.data.getAsJsonObject("settings"), "cms_version"));
        o.add("staticGlobalUdateTime", time);
        JsonArray accounts = new JsonArray();
        accounts.add(accountInfo(l.account, phone, line));
        o.add("accountsArr", accounts);
        o.add("GetGeneralDeclaration", store.gd());
        o.addProperty("isUpdatepersoanlInfoPopup", str(store.account(l.account), "isUpdatepersoanlInfoPopup"));
        return o;
    }

    private JsonElement sessionOpen(StandInServer.Req r) {
        Store.Login l = store.logins.get(r.device.token);
        JsonObject o = new JsonObject();
        o.addProperty("value", l != null && l.verified);
        return o;
    }

    private JsonElement logout(StandInServer.Req r) {
        String token = r.get("tokenSession").isEmpty() ? r.device.token : r.get("tokenSession");
        Store.Login l = store.logins.get(token);
        if (l != null && r.has("accountNumber") && !r.get("accountNumber").equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
        store.logins.remove(token);
        r.device.token = "";
        return new JsonObject();
    }

    // ---------------------------------------------------------------- strict login and swap

    private JsonElement strictLogin(StandInServer.Req r) {
        Store.Login l = store.login(r);
        if (!r.get("accountNumber").equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
        store.ownLine(l, Store.phone(r.get("phone")));
        JsonObject account = store.account(l.account);
        if (!r.secret("SSN").equals(str(account, "ssn"))
                || !r.secret("fourDigitsOfPaymentType").equals(str(account, "card_last4"))) {
            throw error(703, "Strict", store.translation("StrictPopup_Error"));
        }
        l.strictToken = Store.random(24, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
        l.strictUntil = Store.now() + store.setting("strict_minutes") * 60_000L;
        JsonObject token = new JsonObject();
        token.addProperty("Value", l.strictToken);
        JsonObject o = new JsonObject();
        o.add("StrictToken", token);
        return o;
    }

    private JsonElement swapPhone(StandInServer.Req r) {
        Store.Login l = store.login(r);
        if (r.has("accounts") && !r.get("accounts").replaceAll("[^0-9]+", " ").trim().equals(l.account)) {
            throw error(1021, "Account", "This account does not belong to the signed-in number.");
        }
        String phone = Store.phone(r.get("phone"));
        JsonObject line = store.ownLine(l, phone);
        if (r.get("validatePhoneStatus").equals("1")) {
            refuse(line);
        }
        if (refusal(line) == 0) {
            l.line = phone;
        }
        JsonObject account = store.account(l.account);
        JsonObject o = new JsonObject();
        o.addProperty("phone_number", phone);
        o.addProperty("accountType", str(account, "accountType"));
        o.addProperty("marketCode", str(account, "marketCode"));
        o.addProperty("accountCategory", str(account, "accountCategory"));
        o.addProperty("isKosher", str(line, "isKosher"));
        o.addProperty("subscriberStatus", str(line, "subscriberStatus"));
        o.addProperty("collectionIndicator", str(line, "collectionIndicator"));
        return o;
    }
}
