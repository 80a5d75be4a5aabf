package com.google.qrfinder;

//	A simple counter.

public final class Tally
{
	/**
	 * A mutable count that starts at zero and has no bounds.
	 */
	public int count;
};
