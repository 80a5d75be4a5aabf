package com.google.qrfinder;

/**
 * This RunCount object is an array of 3 ints, first
 * and second count and third count.
 */

public final class RunCounts
{
	/**
	 * The three counts start at zero, and total is not kept in step with them here.
	 */
	int[] counts = new int[3];
	int total;
	
	public RunCounts()
	{
		counts[0] = 0;
		counts[1] = 0;
		counts[2] = 0;
		total     = 0;
	}
};
