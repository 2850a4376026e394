package com.norbelia.jfh.player;

import android.view.Surface;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.metadata.id3.Id3Frame;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Wraps an ExoPlayer: a RendererBuilder supplies the source, and the player's states are passed on
 * to the listeners. Nothing is drawn on the surface.
 */
public class DemoPlayer implements ExoPlayer.Listener {

    /** Builds the source for a player and hands it to onRenderers, or the failure to onRenderersError. */
    public interface RendererBuilder {
        void buildRenderers(DemoPlayer player);
    }

    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface InternalErrorListener {
        void onRendererInitializationError(Exception e);
    }

    public interface InfoListener {
        void onLoadCompleted(long bytesLoaded, long durationMs);
    }

    public interface Id3MetadataListener {
        void onId3Metadata(List<Id3Frame> id3Frames);
    }

    private final RendererBuilder rendererBuilder;
    private final ExoPlayer player;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private boolean building;
    private boolean loadReported;
    private int lastReportedState = ExoPlayer.STATE_IDLE;
    private boolean lastReportedPlayWhenReady;
    private SampleSource source;
    private Surface surface;

    private InfoListener infoListener;
    private InternalErrorListener internalErrorListener;
    private Id3MetadataListener id3MetadataListener;

    public DemoPlayer(RendererBuilder rendererBuilder) {
        this.rendererBuilder = rendererBuilder;
        player = ExoPlayer.Factory.newInstance();
        player.addListener(this);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    public void setInternalErrorListener(InternalErrorListener listener) {
        internalErrorListener = listener;
    }

    public void setMetadataListener(Id3MetadataListener listener) {
        id3MetadataListener = listener;
    }

    /** Kept only: the stand-in player renders nothing. */
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepare() {
        building = true;
        reportPlayerState();
        rendererBuilder.buildRenderers(this);
    }

    /** Called by the builder on the main thread. */
    void onRenderers(SampleSource source) {
        building = false;
        loadReported = false;
        this.source = source;
        player.prepare(source);
    }

    /** Called by the builder on the main thread when the source could not be built. */
    void onRenderersError(Exception e) {
        building = false;
        if (internalErrorListener != null) {
            internalErrorListener.onRendererInitializationError(e);
        }
        for (Listener listener : listeners) {
            listener.onError(e);
        }
        reportPlayerState();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void release() {
        building = false;
        surface = null;
        // A builder still at work must not report to the listeners of a released player.
        listeners.clear();
        player.release();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        if (state == ExoPlayer.STATE_READY && !loadReported && infoListener != null) {
            loadReported = true;
            infoListener.onLoadCompleted(source.getBytesLoaded(), player.getDuration());
        }
        reportPlayerState(playWhenReady, building ? ExoPlayer.STATE_PREPARING : state);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (Listener listener : listeners) {
            listener.onError(error);
        }
    }

    /** Passes the state on when it or playWhenReady changed; PREPARING while the builder works. */
    private void reportPlayerState() {
        reportPlayerState(player.getPlayWhenReady(), building ? ExoPlayer.STATE_PREPARING : player.getPlaybackState());
    }

    private void reportPlayerState(boolean playWhenReady, int state) {
        if (lastReportedPlayWhenReady != playWhenReady || lastReportedState != state) {
            for (Listener listener : listeners) {
                listener.onStateChanged(playWhenReady, state);
            }
            lastReportedPlayWhenReady = playWhenReady;
            lastReportedState = state;
        }
    }
}
