/*
 * Stand-in for the tools cloud that api.NetworkToolApi talks to, which can't be had here. It runs
 * on loopback for the tests and the start command and answers getCurrentConnectionIpInfo,
 * getIpLocation and lookupMacVendor from the tables beside it (ip-locations.csv, oui-vendors.csv);
 * reserved addresses (private, loopback, link-local, documentation, multicast...) get -23103;
 * an address with no row gets every field, empty.
 */
package stubs.toolscloud;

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
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsCloudStandIn {
    public static final int ERROR_RESERVED_ADDRESS = -23103;
    public static final int ERROR_BAD_REQUEST = -1;

    private static final String[] RESERVED = {"0.0.0.0/8", "10.0.0.0/8", "100.64.0.0/10", "127.0.0.0/8",
            "169.254.0.0/16", "172.16.0.0/12", "192.0.0.0/24", "192.0.2.0/24", "192.168.0.0/16", "198.18.0.0/15",
            "198.51.100.0/24", "203.0.113.0/24", "224.0.0.0/4", "240.0.0.0/4", "::/128", "::1/128", "fc00::/7",
            "fe80::/10", "ff00::/8", "2001:db8::/32"};

    private static final class Block {
        byte[] network;
        int prefix;
        String[] info;
    }

    private final List<Block> blocks = new ArrayList<>();
    private final List<Block> reserved = new ArrayList<>();
    private final Map<String, String[]> vendors = new HashMap<>();
    /** The public address callers appear from, as behind a NAT; null: the connection's own address. */
    public volatile String natAddress;
    private HttpServer server;

    /** Reads the tables from the folder this stand-in ships in. */
    public ToolsCloudStandIn() throws IOException {
        this(new File(System.getProperty("src.stubs.server", "../stubs/server"), "stubs/toolscloud"));
    }

    public ToolsCloudStandIn(File dataDir) throws IOException {
        for (String line : Files.readAllLines(new File(dataDir, "ip-locations.csv").toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",", 2);
            blocks.add(block(f[0], f[1].split(",")));
        }
        for (String cidr : RESERVED) reserved.add(block(cidr, null));
        for (String line : Files.readAllLines(new File(dataDir, "oui-vendors.csv").toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split(",", 3);
            vendors.put(normalizeOui(f[0]), new String[]{f[1], f.length > 2 ? f[2] : ""});
        }
    }

    public ToolsCloudStandIn start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v1/tools/getCurrentConnectionIpInfo", ex -> reply(ex, locate(
                natAddress != null ? natAddress : ex.getRemoteAddress().getAddress().getHostAddress())));
        server.createContext("/api/v1/tools/getIpLocation", ex -> {
            JsonElement ip = body(ex).get("ip");
            reply(ex, ip == null || ip.isJsonNull() ? error(ERROR_BAD_REQUEST, "ip missing") : locate(ip.getAsString()));
        });
        server.createContext("/api/v1/tools/lookupMacVendor", ex -> reply(ex, lookupVendors(body(ex).getAsJsonArray("ouis"))));
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL the tools library is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private JsonObject locate(String ip) {
        byte[] address;
        try {
            if (!ip.matches("[0-9a-fA-F:.]+")) return error(ERROR_BAD_REQUEST, "not an IP address: " + ip);
            address = InetAddress.getByName(ip).getAddress();
        } catch (UnknownHostException e) {
            return error(ERROR_BAD_REQUEST, "not an IP address: " + ip);
        }
        if (find(reserved, address) != null) return error(ERROR_RESERVED_ADDRESS, "reserved address: " + ip);
        Block block = find(blocks, address);
        String[] info = block != null ? block.info : new String[]{"", "", "", ""};
        JsonObject result = new JsonObject();
        result.addProperty("ip", ip);
        result.addProperty("country", info[0]);
        result.addProperty("region", info[1]);
        result.addProperty("city", info[2]);
        result.addProperty("telecomCarrier", info[3]);
        return ok(result);
    }

    private JsonObject lookupVendors(JsonArray ouis) {
        if (ouis == null) return error(ERROR_BAD_REQUEST, "ouis missing");
        JsonArray found = new JsonArray();
        for (JsonElement oui : ouis) {
            String[] vendor = vendors.get(normalizeOui(oui.getAsString()));
            if (vendor == null) continue;
            JsonObject bean = new JsonObject();
            bean.addProperty("oui", oui.getAsString());
            bean.addProperty("vendor", vendor[0]);
            bean.addProperty("vendorAddress", vendor[1]);
            found.add(bean);
        }
        JsonObject result = new JsonObject();
        result.add("vendors", found);
        return ok(result);
    }

    /** "aa:bb:cc", "AA-BB-CC", "aabbcc" and longer MACs all give "AABBCC". */
    private static String normalizeOui(String oui) {
        String hex = oui.replaceAll("[^0-9A-Fa-f]", "").toUpperCase();
        return hex.length() >= 6 ? hex.substring(0, 6) : hex;
    }

    /** The longest-prefix block holding the address, or null. */
    private static Block find(List<Block> list, byte[] address) {
        Block best = null;
        for (Block b : list) {
            if (b.network.length != address.length || (best != null && best.prefix >= b.prefix)) continue;
            if (prefixOf(address, b.prefix).equals(prefixOf(b.network, b.prefix))) best = b;
        }
        return best;
    }

    private static BigInteger prefixOf(byte[] address, int prefix) {
        return new BigInteger(1, address).shiftRight(address.length * 8 - prefix);
    }

    private static Block block(String cidr, String[] info) throws UnknownHostException {
        Block b = new Block();
        String[] p = cidr.split("/");
        b.network = InetAddress.getByName(p[0]).getAddress();
        b.prefix = Integer.parseInt(p[1]);
        b.info = info;
        return b;
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        JsonObject body = new Gson().fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private static JsonObject ok(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", 0);
        reply.add("result", result);
        return reply;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error_code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static void reply(HttpExchange ex, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
