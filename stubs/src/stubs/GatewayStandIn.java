/*
 * Runs a local HTTPS server that answers gateway URLs from an orders JSON file and keeps what it
 * receives. start stops any running instance, loads every order into a map, then builds one PKCS12
 * keystore, generated once by keytool, which serves both as the server's key and as the trust
 * store installed as this JVM's default for HttpsURLConnection, with the listed hosts passing
 * hostname checks. Every request goes through handle, which shares the instance lock with
 * markPaid, reports and payments; session URLs read or record per-order data, log-report POSTs are
 * Base64-decoded and stored, and icon GETs are read from the folder.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * A stand-in, not the real thing: the payment gateway is a billing service that cannot be had here,
 * so this plain, small HTTPS server on 127.0.0.1:443 answers its URLs for tests and demo runs.
 * Everything it serves comes from an orders file (session id → order_id, tx_status, config,
 * static_config) and from the requests it receives; icons come from a folder. Host names reach it
 * through stubs/hosts (-Djdk.net.hosts.file). Orders become paid only through {@link #markPaid}.
 */
public class GatewayStandIn {

    private static final List<String> HOSTS = Arrays.asList("api.gateway.example", "sandbox.gateway.example",
            "icons.gateway.example", "receiver.example", "payments.example", "payments-test.example");
    private static final char[] PASS = "changeit".toCharArray();
    private static final Pattern SESSION = Pattern.compile("/pg/sessions/([^/]+)/(config|static-config|pay|status)");
    private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
    private static GatewayStandIn running;

    private final Map<String, JSONObject> orders = new HashMap<>();
    private final Map<String, List<JSONObject>> payments = new HashMap<>();
    private final List<JSONObject> reports = new ArrayList<>();
    private final File iconsDir;
    private HttpsServer server;

    private GatewayStandIn(File iconsDir) {
        this.iconsDir = iconsDir;
    }

    /** Loads the orders, (re)starts the server and makes this JVM's HTTPS clients trust it. */
    public static synchronized GatewayStandIn start(File ordersFile, File iconsDir) {
        if (running != null) {
            running.stop();
        }
        try {
            GatewayStandIn standIn = new GatewayStandIn(iconsDir);
            JSONObject all = new JSONObject(new String(Files.readAllBytes(ordersFile.toPath()), StandardCharsets.UTF_8));
            for (Iterator<String> it = all.keys(); it.hasNext(); ) {
                String id = it.next();
                standIn.orders.put(id, all.getJSONObject(id));
            }
            KeyStore keyStore = keyStore();
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASS);
            SSLContext serverContext = SSLContext.getInstance("TLS");
            serverContext.init(kmf.getKeyManagers(), null, null);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext clientContext = SSLContext.getInstance("TLS");
            clientContext.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier((host, session) ->
                    HOSTS.contains(host) || DEFAULT_VERIFIER.verify(host, session));

            standIn.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            standIn.server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
            standIn.server.createContext("/", standIn::handle);
            standIn.server.start();
            running = standIn;
            return standIn;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in did not start", e);
        }
    }

    /** The keystore in target/, made by keytool the first time. */
    private static KeyStore keyStore() throws Exception {
        File file = new File("target/stand-in.p12");
        if (!file.exists()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=");
            for (String host : HOSTS) {
                san.append(san.length() > 4 ? ",dns:" : "dns:").append(host);
            }
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-storetype", "PKCS12",
                    "-alias", "standin", "-dname", "CN=gateway.example", "-ext", san.toString(),
                    "-keystore", file.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            keyStore.load(in, PASS);
        }
        return keyStore;
    }

    public void stop() {
        synchronized (GatewayStandIn.class) {
            if (server != null) {
                server.stop(0);
                server = null;
            }
            if (running == this) {
                running = null;
            }
        }
    }

    /** The only way an order becomes paid. */
    public synchronized void markPaid(String sessionId) {
        try {
            orders.get(sessionId).put("tx_status", "SUCCESS");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decoded log reports, in arrival order. */
    public synchronized List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The payment POST bodies recorded for a session. */
    public synchronized List<JSONObject> payments(String sessionId) {
        return new ArrayList<>(payments.getOrDefault(sessionId, new ArrayList<>()));
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean get = "GET".equals(ex.getRequestMethod());
            boolean post = "POST".equals(ex.getRequestMethod());
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher m = SESSION.matcher(path);
            if (m.matches()) {
                session(ex, m.group(1), m.group(2), get, post, body);
            } else if (post && (path.startsWith("/pgnextgenconsumer/") || path.startsWith("/pgbillpayuiapi/"))) {
                String data = new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("data");
                JSONObject report = new JSONObject(new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8));
                reports.add(report);
                System.out.println("stand-in: log report " + (report.optJSONArray("events") == null ? 0
                        : report.optJSONArray("events").length()) + " events");
                send(ex, 200, "application/json", "{\"status\":\"OK\"}".getBytes(StandardCharsets.UTF_8));
            } else if (get && !path.contains("..") && (path.startsWith("/banks/") || path.startsWith("/paylater/")
                    || path.startsWith("/wallets/")) && new File(iconsDir, path).isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(new File(iconsDir, path).toPath()));
            } else {
                sendError(ex, "not found: " + path, "not_found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", ("{\"status\":\"FAILED\",\"message\":" + JSONObject.quote(String.valueOf(e))
                    + ",\"code\":\"stand_in_error\",\"type\":\"api_error\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void session(HttpExchange ex, String id, String action, boolean get, boolean post, byte[] body)
            throws Exception {
        JSONObject order = orders.get(id);
        if (order == null) {
            sendError(ex, "session " + id + " not found", "session_not_found");
        } else if (get && action.equals("config")) {
            sendJson(ex, order.getJSONObject("config"));
        } else if (get && action.equals("static-config")) {
            sendJson(ex, order.getJSONObject("static_config"));
        } else if (post && action.equals("pay")) {
            payments.computeIfAbsent(id, k -> new ArrayList<>()).add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
            sendJson(ex, new JSONObject().put("status", "OK").put("order_id", order.getString("order_id")));
        } else if (get && action.equals("status")) {
            sendJson(ex, new JSONObject().put("order_id", order.getString("order_id"))
                    .put("tx_status", order.getString("tx_status")));
        } else {
            sendError(ex, "not found: " + action, "not_found");
        }
    }

    private static void sendJson(HttpExchange ex, JSONObject json) throws IOException {
        send(ex, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendError(HttpExchange ex, String message, String code) throws Exception {
        send(ex, 404, "application/json", new JSONObject().put("status", "FAILED").put("message", message)
                .put("code", code).put("type", "invalid_request_error").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
