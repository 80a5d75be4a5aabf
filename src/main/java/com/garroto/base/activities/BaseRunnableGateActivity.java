/*
 * Holds runnables back until the window has focus. postWhenReady queues each one in a PendingTasks
 * object and flushes it. The first focus gain marks the queue ready and flushes again.
 */
package com.garroto.base.activities;

import com.garroto.base.util.PendingTasks;

public class BaseRunnableGateActivity extends BaseBuildWatermarkActivity {

    private final PendingTasks runnableQueue = new PendingTasks();

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Queued runnables may run once the window has focus.
            runnableQueue.ready = true;
            runnableQueue.flush();
        }
    }

    public final void postWhenReady(final Runnable runnable) {
        runnableQueue.pending.add(runnable);
        runnableQueue.flush();
    }

}
