/*
 * A transaction detail row with the date as header and the time as its one line, shown with the
 * date icon.
 */
package com.garroto.base.listitem;

import com.garroto.R;

public final class DateDetailItem extends TransactionDetailItem {
    public DateDetailItem(String date, String time) {
        super(date, time);
    }

    @Override
    public int getIconRes() {
        return R.drawable.receipt_icon_date_gray;
    }
}
