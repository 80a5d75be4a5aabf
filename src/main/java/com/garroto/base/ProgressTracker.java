/*
 * Contract for reading, setting and resetting a shared float progress value.
 */
package com.garroto.base;

public interface ProgressTracker {
    public void reset();
    public void setProgress(float progress);
    public float getProgress();
}
