/*
 * Wraps a Solution so a method can hand back a replaced result.
 */
package com.google.qrfinder;

public final class SolutionHolder
{
	public Solution solution;
}
