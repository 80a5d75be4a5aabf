/*
 * Shows a three-page swipeable slider of placeholder fragments, with a menu action that jumps to
 * login. onCreate connects the pager to its adapter. The menu item's title comes from the injected
 * string lookup instead of the menu resource.
 */
package com.garroto.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.garroto.R;
import com.garroto.auth.LoginActivity;
import com.garroto.base.activities.ProgressBarActivity;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

/**
 * A simple welcome screen slider.
 */
public class WelcomeActivity extends ProgressBarActivity {
	
	WelcomePagerAdapter pagerAdapter;
	ViewPager pager;
	
	@Inject
	StringResources textSetter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		
		pagerAdapter = new WelcomePagerAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.activity_welcome, menu);
		// Expects the skip action to be the first item in the menu resource.
		menu.getItem(0).setTitle(textSetter.lookupString(R.string.welcome_skip));
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean result;
		// The skip action is handled here. Any other item goes to the superclass, and its result
		// is returned.
		if (item.getItemId() == R.id.action_skip) {
			// Skip the slider
			LoginActivity.launch(this);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	/**
	 * Builds pages on demand. Each page gets the text "Welcome Screen #" followed by its index,
	 * from 0 to 2.
	 */
	public static final class WelcomePagerAdapter extends FragmentPagerAdapter {
		
		public WelcomePagerAdapter(final FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public final Fragment getItem(final int position) {
			return WelcomeFragment.newInstance("Welcome Screen #" + position);
		}
		
		@Override
		public final int getCount() {
			// Fixed at three pages, so positions 0, 1 and 2 are the only ones requested.
			return 3;
		}
	}
}
