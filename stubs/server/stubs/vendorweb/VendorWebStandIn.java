package stubs.vendorweb;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * Stands in for the vendor's web site that the tools library's settings screens open (terms, privacy
 * policy, the feedback page). Pages are served from the titles it is given; the feedback form's
 * "params" (URL-encoded Base64 of the RSA-encrypted device info) and the app log the page hands on at
 * submit ("appLog", Base64 of the RSA-encrypted log) are decrypted with the private key of the project's
 * key pair, whose public key is in PlainEncryptKeyDelegate.
 */
public class VendorWebStandIn {
    private static final String PRIVATE_KEY = "MIIEvAIBADANBgkqhkiG9w0BAQEFAASCBKYwggSiAgEAAoIBAQDS6m+8gx0GgrblM27fU6kfqHPe15LJBv2uqJmoPASx/kmA7+clge1G4/vNoAlGAmLAjTaeOgHPf3DhZ2W00lbkmN/bqx1ZQDVd4Y4KiG+nY1NXnCCGddh4yI0dz4czTp1NbU8VEaL9VlIEzhjWd0SfUCeoZZjKyVxoXFCwn2fa0HtKrfZXcu8axYKm8Z68UnYmBmnziXsDwEIWFc3fizOeIcuFOSnvqVxwmHoa7NsZsyR/sGlEyLo4tiZ1rqvh9i9Tv76BLlUulC2lwPGHoxPMFGIhkcFXNRH2+Cfdhd2RhuvbqlKS0WeQEVMb4bjGMWwSI5FQ0rSK5t7bKo84frhTAgMBAAECggEAAYQLz4gFsmFIHTeUaWh5g6+7PXPBK06wjgvKJupfgkP4lUOkHqHjaaoDykOHLYig2w9owBRcpPgegJA0q+sDEtuCaFq/eD+84nLXiX3Xh5VwKOYHWdAJAT03vmoaZ6T9/mt1sQoSaM2xAzXT+d6bkKWL02r/gR2XW2yma86JeYoYrk68gd4fFFPcVXvs8qB+hNqrBDhdDKE5Anwthb9qW2rDMTAb4sJUKkWHdWo2wJ42K5doTUYTg+Jw+5K/TMvbfOKPaoBYlOAI8WaUjMheAqgy5KuOvlHOCmqdlP7RrYzl30VJYlQv5IGythewvE+qSeB9z0M34sKMtspoH6wuMQKBgQD+BMv0tzbtghcBa8vGGhh1f/27BRWe9q9mpugEkmyaxC+W2ERl3x36Yxsk4GsJkUUucZZZprQ1KDP9QSXRAlcwXRkriXab1wPP8NTHAD62C/pQ3aPtFckN9ULjmL0IN0u3n41yR2TgyF96FwNJ1rv7kV3/MthDGBJeIj5pjb2wyQKBgQDUj5NLwq2hsSw+MK4JQCbmXrsHljHyVtZaO/xST1PONTF3jlrojXA/e/3AVVFal6rzccvZ+1xhNpQrXxOFyctpFzxsWA0DJCM3bFlw/WHC1S+CY8B95uYc43UhsdCezJoXVh2bedtI/Bh0lK89eUvOPPNlroplgLmczPebkZYqOwKBgFT4/80d2Mb8pHt6NtFO+22a4iLEoaXqeWRKYwTcgm4HQLAiKkc1qs6Oho8Ab23k5ZKStqvIwzGhADswptjTAp2QFxJkSoP5GjJeKp9jKpc1TIfujJ6LkhUUPUrrVhjAfpivS961mT5EaQPrXNM/fOS7jQkIViWjkMlihSREIPdZAoGAY9jhpwfWygpQrxHs3pmM7E/5aRHrelvCKvbcismKo2WnS/LJz02JObkDtJIfOf/epKaCzG1fsqaRqWHq6MCm1UG992LREfWquUEjLolHn97Gh2hWJo4M7+sEvYQqbD3N8EJafAscr8cDsdeaDbVpn4JQDyaTCiUSi45YjXIw6LsCgYB1zUUr433avxoW35DZh/EZ7qFHXbSm0GvqZwLJu+UWwOGwlpEDRXqF6sC9wkpk7qGAgNEETQmjuQkGYF+e582B4LgbsT5V76MX6MAslLojxwM+MBgo/4skWXNJYWXqg72xOm9H/2rqW1waTgTD1r74T7dCCvQQ1Gc+586fOZb+tQ==";
    static final String FEEDBACK_PATH = "/app/wifi-toolkit/feedback/";

    private final Map<String, String> titles = new ConcurrentHashMap<>();
    private final PrivateKey privateKey;
    private HttpServer server;
    /** The device info of each feedback form posted. */
    public final List<JsonObject> deviceInfos = new CopyOnWriteArrayList<>();
    /** The app log of each feedback submitted. */
    public final List<String> appLogs = new CopyOnWriteArrayList<>();

    public VendorWebStandIn() throws Exception {
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
    }

    /** Serves a page titled [title] at [path]. */
    public VendorWebStandIn page(String path, String title) {
        titles.put(path, title);
        return this;
    }

    public VendorWebStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.equals(FEEDBACK_PATH)) {
                JsonObject info = JsonParser.parseString(decrypt(URLDecoder.decode(form(exchange).get("params"), "UTF-8"))).getAsJsonObject();
                deviceInfos.add(info);
                reply(exchange, 200, "Feedback", "Feedback from " + info.get("mobileType").getAsString());
            } else if ("POST".equals(exchange.getRequestMethod()) && path.equals(FEEDBACK_PATH + "submit")) {
                appLogs.add(decrypt(form(exchange).get("appLog")));
                reply(exchange, 200, "Thank you", "Feedback submitted");
            } else if (titles.containsKey(path)) {
                reply(exchange, 200, titles.get(path), titles.get(path));
            } else {
                reply(exchange, 404, "Not found", path);
            }
        } catch (Exception e) {
            reply(exchange, 400, "Bad request", String.valueOf(e));
        }
    }

    /** RSA/ECB/PKCS1Padding, one cipher block after the other. */
    private String decrypt(String base64) throws Exception {
        byte[] data = Base64.getDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int block = 256;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, int code, String title, String text) throws IOException {
        byte[] page = ("<html><head><title>" + title + "</title></head><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, page.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(page);
        }
    }
}
