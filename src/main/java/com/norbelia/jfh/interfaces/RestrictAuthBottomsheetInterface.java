package com.norbelia.jfh.interfaces;

/**
 * Callback that hands the passcode entered in RestrictAuthBottomSheet to its target.
 */
public interface RestrictAuthBottomsheetInterface
{
    void sendCurrentPasscode(String passcode);
}
