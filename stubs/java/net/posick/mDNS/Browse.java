package net.posick.mDNS;

/** Stands in for mdnsjava's Browse (net.posick.mDNS, not served): the DNS-SD service types to browse. */
public class Browse {
    private final String[] serviceTypes;

    public Browse(String... serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public String[] getServiceTypes() {
        return serviceTypes;
    }
}
