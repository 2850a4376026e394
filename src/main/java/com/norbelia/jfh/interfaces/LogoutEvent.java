package com.norbelia.jfh.interfaces;

/**
 * Logout event received over the bus.
 */
public enum LogoutEvent
{
    logout
}
