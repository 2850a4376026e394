/*
 * Stand-in for ExoPlayer r1's UriDataSource (with its DataSource methods folded in), written for
 * this project: a source of bytes the stand-in player opens, reads to the end and closes.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;

public interface UriDataSource {

    /** Returns the number of bytes that can be read, or C.LENGTH_UNBOUNDED if not known. */
    long open(DataSpec dataSpec) throws IOException;

    /** Returns the number of bytes read, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    String getUri();

    void close() throws IOException;
}
