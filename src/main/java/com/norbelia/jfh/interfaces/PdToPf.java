package com.norbelia.jfh.interfaces;

/**
 * Callback type of Utils.callToMain.
 */
public interface PdToPf
{
}
