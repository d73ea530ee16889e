package kasa;

/** A Kasa smart-home device as its sysinfo answer describes it. */
public class KasaDeviceInfo {
    private final String ip;
    private final String mac;
    private final String name;
    private final String model;

    public KasaDeviceInfo(String ip, String mac, String name, String model) {
        this.ip = ip;
        this.mac = mac;
        this.name = name;
        this.model = model;
    }

    public String getIp() {
        return ip;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }
}
