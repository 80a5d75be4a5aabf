/*
 * Hosts the looper that decode messages run on; getHandler blocks until run has created the decode
 * handler.
 */
package com.lorvolor.android.ui.service.captureToken;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

final class DecodeThread extends Thread {
    private Handler handler;
    private final CountDownLatch handlerInitLatch;


    public DecodeThread(Handler handler) {
        this.handler = handler;
        handlerInitLatch = new CountDownLatch(1);
    }

    final Handler getHandler() {
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ie) {
        }
        return handler;
    }

    public final void run() {
        Looper.prepare();
        // The field holds the capture handler until this line replaces it with a decode handler
        // wrapping it.
        handler = new DecodeHandler(handler);
        handlerInitLatch.countDown();
        Looper.loop();
    }
}
