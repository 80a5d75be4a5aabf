/*
 * Holds one search result: points, distances, four projected corners, its cost, the iteration
 * count and whether it converged.
 */
package com.google.qrfinder;

import com.google.qr.reader.MutablePoint;

public final class Solution
{
	public MutablePoint center, pointA, pointB;
	public float widthA, widthB, widthC;

	public MutablePoint cornerA, cornerB, cornerC, cornerD;

	public float cost;
	public int iterations;
	public boolean converged = false;
}
