package com.norbelia.jfh.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.DataSpec;
import com.google.android.exoplayer.upstream.FileDataSource;
import com.google.android.exoplayer.upstream.UriDataSource;
import com.norbelia.jfh.Utils.EncryptedVideoDataSource;

/**
 * Plays a local file: an encrypted one (the downloaded ".lp" videos) is read through
 * EncryptedVideoDataSource, any other as it is. The context and user agent are not needed for a
 * local file.
 */
public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    private final Uri uri;
    private final boolean encrypted;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, boolean encrypted) {
        this.uri = uri;
        this.encrypted = encrypted;
    }

    @Override
    public void buildRenderers(DemoPlayer player) {
        UriDataSource dataSource = encrypted ? new EncryptedVideoDataSource() : new FileDataSource();
        player.onRenderers(new SampleSource(dataSource, new DataSpec(uri)));
    }
}
