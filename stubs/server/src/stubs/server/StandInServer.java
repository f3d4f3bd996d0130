/*
 * Stand-in for the operator's sign-in and billing server that the app talks to (form POSTs to
 * BaseConnector's base URL + android/1.0/<Endpoint>/, JSON replies in the {status, err, data}
 * envelope). It is not a rebuild of that server: it lets the project's code run against this
 * machine. It answers from the small data file beside it (data.json: subscribers, accounts,
 * plans, offers, the general declaration...) and from the state it keeps while it runs (login
 * codes, sessions, strict logins, offers added or removed, plans changed, messages deleted,
 * settings saved). It listens on 127.0.0.1 only and also serves plain placeholder images
 * (/media/...), small PDF files (/files/...) and the chat page (/chat) that the data points at.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {

    /** One endpoint: computes the "data" of a success reply or throws ApiError. */
    interface Handler {
        JsonElement handle(Req req);
    }

    /** A refusal: becomes {"status":"0","err":{content,id,reason,hide}}. */
    static final class ApiError extends RuntimeException {
        final int id;
        final String reason;

        ApiError(int id, String reason, String content) {
            super(content);
            this.id = id;
            this.reason = reason;
        }
    }

    /** One request: its endpoint, form parameters and the device session its cookie names. */
    static final class Req {
        final String endpoint;
        final Map<String, String> params;
        final String base;
        Store.Device device;

        Req(String endpoint, Map<String, String> params, String base) {
            this.endpoint = endpoint;
            this.params = params;
            this.base = base;
        }

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        /** A value the app sends through utils.Encrypt. */
        String secret(String name) {
            return Crypto.decrypt(get(name));
        }

        boolean has(String name) {
            return params.containsKey(name);
        }
    }

    private static volatile StandInServer last;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    final Store store;
    private final Map<String, Handler> handlers = new HashMap<>();

    private StandInServer(int port, Store store) throws IOException {
        this.store = store;
        new LoginApi(store).register(handlers);
        new AccountApi(store).register(handlers);
        new PurchaseApi(store).register(handlers);
        new ServiceApi(store).register(handlers);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a stand-in on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer(port, Store.load());
        last = server;
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for BaseConnector (ends with a slash). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (last == this) {
            last = null;
        }
    }

    /** The last login code "sent" by SMS to this phone by the running stand-in, or null. */
    public static String lastCode(String phone) {
        StandInServer s = last;
        return s == null ? null : s.store.lastCode(phone);
    }

    /** The SMS text the last code came in, as a receiver gets it, or null. */
    public static String lastSms(String phone) {
        StandInServer s = last;
        String code = lastCode(phone);
        return s == null || code == null ? null : s.store.smsText(code);
    }

    /**
     * A signed-in session for this phone, as a finished SMS login leaves it (the token the app
     * stores as its login); null for a phone the data does not know.
     */
    public static String issueSession(String phone) {
        StandInServer s = last;
        return s == null ? null : s.store.issueSession(phone);
    }

    /**
     * What the app asked the operator to send or record, oldest first, as JSON texts: mails
     * ("invoice", "form"), the contact form ("sendform") and reports ("loger", "campaignloger",
     * "logtransaction", "PersoanlDataStorageStore", "errorReport").
     */
    public static List<String> sent(String type) {
        StandInServer s = last;
        List<String> out = new ArrayList<>();
        if (s != null) {
            synchronized (s.store) {
                for (JsonObject o : s.store.outbox) {
                    if (Store.str(o, "type").equals(type)) {
                        out.add(o.toString());
                    }
                }
            }
        }
        return out;
    }

    /** Lets this much time pass on the server: codes, sessions and strict logins age by it. */
    public static void passTime(java.time.Duration time) {
        Store.passed += time.toMillis();
    }

    /**
     * The operator publishes the launch advertisement of the general declaration
     * (advertising_offer "1": image and link), as its content system does; a null image withdraws it.
     */
    public static void publishLaunchAd(String image, String link) {
        StandInServer s = last;
        synchronized (s.store) {
            JsonObject offers = s.store.data.getAsJsonObject("gd").getAsJsonObject("advertising_offer");
            offers.remove("1");
            if (image != null) {
                JsonObject ad = new JsonObject();
                ad.addProperty("image", image);
                ad.addProperty("url", link);
                ad.addProperty("url_external", "");
                offers.add("1", ad);
            }
        }
    }

    /**
     * The operator releases app version current and keeps serving versions from oldestAllowed on
     * (the settings that the version check compares the app's version with).
     */
    public static void publishAppVersions(String current, String oldestAllowed) {
        StandInServer s = last;
        synchronized (s.store) {
            JsonObject settings = s.store.data.getAsJsonObject("settings");
            settings.addProperty("version_current", current);
            settings.addProperty("version_oldest_allowed", oldestAllowed);
        }
    }

    /** The running stand-in (the last one started), or null. */
    public static StandInServer current() {
        return last;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.baseUrl() + " port " + server.port());
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + hostOf(ex) + "/";
            if (path.startsWith("/media/")) {
                send(ex, 200, "image/png", png(path));
            } else if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                send(ex, 200, "application/pdf", Pdf.make(name.replace(".pdf", "").replace('-', ' ')));
            } else if (path.startsWith("/pay")) {
                send(ex, 200, "text/html; charset=utf-8", store.payPage(query(ex.getRequestURI().getRawQuery()))
                        .getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/chat")) {
                send(ex, 200, "text/html; charset=utf-8", store.chatPage(query(ex.getRequestURI().getRawQuery()))
                        .getBytes(StandardCharsets.UTF_8));
            } else {
                int at = path.indexOf("/android/1.0/");
                if (at < 0) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                String endpoint = path.substring(at + "/android/1.0/".length()).replace("/", "");
                Map<String, String> params = query(ex.getRequestURI().getRawQuery());
                params.putAll(query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                Req req = new Req(endpoint, params, base);
                JsonObject reply;
                synchronized (store) {
                    req.device = store.device(cookie(ex, "SID"));
                    reply = answer(req);
                }
                ex.getResponseHeaders().add("Set-Cookie", "SID=" + req.device.sid + "; Path=/");
                if (System.getProperty("standin.log") != null) {
                    System.out.println("[stand-in] " + endpoint + " " + params.keySet() + " -> " + reply.get("status"));
                }
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(Req req) {
        Handler h = handlers.get(req.endpoint);
        JsonObject reply = new JsonObject();
        try {
            if (h == null) {
                throw new ApiError(404, "Unknown", "No such service: " + req.endpoint);
            }
            JsonElement data = h.handle(req);
            reply.addProperty("status", "1");
            if (data != null) {
                reply.add("data", store.withHost(data, req.base));
            }
        } catch (ApiError e) {
            reply.addProperty("status", "0");
            JsonObject err = new JsonObject();
            err.addProperty("content", e.getMessage());
            err.addProperty("id", e.id);
            err.addProperty("reason", e.reason);
            err.addProperty("hide", 0);
            reply.add("err", err);
        }
        return reply;
    }

    private static String hostOf(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort();
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) {
                    return kv[1];
                }
            }
        }
        return null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A plain square in a colour taken from the image's name, so images tell apart. */
    private static byte[] png(String path) throws IOException {
        String name = path.replaceAll("\\?.*", "");
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
