/*
 * A transaction detail row with the location name as header and the two address lines plus city
 * and state as its three lines; the base class hides empty lines.
 */
package com.garroto.base.listitem;

import com.garroto.R;

public final class LocationDetailItem extends TransactionDetailItem {
    public LocationDetailItem(String name, String address1, String address2, String cityState) {
        super(name, address1, address2, cityState);
    }

    @Override
    public int getIconRes() {
        return R.drawable.receipt_icon_location_gray;
    }
}
