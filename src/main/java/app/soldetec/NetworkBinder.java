/*
 * Routes a DatagramSocket over a specific network before it is used, with prepare as the entry
 * point and release as the cleanup. If a network is already known, the socket is bound at once.
 * Otherwise a Wi-Fi request is registered, and BindCallback binds the socket when a network
 * arrives. Every path, including failure, completes the shared completion subject that prepare
 * waits on. A network found by the callback is stored in the binder, so later prepare calls bind
 * directly.
 */
package app.soldetec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.net.message.NetworkMonitor;

import io.reactivex.subjects.CompletableSubject;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import logging.Logger;

public class NetworkBinder implements NetworkMonitor.NetworkCallbackListener {
    protected final Context context;
    /**
     * The subject completes at most once, and after that any later wait on it finishes
     * immediately.
     */
    protected final CompletableSubject completion = CompletableSubject.create();
    protected Network network;
    protected BindCallback callback;

    public NetworkBinder(Context context, Network network) {
        this.context = context;
        this.network = network;
    }

    // Binds the socket to the known network, or requests a Wi-Fi network and binds once it is available.
    private void bindToNetwork(final DatagramSocket socket) throws IOException {
        if (network != null) {
            network.bindSocket(socket);
            completion.onComplete();
        } else {
            if (context != null) {
                // Without CHANGE_NETWORK_STATE for this process, or without a ConnectivityManager,
                // the socket is left unbound and completion fires right away so prepare does not
                // wait for its timeout.
                int permission = context.checkPermission(android.Manifest.permission.CHANGE_NETWORK_STATE, android.os.Process.myPid(), android.os.Process.myUid());
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (manager != null) {
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                        // The callback is kept so that release can unregister it later.
                        callback = new BindCallback(this, socket);
                        try {
                            manager.requestNetwork(builder.build(), callback);
                        } catch (SecurityException e1) {
                            completion.onComplete();
                        }
                    } else {
                        completion.onComplete();
                    }
                } else {
                    completion.onComplete();
                }
            } else {
                completion.onComplete();
            }
        }
    }

    @Override
    public Completable prepare(final DatagramSocket socket) {
        // prepare waits at most 300 ms for completion, and a timeout or a binding error is turned
        // into normal completion, so callers always proceed. After a timeout the network request
        // stays registered until release.
        return Completable.fromAction(() -> NetworkBinder.this.bindToNetwork(socket))
                .andThen(completion)
                .timeout(300, TimeUnit.MILLISECONDS)
                .onErrorComplete();
    }

    @Override
    public void release() {
        if (context != null) {
            // Clearing callback makes a second release do nothing.
            if (callback != null) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    manager.unregisterNetworkCallback(callback);
                    callback = null;
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    static class BindCallback extends ConnectivityManager.NetworkCallback {
        private final NetworkBinder owner;
        private DatagramSocket socket;

        BindCallback(NetworkBinder owner, DatagramSocket socket) {
            this.owner = owner;
            this.socket = socket;
        }

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            if (socket != null && !socket.isClosed()) {
                try {
                    // A bind failure is only logged, and the network is still recorded and
                    // completion still fires.
                    network.bindSocket(socket);
                } catch (IOException | RuntimeException e) {
                    Logger.error("TDP", e, "bindSocket");
                }
                owner.network = network;
                owner.completion.onComplete();
            } else {
                owner.completion.onComplete();
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            // Losing the network closes the socket and unregisters the request through the owner.
            try {
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            } catch (Exception e) {
                Logger.error("TDP", e, "onLost");
            }
            owner.release();
        }
    }


}
