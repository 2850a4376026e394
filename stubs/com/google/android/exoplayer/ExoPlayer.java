/*
 * Stand-in for ExoPlayer r1's ExoPlayer, written for this project: a player that loads one
 * {@link SampleSource} and runs a position clock through the r1 playback states on the main
 * looper. It renders nothing.
 */
package com.google.android.exoplayer;

public interface ExoPlayer {

    /** Not prepared. */
    int STATE_IDLE = 1;
    /** Preparing: the source is being opened. */
    int STATE_PREPARING = 2;
    /** The source is being read, or the player is settling after a seek. */
    int STATE_BUFFERING = 3;
    /** Ready to play; the position advances while playWhenReady is set. */
    int STATE_READY = 4;
    /** The position has reached the duration. */
    int STATE_ENDED = 5;

    /** A duration or position that is not known. */
    long UNKNOWN_TIME = -1;

    /** Called on the main looper. */
    interface Listener {

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onPlayerError(ExoPlaybackException error);
    }

    final class Factory {

        private Factory() {
        }

        /** Must be called on a thread with a looper; events are delivered on the main looper. */
        public static ExoPlayer newInstance() {
            return new ExoPlayerImpl();
        }
    }

    void addListener(Listener listener);

    /** Opens and reads the source on a loader thread; the state goes PREPARING, BUFFERING, READY. */
    void prepare(SampleSource source);

    int getPlaybackState();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    /** May be called before prepare; playback then starts from this position. */
    void seekTo(long positionMs);

    /** In milliseconds, or {@link #UNKNOWN_TIME} until the source is read. */
    long getDuration();

    long getCurrentPosition();

    void release();
}
