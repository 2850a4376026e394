package com.norbelia.jfh.interfaces;

/**
 * Connectivity change posted on the bus, tagged with the screen that raised it.
 */
public class InternetEvent {

    InternetEventEnum enums;
    boolean connected;

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setEnums(InternetEventEnum enums) {
        this.enums = enums;
    }
}
