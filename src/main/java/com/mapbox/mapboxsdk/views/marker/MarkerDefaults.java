/*
 * Marker constants shared by implementers: a default pin anchor point and two animation durations.
 */
package com.mapbox.mapboxsdk.views.marker;

import android.graphics.PointF;

public interface MarkerDefaults {

    PointF DEFAULT_PIN_ANCHOR = new PointF(0.5f, 1f);
    int ANIMATION_DURATION_SHORT = 250;
    int ANIMATION_DURATION_DEFAULT = 500;

}
