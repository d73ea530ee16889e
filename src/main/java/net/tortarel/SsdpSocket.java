/*
 * Wraps one multicast UDP socket on SSDP port 1900 that has joined group 239.255.255.250. The
 * scanner uses a single instance both to send searches to the group and to read the replies.
 */
package net.tortarel;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class SsdpSocket {

    private InetAddress group;
    private MulticastSocket socket;

    /** @param localIp the Wi-Fi address: the group is joined and searched on its interface */
    public SsdpSocket(String localIp) throws IOException {
        this.socket = new MulticastSocket(1900);
        this.socket.setInterface(InetAddress.getByName(localIp));
        this.group = InetAddress.getByName("239.255.255.250");
        this.socket.joinGroup(this.group);
    }

    public void close() {
        if (this.socket != null) {
            this.socket.close();
        }
    }

    public DatagramPacket receive() throws IOException {
        // Datagrams longer than 1024 bytes are cut to fit the buffer.
        byte[] data = new byte[1024];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        this.socket.receive(packet);
        return packet;
    }

    public void send(String msg) throws IOException {
        // msg.length() counts chars, which equals the byte count only for single-byte text such as
        // the ASCII search message.
        DatagramPacket packet = new DatagramPacket(msg.getBytes(), msg.length(), this.group, 1900);
        this.socket.send(packet);
    }
}
