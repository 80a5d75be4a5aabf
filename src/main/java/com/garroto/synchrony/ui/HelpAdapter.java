/*
 * Shows question and answer rows in a list, built from two string arrays that are paired by index.
 * The constructor builds the pairs once. getCount, getItem and getView then all read that same
 * list, and getView reuses a recycled row when one is passed in.
 */
package com.garroto.synchrony.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.R;

import java.util.ArrayList;
import java.util.List;

public final class HelpAdapter extends BaseAdapter {
	
	final Context context;
	
	@Override
	public final long getItemId(final int position) {
		return 0;
	}
	
	@Override
	public final int getCount() {
		return this.items.size();
	}
	
	@Override
	public final Object getItem(final int position) {
		return position < items.size() ? items.get(position) : null;
	}
	
	List<Pair<String, String>> items;
	
	public HelpAdapter(final Context context, String[] answers, String[] questions) {
		this.context = context;
		this.items = new ArrayList<Pair<String, String>>();
		// Only indexes present in both arrays are paired, so extra entries in the longer array are
		// dropped. For example, five answers and three questions give three rows.
		int m = Math.min(answers.length, questions.length);
		for (int i = 0; i < m; ++i) {
			this.items.add(new Pair<String, String>(questions[i], answers[i]));
		}
	}
	

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = null;
		
		// A position past the end of the list returns null instead of a row.
		if (position < this.items.size()) {
			final String question = this.items.get(position).first;
			final String answer = this.items.get(position).second;

			view = convertView != null
					      ? convertView
					      : LayoutInflater.from(this.context).inflate(R.layout.list_item_synchrony_help, parent, false);
			((TextView) view.findViewById(R.id.answer)).setText(answer);
			((TextView) view.findViewById(R.id.question)).setText(question);
			// Clears any click listener left on a recycled row.
			view.setOnClickListener(null);
		}
		
		return view;
	}
}
