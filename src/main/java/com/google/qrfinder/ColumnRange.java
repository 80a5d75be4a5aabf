package com.google.qrfinder;

//	The columns a row scan covers, from start up to end.

public final class ColumnRange
{
	public int start;
	/**
	 * Plain fields; nothing here keeps start at or below end.
	 */
	public int end;
}
