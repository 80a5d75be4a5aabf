/*
 * The shared base for receipt detail rows: a header, up to three text lines and an icon that each
 * subclass supplies through getIconRes. The view type, layout, selectability and binding are
 * final, so subclasses differ only in their data and icon. Any line that StringUtils.isEmpty
 * accepts is hidden when the row is bound.
 */
package com.garroto.base.listitem;

import android.view.View;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.util.StringUtils;

/**
 * A row showing a header, up to three lines of text and an icon. Empty lines
 * are hidden.
 */
public abstract class TransactionDetailItem extends ListItem {
    final String header;
    final String line1;
    final String line2;
    final String line3;

    public TransactionDetailItem(String header, String line1, String line2, String line3) {
        this.header = header;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
    }

    public TransactionDetailItem(String header, String line1, String line2) {
        // Missing lines default to an empty string, so they are hidden when the row is bound.
        this(header, line1, line2, "");
    }

    public TransactionDetailItem(String title, String description) {
        this(title, description, "");
    }

    @Override
    public final int getViewType() {
        return 2;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.list_item_transaction_detail;
    }

    @Override
    public final boolean isSelectable() {
        return false;
    }

    /**
     * Final, so every subclass is bound the same way: the header always, each line shown or hidden
     * by setLineText, then the subclass icon.
     */
    @Override
    public final void bindView(View layout) {
        ((TextView) layout.findViewById(R.id.tv_header)).setText(header);

        TextView tvLine1 = (TextView) layout.findViewById(R.id.tv_line1);
        TextView tvLine2 = (TextView) layout.findViewById(R.id.tv_line2);
        TextView tvLine3 = (TextView) layout.findViewById(R.id.tv_line3);

        setLineText(tvLine1, line1);
        setLineText(tvLine2, line2);
        setLineText(tvLine3, line3);

        final View icon = layout.findViewById(R.id.iv_transaction_detail_icon);
        // The icon is drawn as the view's background resource, not as an image source.
        icon.setBackgroundResource(getIconRes());
    }

    private static void setLineText(TextView lineView, String lineText) {
        // A line with text is made VISIBLE as well, so the row does not depend on the visibility
        // its TextView had before.
        if (!StringUtils.isEmpty(lineText)) {
            lineView.setText(lineText);
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    public abstract int getIconRes();
}
