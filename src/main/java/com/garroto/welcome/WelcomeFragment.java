/*
 * Displays one welcome page whose text arrives in its argument bundle under "dummy_text".
 * Instances must come from newInstance, which creates that bundle.
 */
package com.garroto.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garroto.R;

public class WelcomeFragment extends Fragment {
	
	public static WelcomeFragment newInstance(final String dummyText) {
		WelcomeFragment fragment = new WelcomeFragment();
		Bundle args = new Bundle();
		args.putString("dummy_text", dummyText);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_welcome, container, false);
		TextView dummyTextView = (TextView) rootView.findViewById(R.id.tv_dummy);
		// Expects the arguments that newInstance sets. A fragment created without them has no
		// bundle to read.
		dummyTextView.setText(getArguments().getString("dummy_text"));
		
		return rootView;
	}
}
