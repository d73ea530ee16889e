package net.posick.mDNS;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.AAAARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.PTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for mdnsjava's MulticastDNSService (net.posick.mDNS, not served): sends one PTR query
 * per browsed type to the mDNS group on the loopback interface (no query leaves this machine) and
 * reports each answered instance whose SRV and address
 * records come in the same response, until closed.
 */
public class MulticastDNSService {
    private static final String GROUP = "224.0.0.251";
    private static final int PORT = 5353;

    private MulticastSocket socket;

    public Object startServiceDiscovery(Browse browse, DNSSDListener listener) throws IOException {
        final Object id = new Object();
        socket = new MulticastSocket();
        socket.setNetworkInterface(java.net.NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
        Message query = new Message();
        List<String> types = new ArrayList<>();
        for (String type : browse.getServiceTypes()) {
            Name name = Name.fromString(type + ".local.");
            types.add(type);
            query.addRecord(Record.newRecord(name, Type.PTR, DClass.IN), Section.QUESTION);
        }
        byte[] wire = query.toWire();
        socket.send(new DatagramPacket(wire, wire.length, InetAddress.getByName(GROUP), PORT));
        final MulticastSocket receiving = socket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[9000];
            while (!receiving.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    receiving.receive(packet);
                    Message response = new Message(java.util.Arrays.copyOf(packet.getData(), packet.getLength()));
                    listener.receiveMessage(id, response);
                    for (ServiceInstance instance : parse(response, types)) {
                        listener.serviceDiscovered(id, instance);
                    }
                } catch (Exception e) {
                    if (!receiving.isClosed()) {
                        listener.handleException(id, e);
                    }
                }
            }
        }, "mdns-browse");
        thread.setDaemon(true);
        thread.start();
        return id;
    }

    static List<ServiceInstance> parse(Message response, List<String> types) {
        List<Record> records = new ArrayList<>();
        for (int section : new int[]{Section.ANSWER, Section.ADDITIONAL}) {
            for (Record record : response.getSectionArray(section)) {
                records.add(record);
            }
        }
        List<ServiceInstance> instances = new ArrayList<>();
        for (Record record : records) {
            if (!(record instanceof PTRRecord)) {
                continue;
            }
            String type = record.getName().toString().replace(".local.", "");
            if (!types.contains(type)) {
                continue;
            }
            Name instance = ((PTRRecord) record).getTarget();
            SRVRecord srv = null;
            Map<String, String> text = new HashMap<>();
            for (Record r : records) {
                if (r instanceof SRVRecord && r.getName().equals(instance)) {
                    srv = (SRVRecord) r;
                } else if (r instanceof TXTRecord && r.getName().equals(instance)) {
                    for (Object s : ((TXTRecord) r).getStrings()) {
                        String[] kv = s.toString().split("=", 2);
                        text.put(kv[0], kv.length > 1 ? kv[1] : "");
                    }
                }
            }
            if (srv == null) {
                continue;
            }
            List<InetAddress> addresses = new ArrayList<>();
            for (Record r : records) {
                if (r.getName().equals(srv.getTarget())) {
                    if (r instanceof ARecord) {
                        addresses.add(((ARecord) r).getAddress());
                    } else if (r instanceof AAAARecord) {
                        addresses.add(((AAAARecord) r).getAddress());
                    }
                }
            }
            instances.add(new ServiceInstance(new ServiceName(instance, type), srv.getTarget(), srv.getPort(),
                    addresses.isEmpty() ? null : addresses.toArray(new InetAddress[0]), text));
        }
        return instances;
    }

    public void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }
}
