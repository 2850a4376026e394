package com.norbelia.jfh.services;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * The process-wide Otto bus. Subscribers run on the main thread: an event posted from another
 * thread is re-posted on the main looper.
 */
public final class BusProvider {

    private static final Bus BUS = new MainThreadBus();

    private BusProvider() {
    }

    public static Bus getBus() {
        return BUS;
    }

    private static class MainThreadBus extends Bus {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainThreadBus.super.post(event);
                    }
                });
            }
        }
    }
}
