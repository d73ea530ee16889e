/*
 * Turns a NetworkMonitor into a stream of payload lists: each fetch call releases the listener
 * kept from the previous call, stores the new one, and returns an Observable that creates a
 * Connection on subscription and then connects through that listener. One Session instance is
 * shared by every Connection this fetcher creates.
 */
package app.net.message;

import io.reactivex.Observable;

import java.util.List;

import session.Session;

import connection.Connection;

public final class PacketFetcher {

    private final Session state = new Session();
    private NetworkMonitor.NetworkCallbackListener pendingRequest;

    /**
     * @return 创建连接
     */
    private Connection createSession(NetworkMonitor monitor) {
        return new Connection(monitor.getTarget(), state);
    }

    /**
     * @return 建立连接
     */
    private static Observable<List<Payload>> resolve(NetworkMonitor monitor, Connection connection) {
        return connection.connect(monitor.getSocketFactory());
    }


    // ==========================================================================================
    // 入口
    // ==========================================================================================

    /**
     * 释放上一次的回调，然后发起新的请求
     */
    public Observable<List<Payload>> fetch(NetworkMonitor monitor) {
        if (pendingRequest != null) {
            pendingRequest.release();
        }
        pendingRequest = monitor.getSocketFactory();
        return Observable.fromCallable(() -> createSession(monitor))   //创建连接
                .flatMap(connection -> resolve(monitor, connection)); //连接网络
    }

}
