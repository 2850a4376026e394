/*
 * Stand-in for ExoPlayer r1's AudioCapabilities, written for this project: the type its listener
 * receives; the project reads nothing from it.
 */
package com.google.android.exoplayer.audio;

public final class AudioCapabilities {
}
