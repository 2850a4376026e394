package com.norbelia.jfh.interfaces;

/**
 * Sort order of the home session lists, posted on the bus.
 */
public enum SwapFragSort
{
    popular,
    news,
    old,
    hindi
}
