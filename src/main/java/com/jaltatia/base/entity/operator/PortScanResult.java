package com.jaltatia.base.entity.operator;

import java.io.Serializable;

/** The outcome of one TCP port probe. */
public class PortScanResult implements Serializable {
    private int portNumber;
    private boolean open;

    public PortScanResult(int portNumber, boolean open) {
        this.portNumber = portNumber;
        this.open = open;
    }

    public int getPortNumber() {
        return portNumber;
    }

    public boolean isOpen() {
        return open;
    }
}
