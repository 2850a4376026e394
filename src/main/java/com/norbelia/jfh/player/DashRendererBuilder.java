package com.norbelia.jfh.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays a DASH stream: the manifest at url is fetched on a background thread and its
 * mediaPresentationDuration gives the length. No DRM is used, so drmCallback (null from the
 * callers) is not kept.
 */
public class DashRendererBuilder implements DemoPlayer.RendererBuilder {

    /** ISO 8601 duration, for example PT1H2M3.5S. */
    private static final Pattern DURATION = Pattern.compile(
            "mediaPresentationDuration=\"PT(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?\"");

    private final String userAgent;
    private final String url;

    public DashRendererBuilder(Context context, String userAgent, String url, MediaDrmCallback drmCallback) {
        this.userAgent = userAgent;
        this.url = url;
    }

    @Override
    public void buildRenderers(final DemoPlayer player) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread("DashManifestFetcher") {
            @Override
            public void run() {
                try {
                    final long durationMs = getDurationMs(fetchManifest());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            player.onRenderers(new SampleSource(durationMs));
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            player.onRenderersError(e);
                        }
                    });
                }
            }
        }.start();
    }

    private String fetchManifest() throws IOException {
        UriDataSource dataSource = new DefaultHttpDataSource(userAgent);
        ByteArrayOutputStream manifest = new ByteArrayOutputStream();
        try {
            dataSource.open(new DataSpec(Uri.parse(url)));
            byte[] buffer = new byte[4096];
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                manifest.write(buffer, 0, read);
            }
        } finally {
            dataSource.close();
        }
        return manifest.toString("UTF-8");
    }

    /** ExoPlayer.UNKNOWN_TIME when the manifest gives no duration. */
    private static long getDurationMs(String manifest) {
        Matcher m = DURATION.matcher(manifest);
        if (!m.find()) {
            return ExoPlayer.UNKNOWN_TIME;
        }
        double seconds = (m.group(1) == null ? 0 : Long.parseLong(m.group(1)) * 3600)
                + (m.group(2) == null ? 0 : Long.parseLong(m.group(2)) * 60)
                + (m.group(3) == null ? 0 : Double.parseDouble(m.group(3)));
        return (long) (seconds * 1000);
    }
}
