/*
 * A transaction detail row for an offer, with the offer title as header and its discount amount as
 * the only line, shown with the coupon icon.
 */
package com.garroto.base.listitem;

import android.content.Context;

import com.garroto.R;
import com.garroto.resources.StringResources;
import com.garroto.offers.model.Offer2;

public final class CouponDetailItem extends TransactionDetailItem {
    public CouponDetailItem(Context context, Offer2 offer) {
        // The discount is boxed as a Double and passed as the single argument to the
        // receipt_offer_discount_amount format string.
        super(offer.getTitle(), StringResources.getFormattedString(context, R.string.receipt_offer_discount_amount,
                new Object[]{Double.valueOf(offer.getDiscountAmount())}));
    }

    @Override
    public int getIconRes() {
        return R.drawable.receipt_icon_coupon_gray;
    }
}
