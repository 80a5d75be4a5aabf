/*
 * A list row that cannot be selected and shows a label from a string resource beside an amount
 * string, both drawn in the same typeface style.
 */
package com.garroto.base.listitem;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.resources.StringResources;

/** Item for displaying a label and an amount in a given text style. */
public final class CostLineItem extends ListItem {
    private final int labelRes;
    private final String amountText;

    /**
     * A Typeface style constant applied to both TextViews; the two-argument constructor uses
     * Typeface.NORMAL.
     */
    private final int textStyle;

    public CostLineItem(int labelRes, String amountText) {
        this(labelRes, amountText, Typeface.NORMAL);
    }

    public CostLineItem(int labelRes, String amountText, int textStyle) {
        this.labelRes = labelRes;
        this.amountText = amountText;
        this.textStyle = textStyle;
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_cost_line;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bindView(View layout) {
        TextView label = (TextView) layout.findViewById(R.id.label);
        // The label resource is resolved only at bind time, using the context of the layout being
        // bound.
        label.setText(StringResources.getString(layout.getContext(), labelRes));
        // With a null typeface, TextView falls back to the default typeface in the requested
        // style.
        label.setTypeface(null, textStyle);

        TextView amount = (TextView) layout.findViewById(R.id.amount);
        amount.setText(amountText);
        amount.setTypeface(null, textStyle);
    }
}
