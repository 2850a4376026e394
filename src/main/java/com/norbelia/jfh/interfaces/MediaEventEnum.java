package com.norbelia.jfh.interfaces;

/**
 * Media command posted on the bus to the video screen.
 */
public enum MediaEventEnum
{
    pausevideo
}
