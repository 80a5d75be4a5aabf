package com.google.qrfinder;

/**
 * A peak: x and y position, score, estimate and count.
 */
public final class Peak
{
	/**
	 * A plain mutable record with no validation.
	 */
	public int xPos;
	public int yPos;
	public float score;
	public int count;
	public float estimate;
};
