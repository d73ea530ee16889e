package net.posick.mDNS;

import org.xbill.DNS.Name;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Map;

/** Stands in for mdnsjava's ServiceInstance (net.posick.mDNS, not served): one resolved DNS-SD service. */
public class ServiceInstance {
    private final ServiceName name;
    private final Name host;
    private final int port;
    private final InetAddress[] addresses;
    private final Map<String, String> textAttributes;

    public ServiceInstance(ServiceName name, Name host, int port, InetAddress[] addresses, Map<String, String> textAttributes) {
        this.name = name;
        this.host = host;
        this.port = port;
        this.addresses = addresses;
        this.textAttributes = textAttributes;
    }

    public ServiceName getName() {
        return name;
    }

    public Name getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public InetAddress[] getAddresses() {
        return addresses;
    }

    public Map<String, String> getTextAttributes() {
        return textAttributes;
    }

    @Override
    public String toString() {
        return name + " " + host + ":" + port + " " + Arrays.toString(addresses) + " " + textAttributes;
    }
}
