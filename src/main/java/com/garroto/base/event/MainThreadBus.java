/*
 * Extends the Otto bus so that every delivery runs on the main looper. A post made on the main
 * thread is delivered at once. A post from any other thread is queued to a Handler bound to the
 * main looper.
 */
package com.garroto.base.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * A bus which always delivers events on the UI thread.
 */
public final class MainThreadBus extends Bus {

    private final Handler handler;

    public MainThreadBus(){
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void post(final Object event) {
        // A thread without a looper gets null here and takes the queued path. Queued events are
        // delivered after post has returned.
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
