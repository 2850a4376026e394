package com.norbelia.jfh.interfaces;

/**
 * Screen that raised an InternetEvent.
 */
public enum InternetEventEnum
{
    drawercontentactivity,
    FinalActivityInternet,
    HomeActivityInternet
}
