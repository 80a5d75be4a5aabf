/*
 * A list row that cannot be selected and shows an item's description, with its quantity appended
 * when that is not one, next to its amount.
 */
package com.garroto.base.listitem;

import android.view.View;
import android.widget.TextView;

import com.garroto.R;

/**
 * A row displaying a single item under a category, with its quantity and amount.
 */
public final class CategorySubitemItem extends ListItem {
    private final String description;
    private final String quantity;
    private final String amount;

    public CategorySubitemItem(String name, String quantity, String amount) {
        this.description = name;
        this.quantity = quantity;
        this.amount = amount;
    }

    @Override
    public int getViewType() {
        return 19;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_category_subitem;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bindView(View layout) {
        final String label;
        // The quantity is compared as text. For example, with description "Milk", null or "1"
        // shows "Milk", "3" shows "Milk x 3", and "01" shows "Milk x 01".
        if (quantity == null || "1".equals(quantity)) {
            label = description;
        } else {
            label = description + " x " + quantity;
        }
        ((TextView) layout.findViewById(R.id.description)).setText(label);
        ((TextView) layout.findViewById(R.id.amount)).setText(amount);
    }
}
