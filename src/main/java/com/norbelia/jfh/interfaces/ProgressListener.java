package com.norbelia.jfh.interfaces;

/**
 * Download progress callback.
 */
public interface ProgressListener
{
    void update(long bytesRead, long contentLength, boolean done);
}
