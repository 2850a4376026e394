/*
 * Stand-in for ExoPlayer r1's MediaCodecTrackRenderer, written for this project: only the decoder
 * error the project's error handling inspects. The stand-in player has no renderers.
 */
package com.google.android.exoplayer;

public abstract class MediaCodecTrackRenderer {

    public static class DecoderInitializationException extends Exception {

        /** Name of the decoder that failed, or null if none was found. */
        public final String decoderName;
        public final boolean secureDecoderRequired;

        public DecoderInitializationException(String decoderName, boolean secureDecoderRequired, Throwable cause) {
            super(cause);
            this.decoderName = decoderName;
            this.secureDecoderRequired = secureDecoderRequired;
        }
    }
}
