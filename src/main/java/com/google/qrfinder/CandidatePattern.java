package com.google.qrfinder;

import com.google.zxing.DebugTracer;
import com.google.zxing.common.BitMatrix;
import com.google.qr.reader.MutablePoint;

final class CandidatePattern
{

	/**
	 * Small holders for values produced while scanning a candidate.
	 */
	
	final class Corner {
		public float xCoord, yCoord;

		public Corner() {}
	}
	
	final class Vertex {
		public float xCoord, yCoord;

		public Vertex() {}
	}

	final class Spread {
		public float spread;

		public Spread() {}
	}

	
	/**
	 * Links to other objects, init'd by the constructor
	 */
	final BitMatrix   image;
	private DebugTracer  callback;					//  callback if tracing
	
	/**
	 * The data that a candidate pattern element contains
	 */
	float posX, posY;								//  position of the candidate finder pattern element
	float centerX, centerY;							//  center of the candidate finder pattern element

	MutablePoint pointA;								//  first end point
	MutablePoint pointB;								//  second end point
	
	/**
	 * Instantiate and initialize a candidate pattern.
	 **
	 * @param  callback   callback if trace tracing hooks should be called
	 */
	CandidatePattern(BitMatrix image, float posX, float posY, MutablePoint pointA,
					 MutablePoint pointB, DebugTracer callback)
	{
		/**
		 * Store the image and initialize the instance
		 * variables that will hold the candidate.
		 */
		this.image = image;
		this.posX = posX;
		this.posY = posY;
		this.pointA = pointA;
		this.pointB = pointB;
		this.callback = callback;
	}

	/**
	 * Calculate a center for a segment within an array of runs.
	 **
	 * @param  runs    runs within the candidate
	 * @param  pos     position within the candidate finder pattern
	 * @param  spread  receives the total number of pixels of the runs
	 */
	static float centerFromCounts(int[] runs, int pos, Spread spread)
	{
		//  determine the total number of pixels
		spread.spread = runs[0] + runs[1] + runs[2];
		
		//  return the center (pos is the end of the third run)
		return (pos - runs[2] - runs[1] / 2.0f);
	}


	/**
	 * Accepts three nonzero runs whose lengths each differ from their mean by less than 80% of
	 * that mean.
	 */
	static boolean isPattern(int[] runs)
	{
		int total_pixels = 0;
		float module_size = 0;
		
		//	check for a zero
		
		for (int i = 0; i < 3; ++i)
		{
			// A zero run rejects the candidate at once, which also keeps the mean from being zero.
			if (runs[i] == 0)
			{
				return false;
			}
			total_pixels += runs[i];
		}
		
		//	each run must stay within 80% of the average run length
		
		module_size = total_pixels / 3.0f;
		// Example: runs {3,3,6} have mean 4 and limit 3.2; the deviations are 1, 1 and 2, so the
		// runs pass.
		final float max_variance = .8f * (module_size);
		
		return (Math.abs(module_size - runs[0]) < max_variance &&
				Math.abs(module_size - runs[1]) < max_variance &&
				Math.abs(module_size - runs[2]) < max_variance);
	}
	
	/**
	 * Walks a Bresenham line through the image, counting a run of set
	 * pixels into runs[0] and the following run of unset pixels into
	 * runs[1].
	 *
	 * @param  x_param   start x position
	 * @param  y_param   start y position
	 * @param  x_limit   horizontal extent of the line
	 * @param  y_limit   vertical extent of the line
	 * @param  x_dir     x step (1 or -1)
	 * @param  y_dir     y step (1 or -1)
	 * @param  runs      receives the run lengths
	 * @param  max_steps maximum number of pixels to visit
	 * @return true when a set pixel follows the second run
	 */
	 
	final boolean scanLine(int x_param, int y_param, int x_limit, int y_limit,
							int x_dir, int y_dir, int[] runs, int max_steps)
	{
		int	x = x_param;
		int y = y_param;
		
		// The error term starts at x_limit - y_limit, as in the Bresenham stepping below. Both
		// limits are taken as non-negative extents, and the direction comes only from x_dir and
		// y_dir.
		int step_count = 0,
			run_index = 0,
			swap = 0,
			error = x_limit - y_limit;
		
		runs[0] = 0;
		runs[1] = 0;
		
		// Leaving the image before a set pixel follows the unset run returns false.
		while (x >= 0 && y >= 0 && x < image.width && y < image.height)
		{
			boolean pixel = image.get(x, y);
			if (pixel)
			{	
				// Set pixels count only while the first run is still open. Once run_index is 1, a
				// set pixel ends the scan.
				if (run_index == 0)
				{
					//	add the pixel to the first run
					
					++runs[run_index];
				}
				else
				{
					//	if this was at the end, we're done.
					
					if (run_index == 1)
					{
						return true;
					}
				}
			}

			else
			{
				//	if we're working on the first run
				
				if (run_index == 0)
				{
					//	if the first run is still empty, done
					
					if (runs[0] == 0)
					{
						return false;
					}
					
					++run_index;
					++runs[run_index];
				}
				
				else if (run_index == 1)
				{
					++runs[run_index];
				}
			}
			
			++step_count;
			// The step limit counts visited pixels, so at most max_steps pixels are examined. A
			// max_steps of zero or less never matches this test.
			if (step_count == max_steps)
			{
				return false;
			}
			
			swap = error * 2;
			
			// The two tests are independent, so one iteration can step in both x and y, giving a
			// diagonal move.
			if (swap > -y_limit)
			{
				error -= y_limit;
				x += x_dir;
			}
			
			if (swap < x_limit)
			{
				error += x_limit;
				y += y_dir;
			}
		}
		
		
		return false;
	}
}
