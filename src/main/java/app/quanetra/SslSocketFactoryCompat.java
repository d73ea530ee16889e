/*
 * Wraps another SSLSocketFactory so that the sockets it hands out run only protocols whose names
 * do not contain "SSL". A static initializer probes the platform's default factory once, when the
 * class loads, and keeps that filtered protocol list. Each createSocket overload that takes a host
 * or a socket passes the delegate's socket through applyProtocols. Cipher-suite queries and the
 * no-argument createSocket go straight to the delegate.
 */
package app.quanetra;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An {@link SSLSocketFactory} that delegates calls. Sockets created by the
 * underlying factory are modified to enable the supported protocols that are
 * not SSL.
 */
public class SslSocketFactoryCompat extends SSLSocketFactory {

    /**
     * Shared by all instances. It stays null if the probe failed with an SSLException, and sockets
     * then keep the delegate's protocol settings.
     */
    private static String[] enabledProtocols;
    private static String[] cipherSuites;

    static {
        try {
            SocketFactory factory = SSLSocketFactory.getDefault();
            SSLSocket socket = (SSLSocket) factory.createSocket();
            if (socket != null) {
                List<String> protocols = new LinkedList<String>();
                for (String protocol : socket.getSupportedProtocols()) {
                    // The check is case-insensitive: for supported {"SSLv3", "TLSv1", "TLSv1.2"}
                    // the list becomes {"TLSv1", "TLSv1.2"}.
                    if (!protocol.toUpperCase().contains("SSL")) {
                        protocols.add(protocol);
                    }
                }

                enabledProtocols = protocols.toArray(new String[protocols.size()]);
                // The probe socket is only used to read the supported protocols, so it is closed
                // right away.
                socket.close();
            }
        } catch (SSLException e) {
            Log.e("SSLSocketFactoryCompat", e.toString());
        } catch (IOException e) {
            // Any other I/O failure is rethrown unchecked, which makes class initialization fail.
            throw new RuntimeException(e);
        }
    }

    private final SSLSocketFactory delegate;

    public SslSocketFactoryCompat(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returned as the delegate made it; no protocols are applied to this unconnected socket.
        return delegate.createSocket();
    }

    private Socket applyProtocols(Socket socket) {

        boolean isSSLSocket = socket instanceof SSLSocket;

        // Non-SSL sockets and a failed probe both leave the socket unchanged.
        if (isSSLSocket && enabledProtocols != null) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }

        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return applyProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return applyProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return applyProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return applyProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
