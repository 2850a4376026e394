/*
 * Stand-in for ExoPlayer r1's MediaDrmCallback, written for this project: the type the DASH
 * renderer builder takes. The project passes null and plays no protected content.
 */
package com.google.android.exoplayer.drm;

public interface MediaDrmCallback {
}
