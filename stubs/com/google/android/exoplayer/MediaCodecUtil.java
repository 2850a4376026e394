/*
 * Stand-in for ExoPlayer r1's MediaCodecUtil, written for this project: only the exception the
 * project's error handling inspects.
 */
package com.google.android.exoplayer;

public final class MediaCodecUtil {

    public static class DecoderQueryException extends Exception {

        public DecoderQueryException(Throwable cause) {
            super(cause);
        }
    }

    private MediaCodecUtil() {
    }
}
