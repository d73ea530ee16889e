package net.posick.mDNS;

import org.xbill.DNS.Message;

/** Stands in for mdnsjava's DNSSDListener (net.posick.mDNS, not served). */
public interface DNSSDListener {
    void serviceDiscovered(Object id, ServiceInstance service);

    void serviceRemoved(Object id, ServiceInstance service);

    void receiveMessage(Object id, Message message);

    void handleException(Object id, Exception e);
}
