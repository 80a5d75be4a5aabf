package com.garroto.base.listitem;

/**
 * A transaction detail row with a header, one line of text and a given icon.
 */
public final class IconDetailItem extends TransactionDetailItem {
    private final int iconRes;

    /**
     * Only one text line is shown; lines two and three are empty and therefore hidden.
     */
    public IconDetailItem(String header, String line1, int iconRes) {
        super(header, line1);
        this.iconRes = iconRes;
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }
}
