package broadcast;

import java.util.List;

import app.net.message.Envelope;

/**
 * What one discovery task sends: its packets, how many rounds, the pause between rounds and how long
 * to wait for answers after the last round (both in milliseconds), and whether the socket may
 * broadcast.
 */
public class BroadcastParams {

    private final int count;
    private final int interval;
    private final int endWaitTimeout;
    private final boolean broadcast;
    private final List<Envelope<?>> packets;

    public BroadcastParams(int count, int interval, int endWaitTimeout, boolean broadcast, List<Envelope<?>> packets) {
        this.count = count;
        this.interval = interval;
        this.endWaitTimeout = endWaitTimeout;
        this.broadcast = broadcast;
        this.packets = packets;
    }

    public int getCount() {
        return count;
    }

    public int getInterval() {
        return interval;
    }

    public int getEndWaitTimeout() {
        return endWaitTimeout;
    }

    public boolean isBroadcast() {
        return broadcast;
    }

    public List<Envelope<?>> getPackets() {
        return packets;
    }
}
