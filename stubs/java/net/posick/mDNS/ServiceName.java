package net.posick.mDNS;

import org.xbill.DNS.Name;

/** Stands in for mdnsjava's ServiceName (net.posick.mDNS, not served): "instance._type._proto.domain." split up. */
public class ServiceName {
    private final Name name;
    private final String type;

    /** @param type the service type, such as "_http._tcp" */
    public ServiceName(Name name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getInstance() {
        return name.getLabelString(0);
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
