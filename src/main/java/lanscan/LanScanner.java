package lanscan;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import neighbor.NeighborEntry;

/**
 * ONVIF camera discovery: sends a WS-Discovery probe for network video transmitters from the local
 * address and hands every camera that answers within the wait to the listener, once.
 */
public class LanScanner {
    public interface ResultListener {
        void onResult(ArrayList<NeighborEntry> result);
    }

    private static final String GROUP = "239.255.255.250";
    private static final int PORT = 3702;
    private static final int WAIT_MS = 3000;
    private static final Pattern XADDR = Pattern.compile("XAddrs>\\s*https?://([0-9.]+)");
    private static final Pattern NAME = Pattern.compile("onvif://www\\.onvif\\.org/name/([^\\s<]+)");

    private static final String PROBE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
            + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
            + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
            + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
            + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\">"
            + "<e:Header><w:MessageID>uuid:%s</w:MessageID>"
            + "<w:To>urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>"
            + "<w:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action></e:Header>"
            + "<e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe></e:Body></e:Envelope>";

    public static void scan(Context context, String localIp, ResultListener listener) {
        ArrayList<NeighborEntry> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        try (MulticastSocket socket = new MulticastSocket(new InetSocketAddress(InetAddress.getByName(localIp), 0))) {
            byte[] probe = String.format(PROBE, UUID.randomUUID()).getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName(GROUP), PORT));
            long end = System.currentTimeMillis() + WAIT_MS;
            byte[] buffer = new byte[8192];
            while (System.currentTimeMillis() < end) {
                socket.setSoTimeout((int) Math.max(1, end - System.currentTimeMillis()));
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    break;
                }
                String body = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                Matcher xaddr = XADDR.matcher(body);
                String ip = xaddr.find() ? xaddr.group(1) : packet.getAddress().getHostAddress();
                if (seen.add(ip)) {
                    Matcher name = NAME.matcher(body);
                    result.add(new NeighborEntry(ip, name.find() ? name.group(1).replace("%20", " ") : ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener.onResult(result);
    }
}
