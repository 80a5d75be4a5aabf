/*
 * Implements the helpers with property animators, except scaleView, which uses view animations.
 * Durations are fixed: 300 ms for float animators and fades, 150 ms for each scale leg and 250 ms
 * for bounds. createFloatAnimator returns its animator unstarted, for the caller to start or
 * combine, while every other method starts its animation at once.
 */
package com.garroto.base.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

public class DefaultAnimationFactory implements AnimationFactory {
  @Override
  public final ObjectAnimator createFloatAnimator(Object target, String propertyName, float from, float to, Interpolator i) {
    ObjectAnimator animation = ObjectAnimator.ofFloat(target, propertyName, from, to);
    animation.setInterpolator(i);
    animation.setDuration(300);
    return animation;
  }

  @Override
  public final void fadeIn(Object target, AnimatorListenerAdapter adapter) {
    ObjectAnimator animation = ObjectAnimator.ofFloat(target, "alpha", 0, 1).setDuration(300);
    // A null adapter is skipped, so fade-in works without a listener.
    if (adapter != null) {
      animation.addListener(adapter);
    }
    animation.start();
  }

  @Override
  public final void fadeOut(Object target, AnimatorListenerAdapter adapter) {
    ObjectAnimator animation = ObjectAnimator.ofFloat(target, "alpha", 1, 0).setDuration(300);
    // The target ends at alpha 0 with its visibility unchanged, so a caller that needs it hidden
    // does so in the adapter's end callback.
    animation.addListener(adapter);
    animation.start();
  }

  @Override
  public final void scaleView(final View view, final float scale, final AnimatorListenerAdapter listener) {
    // pivot at the center of the view itself
    ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    // The pulse runs in two 150 ms legs: out to scale, then back to 1 when this leg ends. With
    // scale 1.2, a 100-pixel view grows to 120 pixels and returns to 100.
    animation.setDuration(150);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public final void onAnimationStart(Animation animation) {
      }

      @Override
      public final void onAnimationEnd(Animation animation) {
        ScaleAnimation unanimation = new ScaleAnimation(scale, 1f, scale, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        unanimation.setDuration(150);
        // The listener is bridged only on the reverse leg, so its end fires once the whole pulse
        // is over; both calls get null because no Animator exists here.
        if (listener != null) {
          unanimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationStart(Animation animation) {
              listener.onAnimationStart(null);
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
              listener.onAnimationEnd(null);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
          });
        }
        view.startAnimation(unanimation);
      }

      @Override
      public final void onAnimationRepeat(Animation animation) {
      }
    });
    view.startAnimation(animation);
  }

  @Override
  public final void animateBounds(final View view, Rect from, Rect to, boolean withRadius, final AnimatorListenerAdapter adapter) {
    // The radius animator joins the set either way; without withRadius it has no update listener
    // and changes nothing.
    ValueAnimator radiusAnimator = ValueAnimator.ofInt(500, 0);
    if (withRadius) {
      radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
          // With withRadius, the view's background must be a GradientDrawable or this cast throws.
          int value = (Integer) animation.getAnimatedValue();
          ((GradientDrawable) view.getBackground()).setCornerRadius(value);
        }
      });
    }
    AnimatorSet animatorSet = new AnimatorSet();
    // Scale starts at the ratio of the two sizes and ends at 1, so the view should already be laid
    // out at to's size. For example, a from width of 100 and a to width of 200 give scale X from
    // 0.5 to 1.
    animatorSet.playTogether(
      ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from.left, to.left),
      ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from.top, to.top),
      ObjectAnimator.ofFloat(view, View.SCALE_X, (float)from.width()/to.width(), 1f),
      ObjectAnimator.ofFloat(view, View.SCALE_Y, (float)from.height()/to.height(), 1f),
      radiusAnimator
    );
    animatorSet.setDuration(250);
    animatorSet.addListener(adapter);
    animatorSet.start();
  }
}
