/*
 * Shows a subclass's fragments as action bar tabs and as pages of a ViewPager, and keeps the two
 * in step: picking a tab moves the pager, and swiping the pager selects the tab. On a fresh start,
 * onCreate has the subclass fill the tab list through addTabs and addTab, then builds the action
 * bar tabs and the pager. After recreation, onCreate skips that work and onRestoreInstanceState
 * rebuilds the list from the saved TabState entries, reusing any fragment the fragment manager
 * still holds whose class matches. A tab's fragment is created from its class the first time the
 * adapter asks for it. With more than two tabs, the action bar's own tab views are resized when
 * their view hierarchy has the expected shape.
 */
package com.garroto.base.activities;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.util.ActivityTransitions;
import com.garroto.base.util.SupportUtils;
import com.garroto.resources.StringResources;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class AbsTabActivity extends BaseRetryActivity {

    /**
     * Ordered tab list; an entry's index is both its action bar tab position and its pager page.
     * The adapter reads this list live, so its count always matches the current size.
     */
    private final List<TabEntry> tabs = new ArrayList<TabEntry>();
    public FragmentPagerAdapter pagerAdapter;
    public ViewPager pager;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener;
    private ActionBar.TabListener tabListener;

    /**
     * Append a tab after the existing tabs. Call from within {@link #addTabs()}.
     */
    public final void addTab(TabEntry titleResource) {
        // Entries are not checked for duplicates, and the order of calls becomes the order of the
        // tabs.
        tabs.add(titleResource);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abs_tab);
        pager = (ViewPager) findViewById(R.id.view_pager);

        // On recreation the tab list stays empty here and is rebuilt in onRestoreInstanceState,
        // which runs later; building it in both places would add every tab twice.
        if(savedInstanceState == null) {
            addTabs();
            setupActionBarTabs();
            setupViewPager();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only each tab's title resource and fragment class go into the bundle; fragment instances
        // are not saved, and are looked up again in the fragment manager on restore.
        ArrayList<TabState> saveedTabs = new ArrayList<TabState>();
        for(TabEntry entry : tabs) {
            saveedTabs.add(entry.state);
        }
        outState.putSerializable("SAVEDTABS",saveedTabs);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            ArrayList<TabState> restoredTabs = (ArrayList<TabState>) savedInstanceState.getSerializable("SAVEDTABS");

            List<Fragment> availableFragments = getSupportFragmentManager().getFragments();
            // If nothing was saved, or the fragment manager returns null or no fragments, the
            // subclass declares its tabs again through addTabs.
            if(restoredTabs == null || availableFragments == null || availableFragments.size() <= 0) {
                addTabs();
            } else {
                for(TabState restoredTab : restoredTabs) {
                    if(restoredTab != null) {
                        TabEntry newEntry = null;
                        for(Fragment fragment : availableFragments) {
                            // Exact class equality, not instanceof, so a subclass of the saved
                            // fragment class does not match; the first fragment of that class in
                            // the manager's list is used.
                            if (fragment.getClass() == restoredTab.fragmentClass) {
                                newEntry = new TabEntry(restoredTab.titleRes, fragment);
                                break;
                            }
                        }
                        if(newEntry == null) {
                            // No live fragment of that class, so the entry keeps only the class
                            // and getFragment creates the instance when the pager first asks.
                            newEntry = new TabEntry(restoredTab.titleRes, restoredTab.fragmentClass);
                        }
                        tabs.add(newEntry);
                    }
                }
            }

            // The action bar tabs and the adapter are recreated for the rebuilt list, in the same
            // order as onCreate uses.
            setupActionBarTabs();
            setupViewPager();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityTransitions.setupDecorView((FrameLayout)getWindow().getDecorView());
    }

    /**
     * Builds a new adapter over the shared tab list. FragmentPagerAdapter calls getItem only for a
     * position it has no fragment for yet, which is when TabEntry.getFragment creates one lazily.
     */
    private void setupViewPager() {
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public Fragment getItem(int i) {
                return tabs.get(i).getFragment();
            }
        };

        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int i) {
                // Keeps the action bar selection in step with swipes. The selection calls
                // onTabSelected, which sets the pager to this same index, so the two do not fight.
                getActionBar().setSelectedNavigationItem(i);
            }

        };

        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(pageChangeListener);
        // Every setup starts on the first page.
        pager.setCurrentItem(0);
    }

    private void setupActionBarTabs() {
        final ActionBar actionBar = getActionBar();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // One listener is built and shared by all tabs, so its firstSelection flag covers the
        // activity as a whole rather than each tab.
        if (tabListener == null) {
            tabListener = new ActionBar.TabListener() {
                boolean firstSelection = true;

                @Override
                public void onTabSelected(Tab tab, FragmentTransaction ft) {
                    // ActionBar.addTab selects the first tab added, so this first call comes from
                    // setup and not from the user; only later tab changes reach the analytics
                    // call.
                    if (firstSelection) {
                        // The first selection is not tracked.
                        firstSelection = false;
                    } else {
                        // Analytics: track this screen view
                        analyticsInterface.tagErrorCount(getScreenTag());
                    }

                    setTabTextColor(tab, true);
                    pager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(Tab tab, FragmentTransaction fragmentTransaction) {
                    setTabTextColor(tab, false);
                }

                @Override
                public void onTabReselected(Tab tab, FragmentTransaction fragmentTransaction) {
                }

                // Relies on the tab's tag being the inflated tab_title layout set below; active
                // tabs get text_color and the others text_color_unselected_tab.
                private void setTabTextColor(Tab tab, boolean active) {
                    int colorRes = active
                            ? R.color.text_color
                            : R.color.text_color_unselected_tab;

                    LinearLayout tabLayout = (LinearLayout) tab.getTag();
                    TextView title = (TextView) tabLayout.findViewById(R.id.tv_tab_title);
                    title.setTextColor(getResources().getColor(colorRes));
                }
            };
        }

        // One action bar tab per entry, in list order, so tab position i matches pager page i.
        for(TabEntry entry : tabs) {
            String tagText = entry.getTitle(this);

            // Inflated with no parent, so the layout params are set by hand just after.
            final LinearLayout tabLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_title, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tabLayout.setLayoutParams(layoutParams);

            ((TextView)tabLayout.findViewById(R.id.tv_tab_title)).setText(tagText);
            // The same layout serves as the custom view and as the tag, so the listener can find
            // its title TextView through the tag.
            Tab tab = actionBar.newTab()
                    .setTag(tabLayout)
                    .setCustomView(tabLayout)
                    .setTabListener(tabListener);

            actionBar.addTab(tab);
        }

        // If there are more than 2 tabs,
        if (tabs.size() > 2) {
            // Resizing relies on the action bar's internal view structure; any exception leaves
            // the default tab sizes in place.
            try {
                stretchTabs(actionBar);
            } catch (Exception e) {
                // no major problem, just leave with the default tab sizes
            }
        }
    }

    /**
     * Starting from each tab's custom view, sets the tab view above it to wrap its width and match
     * its height. Turns off largest-child measuring on the LinearLayout holding all tabs and sets
     * the FrameLayout above that to zero width. Nothing changes unless checkViewHierarchy confirms
     * the expected parents.
     */
    private void stretchTabs(ActionBar actionBar) {
        boolean expectedViewHierarchyPresent =
                checkViewHierarchy(getActionBar());
        if (expectedViewHierarchyPresent) {
            // Only applied when the expected action bar view hierarchy is present;
            // otherwise the default action bar behavior stays.

            // Tell the tabs that their container no longer has to wrap their width
            for(int ii=0; ii<tabs.size(); ii++) {
                // Only the first tab's ancestors were checked; the other tabs are assumed to sit
                // under the same LinearLayout, and a failure here is caught by the caller.
                final View tabView = actionBar.getTabAt(ii).getCustomView();
                final View tabTextParent = (View)tabView.getParent();
                final LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
                tabTextParent.setLayoutParams(parentParams);
            }

            LinearLayout tabsContainer = (LinearLayout)actionBar.getTabAt(0).getCustomView().getParent().getParent();
            tabsContainer.setLayoutParams(new FrameLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT));
            tabsContainer.setMeasureWithLargestChildEnabled(false);
            View tabBar = (View)tabsContainer.getParent();
            tabBar.setLayoutParams(new FrameLayout.LayoutParams(0, MATCH_PARENT));
        }
    }

    /**
     * Walks up from the first tab's custom view and requires a parent, then a LinearLayout, then a
     * FrameLayout, then another FrameLayout. Each step runs only if the previous one held, so it
     * returns false rather than throwing when there are no tabs or any link is missing.
     */
    private boolean checkViewHierarchy(ActionBar actionBar) {
        boolean ret = actionBar.getTabCount() > 0;

        View tabView = ret ? actionBar.getTabAt(0).getCustomView() : null;
        ret = tabView != null && tabView.getParent() != null;

        View tabTextParent = ret ? (View)tabView.getParent() : null;
        ret = tabTextParent != null && tabTextParent.getParent() != null;

        View tabParent = ret ? (View)tabTextParent.getParent() : null;
        ret = tabParent != null && tabParent instanceof LinearLayout;

        View tabBackground = ret ? (View)tabParent.getParent() : null;
        ret = tabBackground != null && tabBackground instanceof FrameLayout;

        View tabBar = ret ? (View)tabBackground.getParent() : null;
        ret = tabBar != null && tabBar instanceof FrameLayout;

        return ret;
    }

    /**
     * Pairs the serializable TabState with the fragment instance, which may still be unset until
     * getFragment is first called.
     */
    public static final class TabEntry {
        protected final TabState state = new TabState();
        private Fragment fragment;

        /**
         * Used on restore with a live fragment; the saved class is taken from that instance, so it
         * always matches the fragment actually shown.
         */
        TabEntry(int titleRes, Fragment fragment) {

            this.state.titleRes = titleRes;
            this.fragment = fragment;
            this.state.fragmentClass = (Class<? extends Fragment>) fragment.getClass();
        }

        /**
         * Stores only the class; the fragment is created in getFragment.
         */
        public TabEntry(int titleRes, Class<? extends Fragment> fragmentClass) {

            this.state.titleRes = titleRes;
            this.state.fragmentClass = fragmentClass;
        }

        public String getTitle(Context context) {
            // The title is upper-cased in the default locale; for example, a resource reading
            // "Receipts" gives "RECEIPTS".
            String title = StringResources.getString(context, state.titleRes);
            return title.toUpperCase(Locale.getDefault());
        }

        public Fragment getFragment() {
            if(this.fragment != null) {
                return this.fragment;
            } else {
                try {
                    // Needs an accessible no-argument constructor. If creation fails the exception
                    // is swallowed and null is returned, and the next call tries again because the
                    // field is still null.
                    this.fragment = state.fragmentClass.newInstance();
                } catch (InstantiationException e) {
                } catch (IllegalAccessException e) {
                }
                return this.fragment;
            }
        }


    }

    /**
     * Serializable so the whole list can go into the Bundle under "SAVEDTABS"; Class objects are
     * themselves serializable.
     */
    @SuppressWarnings("serial")
    private static final class TabState implements Serializable {
        public int titleRes;
        public Class<? extends Fragment> fragmentClass;
    }

    /**
     * Add one or more tabs, by calling {@link #addTab}. The tabs will appear in the order added.
     */
    public abstract void addTabs();

    /**
     * Returns the Fragment class of the currently shown tab, or null if there are no tabs.
     *
     * @return  the fragment being presented
     */
    public final Class<? extends Fragment> trackScreenView() {
        // Uses the pager's current page as the index into the tab list, so it reports the class of
        // the page on screen.
        return SupportUtils.isNullOrEmpty(tabs) ? null : tabs.get(pager.getCurrentItem()).state.fragmentClass;
    }
}
