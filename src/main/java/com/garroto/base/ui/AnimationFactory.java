/*
 * Declares animation helpers that build or start property animations on any target. They cover
 * float property animators, alpha fades, a scale pulse on a view, and a move from one rectangle to
 * another, and they report progress through listener adapters.
 */
package com.garroto.base.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

public interface AnimationFactory {
    ObjectAnimator createFloatAnimator(Object target, String propertyName, float from, float to, Interpolator i);
    void fadeIn(Object target, AnimatorListenerAdapter adapter);
    void fadeOut(Object target, AnimatorListenerAdapter adapter);
    void scaleView(View v, float scale, AnimatorListenerAdapter listener);
    void animateBounds(View view, Rect from, Rect to, boolean withRadius, AnimatorListenerAdapter adapter);
}
