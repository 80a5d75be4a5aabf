package com.google.qrfinder;

/**
 * Counts the five runs black, white, black, white, black of a finder pattern cross section, one
 * pixel at a time (1 is black, 0 is white).
 */
public final class RunLengthCounter
{
	int[] counts = new int[5];
	/**
	 * Even states count black runs and odd states white runs, from 0 to 4.
	 */
	private int state;

	/**
	 * Returns true on the white pixel that ends the fifth run; that pixel is not counted, and the
	 * caller reads counts and then calls shift.
	 */
	final boolean feed(int pixel)
	{
		if (pixel != 0)
		{
			// An odd state means a white run has just ended, so this black pixel starts the next
			// even run.
			if ((state & 1) == 1)
			{
				++state;
			}
			++counts[state];
			return false;
		}
		if ((state & 1) == 0)
		{
			// State 4 is the fifth run, and a white pixel after it completes the pattern.
			if (state == 4)
			{
				return true;
			}
			++state;
		}
		++counts[state];
		return false;
	}

	final void reset()
	{
		for (int i = 0; i < 5; ++i)
		{
			counts[i] = 0;
		}
		state = 0;
	}

	//  drop the first two runs; the white pixel that ended the set starts the fourth run
	final void shift()
	{
		counts[0] = counts[2];
		counts[1] = counts[3];
		counts[2] = counts[4];
		// This 1 is the white pixel on which feed returned true.
		counts[3] = 1;
		counts[4] = 0;
		state = 3;
	}
}
