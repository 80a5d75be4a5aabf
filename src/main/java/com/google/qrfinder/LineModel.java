/*
 * Holds a fitted line; when vertical is set, x was regressed on y.
 */
package com.google.qrfinder;

public final class LineModel
{
	float intercept;
	float slope;
	boolean vertical;
}
