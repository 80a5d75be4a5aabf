package com.google.qrfinder;

/**
 * The order in which rows are scanned: outward from the middle row, alternating above and below,
 * step rows apart, leaving a margin (a fraction of the size) at the edges. count is the number of
 * rows taken so far. The margin and step are the defaults of GridSpec.
 */
public final class RowScanOrder
{
	int count;
	int height;
	int width;
	float margin;
	int middle;
	int step;

	public RowScanOrder(int height, int width)
	{
		this.height = height;
		this.width = width;
		count = 0;
		// A margin of 0.1 skips a tenth at each edge; for height 200 that is 20 rows.
		margin = .1f;
		// Integer division: a height of 7 gives middle 3.
		middle = height / 2;
		step = 1;
	}
}
