/*
 * Stand-in for the server of the Wi-Fi connection manager (com.galravo), the operator's server
 * that registers the handset, gives it the operator's Wi-Fi profile and strings, takes its service
 * state, connection records and logs, and commands the handset's Wi-Fi by data SMS. It is not a
 * rebuild of that server: it speaks the wire format of PROTOCOL.md beside it and answers from the
 * state it keeps while it runs (subscribers by IMSI with their registration keys, EULA decision,
 * SMS key and service states; the operator's hotspots; the records and logs received). It listens
 * on 127.0.0.1 only. The data SMS it sends go to an outbox, which the host (standing for the
 * radio network) delivers to the handset.
 */
package stubs.galravo;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CmServer {
    /** MCC and MNC of the operator: only SIMs whose IMSI starts with it are served. */
    public static final String OPERATOR = "42507";
    /** The handset port the data SMS go to (the DataSMSReceiver's intent filter). */
    public static final int SMS_PORT = 16001;
    public static final String VALIDITY_TAG = "CM-VALID";
    static final long KEY_LIFETIME = 2 * 60 * 1000L;

    /** One handset, known by its IMSI. */
    public static final class Subscriber {
        public final String imsi;
        public String msisdn;
        public boolean registered;
        public Boolean eulaAccepted;
        /** Key of the data SMS, given to the handset in a sync reply once registered. */
        String smsKey;
        boolean smsKeyDelivered;
        String pendingKey;
        long keySentAt;
        /** Operation states the handset reported, by command (e.g. SERVICE_STATE -> ON). */
        public final Map<String, String> states = new HashMap<>();

        Subscriber(String imsi) {
            this.imsi = imsi;
        }
    }

    /** A refusal: becomes the error body {code, msg, link, msgs}. */
    static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static CmServer instance;
    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Subscriber> subscribers = new HashMap<>();
    private final Map<String, List<String>> outbox = new HashMap<>();
    private final List<JsonObject> hotspots = new ArrayList<>();
    private int profileVersion = 1;
    private final Map<String, JsonObject> sdrs = new LinkedHashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final List<String> operations = new ArrayList<>();

    private CmServer() throws IOException {
        hotspots.add(hotspot("HOT-WiFi", 0, null, 1));
        hotspots.add(hotspot("HOT-Office", 1, "office-pass-1", 2));
        JsonObject eap = hotspot("HOT-Plus", 3, null, 3);
        JsonObject params = new JsonObject();
        params.addProperty("eap", "PEAP");
        params.addProperty("phase2", "MSCHAPV2");
        eap.add("requestParams", params);
        hotspots.add(eap);
        hotspots.add(hotspot("HOT-Login", 4, null, 4));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** The stand-in of this process, started on a free port of 127.0.0.1 at the first call. */
    public static synchronized CmServer get() {
        if (instance == null) {
            try {
                instance = new CmServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + port();
    }

    // ---------------------------------------------------------------- what the host sees

    public synchronized Subscriber subscriber(String imsi) {
        return subscribers.get(imsi);
    }

    /** Takes the data SMS texts waiting for this handset, oldest first. */
    public synchronized List<String> takeSms(String imsi) {
        List<String> texts = outbox.remove(imsi);
        return texts == null ? new ArrayList<>() : texts;
    }

    /** Sends this handset a data SMS command (the operator's console). */
    public synchronized void command(String imsi, String text) {
        queueSms(subscriberOf(imsi), text);
    }

    /** The operations received, oldest first, as "Target/ACTION state". */
    public synchronized List<String> operations() {
        return new ArrayList<>(operations);
    }

    /** The connection records stored, by ClientId. */
    public synchronized List<JsonObject> sdrs() {
        return new ArrayList<>(sdrs.values());
    }

    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** Forgets the handsets and what they sent (the operator's hotspots stay). */
    public synchronized void reset() {
        subscribers.clear();
        outbox.clear();
        sdrs.clear();
        logs.clear();
        operations.clear();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = readAll(ex.getRequestBody());
            if ("GET".equals(ex.getRequestMethod())) {
                page(ex, path);
                return;
            }
            if (path.equals("/SpeedTest")) {
                int size = Math.min(Math.max(param(query, "size", 1024), 1), 1 << 20);
                byte[] data = new byte[size];
                random.nextBytes(data);
                send(ex, 200, "application/octet-stream", data);
                return;
            }
            String[] parts = path.replaceAll("^/+", "").split("/");
            String target = parts[0];
            String action = parts.length > 1 ? parts[1] : "";
            String imsi = ex.getRequestHeaders().getFirst("X-IMSI");
            JsonElement reply;
            try {
                JsonObject req = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (this) {
                    reply = answer(target, action, imsi, req);
                }
            } catch (Refusal r) {
                JsonObject err = new JsonObject();
                err.addProperty("code", r.code);
                err.addProperty("msg", r.getMessage());
                err.add("link", JsonNull.INSTANCE);
                err.add("msgs", new JsonArray());
                reply = err;
            } catch (RuntimeException notJson) {
                JsonObject err = new JsonObject();
                err.addProperty("code", 5);
                err.addProperty("msg", "Invalid request: " + notJson.getMessage());
                reply = err;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonElement answer(String target, String action, String imsi, JsonObject req) {
        switch (target + "/" + action) {
            case "Account/":
                return requestKey(subscriberOf(imsi), req);
            case "Account/Register":
                return register(subscriberOf(imsi), str(req, "Key"));
            case "Account/Sync":
                return sync(subscriberOf(req.has("imsi") && !req.get("imsi").isJsonNull() ? str(req, "imsi") : imsi), req);
            case "SDR/Upload":
                return uploadSdrs(req);
            case "Debug/Upload":
                for (JsonElement log : array(req, "logs")) {
                    logs.add(log.getAsJsonObject());
                }
                return status(0);
            case "Check/":
                return status(0);
            default:
                if (target.equals("Service") || target.equals("Debug") || target.equals("Measurement")
                        || target.equals("Login") || target.equals("Operation")) {
                    return operation(subscriberOf(imsi), target, action, req);
                }
                throw new Refusal(5, "Unknown transaction " + target + "/" + action);
        }
    }

    private Subscriber subscriberOf(String imsi) {
        if (imsi == null || !imsi.matches("\\d{15}")) {
            throw new Refusal(6, "The handset's subscriber id is missing");
        }
        return subscribers.computeIfAbsent(imsi, Subscriber::new);
    }

    private static boolean served(Subscriber s) {
        return s.imsi.startsWith(OPERATOR);
    }

    // ---------------------------------------------------------------- registration

    private JsonElement requestKey(Subscriber s, JsonObject req) {
        String msisdn = str(req, "MSISDN").replaceAll("[\\s\\-()]", "");
        if (!msisdn.matches("\\+?\\d{9,15}")) {
            throw new Refusal(6, "Invalid phone number");
        }
        if (!served(s)) {
            throw new Refusal(21, "This SIM is not served by the operator");
        }
        s.msisdn = msisdn;
        s.pendingKey = String.format("%06d", random.nextInt(1000000));
        s.keySentAt = System.currentTimeMillis();
        queueSms(s, "cmd=7;val=" + s.pendingKey);
        return status(1);
    }

    private JsonElement register(Subscriber s, String key) {
        if (s.pendingKey == null || System.currentTimeMillis() - s.keySentAt > KEY_LIFETIME) {
            s.pendingKey = null;
            throw new Refusal(20, "No registration is waiting for a key");
        }
        if (!s.pendingKey.equals(key)) {
            throw new Refusal(8, "Wrong registration key");
        }
        s.pendingKey = null;
        setRegistered(s);
        return status(0);
    }

    private void setRegistered(Subscriber s) {
        s.registered = true;
        if (s.smsKey == null) {
            s.smsKey = Long.toString(Math.abs(random.nextLong()), 36);
        }
    }

    private JsonElement sync(Subscriber s, JsonObject req) {
        if (bool(req, "register")) {
            if (!served(s)) {
                throw new Refusal(21, "This SIM is not served by the operator");
            }
            setRegistered(s);
        }
        if (req.has("eula") && !req.get("eula").isJsonNull()) {
            s.eulaAccepted = req.get("eula").getAsBoolean();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("registered", s.registered);
        reply.addProperty("eulaAccepted", Boolean.TRUE.equals(s.eulaAccepted));
        if (s.registered) {
            reply.addProperty("smsKey", s.smsKey);
            s.smsKeyDelivered = true;
        }
        if (!String.valueOf(profileVersion).equals(str(req, "profileVersion"))) {
            reply.add("profile", profile());
        }
        if (!"1".equals(str(req, "resourcesVersion"))) {
            reply.add("resources", resources());
        }
        return reply;
    }

    // ---------------------------------------------------------------- profile and strings

    private static JsonObject hotspot(String ssid, int security, String password, int priority) {
        JsonObject ap = new JsonObject();
        ap.addProperty("ssid", ssid);
        ap.addProperty("securityProtocol", security);
        ap.addProperty("password", password);
        ap.addProperty("priority", priority);
        return ap;
    }

    private static JsonObject config(boolean use, boolean showMessage) {
        JsonObject c = new JsonObject();
        c.addProperty("useThisType", use);
        c.addProperty("defaultActionAccept", true);
        c.addProperty("showUserMessage", showMessage);
        c.addProperty("waitForUserInput", 30000);
        c.addProperty("hoursBetweenConsecutivePopups", 0);
        return c;
    }

    private JsonObject profile() {
        JsonObject p = new JsonObject();
        p.addProperty("serverId", "1");
        p.addProperty("profileVersion", String.valueOf(profileVersion));
        p.addProperty("type", 1);
        JsonArray apns = new JsonArray();
        JsonObject apn = new JsonObject();
        apn.addProperty("apn", "internet");
        apn.addProperty("type", 1);
        apns.add(apn);
        p.add("nonEnterpriseApns", apns);
        JsonArray aps = new JsonArray();
        hotspots.forEach(aps::add);
        p.add("providerDefinedAPs", aps);
        // The operator's own hotspots are joined without asking; other open networks after asking.
        p.add("approvedConfig", config(true, false));
        JsonObject nonApproved = new JsonObject();
        nonApproved.add("publicConfig", config(true, true));
        nonApproved.add("privateConfig", config(false, true));
        p.add("nonApprovedConfigs", nonApproved);
        p.addProperty("throughputScanningInterval", 600000L);
        p.addProperty("totalMessagesCount", 10);
        p.addProperty("accessPointValidityUrl", base() + "/Validity");
        p.addProperty("accessPointValidityTag", VALIDITY_TAG);
        p.addProperty("qualifiedNetworkThroughput", 0);
        p.addProperty("activeInRoaming", false);
        p.addProperty("accessPointScanningInterval", 900000L);
        p.addProperty("accessPointDeferredScanningInterval", 3600000L);
        p.addProperty("nonDataTrafficPeriod", 0);
        p.addProperty("beforeAddingToBlackListTries", 3);
        p.addProperty("blackListRestrictionTimeout", 3600000L);
        p.addProperty("blackListRestrictionTimeout2", 86400000L);
        p.addProperty("qualifiedSignalStrength", -85);
        p.addProperty("minimalSyncSDRCount", 1);
        p.addProperty("minimalSyncSDRInterval", 3600000L);
        p.addProperty("profileSyncInterval", 900000L);
        p.addProperty("profileIdleSyncInterval", 86400000L);
        p.addProperty("hoursBetweenConsecutivePopups", 0);
        p.addProperty("serviceInactiveWithWifiOn", false);
        p.addProperty("cellMeasurementInterval", 0);
        p.addProperty("forceWifiPriority", false);
        p.addProperty("debugInfoSendingInterval", 0);
        return p;
    }

    private static JsonObject resources() {
        JsonObject he = new JsonObject();
        he.addProperty("c_main_title_top", "חיבור אוטומטי לרשתות Wi-Fi של HOT");
        JsonObject en = new JsonObject();
        en.addProperty("c_main_title_top", "Automatic connection to HOT Wi-Fi networks");
        JsonObject cultures = new JsonObject();
        cultures.add("he", he);
        cultures.add("en", en);
        JsonObject set = new JsonObject();
        set.addProperty("version", "1");
        set.add("resources", cultures);
        return set;
    }

    // ---------------------------------------------------------------- operations and uploads

    private JsonElement operation(Subscriber s, String target, String action, JsonObject req) {
        if (!s.registered) {
            throw new Refusal(25, "The handset is not registered");
        }
        String state = req.has("state") && !req.get("state").isJsonNull() ? str(req, "state") : "UNDEF";
        operations.add(target + "/" + action + " " + state);
        switch (action) {
            case "WISPR_AUTHENTICATION":
                for (JsonObject ap : hotspots) {
                    if (str(ap, "ssid").equals(str(req, "ssid")) && ap.get("securityProtocol").getAsInt() == 4) {
                        return status(0);
                    }
                }
                return status(1);
            case "PUSH_ACCESS_POINT":
                JsonArray aps = array(req, "accessPoints");
                JsonArray recipients = array(req, "recipients");
                if (aps.size() == 0 || recipients.size() == 0) {
                    return status(1);
                }
                for (JsonElement r : recipients) {
                    String phone = str(r.getAsJsonObject(), "phoneNumber").replaceAll("[\\s\\-()]", "");
                    for (Subscriber other : subscribers.values()) {
                        if (phone.equals(other.msisdn)) {
                            for (JsonElement ap : aps) {
                                queueSms(other, "cmd=4;val=" + GSON.toJson(ap));
                            }
                        }
                    }
                }
                return status(0);
            default:
                s.states.put(action, state);
                return status(0);
        }
    }

    private JsonElement uploadSdrs(JsonObject req) {
        JsonArray results = new JsonArray();
        for (JsonElement e : array(req, "sdrs")) {
            JsonObject sdr = e.getAsJsonObject();
            String id = str(sdr, "ClientId");
            boolean valid = !id.isEmpty() && sdr.has("Start") && !sdr.get("Start").isJsonNull()
                    && sdr.has("Duration") && sdr.get("Duration").getAsLong() >= 0;
            if (valid) {
                sdrs.put(id, sdr);
            }
            JsonObject result = new JsonObject();
            result.addProperty("ClientId", id);
            result.addProperty("State", valid ? 0 : 2);
            results.add(result);
        }
        JsonObject reply = new JsonObject();
        reply.add("sdrs", results);
        return reply;
    }

    // ---------------------------------------------------------------- pages

    private void page(HttpExchange ex, String path) throws IOException {
        String html;
        switch (path) {
            case "/Home":
                html = "<html><body><h1>HOT Wi-Fi</h1><p>Automatic connection to the operator's hotspots.</p>"
                        + "<a href=\"" + base() + "/Home/Agreement\">Terms of use</a></body></html>";
                break;
            case "/Home/Agreement":
                html = "<html><body><h1>Terms of use</h1><p>The service connects this handset to the"
                        + " operator's Wi-Fi hotspots and reports connection records.</p>"
                        + "<a href=\"" + base() + "/Home/Agreement?AgreeEULA=true\">I agree</a> "
                        + "<a href=\"" + base() + "/Home\">Back</a></body></html>";
                break;
            case "/Validity":
                html = "<html><body>" + VALIDITY_TAG + "</body></html>";
                break;
            default:
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- data SMS

    /**
     * Plain text until the handset holds its SMS key; then hex(RC4_key(raw DEFLATE(UTF-8 text))).
     */
    private void queueSms(Subscriber s, String text) {
        String body = text;
        if (s.smsKey != null && s.smsKeyDelivered) {
            body = encode(s.smsKey, text);
        }
        outbox.computeIfAbsent(s.imsi, k -> new ArrayList<>()).add(body);
    }

    public static String encode(String key, String text) {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        byte[] buf = new byte[256];
        while (!deflater.finished()) {
            packed.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        try {
            Cipher rc4 = Cipher.getInstance("ARCFOUR");
            rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "ARCFOUR"));
            StringBuilder hex = new StringBuilder();
            for (byte b : rc4.doFinal(packed.toByteArray())) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean bool(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static int param(String query, String name, int def) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return Integer.parseInt(pair.substring(name.length() + 1));
                }
            }
        }
        return def;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
