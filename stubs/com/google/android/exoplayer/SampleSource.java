/*
 * Stand-in for ExoPlayer r1's sample sources, written for this project: the media the stand-in
 * player loads. Its bytes are really read through the given data source (and thrown away, as
 * nothing is decoded); its duration is the one given, or a fixed demo length when not known.
 */
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;

public final class SampleSource {

    /** Duration of a source that does not give its own: ten minutes. */
    public static final long DEMO_DURATION_MS = 10 * 60 * 1000;

    private static final int BUFFER_SIZE = 64 * 1024;

    private final UriDataSource dataSource;
    private final DataSpec dataSpec;
    private final long durationMs;
    private volatile boolean canceled;
    private long bytesLoaded;

    /** Media read from dataSpec through dataSource, of unknown duration. */
    public SampleSource(UriDataSource dataSource, DataSpec dataSpec) {
        this(dataSource, dataSpec, ExoPlayer.UNKNOWN_TIME);
    }

    /** Media whose data is not fetched here (it was read elsewhere), of a known duration. */
    public SampleSource(long durationMs) {
        this(null, null, durationMs);
    }

    private SampleSource(UriDataSource dataSource, DataSpec dataSpec, long durationMs) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.durationMs = durationMs;
    }

    long getDurationMs() {
        return durationMs == ExoPlayer.UNKNOWN_TIME ? DEMO_DURATION_MS : durationMs;
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    /** Called on the loader thread. */
    void open() throws IOException {
        if (dataSource != null) {
            dataSource.open(dataSpec);
        }
    }

    /** Called on the loader thread after open: reads until the end of the data or cancel(). */
    void load() throws IOException {
        if (dataSource == null) {
            return;
        }
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while (!canceled && (read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                bytesLoaded += read;
            }
        } finally {
            dataSource.close();
        }
    }

    void cancel() {
        canceled = true;
    }
}
