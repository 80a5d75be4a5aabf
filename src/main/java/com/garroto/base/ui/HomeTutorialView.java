/*
 * Runs a first-launch walkthrough laid over the home screen. create inflates the tutorial into a
 * FrameLayout, moves it below the action bar and gives it the highlight rectangles and the
 * animation helper. startTutorial places one lit-up view over each rectangle, fades in the intro
 * text and, three seconds later, calls showStep. Each showStep advances currentStep and chains
 * animation callbacks: stage out, reset, stage in, scale the lit-up view, fade in new copy, start
 * the icon. Next goes to the following step or, on the last one, ends the tutorial through
 * finishTutorial, as Skip does at any point.
 */
package com.garroto.base.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.payment.FirstLaunchPrefs;
import com.garroto.resources.StringResources;

import java.util.List;

/**
 * This class implements the tutorial experience that occurs on the user's first launch of the app.
 * 
 */
public class HomeTutorialView extends RelativeLayout implements View.OnClickListener
{
   private View                        fadeView;

   /**
    * Container for the per-step content; showStep fades it out before swapping that content and
    * fades it back in afterwards.
    */
   private View                        stageView;

   private TextView                    titleView;

   private TextView                    subtitleView;

   private GifImageView                animationView;

   private Button                      nextButton;

   private Button                      skipButton;

   /**
    * 0 during the intro. showStep increments it before reading it, so the steps it shows use
    * indices 1 to 4, and it never reads index 0 of the arrays below.
    */
   private int                         currentStep;

   private AnimationFactory            viewAnimator;

   /**
    * This array and the description, icon, default icon, lit-up id and scale arrays are parallel
    * and indexed by currentStep. They must keep the same length, because isLastStep uses this
    * array's length to decide when Next finishes.
    */
   private static final int[]          titleStringIds       =
                                                               new int[] { R.string.tutorial_home_introduction,
            R.string.tutorial_home_checkout_title, R.string.tutorial_home_offer_title,
            R.string.tutorial_home_locations_title, R.string.tutorial_home_accounts_title };

   private static final int[]          descriptionStringIds =
                                                               new int[] { R.string.tutorial_welcome_2,
            R.string.tutorial_press_and_pay, R.string.tutorial_home_offer_description,
            R.string.tutorial_places_to_shop, R.string.tutorial_home_accounts_description };

   private static final int[]          iconIds              =
                                                               new int[] { R.drawable.tutorial_icon_2,
            R.drawable.tutorial_icon_2, R.drawable.tutorial_icon_3, R.drawable.tutorial_icon_4,
            R.drawable.tutorial_icon_5 };

   private static final int[]          defaultIconIds       =
                                                               new int[] {
            R.drawable.tutorial_icon_2_default, R.drawable.tutorial_icon_2_default,
            R.drawable.tutorial_icon_3_default, R.drawable.tutorial_icon_4_default,
            R.drawable.tutorial_icon_5_default };

   /**
    * Entry i is placed over rects.get(i) in startTutorial, so the rectangles must arrive in this
    * order.
    */
   private static final int[]          litUpViewIds         =
                                                               new int[] {
            R.id.tutorial_lit_up_view_1, R.id.tutorial_lit_up_view_2,
            R.id.tutorial_lit_up_view_3, R.id.tutorial_lit_up_view_4,
            R.id.tutorial_lit_up_view_5                        };

   // The scale of the first element is irrelevant.

   private static final float[]        scaleFactors         =
                                                               new float[] { 0f, 1.1f, 1.05f, 1.05f, 1.25f };

   /**
    * Screen rectangles of the areas to highlight, one per lit-up view; set by create and read only
    * in startTutorial.
    */
   private List<Rect>                  rects;

   /**
    * Use this instead of a constructor, because rects and viewAnimator are set only here and
    * startTutorial needs both. inflate with a parent attaches the layout to it and returns the
    * parent, so the tutorial is then found by id inside it. The cast of the layout params holds
    * because the parent is a FrameLayout.
    */
   public static HomeTutorialView create(FrameLayout parent, List<Rect> rects,
            AnimationFactory viewAnimator)
   {
      Context context = parent.getContext();

      LayoutInflater inflater = LayoutInflater.from(context);

      View v = inflater.inflate(R.layout.layout_tutorial, parent);

      HomeTutorialView view = (HomeTutorialView)v.findViewById(R.id.home_tutorial);

      // Leave room for action bar.

      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();
      int tabHeight = ActivityTransitions.getActionBarHeight(context);
      layoutParams.setMargins(0, tabHeight, 0, 0);
      view.setLayoutParams(layoutParams);

      // Store useful info in the tutorial.
      view.rects = rects;
      view.viewAnimator = viewAnimator;

      return view;

   }

   public HomeTutorialView(Context context)
   {
      this(context, null);
   }

   public HomeTutorialView(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   /**
    * Each constructor ends here. Child views are bound later in onFinishInflate, once inflation
    * has added them.
    */
   public HomeTutorialView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);

   }

   @Override
   protected void onFinishInflate()
   {
      super.onFinishInflate();

      // Step 0 is the intro shown by startTutorial. Next and Skip stay hidden until the first real
      // step.
      currentStep = 0;

      fadeView = findViewById(R.id.tutorial_fade);
      stageView = findViewById(R.id.tutorial_stage);
      titleView = (TextView)findViewById(R.id.tutorial_title);

      // Use the dimension in pixels so the sizes on the tutorial look the
      // same regardless of resolution.

      Resources resources = getResources();
      // getDimension already returns device pixels, so both texts are set in PX to avoid a second
      // scaling. showStep later replaces the subtitle size with 24 sp.
      float size = resources.getDimension(R.dimen.tutorial_title_text_size);
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
      subtitleView = (TextView)findViewById(R.id.tutorial_subtitle);
      subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

      animationView = (GifImageView)findViewById(R.id.tutorial_animation);

      nextButton = (Button)findViewById(R.id.next_button);
      nextButton.setOnClickListener(this);
      nextButton.setVisibility(View.GONE);

      skipButton = (Button)findViewById(R.id.skip_button);
      skipButton.setOnClickListener(this);
      skipButton.setVisibility(View.GONE);

   }

   /**
    * Must be called after create, because it reads rects and viewAnimator. Each lit-up view found
    * in the layout is sized to its rectangle and anchored to the parent bottom, with margins taken
    * as distances to the screen edges.
    */
   public final void startTutorial()
   {
      // Place the lit-up views correctly. Make them invisible.

      // Place the views.
      int screenWidth = ActivityTransitions.getScreenSize(getContext()).x;
      int screenHeight = ActivityTransitions.getScreenSize(getContext()).y;

      for (int i = 0; i < litUpViewIds.length; i++)
      {
         View view = findViewById(litUpViewIds[i]);
         if (view != null)
         {
            // rects must hold at least as many entries as the lit-up views found, or get throws
            // IndexOutOfBoundsException.
            Rect rect = rects.get(i);
            int width = rect.width();
            int height = rect.height();
            // On a 1080 by 1920 screen, the rectangle (100, 1700, 300, 1900) gives a 200 by 200
            // view with left margin 100, right margin 780 and bottom margin 20.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,
                     height);
            // Anchor the bottom.
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            // Left, top, right, bottom.
            layoutParams.setMargins(rect.left, 0, screenWidth - rect.right, screenHeight
                     - rect.bottom);
            view.setLayoutParams(layoutParams);
            // Hidden here; showStep makes only the current step's view visible.
            view.setVisibility(View.INVISIBLE);
         }
      }

      viewAnimator.fadeIn(fadeView, null);
      viewAnimator.fadeIn(titleView, null);
      viewAnimator.fadeIn(subtitleView, null);

      // Show stage 1 in 3 seconds.
      postDelayed(new Runnable()
      {
         public final void run()
         {
            showStep();
         }
      }, 3000);
   }

   /**
    * Each callback starts the next animation only when the previous one ends. The callbacks read
    * currentStep when they run, not when they are created, so a second showStep before a chain
    * finishes makes its remaining callbacks use the newer step.
    */
   private void showStep()
   {
      currentStep++;

      // Fade away old values.
      viewAnimator.fadeOut(stageView, new AnimatorListenerAdapter()
      {
         public final void onAnimationEnd(Animator animation)
         {
            // On the last step Next becomes the done button and Skip is hidden. Next is not made
            // visible in this branch; it is still visible because the earlier steps set it so.
            if (isLastStep())
            {
               // The "done" button.
               nextButton.setText(StringResources.getString(nextButton.getContext(),
                        R.string.tutorial_home_done));
               skipButton.setVisibility(View.GONE);
            }
            else
            {
               nextButton.setVisibility(View.VISIBLE);
               // The skip link.
               skipButton.setVisibility(View.VISIBLE);
            }

            // The icon view gets drawable 0 and is hidden together with the title and subtitle, so
            // the previous step's copy does not show while the stage fades back in.
            animationView.setDrawable(0);
            subtitleView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            animationView.setVisibility(View.GONE);

            // Hide all lit-up views.
            for (int viewId : litUpViewIds)
            {
               findViewById(viewId).setVisibility(View.INVISIBLE);
            }

            // Restore and re-scale the appropriate lit-up view, and then the
            // copy.

            findViewById(litUpViewIds[currentStep]).setVisibility(View.VISIBLE);

            // Fade in the new stage content.
            viewAnimator.fadeIn(stageView, new AnimatorListenerAdapter()
            {
               // scaleFactors[currentStep] goes to scaleView, for example 1.25 on the last step,
               // and the new copy appears only when that scaling ends.
               public final void onAnimationEnd(Animator animation)
               {
                   // Scale the appropriate part of the tutorial.
                  viewAnimator.scaleView(findViewById(litUpViewIds[currentStep]),
                              scaleFactors[currentStep], new AnimatorListenerAdapter()
                              {
                                 public final void onAnimationEnd(Animator animation)
                                 {
                                    // Now fade-in the new copy.

                                    // The sub-title, which is the description.

                                    Resources resources = getContext().getResources();
                                    subtitleView.setTextColor(resources
                                             .getColor(R.color.mcx_text_white));
                                    subtitleView.setText(StringResources.getString(subtitleView
                                             .getContext(), descriptionStringIds[currentStep]));
                                    // The one-argument setTextSize uses scaled pixels, so this
                                    // replaces the pixel size set in onFinishInflate.
                                    subtitleView.setTextSize(24.0f);
                                    subtitleView.setTypeface(null, Typeface.NORMAL);

                                    subtitleView.setVisibility(View.VISIBLE);

                                    // The title, which is a heading.

                                    titleView.setTextColor(resources.getColor(R.color.mcx_yellow));

                                    // The title is upper-cased with the default locale before
                                    // display.
                                    titleView.setText(StringResources.getString(titleView
                                             .getContext(), titleStringIds[currentStep])
                                             .toUpperCase());
                                    titleView.setVisibility(View.VISIBLE);

                                    // Fade in both subtitle and title.
                                    viewAnimator.fadeIn(subtitleView, null);
                                    viewAnimator.fadeIn(titleView, new AnimatorListenerAdapter()
                                    {
                                       @Override
                                       public void onAnimationEnd(Animator animation)
                                       {
                                          // Now show the animation.

                                          animationView.setVisibility(View.VISIBLE);
                                          animationView.setDrawable(iconIds[currentStep]);

                                          animationView.loadStaticDrawable(getContext(),
                                                   defaultIconIds[currentStep]);
                                       }
                                    });

                                 }
                              });
               }
            });
         }
      });

   }

   /**
    * The first-launch flag is cleared before the fade starts. After the fade the view is set GONE
    * but stays attached to its parent.
    */
   private void finishTutorial()
   {
      FirstLaunchPrefs.setFirstLaunch(getContext(), false);
      viewAnimator.fadeOut(this, new AnimatorListenerAdapter()
      {
         @Override
         public void onAnimationEnd(Animator arg0)
         {
            setVisibility(View.GONE);
         }
      });
   }

   /**
    * Skip always finishes. Next finishes only when isLastStep is true and otherwise shows the
    * following step. Clicks from other views are ignored.
    */
   public void onClick(View v)
   {
      switch (v.getId())
      {
      case R.id.skip_button:
         finishTutorial();
         break;

      case R.id.next_button:
         if (isLastStep())
         {
            finishTutorial();
         }
         else
         {
            showStep();
         }
         break;
      }
   }

   /**
    * True when currentStep is 4, the last index of the five-entry arrays.
    */
   private boolean isLastStep()
   {
      return currentStep == titleStringIds.length - 1;
   }

}
