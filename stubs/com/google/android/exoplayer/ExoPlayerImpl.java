/*
 * Stand-in for ExoPlayer r1's ExoPlayerImpl, written for this project: the state machine and
 * position clock behind {@link ExoPlayer}. State changes are made and reported on the main
 * looper; the source is read on a loader thread.
 */
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

final class ExoPlayerImpl implements ExoPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            syncClock();
            if (state == STATE_READY && basePositionMs >= durationMs) {
                setState(STATE_ENDED);
            }
        }
    };

    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = UNKNOWN_TIME;
    /** Position at baseTimeMs; while running the position advances from it with the uptime clock. */
    private long basePositionMs;
    private long baseTimeMs;
    private boolean running;
    private SampleSource source;
    private boolean released;

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void prepare(final SampleSource source) {
        this.source = source;
        setState(STATE_PREPARING);
        new Thread("ExoPlayerLoader") {
            @Override
            public void run() {
                try {
                    source.open();
                    handler.post(new StateChange(source, STATE_BUFFERING));
                    source.load();
                    handler.post(new StateChange(source, STATE_READY));
                } catch (final Exception e) {
                    // As r1's loader does, any failure of the source is reported as a playback error.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!released && ExoPlayerImpl.this.source == source) {
                                setState(STATE_IDLE);
                                for (Listener listener : listeners) {
                                    listener.onPlayerError(new ExoPlaybackException(e));
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /** Moves to a state reached by the loader, unless the player was released meanwhile. */
    private final class StateChange implements Runnable {
        private final SampleSource from;
        private final int newState;

        StateChange(SampleSource from, int newState) {
            this.from = from;
            this.newState = newState;
        }

        @Override
        public void run() {
            if (released || source != from) {
                return;
            }
            if (newState == STATE_READY) {
                durationMs = from.getDurationMs();
                basePositionMs = Math.min(basePositionMs, durationMs);
            }
            setState(newState);
            if (newState == STATE_READY && basePositionMs >= durationMs) {
                setState(STATE_ENDED);
            }
        }
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            syncClock();
            this.playWhenReady = playWhenReady;
            syncClock();
            notifyState();
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        syncClock();
        basePositionMs = durationMs == UNKNOWN_TIME ? positionMs : Math.min(positionMs, durationMs);
        syncClock();
        if (state == STATE_READY || state == STATE_ENDED) {
            // As in r1, a seek passes through buffering before the player is ready again.
            setState(STATE_BUFFERING);
            handler.post(new StateChange(source, STATE_READY));
        }
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public long getCurrentPosition() {
        if (!running) {
            return basePositionMs;
        }
        return Math.min(durationMs, basePositionMs + SystemClock.uptimeMillis() - baseTimeMs);
    }

    @Override
    public void release() {
        released = true;
        if (source != null) {
            source.cancel();
        }
        syncClock();
        running = false;
        handler.removeCallbacks(endCheck);
        listeners.clear();
        state = STATE_IDLE;
    }

    private void setState(int state) {
        syncClock();
        this.state = state;
        syncClock();
        notifyState();
    }

    /** Fixes the position reached so far and starts or stops the clock for the current state. */
    private void syncClock() {
        basePositionMs = getCurrentPosition();
        baseTimeMs = SystemClock.uptimeMillis();
        running = !released && state == STATE_READY && playWhenReady;
        handler.removeCallbacks(endCheck);
        if (running) {
            handler.postDelayed(endCheck, durationMs - basePositionMs);
        }
    }

    /** Listeners hear of a change on a later turn of the main looper, never from inside a call. */
    private void notifyState() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = this.state;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
