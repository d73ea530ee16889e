/*
 * A WireGuard Tunnel with the fixed name wgpreconf1 that ignores every state change.
 */
package com.jaltatia.ntb.bridge.model;

import com.wireguard.android.backend.Tunnel;

public class PreconfiguredTunnel implements Tunnel {

    @Override
    public void onStateChange(State newState) {

    }

    @Override
    public String getName() {
        return "wgpreconf1";
    }
}
