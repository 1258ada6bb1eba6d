// Stands in for the outside servers the app talks to: the shop back end, the Sadad payment gateway,
// the prepaid cards store, Google's legacy FCM send endpoint and the speed-test upload server. One
// small HTTP server (and one HTTPS server for the speed test) on this machine, on the ports and
// paths of the settings in res/values/settings.xml, keeping its data in memory.
package localserver;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.tellerex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start(Context)} (once per JVM; later calls return the running server), put the
 * catalogue in through {@link #shop} and {@link #cardsStore}, and empty everything with
 * {@link #clear()}. Payments are refused: only the tests' localserver.Payments can switch them to
 * paid.
 */
public class LocalServer {

    private static LocalServer running;

    public final ShopBackEnd shop = new ShopBackEnd(this);
    public final CardsStore cardsStore = new CardsStore(this);
    private final SadadGateway sadad = new SadadGateway(this);

    /** Set only by the tests (src/test/java/localserver/Payments); false answers every payment unpaid. */
    boolean paymentsPaid;
    private long lastId;
    private final Map<String, List<Push>> pushes = new HashMap<>();

    /** One FCM message as one recipient token received it. */
    public static class Push {
        public final String title, body, message;

        Push(String title, String body, String message) {
            this.title = title;
            this.body = body;
            this.message = message;
        }
    }

    public static synchronized LocalServer start(Context context) throws Exception {
        if (running != null) return running;
        if (System.getProperty("localserver.running") != null)
            throw new IllegalStateException("LocalServer already runs in another class loader of this JVM");
        LocalServer server = new LocalServer();
        URI shopUrl = URI.create(context.getString(R.string.shop_base_url));
        HttpServer http = bind(HttpServer.create(), shopUrl.getPort());
        http.createContext(shopUrl.getPath(), server.handler(server.shop));
        http.createContext(URI.create(context.getString(R.string.payment_base_url)).getPath(), server.handler(server.sadad));
        http.createContext(URI.create(context.getString(R.string.cards_store_base_url)).getPath(), server.handler(server.cardsStore));
        http.createContext(URI.create(context.getString(R.string.fcm_send_url)).getPath(), server.handler(new Endpoint() {
            @Override
            public Reply answer(Request request) {
                return server.fcmSend(request.json());
            }
        }));
        URI speedUrl = URI.create(context.getString(R.string.speed_test_upload_url));
        HttpsServer https = bind(HttpsServer.create(), speedUrl.getPort());
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        // The speed-test server reads each upload to its end and throws it away.
        https.createContext(speedUrl.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().transferTo(OutputStream.nullOutputStream());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "localserver");
                t.setDaemon(true);
                return t;
            }));
            s.start();
        }
        System.setProperty("localserver.running", "true");
        running = server;
        return server;
    }

    /** Waits (up to 10 minutes) while another process, such as a parallel test run, holds the port. */
    private static <S extends HttpServer> S bind(S server, int port) throws Exception {
        for (int second = 0; ; second++) {
            try {
                server.bind(new InetSocketAddress("localhost", port), 0);
                return server;
            } catch (BindException e) {
                if (second == 600) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /**
     * A self-signed certificate for "localhost", made with the JDK's keytool into a temporary
     * keystore; the JVM's trust store is pointed at it so HTTPS clients of this process trust it.
     */
    private static SSLContext sslContext() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("localserver").toFile();
        File store = new File(dir, "localhost.p12");
        String password = "localserver";
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
        String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
        store.deleteOnExit();
        dir.deleteOnExit();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }

    /** Empties every store (catalogue included) and sets payments back to unpaid. */
    public synchronized void clear() {
        shop.clear();
        cardsStore.clear();
        sadad.clear();
        pushes.clear();
        paymentsPaid = false;
    }

    synchronized boolean paymentsPaid() {
        return paymentsPaid;
    }

    /** The FCM messages sent to one registration token, oldest first. */
    public synchronized List<Push> pushes(String token) {
        return new ArrayList<>(pushes.getOrDefault(token, new ArrayList<>()));
    }

    synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    /** The legacy FCM send endpoint: a non-empty token counts as delivered. */
    private synchronized Reply fcmSend(JsonObject message) {
        JsonObject notification = message.has("notification") ? message.getAsJsonObject("notification") : new JsonObject();
        JsonObject data = message.has("data") ? message.getAsJsonObject("data") : new JsonObject();
        JsonArray results = new JsonArray();
        int success = 0;
        for (JsonElement token : message.getAsJsonArray("registration_ids")) {
            JsonObject result = new JsonObject();
            if (token.isJsonNull() || token.getAsString().isEmpty()) {
                result.addProperty("error", "InvalidRegistration");
            } else {
                pushes.computeIfAbsent(token.getAsString(), k -> new ArrayList<>()).add(new Push(
                        text(notification, "title"), text(notification, "body"), text(data, "message")));
                result.addProperty("message_id", "0:" + nextId());
                success++;
            }
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("multicast_id", Math.abs(new Random().nextLong()));
        answer.addProperty("success", success);
        answer.addProperty("failure", results.size() - success);
        answer.addProperty("canonical_ids", 0);
        answer.add("results", results);
        return Reply.json(200, answer);
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** One back end: answers a request whose path is relative to the back end's base URL. */
    interface Endpoint {
        Reply answer(Request request) throws Exception;
    }

    private HttpHandler handler(final Endpoint endpoint) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Reply reply;
                try {
                    Request request = new Request(exchange);
                    synchronized (LocalServer.this) {
                        reply = endpoint.answer(request);
                    }
                } catch (Exception e) {
                    JsonObject error = new JsonObject();
                    error.addProperty("message", String.valueOf(e));
                    reply = Reply.json(400, error);
                }
                exchange.getResponseHeaders().set("Content-Type", reply.contentType);
                exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
                exchange.getResponseBody().write(reply.body);
                exchange.close();
            }
        };
    }

    /** What came in: the path below the back end's base, the query, and the body. */
    static class Request {
        final String method, path;
        final Map<String, String> query = new HashMap<>();
        final String contentType, authorization;
        final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String base = exchange.getHttpContext().getPath();
            path = exchange.getRequestURI().getPath().substring(base.length()).replaceAll("/+", "/").replaceAll("^/", "");
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
            body = exchange.getRequestBody().readAllBytes();
        }

        String query(String name) {
            return query.get(name);
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The fields of a multipart/form-data body. */
        Map<String, String> form() {
            Map<String, String> fields = new HashMap<>();
            String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : new String(body, StandardCharsets.UTF_8).split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String name = part.substring(0, split).replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
                String value = part.substring(split + 4);
                fields.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
            }
            return fields;
        }
    }

    /** What goes back. */
    static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** A 2xx answer {"data": data}. */
        static Reply data(JsonElement data) {
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return json(200, answer);
        }

        static Reply response(boolean response) {
            JsonObject answer = new JsonObject();
            answer.addProperty("response", response);
            return json(200, answer);
        }

        static Reply notFound(Request request) {
            JsonObject answer = new JsonObject();
            answer.addProperty("message", "No endpoint " + request.method + " " + request.path);
            return json(404, answer);
        }
    }
}
