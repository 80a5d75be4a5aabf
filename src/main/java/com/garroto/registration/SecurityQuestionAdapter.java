/*
 * Feeds a list of question strings into a list view, one row per string. It inflates the row
 * layout only when no recycled view is offered, then writes the string into the row's single text
 * view.
 */
package com.garroto.registration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.R;

import java.util.List;

/**
 * Adapter for the list of security questions.
 */
public final class SecurityQuestionAdapter extends BaseAdapter {

    List<String> questions;
    private Context context;

    public SecurityQuestionAdapter(Context context, List<String> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public final int getCount() {
        return questions.size();
    }

    @Override
    public final Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The id is the string's hash code, so two equal questions share the same id.
        return questions.get(position).hashCode();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A non-null convertView is a recycled row whose text view is overwritten below, so only a
        // fresh row needs inflating.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.list_item_security_question, parent,
                    false);
        }
        String question = (String) getItem(position);
        TextView title = (TextView) view.findViewById(R.id.security_question);
        title.setText(question);

        return view;
    }
}
