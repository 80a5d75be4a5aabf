package com.google.qrfinder;

/**
 * This IntPoint object holds 2 ints, x and y position 
 */
public final class IntPoint
{
	/**
	 * Plain mutable integer coordinates with no checks.
	 */
	public int xCoord;
	public int yCoord;
};
