/*
 * A list row that cannot be selected and shows a savings total string in its TextView.
 */
package com.garroto.base.listitem;

import android.view.View;
import android.widget.TextView;

import com.garroto.R;

/**
 * A row displaying a savings total text.
 */
public final class SavingsTotalItem extends ListItem {
    private final String text;

    public SavingsTotalItem(String totalText) {
        // Shown as given.
        text = totalText;
    }

    @Override
    public int getViewType() {
        return 12;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_savings_total_receipt;
    }

    @Override
    public boolean isSelectable() {
        // The row only displays a total, so it cannot be selected.
        return false;
    }

    @Override
    public void bindView(View layout) {
        ((TextView) layout.findViewById(R.id.receipt_savings_total_text)).setText(text);
    }
}
