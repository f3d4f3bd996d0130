/*
 * Part of the stand-in server (see StandInServer): the data file it ships (data.json) and the
 * state it keeps while it runs: device sessions (cookie), login sessions (tokenSession), the SMS
 * codes it issued, strict logins, and every change the app asks for, written into its in-memory
 * copy of the data.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** One app install, known by the SID cookie the stand-in sets. */
    static final class Device {
        final String sid;
        final Map<String, String> settings = new HashMap<>();
        String token = "";
        long lastSeen;

        Device(String sid) {
            this.sid = sid;
        }
    }

    /** One SMS login, known by the tokenSession it was given. */
    static final class Login {
        final String token;
        String line;
        final String account;
        final String smsPhone;
        String code;
        long codeAt;
        int tries;
        boolean verified;
        String strictToken = "";
        long strictUntil;
        String guid = "";

        Login(String token, String line, String account, String smsPhone) {
            this.token = token;
            this.line = line;
            this.account = account;
            this.smsPhone = smsPhone;
        }
    }

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject data;
    final Map<String, Device> devices = new HashMap<>();
    final Map<String, Login> logins = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** Mails, forms and reports the app asked the operator to send or record, oldest first. */
    final List<JsonObject> outbox = new ArrayList<>();
    private int orders = 7000;

    private Store(JsonObject data) {
        this.data = data;
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("lines").entrySet()) {
            e.getValue().getAsJsonObject().addProperty("phone", e.getKey());
        }
    }

    static Store load() throws IOException {
        return new Store(JsonParser.parseString(Files.readString(dataFile().toPath(), StandardCharsets.UTF_8))
                .getAsJsonObject());
    }

    /** data.json: the "standin.data" property, else found from here or from this class's folder up. */
    private static File dataFile() throws IOException {
        String given = System.getProperty("standin.data");
        if (given != null) {
            return new File(given);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File("").getAbsoluteFile());
        try {
            starts.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | SecurityException | NullPointerException e) {
            // only the working directory is searched
        }
        for (File dir : starts) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                for (String rel : new String[] {"data.json", "server/data.json", "stubs/server/data.json"}) {
                    File f = new File(d, rel);
                    if (f.isFile() && f.getParentFile().getName().equals("server")) {
                        return f;
                    }
                }
            }
        }
        throw new IOException("stubs/server/data.json not found (set -Dstandin.data=...)");
    }

    // ---------------------------------------------------------------- settings and helpers

    int setting(String name) {
        return data.getAsJsonObject("settings").get(name).getAsInt();
    }

    /** Time the host let pass on the server beyond its own clock (see StandInServer.passTime). */
    static volatile long passed;

    static long now() {
        return System.currentTimeMillis() + passed;
    }

    static String day(int offsetDays) {
        return LocalDate.now().plusDays(offsetDays).format(DAY);
    }

    static String random(int length, String alphabet) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    String orderId() {
        return String.valueOf(++orders);
    }

    /** "052-123 4567", "+972521234567" and "972521234567" all become "0521234567". */
    static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("[^0-9]", "");
        if (digits.startsWith("972")) {
            digits = "0" + digits.substring(3);
        }
        return digits;
    }

    static String intl(String localPhone) {
        return "972" + localPhone.substring(1);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            o.add(key, e);
        }
        return e.getAsJsonArray();
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    static StandInServer.ApiError error(int id, String reason, String content) {
        return new StandInServer.ApiError(id, reason, content);
    }

    static boolean validEmail(String email) {
        return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /** Every "{host}" in the reply's strings becomes this server's address. */
    JsonElement withHost(JsonElement e, String base) {
        String host = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("{host}")) {
            return new JsonPrimitive(e.getAsString().replace("{host}", host));
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                out.add(m.getKey(), withHost(m.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(withHost(item, base));
            }
            return out;
        }
        return e;
    }

    // ---------------------------------------------------------------- data look-ups

    JsonObject line(String phone) {
        JsonElement e = data.getAsJsonObject("lines").get(phone(phone));
        return e == null ? null : e.getAsJsonObject();
    }

    JsonObject account(String number) {
        JsonElement e = data.getAsJsonObject("accounts").get(number == null ? "" : number.trim());
        return e == null ? null : e.getAsJsonObject();
    }

    JsonObject plan(String id) {
        JsonElement e = data.getAsJsonObject("plans").get(id);
        return e == null ? null : e.getAsJsonObject();
    }

    JsonObject offer(String id) {
        JsonElement e = data.getAsJsonObject("offers").get(id == null ? "" : id.trim());
        return e == null ? null : e.getAsJsonObject();
    }

    /** The account's lines in data order. */
    List<String> phonesOf(String account) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("lines").entrySet()) {
            if (str(e.getValue().getAsJsonObject(), "account").equals(account)) {
                out.add(e.getKey());
            }
        }
        return out;
    }

    List<String> heldOffers(JsonObject line) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(line, "offers")) {
            out.add(str(e.getAsJsonObject(), "id"));
        }
        return out;
    }

    JsonObject held(JsonObject line, String offerId) {
        for (JsonElement e : arr(line, "offers")) {
            if (str(e.getAsJsonObject(), "id").equals(offerId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- sessions

    Device device(String sid) {
        Device d = sid == null ? null : devices.get(sid);
        long idle = setting("session_idle_minutes") * 60_000L;
        if (d != null && now() - d.lastSeen > idle) {
            devices.remove(sid);
            d = null;
        }
        if (d == null) {
            devices.values().removeIf(old -> now() - old.lastSeen > idle);
            d = new Device(random(24, "0123456789abcdef"));
            devices.put(d.sid, d);
        }
        d.lastSeen = now();
        return d;
    }

    /** The session's login: from tokenSession when the app sent one, else from its cookie. */
    Login login(StandInServer.Req req) {
        String token = req.get("tokenSession");
        if (token.isEmpty()) {
            token = req.device.token;
        }
        Login l = logins.get(token);
        if (l == null || !l.verified) {
            throw error(997, "Session", "Your session has ended, please sign in again.");
        }
        return l;
    }

    /** A line of the signed-in account: the phone sent under this name, else the login's line. */
    JsonObject ownLine(Login login, String phone) {
        JsonObject line = line(phone.isEmpty() ? login.line : phone);
        if (line == null || !str(line, "account").equals(login.account)) {
            throw error(1020, "Subscriber", "This number does not belong to your account.");
        }
        return line;
    }

    /** A request that carries strictToken must carry the current one (else 1012, strict login). */
    void strict(StandInServer.Req req, Login login) {
        String token = req.get("strictToken");
        if (token.isEmpty() || !token.equals(login.strictToken) || now() > login.strictUntil) {
            login.strictToken = "";
            throw error(1012, "Strict", "Please identify with your ID and card digits.");
        }
    }

    Login newLogin(String line, String account, String smsPhone) {
        Login l = new Login(random(32, "0123456789abcdef"), line, account, smsPhone);
        logins.put(l.token, l);
        return l;
    }

    String issueCode(Login l) {
        l.code = random(setting("code_length"), "0123456789");
        l.codeAt = now();
        l.tries = 0;
        codes.put(l.smsPhone, l.code);
        System.out.println("SMS to " + l.smsPhone + ": " + l.code);
        System.out.flush();
        return l.code;
    }

    String lastCode(String phone) {
        synchronized (this) {
            return codes.get(phone(phone));
        }
    }

    String smsText(String code) {
        return str(data.getAsJsonObject("settings"), "sms_text").replace("{code}", code);
    }

    String issueSession(String phone) {
        synchronized (this) {
            JsonObject line = line(phone);
            if (line == null) {
                return null;
            }
            Login l = newLogin(phone(phone), str(line, "account"), phone(phone));
            l.verified = true;
            return l.token;
        }
    }

    // ---------------------------------------------------------------- general declaration

    JsonObject gd() {
        JsonObject gd = copy(data.getAsJsonObject("gd"));
        gd.addProperty("server_time", now() / 1000);
        return gd;
    }

    String translation(String key) {
        return str(obj(data.getAsJsonObject("gd"), "translationsArr"), key);
    }

    /** The debt payment page the GD's DebtPopup_PayUrl points at: it shows the debt, it takes no payment. */
    String payPage(Map<String, String> query) {
        synchronized (this) {
            String guid = query.getOrDefault("app", "");
            String amount = "";
            for (Login l : logins.values()) {
                if (!guid.isEmpty() && guid.equals(l.guid)) {
                    amount = str(account(l.account), "total_debt_to_pay");
                }
            }
            return "<html><body><h3>" + translation("DebtPopup_Title") + "</h3><p>"
                    + (amount.isEmpty() ? "" : amount + " " + translation("currency")) + "</p><p>"
                    + translation("DebtPopup_Notice") + "</p></body></html>";
        }
    }

    /** The chat page the GD's chat channel points at: it greets the subscriber its data names, it holds no chat. */
    String chatPage(Map<String, String> query) {
        synchronized (this) {
            String[] who = Crypto.decrypt(query.getOrDefault("data", "")).split("~");
            JsonObject account = who.length == 2 ? account(who[1]) : null;
            return "<html><body><h3>Chat</h3><p>" + (account == null ? "Unknown subscriber"
                    : str(account, "first_name") + " " + str(account, "last_name") + " " + who[0]) + "</p></body></html>";
        }
    }
}
