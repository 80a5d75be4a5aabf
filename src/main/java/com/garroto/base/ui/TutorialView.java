/*
 * Shows a tutorial overlay with an icon and a hint text inflated from a layout. show() fades it in
 * and hide() fades it out through a replaceable AnimationFactory. Tapping the close button or the
 * hint container hides the overlay and notifies the dismiss listener. Every constructor inflates
 * the layout and wires the clicks, so the views exist before show() runs.
 */
package com.garroto.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;

public class TutorialView extends LinearLayout implements View.OnClickListener {
  private ImageView iconView;
  private TextView hintText;
  private AnimationFactory animationFactory;
  private OnDismissListener dismissListener;

  public TutorialView(Context context) {
    super(context);
    initViews();
  }

  public TutorialView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public TutorialView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  public void setOnTutorialViewDismissedListener(OnDismissListener listener) {
    this.dismissListener = listener;
  }

  public final void show(int iconResId, int hintResId) {
    iconView.setImageResource(iconResId);
    // A hint id of 0 clears the text instead of looking up a string.
    hintText.setText(hintResId != 0 ? StringResources.getString(hintText.getContext(), hintResId) : "");
    // Visibility is set before the fade so the view draws while its alpha rises from 0.
    this.setVisibility(VISIBLE);
    animationFactory.fadeIn(this, new AnimatorListenerAdapter() {
      @Override
      public final void onAnimationStart(Animator animation) {
        TutorialView.this.setVisibility(VISIBLE);
      }
    });
  }

  public final void hide() {
    animationFactory.fadeOut(this, new AnimatorListenerAdapter() {
      @Override
      public final void onAnimationEnd(Animator animation) {
        // Fade-out leaves alpha at 0, so the view is made INVISIBLE at the end, which still keeps
        // its layout space.
        TutorialView.this.setVisibility(INVISIBLE);
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_close:
      case R.id.hint_container:
        hide();
        // The optional listener is called as soon as hide() starts, not when the fade ends.
        if (dismissListener != null) {
          dismissListener.onDismiss();
        }
        break;
    }
  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_tutorial, this, true);
    iconView = (ImageView) findViewById(R.id.iv_hint_image);
    hintText = (TextView) findViewById(R.id.tv_hint_text);
    findViewById(R.id.hint_container).setOnClickListener(this);
    findViewById(R.id.btn_close).setOnClickListener(this);
    // This is the default factory; setAnimationFactory can replace it and rejects null through
    // checkNotNull.
    animationFactory = new DefaultAnimationFactory();
  }

  public void setAnimationFactory(AnimationFactory animationFactory) {
    this.animationFactory = com.google.common.base.Preconditions.checkNotNull(animationFactory);
  }

  public interface OnDismissListener {
    void onDismiss();
  }
}
