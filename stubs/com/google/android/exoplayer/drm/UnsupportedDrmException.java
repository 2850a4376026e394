/*
 * Stand-in for ExoPlayer r1's UnsupportedDrmException, written for this project: the DRM error the
 * project's error handling inspects.
 */
package com.google.android.exoplayer.drm;

public final class UnsupportedDrmException extends Exception {

    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
