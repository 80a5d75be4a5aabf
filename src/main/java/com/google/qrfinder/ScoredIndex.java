/*
 * Pairs an index with a float score and orders pairs ascending by score, either naturally or
 * through byValue, or ascending by index through byIndex.
 */
package com.google.qrfinder;

import java.util.Comparator;

public final class ScoredIndex
  implements Comparable
{
	public int		index;
	public float 	value;

	static public Comparator<ScoredIndex> byValue = new Comparator<ScoredIndex>() 
	{
		public final int compare(ScoredIndex object1, ScoredIndex object2) 
		{
			int result = 0;

			// A NaN value on either side fails both tests and gives 1.
			if (object1.value < object2.value)
			{
				result = -1;
			} 
			else if (object1.value == object2.value)
			{
				result = 0;
			} 
			else
			{
				result = 1;
			}
			return result;
		}
	};

	static public Comparator<ScoredIndex> byIndex = new Comparator<ScoredIndex>()
	{
		public final int compare(ScoredIndex object1, ScoredIndex object2) 
		{
			int result = 0;

			// Comparing with < avoids the int overflow that subtracting indices could cause, for
			// example MIN_VALUE minus 1.
			if (object1.index < object2.index)
			{
				result = -1;
			} 
			else if (object1.index == object2.index)
			{
				result = 0;
			} 
			else
			{
				result = 1;
			}
			return result;
		}
	};
	
    public final int compareTo(Object obj2)
	{
		int result = 0;
		// The cast throws ClassCastException when obj2 is not a ScoredIndex.
		ScoredIndex si = (ScoredIndex) obj2;

		if (value < si.value)
		{
			result = -1;
		} 
		else if (value == si.value)
		{
			result = 0;
		} 
		else
		{
			result = 1;
		}
		return result;
	}

	/**
	 * 
	 * @param	i	index value
	 * @param	v	score
	 */
	public ScoredIndex(int i, float v)
	{
		index = i;
		value = v;
	}
};
