/*
 * Replaces the action bar's title with a custom view holding a clickable title, and on API 18 only
 * lays the theme's window content overlay over the content area. onCreate builds an
 * ActionBarHelper only when the window has an action bar, and every title setter goes through that
 * helper. The overridable allowsFinish() and showsLogo() decide while the helper is built which
 * parts of the custom view appear. allowsFinish() is asked again when the title is tapped. Two
 * helper methods return a support fragment from the fragment manager, creating and adding one by
 * reflection when none is found.
 */
package com.garroto.base.activities;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

/**
 * Activity that is based on a RoboFragmentActivity that takes care of displaying
 * the custom ActionBar.
 * Beyond default behavior, subclasses may override and provide the following
 * properties:
 *
 *   - allowsFinish() - If a subclass does not wish to allow the user to go
 *     "home", they can return false from this method and the activity title
 *     will not have any obvious affordance to the user - i.e. it will not have
 *     the arrow indicator.
 *
 *   - showsLogo() - If a subclass does not wish to show the logo, then it can
 *     override this method to return false.
 */
public abstract class BaseActionBarActivity extends BaseRunnableGateActivity {
    @Inject StringResources textSetter;
    /**
     * Stays null when the window has no action bar, and both title setters then do nothing.
     */
    private ActionBarHelper actionBarHelper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActionBar() != null) {
            // The helper constructor calls allowsFinish() and showsLogo(), so subclass overrides
            // of those run inside super.onCreate and must not depend on fields the subclass sets
            // later.
            actionBarHelper = new ActionBarHelper();

            // Repeats the label lookup the helper constructor already made, here with
            // GET_ACTIVITIES and accepting only positive ids. A missing component leaves the title
            // as the helper set it.
            try {
                final ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                        PackageManager.GET_ACTIVITIES);

                if (activityInfo.labelRes > 0) {
                    actionBarHelper.setTitleRes(activityInfo.labelRes);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    @TargetApi(18)
    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The shadow is added only when the version is exactly 18 and an action bar exists. Other
        // versions leave the content frame untouched.
        if (Build.VERSION.SDK_INT == 18 && getActionBar() != null) {
            final FrameLayout contentParent = (FrameLayout) findViewById(android.R.id.content);
            final TypedValue typedValue = new TypedValue();

            if (getTheme().resolveAttribute(android.R.attr.windowContentOverlay, typedValue, true)) {
                // A resourceId of 0 means the attribute did not resolve to a drawable resource, so
                // no view is added.
                if (typedValue.resourceId != 0) {
                    // On API 18, put the "window content overlay" in front of rendered content
                    final ImageView shadow = new ImageView(this);
                    shadow.setImageDrawable(getResources().getDrawable(typedValue.resourceId));
                    // Full width with the drawable's own height, so the overlay is a strip at the
                    // top of android.R.id.content. bringToFront keeps it above content views that
                    // are already attached.
                    contentParent.addView(shadow, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    shadow.bringToFront();
                }
            }
        }
    }

    public final void setActionBarTitle(final String title) {
        if (actionBarHelper != null) {
            actionBarHelper.setTitleText(title);
        }
    }

    /**
     * Resolves the id through the injected StringResources, the same lookup that
     * ActionBarHelper.setTitleRes uses.
     */
    public final void setActionBarTitleRes(final int titleRes) {
        if (actionBarHelper != null) {
            actionBarHelper.setTitleText(textSetter.lookupString(titleRes));
        }
    }

    /**
     * The title click listener calls this, so allowsFinish() is checked at tap time and not only
     * when the bar was built.
     */
    protected void finishIfAllowed() {
        if (allowsFinish()) {
            finish();
        }
    }

    protected boolean allowsFinish() {
        return true;
    }

    public boolean showsLogo() {
        return true;
    }

    public final <T extends Fragment> T getOrAddFragment(final Class<T> fragmentClazz) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        T frag = null;
        // Only R.id.container is checked. Any fragment already there is returned through an
        // unchecked cast, so a fragment of another class fails with ClassCastException where the
        // caller assigns the result.
        if (fragmentManager.findFragmentById(R.id.container) != null){
            frag = (T) fragmentManager.findFragmentById(R.id.container);
        } else {
            try {
                // Reflection needs an accessible no-argument constructor. If it fails, the
                // exception is swallowed and the method returns null.
                frag = fragmentClazz.newInstance();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container, frag);
                // commit() only schedules the add, so the returned fragment is not yet attached
                // when this method returns.
                transaction.commit();
            } catch (InstantiationException e) {
                // Do Nothing
            } catch (IllegalAccessException e) {
                // Do Nothing
            }
        }
        return frag;
    }

    /**
     * Same find-or-create rule, keyed by tag instead of container. The new fragment is added
     * without a container view, so it takes no place in the layout.
     */
    public final <T extends Fragment> T getOrAddFragmentByTag(final Class<T> fragmentClazz, final String tag) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        T frag = null;
        if (fragmentManager.findFragmentByTag(tag) != null){
            frag = (T) fragmentManager.findFragmentByTag(tag);
        } else {
            try {
                frag = fragmentClazz.newInstance();
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(frag, tag);
                transaction.commit();
            } catch (InstantiationException e) {
                // Do Nothing
            } catch (IllegalAccessException e) {
                // Do Nothing
            }
        }
        return frag;
    }

    /**
     * Owns the custom action bar view and its ab_title TextView. It is created at most once per
     * activity, in onCreate.
     */
    private final class ActionBarHelper {
        private final ActionBar actionBar;
        private TextView titleView;

        public ActionBarHelper() {
            this.actionBar = getActionBar();
            this.actionBar.setDisplayShowTitleEnabled(false);
            this.actionBar.setDisplayShowHomeEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);
            this.actionBar.setCustomView(R.layout.action_bar_view);
            titleView = (TextView) this.actionBar.getCustomView().findViewById(R.id.ab_title);

            try {
                // A component whose labelRes is 0 keeps the title text that the layout gives it.
                final ActivityInfo activityInfo = getPackageManager().getActivityInfo(getComponentName(),
                        0);

                if (activityInfo.labelRes != 0) {
                    setTitleRes(activityInfo.labelRes);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(final View v) {
                    finishIfAllowed();
                }
            });

            // When finishing is disallowed, the custom view is disabled, the ribbon is hidden, the
            // title's compound drawables are cleared and, further down, its background is removed.
            if (!allowsFinish()) {
                this.actionBar.getCustomView().setEnabled(false);
                this.actionBar.getCustomView().findViewById(R.id.ab_ribbon).setVisibility(View.GONE);
                this.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // The three outcomes: allowsFinish true hides both the logo and the spacer.
            // allowsFinish false with showsLogo true shows the logo. allowsFinish false with
            // showsLogo false shows the spacer instead. So showsLogo has no effect while finishing
            // is allowed.
            if (showsLogo() && !allowsFinish()) {
                this.actionBar.getCustomView().findViewById(R.id.ab_logo).setVisibility(View.VISIBLE);
                this.actionBar.getCustomView().findViewById(R.id.ab_spacer_view).setVisibility(View.GONE);
            } else {
                this.actionBar.getCustomView().findViewById(R.id.ab_logo).setVisibility(View.GONE);
                this.actionBar.getCustomView().findViewById(R.id.ab_spacer_view).setVisibility(allowsFinish() ?
                    View.GONE : View.VISIBLE);
            }

            if (!allowsFinish()) {
                this.titleView.setBackgroundResource(0);
            }
        }

        /**
         * Sets the string exactly as given, while setTitleRes below first resolves a resource id
         * through textSetter.
         */
        public final void setTitleText(final String titleText) {
            this.titleView.setText(titleText);
        }

        public final void setTitleRes(final int titleRes) {
            this.titleView.setText(textSetter.lookupString(titleRes));
        }

    }
}
