/*
 * Stand-in for M-Lab's locate service and an ndt7 server, which can't be had here. It runs on
 * loopback for the tests: GET /v2/nearest/ndt/ndt7 lists the machines it was given, each with
 * ws:// download and upload URLs carrying a fresh access token; /ndt/v7/download and
 * /ndt/v7/upload accept a WebSocket (subprotocol net.measurementlab.ndt.v7) only with a token it
 * issued. The download sends random binary messages for the test's duration, the upload reads
 * the client's (at the pace paceUploads sets, if any); both send the server's measurements as JSON
 * text every 250 ms (AppInfo; for the upload also TCPInfo's BytesReceived) and close with 1000.
 */
package stubs.ndt7;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public class Ndt7StandIn {
    public static final String PROTOCOL = "net.measurementlab.ndt.v7";
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    /** One machine of the list: its name and where it stands. */
    public static final class Machine {
        final String name, city, country;

        public Machine(String name, String city, String country) {
            this.name = name;
            this.city = city;
            this.country = country;
        }
    }

    private final List<Machine> machines;
    private final long durationMillis;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> received = new ConcurrentHashMap<>();
    private final Map<String, Double> receivedMbps = new ConcurrentHashMap<>();
    private final AtomicInteger cutShort = new AtomicInteger();
    private final Random random = new Random();
    private volatile long uploadPace;
    private ServerSocket server;

    public Ndt7StandIn(List<Machine> machines, long durationMillis) {
        this.machines = machines;
        this.durationMillis = durationMillis;
    }

    public Ndt7StandIn start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "ndt7-stand-in");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ndt7-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        server.close();
    }

    /** The locate URL the client's ndt7_locate_url setting takes. */
    public String locateUrl() {
        return "http://127.0.0.1:" + server.getLocalPort() + "/v2/nearest/ndt/ndt7";
    }

    /** Bytes the upload streams of a machine brought in. */
    public long uploadedBytes(String machine) {
        return received.getOrDefault(machine, 0L);
    }

    /** Megabits a second the last upload stream of a machine brought in while the stand-in measured it. */
    public double uploadMbps(String machine) {
        return receivedMbps.getOrDefault(machine, 0.0);
    }

    /** Upload streams that the client closed before their time was up. */
    public int uploadsCutShort() {
        return cutShort.get();
    }

    /** Reads uploads at this many bytes a second, as a slower link would bring them; 0 reads as fast as they come. */
    public Ndt7StandIn paceUploads(long bytesPerSecond) {
        uploadPace = bytesPerSecond;
        return this;
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !parts[0].equals("GET")) {
                respond(out, 400, "text/plain", "bad request");
                return;
            }
            URI uri = URI.create(parts[1]);
            String path = uri.getPath();
            if (path.equals("/v2/nearest/ndt/ndt7")) {
                respond(out, 200, "application/json", list(headers.getOrDefault("host", "127.0.0.1:" + server.getLocalPort())));
            } else if (path.equals("/ndt/v7/download") || path.equals("/ndt/v7/upload")) {
                Map<String, String> query = query(uri.getRawQuery());
                String token = query.get("access_token");
                String protocols = headers.getOrDefault("sec-websocket-protocol", "");
                if (token == null || !tokens.remove(token)) {
                    respond(out, 401, "text/plain", "unknown access token");
                } else if (!"websocket".equalsIgnoreCase(headers.get("upgrade")) || !protocols.contains(PROTOCOL)
                        || headers.get("sec-websocket-key") == null) {
                    respond(out, 400, "text/plain", "ndt7 needs a WebSocket with subprotocol " + PROTOCOL);
                } else {
                    String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                            .digest((headers.get("sec-websocket-key") + WS_GUID).getBytes(StandardCharsets.US_ASCII)));
                    out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                            + "Sec-WebSocket-Accept: " + accept + "\r\nSec-WebSocket-Protocol: " + PROTOCOL + "\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    if (path.endsWith("download")) download(in, out);
                    else upload(new DataInputStream(in), out, query.get("machine"));
                }
            } else {
                respond(out, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            // the client went away
        }
    }

    private String list(String host) {
        List<Map<String, Object>> results = new ArrayList<>();
        for (Machine m : machines) {
            Map<String, String> urls = new LinkedHashMap<>();
            for (String test : new String[]{"download", "upload"}) {
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                urls.put("ws:///ndt/v7/" + test, "ws://" + host + "/ndt/v7/" + test + "?access_token=" + token + "&machine=" + m.name);
            }
            Map<String, String> location = new LinkedHashMap<>();
            location.put("city", m.city);
            location.put("country", m.country);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("machine", m.name);
            result.put("location", location);
            result.put("urls", urls);
            results.add(result);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("results", results);
        return new Gson().toJson(body);
    }

    private void download(InputStream in, OutputStream out) throws IOException {
        long start = System.nanoTime();
        long sent = 0;
        long lastMeasurement = 0;
        int size = 1 << 13;
        byte[] payload = new byte[1 << 16];
        while (elapsedMicros(start) < durationMillis * 1000) {
            if (size < payload.length && size < sent / 16) size *= 2;
            random.nextBytes(payload);
            writeFrame(out, 0x2, payload, size);
            sent += size;
            if (elapsedMicros(start) - lastMeasurement >= 250_000) {
                lastMeasurement = elapsedMicros(start);
                writeFrame(out, 0x1, measurement(lastMeasurement, sent, "download"));
            }
        }
        close(out);
        drainUntilClose(new DataInputStream(in), null);
    }

    private void upload(DataInputStream in, OutputStream out, String machine) throws IOException {
        long start = System.nanoTime();
        long lastMeasurement = 0;
        long[] count = {0};
        try {
            while (elapsedMicros(start) < durationMillis * 1000) {
                int opcode = readFrame(in, count, uploadPace);
                if (opcode == 0x8) {
                    close(out);
                    cutShort.incrementAndGet();
                    return;
                }
                if (elapsedMicros(start) - lastMeasurement >= 250_000) {
                    lastMeasurement = elapsedMicros(start);
                    writeFrame(out, 0x1, measurement(lastMeasurement, count[0], "upload"));
                }
            }
            receivedMbps.put(String.valueOf(machine), count[0] * 8.0 / elapsedMicros(start));
            close(out);
            drainUntilClose(in, count);
        } finally {
            // what came in counts also when the client drops the connection instead of closing it
            received.merge(String.valueOf(machine), count[0], Long::sum);
        }
    }

    private static byte[] measurement(long elapsedMicros, long bytes, String test) {
        Map<String, Object> appInfo = new LinkedHashMap<>();
        appInfo.put("ElapsedTime", elapsedMicros);
        appInfo.put("NumBytes", bytes);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("AppInfo", appInfo);
        if (test.equals("upload")) {
            Map<String, Object> tcpInfo = new LinkedHashMap<>();
            tcpInfo.put("BytesReceived", bytes);
            tcpInfo.put("ElapsedTime", elapsedMicros);
            m.put("TCPInfo", tcpInfo);
        }
        m.put("Origin", "server");
        m.put("Test", test);
        return new Gson().toJson(m).getBytes(StandardCharsets.UTF_8);
    }

    private static long elapsedMicros(long start) {
        return (System.nanoTime() - start) / 1000;
    }

    private static void close(OutputStream out) throws IOException {
        writeFrame(out, 0x8, new byte[]{0x03, (byte) 0xE8});
    }

    private static void drainUntilClose(DataInputStream in, long[] count) throws IOException {
        long[] ignored = {0};
        while (readFrame(in, count == null ? ignored : count, 0) != 0x8) {
            // data after our close is still counted for the upload
        }
    }

    /**
     * Reads one client frame (masked), at most pace bytes a second if pace is above 0, adds the payload of data
     * frames to count as it comes in, and returns its opcode.
     */
    private static int readFrame(DataInputStream in, long[] count, long pace) throws IOException {
        int b0 = in.readUnsignedByte();
        int b1 = in.readUnsignedByte();
        long len = b1 & 0x7F;
        if (len == 126) len = in.readUnsignedShort();
        else if (len == 127) len = in.readLong();
        byte[] mask = new byte[4];
        if ((b1 & 0x80) != 0) in.readFully(mask);
        byte[] buffer = new byte[8192];
        long left = len;
        int opcode = b0 & 0x0F;
        while (left > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) throw new IOException("closed mid-frame");
            left -= n;
            if (opcode == 0x0 || opcode == 0x1 || opcode == 0x2) count[0] += n;
            if (pace > 0) LockSupport.parkNanos(n * 1_000_000_000L / pace);
        }
        return opcode;
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] payload) throws IOException {
        writeFrame(out, opcode, payload, payload.length);
    }

    private static synchronized void writeFrame(OutputStream out, int opcode, byte[] payload, int length) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.write(0x80 | opcode);
        if (length < 126) {
            header.write(length);
        } else if (length < 65536) {
            header.write(126);
            header.write(length >> 8);
            header.write(length & 0xFF);
        } else {
            header.write(127);
            for (int i = 7; i >= 0; i--) header.write((int) (((long) length >> (8 * i)) & 0xFF));
        }
        out.write(header.toByteArray());
        out.write(payload, 0, length);
        out.flush();
    }

    private static void respond(OutputStream out, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + code + " " + (code == 200 ? "OK" : "Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return map;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') return sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
