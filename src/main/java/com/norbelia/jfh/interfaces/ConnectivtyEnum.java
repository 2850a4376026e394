package com.norbelia.jfh.interfaces;

/**
 * Network state posted on the bus by NetworkConnectionReciever.
 */
public enum ConnectivtyEnum
{
    connected,
    disconnected
}
