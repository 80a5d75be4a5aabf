/*
 * Adapts a list of texts for a spinner by shifting every item down one position, so position 0 is
 * a blank row. getView puts the hint on the shown view, while getDropDownView gives row 0 an empty
 * plain View, so the open list shows nothing there. Every item lookup subtracts one from the
 * position.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.fontviews.McxTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter whose first position shows the hint instead of an item.
 */
public final class HintSpinnerAdapter extends BaseAdapter {

    List<CharSequence> items = new ArrayList<>();
    Context context;
    /**
     * The hint is applied on every getView call, so a change shows on the next redraw.
     */
    public String hint = "";

    public HintSpinnerAdapter(Context context, List<CharSequence> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public final int getCount() {
        // An empty list reports zero rows instead of a lone hint row; three items give a count of
        // four.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    @Override
    public final Object getItem(int i) {
        // Position 0 has no item; position 2 returns items.get(1).
        return i == 0 ? null : items.get(i - 1);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        McxTextView textView;
        if (convertView instanceof McxTextView) {
            textView = (McxTextView) convertView;
        } else {
            textView = (McxTextView) LayoutInflater.from(context).inflate(R.layout.simple_spinner_item_roboto, parent, false);
            textView.setHintTextColor(context.getResources().getColor(R.color.light_hint_text_color));
        }
        // The text is cleared so the hint shows, since a TextView displays its hint only while its
        // text is empty.
        if (position == 0) {
            textView.setText("");
        } else {
            textView.setText(items.get(position - 1));
        }
        textView.setHint(hint);
        return textView;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View retval = convertView;

        switch (position) {
            case 0:
                // the hint row gets an empty placeholder view, reused when possible
                if (convertView == null || convertView instanceof TextView) {
                    // A recycled TextView is swapped for a plain View, while a recycled
                    // non-TextView is kept.
                    retval = new View(context);
                }
                break;
            default:
                McxTextView textView;
                // A plain placeholder View recycled from row 0 fails this check, so a fresh item
                // view is inflated instead of being cast.
                if (convertView instanceof McxTextView) {
                    textView = (McxTextView) convertView;
                } else {
                    textView = (McxTextView) LayoutInflater.from(context).inflate(R.layout.simple_spinner_dropdown_item_roboto, parent, false);
                }
                textView.setText(items.get(position - 1));
                retval = textView;
                break;
        }

        return retval;
    }
}
