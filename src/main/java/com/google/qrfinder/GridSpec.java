package com.google.qrfinder;

public final class GridSpec extends GridBase
{
	int width;
	int height;
	int maxSteps;
	float tolerance;
	int step;
	int halfWidth;
	
	/**
	 * Instantiate the Grid object and initialize its default parameters
	 *
	 * @param	w	width of grid
	 * @param	h	height of grid
	 */
	 
	public GridSpec(int w, int h)
	{
		//  store the grid size
		width = w;
		height = h;
		
		//  set default parameters
		maxSteps = 10;
		tolerance = .1f;
		step = 1;
		halfWidth = width / 2;
	}
}
