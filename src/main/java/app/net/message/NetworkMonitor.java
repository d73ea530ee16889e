package app.net.message;

import java.net.DatagramSocket;

import broadcast.BroadcastParams;
import io.reactivex.Completable;

public class NetworkMonitor {

    private BroadcastParams target;
    private boolean secure;
    private NetworkCallbackListener socketFactory;

    /**
     * Defaults secure to false.
     */
    public NetworkMonitor(NetworkCallbackListener socketFactory, BroadcastParams target) {
        this(socketFactory, target, false);

    }

    public NetworkMonitor(NetworkCallbackListener socketFactory, BroadcastParams target, boolean secure) {
        this.socketFactory = socketFactory;

        this.target = target;

        this.secure = secure;

    }


    public NetworkCallbackListener getSocketFactory() {
        return socketFactory;
    }

    public BroadcastParams getTarget() {
        return target;
    }

    /**
     * prepare readies a DatagramSocket (binds it to a network) and completes when it is ready.
     * PacketFetcher calls release before replacing
     * the listener it holds.
     */
    public interface NetworkCallbackListener {
        Completable prepare(DatagramSocket socket);

        void release();
    }
}
