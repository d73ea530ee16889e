/*
 * Stand-in for the package update service (OTA) that api.UpdateApi talks to, which can't be had
 * here. It runs on loopback for the tests and the start command: it answers the check from the
 * packages it is given (version, MD5 and size worked out from each zip file) and serves the zips,
 * honouring "Range: bytes=N-" requests.
 */
package stubs.updateservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpdateServiceStandIn {
    private static final class Offer {
        String packageName;
        int versionCode;
        String versionName;
        int minPlatform;
        int maxPlatform;
        File zip;
        String md5;
    }

    private final Map<String, Offer> offers = new ConcurrentHashMap<>();
    /** The Range header of every download request, or "" for a whole-file request. */
    public final List<String> rangeRequests = new CopyOnWriteArrayList<>();
    private volatile long cutNextDownloadAfter = -1;
    private HttpServer server;

    public UpdateServiceStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ota/check", this::check);
        server.createContext("/ota/download/", this::download);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL the app is given as its update service ("ota_base_url"). */
    public String checkUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ota/check";
    }

    /** Offers the zip as the given version of the package, for platform (tprn) versions min to max. */
    public String offer(String packageName, int versionCode, String versionName, File zip, int minPlatform,
                        int maxPlatform) throws Exception {
        Offer offer = new Offer();
        offer.packageName = packageName;
        offer.versionCode = versionCode;
        offer.versionName = versionName;
        offer.minPlatform = minPlatform;
        offer.maxPlatform = maxPlatform;
        offer.zip = zip;
        offer.md5 = md5(zip);
        offers.put(packageName, offer);
        return offer.md5;
    }

    /** The next download ends after this many bytes, as a dropped connection does. */
    public void cutNextDownloadAfter(long bytes) {
        cutNextDownloadAfter = bytes;
    }

    private void check(HttpExchange exchange) throws IOException {
        JsonObject request = new Gson().fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        JsonArray resources = new JsonArray();
        JsonElement asked = request == null ? null : request.get("appResourceCategoryInfoList");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement element : asked.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                Offer offer = offers.get(item.get("resourcePackageName").getAsString());
                JsonElement current = item.get("currentVersion");
                if (offer != null && (current == null || current.getAsInt() < offer.versionCode)) {
                    resources.add(describe(exchange, offer));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("appPackageName", request == null ? null : string(request, "appPackageName"));
        result.addProperty("nextIntervalSecs", 0);
        result.add("appResourceList", resources);
        JsonObject response = new JsonObject();
        response.addProperty("error_code", request == null ? "-1" : "0");
        response.addProperty("msg", request == null ? "bad request" : "");
        response.add("result", result);
        byte[] body = response.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject describe(HttpExchange exchange, Offer offer) {
        JsonObject info = new JsonObject();
        info.addProperty("resourcePackageName", offer.packageName);
        info.addProperty("resourceName", offer.packageName);
        info.addProperty("resourceVersionCode", offer.versionCode);
        info.addProperty("resourceVersionName", offer.versionName);
        info.addProperty("minPlatformVersionCode", offer.minPlatform);
        info.addProperty("maxPlatformVersionCode", offer.maxPlatform);
        info.addProperty("md5", offer.md5);
        info.addProperty("size", offer.zip.length());
        info.addProperty("updateWay", "silent");
        info.addProperty("resourceUrl", "http://127.0.0.1:" + exchange.getLocalAddress().getPort()
                + "/ota/download/" + offer.packageName + "/" + offer.md5 + ".zip");
        return info;
    }

    private void download(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        Offer offer = parts.length == 5 ? offers.get(parts[3]) : null;
        if (offer == null || !parts[4].equals(offer.md5 + ".zip")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        long length = offer.zip.length();
        String range = exchange.getRequestHeaders().getFirst("Range");
        rangeRequests.add(range == null ? "" : range);
        long start = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            start = Long.parseLong(range.substring(6, range.length() - 1));
        }
        if (start >= length) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
            exchange.sendResponseHeaders(416, -1);
            exchange.close();
            return;
        }
        long count = length - start;
        if (start > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + (length - 1) + "/" + length);
        }
        exchange.sendResponseHeaders(start > 0 ? 206 : 200, count);
        long cut = cutNextDownloadAfter;
        cutNextDownloadAfter = -1;
        long toSend = cut >= 0 ? Math.min(cut, count) : count;
        try (RandomAccessFile file = new RandomAccessFile(offer.zip, "r")) {
            OutputStream out = exchange.getResponseBody();
            file.seek(start);
            byte[] buffer = new byte[8192];
            while (toSend > 0) {
                int read = file.read(buffer, 0, (int) Math.min(buffer.length, toSend));
                if (read < 0) break;
                out.write(buffer, 0, read);
                toSend -= read;
            }
            out.flush();
        } finally {
            exchange.close();
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String md5(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
