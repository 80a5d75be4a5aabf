/*
 * A list row that cannot be selected and shows one fixed text in the receipt_text TextView.
 */
package com.garroto.base.listitem;

import android.view.View;
import android.widget.TextView;

import com.garroto.R;

/** Item for displaying a simple text message. */
public final class ReceiptTextItem extends ListItem {
    private final String text;

    public ReceiptTextItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_receipt_text;
    }

    @Override
    public boolean isSelectable() {
        // The text is for display only, so the row ignores selection.
        return false;
    }

    @Override
    public void bindView(View layout) {
        ((TextView) layout.findViewById(R.id.receipt_text)).setText(text);
    }
}
