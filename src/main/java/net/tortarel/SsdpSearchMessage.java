/*
 * Builds the text of an SSDP M-SEARCH request to the multicast group, with a one-second MX and the
 * caller's search-target line.
 */
package net.tortarel;

public class SsdpSearchMessage {

    private int maxWaitSeconds = 1;
    private String searchTarget;

    public SsdpSearchMessage(String searchTarget) {
        this.searchTarget = searchTarget;
    }

    @Override
    public String toString() {
        String mx = "MX:" + this.maxWaitSeconds;
        return "M-SEARCH * HTTP/1.1\r\nHost:239.255.255.250:1900\r\nMan:\"ssdp:discover\"\r\n" + mx + "\r\n" + this.searchTarget + "\r\n\r\n";
    }
}
