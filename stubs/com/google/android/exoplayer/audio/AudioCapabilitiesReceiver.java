/*
 * Stand-in for ExoPlayer r1's AudioCapabilitiesReceiver, written for this project: only its
 * listener interface, which the project implements.
 */
package com.google.android.exoplayer.audio;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private AudioCapabilitiesReceiver() {
    }
}
