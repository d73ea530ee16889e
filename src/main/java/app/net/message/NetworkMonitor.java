package app.net.message;

import java.net.DatagramSocket;

import reactive.TaskChain;
import connection.Target;

public class NetworkMonitor {

    private Target target;
    private boolean secure;
    private NetworkCallbackListener socketFactory;

    /**
     * Defaults secure to false.
     */
    public NetworkMonitor(NetworkCallbackListener socketFactory, Target target) {
        this(socketFactory, target, false);

    }

    public NetworkMonitor(NetworkCallbackListener socketFactory, Target target, boolean secure) {
        this.socketFactory = socketFactory;

        this.target = target;

        this.secure = secure;

    }


    public NetworkCallbackListener getSocketFactory() {
        return socketFactory;
    }

    public Target getTarget() {
        return target;
    }

    /**
     * wrap turns a DatagramSocket into a TaskChain. PacketFetcher calls release before replacing
     * the listener it holds.
     */
    public interface NetworkCallbackListener {
        TaskChain wrap(DatagramSocket socket);

        void release();
    }
}
