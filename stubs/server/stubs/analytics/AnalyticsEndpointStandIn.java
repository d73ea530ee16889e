/*
 * Stand-in for the analytics endpoint and the cloud's service-URL lookup that the analytics SDK
 * (webservice.WebServiceApi) talks to, which can't be had here. It runs on loopback for the tests:
 * the lookup hands each account a service entry of its own; an upload checks its HMAC-SHA1
 * Authorization against the secret of its access key (and refuses a stale timestamp), answers
 * -20212 when sent to an entry that is not the account's, and decrypts the source content and the
 * events with the RSA private key it is given (the AES keys travel RSA-encrypted in the source
 * params) before it accepts them.
 */
package stubs.analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AnalyticsEndpointStandIn {
    private static final String LOOKUP_PATH = "/api/v2/common/getAppServiceUrl";
    private static final String UPLOAD_PATH = "/api/v2/data/app/uploadBasicData";
    private static final String ENTRY = "/entry/";

    private final PrivateKey privateKey;
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, Integer> entries = new ConcurrentHashMap<>();
    private final AtomicInteger nextEntry = new AtomicInteger(1);
    /** Every accepted event: eid and aid as sent, "params" its decrypted encrypted params (or null). */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** The decrypted source content of each accepted upload. */
    public final List<JsonObject> contents = new CopyOnWriteArrayList<>();
    /** The answer to each upload: "accepted", "-20212", "bad signature" or "undecryptable". */
    public final List<String> replies = new CopyOnWriteArrayList<>();
    public final AtomicInteger lookups = new AtomicInteger();
    private HttpServer server;

    /** pem: text holding the PKCS#8 "PRIVATE KEY" block whose public key encrypts the SDK's AES keys. */
    public AnalyticsEndpointStandIn(String pem) throws Exception {
        String begin = "-----BEGIN PRIVATE KEY-----";
        String body = pem.substring(pem.indexOf(begin) + begin.length(), pem.indexOf("-----END PRIVATE KEY-----"));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(body)));
    }

    /** Accepts uploads signed with this access key and secret. */
    public AnalyticsEndpointStandIn allow(String accessKey, String secret) {
        secrets.put(accessKey, secret);
        return this;
    }

    public AnalyticsEndpointStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL the app is given both as its analytics endpoint and as its cloud URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        JsonObject request = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.equals(LOOKUP_PATH)) {
            lookups.incrementAndGet();
            String accountId = request.get("accountId").getAsString();
            int entry = entries.computeIfAbsent(accountId, id -> nextEntry.getAndIncrement());
            JsonObject service = new JsonObject();
            service.add("serviceId", request.getAsJsonArray("serviceIds").get(0));
            service.addProperty("serviceUrl", url() + ENTRY + entry);
            JsonArray serviceList = new JsonArray();
            serviceList.add(service);
            JsonObject result = new JsonObject();
            result.add("serviceList", serviceList);
            reply(exchange, 200, 0, "", result);
        } else if (path.endsWith(UPLOAD_PATH)) {
            upload(exchange, path.substring(0, path.length() - UPLOAD_PATH.length()), body, request);
        } else {
            reply(exchange, 404, -1, "no such path", null);
        }
    }

    private void upload(HttpExchange exchange, String entryPath, byte[] body, JsonObject request) throws IOException {
        if (!signatureValid(exchange.getRequestHeaders().getFirst("Authorization"), body)) {
            replies.add("bad signature");
            reply(exchange, 401, -1, "bad signature", null);
            return;
        }
        String accountId = string(request, "aid");
        Integer entry = accountId == null || accountId.isEmpty() ? null : entries.get(accountId);
        if (!entryPath.equals(entry == null ? "" : ENTRY + entry)) {
            replies.add("-20212");
            reply(exchange, 200, -20212, "incorrect service entry address", null);
            return;
        }
        List<JsonObject> accepted = new ArrayList<>();
        JsonObject content;
        try {
            JsonObject sourceParams = request.getAsJsonObject("sp");
            Map<String, SecretKeySpec> keys = new HashMap<>();
            for (JsonElement option : sourceParams.getAsJsonArray("evo")) {
                String base64Key = decryptRsa(option.getAsJsonObject().get("key").getAsString());
                keys.put(option.getAsJsonObject().get("evoi").getAsString(),
                        new SecretKeySpec(Base64.getDecoder().decode(base64Key), "AES"));
            }
            String currentVersion = string(sourceParams, "evoi");
            content = JsonParser.parseString(decryptAes(sourceParams.get("ec").getAsString(), keys.get(currentVersion))).getAsJsonObject();
            for (JsonElement element : request.getAsJsonArray("el")) {
                JsonObject event = element.getAsJsonObject();
                JsonObject eventParams = event.getAsJsonObject("ep");
                String version = eventParams.has("evoi") ? eventParams.get("evoi").getAsString() : currentVersion;
                JsonObject decrypted = new JsonObject();
                decrypted.add("eid", event.get("eid"));
                decrypted.addProperty("aid", accountId);
                decrypted.add("params", eventParams.has("eep")
                        ? JsonParser.parseString(decryptAes(eventParams.get("eep").getAsString(), keys.get(version))) : null);
                accepted.add(decrypted);
            }
        } catch (Exception e) {
            replies.add("undecryptable");
            reply(exchange, 200, -1, "undecryptable: " + e, null);
            return;
        }
        contents.add(content);
        events.addAll(accepted);
        replies.add("accepted");
        reply(exchange, 200, 0, "", null);
    }

    /**
     * Authorization "Id=..,TimeStamp=..,AccessKey=..,Signature=.." signs MD5(body), timestamp, id and path; a
     * timestamp (seconds) more than 15 minutes off this machine's clock is refused, so an old header can't be replayed.
     */
    private boolean signatureValid(String authorization, byte[] body) {
        if (authorization == null) {
            return false;
        }
        Map<String, String> fields = new HashMap<>();
        for (String part : authorization.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                fields.put(part.substring(0, eq), part.substring(eq + 1));
            }
        }
        String secret = fields.get("AccessKey") == null ? null : secrets.get(fields.get("AccessKey"));
        if (secret == null || secret.isEmpty() || fields.get("Signature") == null) {
            return false;
        }
        try {
            if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(fields.get("TimeStamp"))) > 900) {
                return false;
            }
            String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
            String signed = md5 + "\n" + fields.get("TimeStamp") + "\n" + fields.get("Id") + "\n" + UPLOAD_PATH;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(signed.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.US_ASCII),
                    fields.get("Signature").getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            return false;
        }
    }

    private String decryptRsa(String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** The Base64 of a 16-byte IV followed by the AES/CBC/PKCS5Padding ciphertext. */
    private static String decryptAes(String base64, SecretKeySpec key) throws Exception {
        byte[] data = Base64.getDecoder().decode(base64);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void reply(HttpExchange exchange, int status, int errorCode, String msg, JsonObject result)
            throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("error_code", errorCode);
        response.addProperty("msg", msg);
        if (result != null) {
            response.add("result", result);
        }
        byte[] bytes = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
