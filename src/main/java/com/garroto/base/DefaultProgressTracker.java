/*
 * Keeps one float progress value in memory. AppModule scopes it as a singleton, so all injected
 * trackers share it.
 */
package com.garroto.base;

public class DefaultProgressTracker implements ProgressTracker {

    private float progress = 0.0f;

    @Override
    public final void reset() {
        progress = 0;
    }

    @Override
    public final float getProgress() {
        return progress;
    }

    @Override
    public final void setProgress(float progress) {
         this.progress = progress;
    }
}
