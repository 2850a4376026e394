/*
 * Stand-in for ExoPlayer r1's DataSpec, written for this project: which bytes of which uri a
 * data source is asked to open.
 */
package com.google.android.exoplayer.upstream;

import android.net.Uri;

import com.google.android.exoplayer.C;

public final class DataSpec {

    public final Uri uri;
    /** Offset of the first byte to read. */
    public final long position;
    /** Number of bytes to read, or {@link C#LENGTH_UNBOUNDED} for all of them. */
    public final long length;

    /** The whole of the data at uri. */
    public DataSpec(Uri uri) {
        this.uri = uri;
        this.position = 0;
        this.length = C.LENGTH_UNBOUNDED;
    }
}
