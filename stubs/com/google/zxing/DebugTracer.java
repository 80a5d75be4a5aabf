// Stand-in for the zxing fork's DebugTracer (com.google.zxing.DebugTracer, also seen as
// com.google.decoder.DebugTracer, com.google.scanner.DebugTracer and com.google.d.e_2), which no
// public registry serves. Only the members the QR code uses: a profiler that times named sections,
// a log of entered and left methods, and the reason the last detection failed. Both write to
// android.util.Log.
package com.google.zxing;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DebugTracer {

    private static final String TAG = "DebugTracer";

    public final Profiler profiler = new Profiler();
    public final MethodLog log = new MethodLog();
    public String failureReason;

    public DebugTracer() {
    }

    public static final class Profiler {

        private final Map<String, Long> started = new HashMap<String, Long>();

        public void start(String section) {
            started.put(section, System.nanoTime());
        }

        public void stop(String section) {
            Long begin = started.remove(section);
            if (begin != null) {
                Log.d(TAG, section + ": " + (System.nanoTime() - begin) / 1000000L + " ms");
            }
        }
    }

    public static final class MethodLog {

        public void enter(String method) {
            Log.v(TAG, "enter " + method);
        }

        public void exit(String method) {
            Log.v(TAG, "exit " + method);
        }
    }
}
