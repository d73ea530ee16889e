/*
 * Process-wide singleton that holds a GoBackend set by callers and a lazily created
 * PreconfiguredTunnel. Only getInstance is synchronized; getBackend returns null until setBackend
 * is called.
 */
package com.jaltatia.ntb.bridge.model;

import com.wireguard.android.backend.GoBackend;

public class TunnelManager {
    private static TunnelManager instance;
    private GoBackend backend;
    private PreconfiguredTunnel tunnel;

    public GoBackend getBackend() {
        return backend;
    }

    public PreconfiguredTunnel getTunnel() {
        try {
            // On a null tunnel this call throws NullPointerException, and the catch creates the
            // tunnel; later calls reuse it.
            tunnel.getName();
        } catch (NullPointerException e) {
            tunnel = new PreconfiguredTunnel();
        }

        return tunnel;
    }

    public void setBackend(GoBackend backend) {
        this.backend = backend;
    }

    public static synchronized TunnelManager getInstance() {
        if (instance == null) {
            instance = new TunnelManager();
        }
        return instance;
    }
}
