package com.norbelia.jfh.interfaces;

/**
 * Callback from SendFeedbackBottomsheet to its target fragment.
 */
public interface SendFeedbackInterface
{
    void sendfeedback(String json);
    void callLogin(String json);
}
