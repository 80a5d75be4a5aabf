/*
 * The receipt's top row: it shows the amount, loads a logo from a URL, and switches between the
 * sale and refund views based on the status code. Dependencies are injected in the constructor, so
 * bindView can use the image loader right away.
 */
package com.garroto.base.listitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garroto.R;
import com.garroto.base.ui.ImageLoader;
import com.garroto.receipt.model.ReceiptKind;
import com.google.inject.Inject;

import roboguice.RoboGuice;

/**
 * The header view of the detailed receipt view. Displays the grand total as
 * well as a refund total if the receipt is for a refund.
 */
public final class DetailHeaderItem extends ListItem {

    /**
     * Filled in by the injectMembers call in the constructor; it is null until then.
     */
    @Inject
    ImageLoader imageLoaderProvider;

    String amount;

    int status;

    String logoUrl;

    public DetailHeaderItem(Context context, String amount, int status, String logoUrl) {
        this.amount = amount;
        this.status = status;
        this.logoUrl = logoUrl;
        // Injection must finish before bindView runs, because the logo load below uses this field.
        RoboGuice.getInjector(context).injectMembers(this);
    }


    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_detail_header;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public void bindView(View layout) {
        // Only a refund or sale status puts the amount into a TextView. Any other status leaves
        // both amount views without text, but the else branch further down still shows tv_amount.
        if (status == ReceiptKind.REFUND_TYPE) {
            final TextView tvAmountRefund = (TextView) layout.findViewById(R.id.tv_amount_refund);
            tvAmountRefund.setText(amount);
        } else if (status == ReceiptKind.SALE_TYPE) {
            final TextView tvAmount = (TextView) layout.findViewById(R.id.tv_amount);
            tvAmount.setText(amount);
        }
        // The logo is handed to the loader on every bind, whatever the status.
        imageLoaderProvider.loadIfPresent(layout.getContext(), logoUrl, (ImageView) layout.findViewById(R.id.iv_logo));
        // Visibility is set both ways on each bind, so the result does not depend on how the
        // layout was last left.
        if (status == ReceiptKind.REFUND_TYPE) {
            layout.findViewById(R.id.tv_amount).setVisibility(View.GONE);
            layout.findViewById(R.id.refund_container).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tv_amount_refund).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.tv_refund_received).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.tv_amount).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.refund_container).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_amount_refund).setVisibility(View.GONE);
            layout.findViewById(R.id.tv_refund_received).setVisibility(View.GONE);
        }
    }
}
