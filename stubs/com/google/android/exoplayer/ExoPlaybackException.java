/*
 * Stand-in for ExoPlayer r1's ExoPlaybackException, written for this project: the error the
 * stand-in player reports when its source fails to load.
 */
package com.google.android.exoplayer;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
