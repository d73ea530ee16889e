package neighbor;

/** A camera found on the LAN: its address and the name it announces. */
public class NeighborEntry {
    private final String ip;
    private final String name;

    public NeighborEntry(String ip, String name) {
        this.ip = ip;
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public String getName() {
        return name;
    }
}
