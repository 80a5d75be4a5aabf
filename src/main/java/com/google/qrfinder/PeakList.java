package com.google.qrfinder;

import java.util.Vector;

//	A list of peaks.

public final class PeakList
{
	/**
	 * Vector is synchronized. The list starts empty.
	 */
	Vector<Peak> peaks;
	
	public PeakList()
	{
		peaks = new Vector<Peak>();				//	create a peaks vector
	}
};
