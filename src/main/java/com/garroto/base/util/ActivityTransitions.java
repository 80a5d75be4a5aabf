package com.garroto.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.garroto.R;

/**
 * Screen transitions, sizes and keyboard helpers shared by the activities.
 *
 * A transition call belongs right after startActivity or finish. Going forward, the new screen
 * slides in from the right and the old one out to the left; going back, the reverse.
 */
public final class ActivityTransitions {

    private ActivityTransitions() {
    }

    public static void slideInFromRight(Activity activity) {
        // overridePendingTransition only affects the transition that startActivity or finish has
        // just begun.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void slideOutToRight(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Every forward name from here to slideNext runs the same right-to-left slide.
     */
    public static void apply(Activity activity) {
        slideInFromRight(activity);
    }

    public static void applyTransition(Activity activity) {
        slideInFromRight(activity);
    }

    public static void applyEnterTransition(Activity activity) {
        slideInFromRight(activity);
    }

    public static void applyStartTransition(Activity activity) {
        slideInFromRight(activity);
    }

    public static void transitionForward(Activity activity) {
        slideInFromRight(activity);
    }

    public static void transitionIn(Activity activity) {
        slideInFromRight(activity);
    }

    public static void slideForward(Activity activity) {
        slideInFromRight(activity);
    }

    public static void slideNext(Activity activity) {
        slideInFromRight(activity);
    }

    /**
     * Every back name from here to slideFromLeft runs the reverse slide. The old screen leaves to
     * the right.
     */
    public static void applyExitTransition(Activity activity) {
        slideOutToRight(activity);
    }

    public static void applyBackTransition(Activity activity) {
        slideOutToRight(activity);
    }

    public static void transitionBack(Activity activity) {
        slideOutToRight(activity);
    }

    public static void transitionOut(Activity activity) {
        slideOutToRight(activity);
    }

    public static void slideBack(Activity activity) {
        slideOutToRight(activity);
    }

    public static void slideFromLeft(Activity activity) {
        slideOutToRight(activity);
    }

    /**
     * Closes the soft keyboard before the screen moves on.
     */
    public static void prepareForward(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * No animation here; this only hides the keyboard.
     */
    public static void applyClickTransition(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's token covers the whole window, so the keyboard closes whichever field
        // has focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }

    public static int dpToPx(int dp, Context context) {
        // Example: 16 dp at density 2.0 gives 32 px, and at 1.5 gives 24 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name. An id of 0 means it is absent, and the
        // height is then 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getActionBarHeight(Context context) {
        // The theme's actionBarSize is resolved to pixels; a theme without it gives 0.
        TypedArray attrs = context.obtainStyledAttributes(new int[] {android.R.attr.actionBarSize});
        int height = attrs.getDimensionPixelSize(0, 0);
        // A TypedArray has to be recycled after use.
        attrs.recycle();
        return height;
    }

    /**
     * The window's y of the content below the action bar, or 0 when the activity has no action
     * bar.
     */
    public static int getContentTop(Activity activity) {
        // Only the platform action bar from getActionBar counts here.
        if (activity.getActionBar() == null) {
            return 0;
        }
        // Example: a 50 px status bar and a 112 px action bar give 162.
        return getStatusBarHeight(activity) + getActionBarHeight(activity);
    }

    /**
     * Asks the window to hand its insets again to the views in the decor view, such as an overlay
     * just added on top of the content.
     */
    public static void applyContentInset(FrameLayout decorView) {
        // requestApplyInsets exists from API level 20 on.
        decorView.requestApplyInsets();
    }

    public static void setupDecorView(FrameLayout decorView) {
        applyContentInset(decorView);
    }
}
