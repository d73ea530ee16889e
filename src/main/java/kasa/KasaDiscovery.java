package kasa;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import io.reactivex.Observable;

/**
 * Kasa discovery: broadcasts the sysinfo request on UDP port 9999 (autokey XOR cipher, key 171) and
 * lists every device that answers within the wait.
 */
public class KasaDiscovery {
    private static final String QUERY = "{\"system\":{\"get_sysinfo\":{}}}";
    private static final int PORT = 9999;
    private static final int WAIT_MS = 3000;

    public static Observable<ArrayList<KasaDeviceInfo>> discover() {
        return discover("255.255.255.255");
    }

    public static Observable<ArrayList<KasaDeviceInfo>> discover(String address) {
        return Observable.fromCallable(() -> {
            ArrayList<KasaDeviceInfo> devices = new ArrayList<>();
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setBroadcast(true);
                byte[] request = crypt(QUERY.getBytes(StandardCharsets.UTF_8), true);
                socket.send(new DatagramPacket(request, request.length, InetAddress.getByName(address), PORT));
                long end = System.currentTimeMillis() + WAIT_MS;
                byte[] buffer = new byte[4096];
                while (System.currentTimeMillis() < end) {
                    socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (SocketTimeoutException e) {
                        break;
                    }
                    KasaDeviceInfo device = parse(packet.getAddress().getHostAddress(),
                            crypt(Arrays.copyOf(packet.getData(), packet.getLength()), false));
                    if (device != null) {
                        devices.add(device);
                    }
                }
            }
            return devices;
        });
    }

    /** Autokey XOR: each byte is XORed with the previous ciphertext byte, starting from 171. */
    static byte[] crypt(byte[] data, boolean encrypt) {
        byte[] out = new byte[data.length];
        int key = 171;
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (key ^ data[i]);
            key = (encrypt ? out[i] : data[i]) & 0xFF;
        }
        return out;
    }

    static KasaDeviceInfo parse(String ip, byte[] plain) {
        try {
            JsonObject info = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonObject("system").getAsJsonObject("get_sysinfo");
            String mac = info.has("mac") ? info.get("mac").getAsString()
                    : info.has("mic_mac") ? info.get("mic_mac").getAsString() : "";
            String model = info.has("model") ? info.get("model").getAsString() : "";
            String name = info.has("alias") ? info.get("alias").getAsString() : "";
            return new KasaDeviceInfo(ip, mac, name, model);
        } catch (Exception e) {
            return null;
        }
    }
}
