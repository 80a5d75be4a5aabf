package com.google.qrfinder;

//	The image row being scanned.

public final class RowCursor
{
	/**
	 * A mutable holder, read and written directly.
	 */
	public int row;
}
