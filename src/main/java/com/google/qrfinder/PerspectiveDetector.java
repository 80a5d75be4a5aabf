package com.google.qrfinder;

import com.google.qr.reader.SamplingConfig;
import com.google.qr.reader.MutablePoint;
import com.google.qr.reader.PixelMapper;

//	Estimates where a code lies in space from its three finder patterns.
//
//	The rays through the three pattern centers are normalized; a golden
//	section search picks the distance along the first ray whose matching
//	positions on the other two rays best reproduce the patterns' module
//	sizes in the image.

public final class PerspectiveDetector
{
    public PixelMapper matrix;					//  projection parameters
    	
    int                      width;				//  width and height of image
    int                      height;
    int                      dimension;			//  dimension of image side
    
    /**
     * Holds the rays, ranges, steps and image-space pattern centers shared by every cost
     * evaluation in one search.
     */
    public final class SearchState
    {
    	PerspectiveDetector owner = null;
    	
    	int    	iterations = 0;
    	float  	rangeA, rangeB;
    	float	stepA, stepB;
    	
    	MutablePoint origin;
    	MutablePoint dirA, dirB;
    	
    	MutablePoint endA, endB, center;	
    }
    
    public SamplingConfig grid;
    public Quadrilateral  patternA, patternB, patternC;
    							//  finder patterns

    public static float epsilon = 0.01f;        //  default epsilon value

    
    public PerspectiveDetector(PixelMapper matrix,
    						   SamplingConfig grid,
    						   Quadrilateral patternA,
    						   Quadrilateral patternB,
    						   Quadrilateral patternC,
    						   int width,
    						   int height,
    						   int dimension)
    {
        //  store the projection parameters and the grid dimensions
    	
        this.matrix  = matrix;
        this.grid    = grid;

        //  store references to the three finder patterns
        
        this.patternA = patternA;
        this.patternB = patternB;
        this.patternC = patternC;
        
        //  initialize x and y instance variables with the width and height
        //  of the bitmap image, in pixels. 
        
        this.width  = width;
        this.height = height;
        this.dimension = dimension;
    }

    /**
     * Project a point onto the image plane by scaling it with the focal
     * length over its depth.
     **
     * @return       the projected point, or the point itself when its depth is zero
     */
    public final MutablePoint normalize(MutablePoint o)
    {
    	// Perspective division. A zero depth returns the same instance, not a copy.
    	return (o.z != 0.0f) ? o.multiply(matrix.depth / o.z) : o;
    }
    
    /**
     * Map a point on the image plane to pixel coordinates.
     **
     * @param   p   point on the image plane
     * @return      pixel position (z is 0)
     */
    public final MutablePoint mapToImage(MutablePoint p)
    {
    	// The plane is centered on the image. Image y grows downward, so y is flipped. Example:
    	// with width 100 and planeWidth 2, x = 0.5 maps to pixel 75.
    	float x  = (p.x / matrix.scaleX + 0.5f) * width;
    	float y  = height - (p.y / matrix.scaleY + 0.5f) * height;
    	
    	return new MutablePoint(x, y, 0f);
    }
    
    //  Intersect the ray D with the sphere of radius r around origin and
    //  return both distances along the ray.
    
    private static float[/*solution*/] solveQuadratic(MutablePoint origin, float r, MutablePoint D)
    {
    	float[] t = {-1.0f, -1.0f};
    	
    	// Assumes D has unit length, so the quadratic coefficient a is 1.
    	float b = ((origin.x * D.x + origin.y * D.y) + (origin.z * D.z));
    	float c = origin.x * origin.x + origin.y * origin.y + origin.z * origin.z
    		- r * r;
    	
    	//  roots:  t = b -/+ sqrt(4*b*b - 4*c) / 2
    	
    	float discrim = 4.0f * b * b - c * 4.0f;
    	
    	//  a negative discriminant is treated as a double root.
    	
    	if (discrim < 0)
    	{
    		discrim = 0;
    	}
    	float sqdis = (float)Math.sqrt(discrim);
    		
    	// Roots are b -/+ sqrt(discrim)/2. With b = 3 and c = 5, discrim = 16, giving t = 1 and 5.
    	t[0] = b - sqdis / 2.0f;                  // first candidate translation
    	t[1] = sqdis / 2.0f + b;                  // second candidate translation
    	
    	return t;
    	
    }
    
    //  Evaluate the cost of placing the first pattern at distance r along
    //  its ray; the best candidate found is kept in the holder's solution.
    
    private static float evaluateCandidate(SearchState ss, float r, SolutionHolder solution)
    {
    	Solution best = solution.solution;
    	
    	// The cost is reset on every call, so the best candidate is kept only within one call.
    	// Earlier radii are overwritten.
    	best.cost = Float.MAX_VALUE;
    	
    	// The first pattern's position is its unit ray scaled by r.
    	MutablePoint origin = ss.origin.multiply(r);
    	float[]		tx = PerspectiveDetector.solveQuadratic(origin, ss.rangeA, ss.dirA);
    	float[/*solution*/]	ty = PerspectiveDetector.solveQuadratic(origin, ss.rangeB, ss.dirB);
    	
    	//  calculate the translations along the second pattern's ray and
    	//  along the third pattern's ray
    	
    	for (int i = 0; i < 2; ++i)
    	{
    	    // Roots at or behind the camera are skipped. If all are skipped, the cost stays at
    	    // Float.MAX_VALUE.
    	    if (tx[i] <= 0) //  ignore bad translations
    	    {
    	        continue;
    	    }
    	    float x_dist = tx[i];
    
    	    MutablePoint normal_x = ss.dirA.multiply(x_dist);
    		
    	    for (int j = 0; j < 2; ++j)
    	    {
    	        if (ty[j] <= 0) //  ignore bad solution
    	        {
    	            continue;
    	        }
    	
    	        float y_dist = ty[j];
    			MutablePoint normal_y = ss.dirB.multiply(y_dist);
    			
    	        //  unit directions from the origin to both points
    	        
    	        MutablePoint x_point = normal_x.subtract(origin);
    	        x_point.normalize();
    			MutablePoint y_point = normal_y.subtract(origin);
    			y_point.normalize();
    			
    	        //  step 3.5 modules from each point along both directions
    	        
		        MutablePoint offsetB_x = x_point.multiply(ss.stepA * 3.5f);
		        offsetB_x.translate(normal_x);
		        MutablePoint offsetB_y = y_point.multiply(ss.stepB * 3.5f);
		        offsetB_y.translate(normal_x);
		        MutablePoint offsetC_x = x_point.multiply(ss.stepA * 3.5f);
		        offsetC_x.translate(normal_y);
		        MutablePoint offsetC_y = y_point.multiply(ss.stepB * 3.5f);
		        offsetC_y.translate(normal_y);
		        
		        //  project onto the image plane
		        
		        offsetB_x = ss.owner.normalize(offsetB_x);
		        offsetB_y = ss.owner.normalize(offsetB_y);
		        offsetC_x = ss.owner.normalize(offsetC_x);
		        offsetC_y = ss.owner.normalize(offsetC_y);
		        
		        //  convert to pixel coordinates
		        
		        offsetB_x = ss.owner.mapToImage(offsetB_x);
		        offsetB_y = ss.owner.mapToImage(offsetB_y);
		        offsetC_x = ss.owner.mapToImage(offsetC_x);
		        offsetC_y = ss.owner.mapToImage(offsetC_y);
		        
		        //  the projected offsets should lie 3.5 modules from the
		        //  pattern centers in the image
		        
		        float xdim = (float)Math.sqrt(ss.endB.distanceSquared(offsetB_x)) - ss.owner.patternB.moduleSize2 * 3.5f;
		        float ydim = (float)Math.sqrt(ss.endB.distanceSquared(offsetB_y)) - ss.owner.patternB.moduleSize1 * 3.5f;
		        float xdis2 = (float)Math.sqrt(ss.center.distanceSquared(offsetC_x)) - ss.owner.patternC.moduleSize2 * 3.5f;
		        float ydis2 = (float)Math.sqrt(ss.center.distanceSquared(offsetC_y)) - ss.owner.patternC.moduleSize1 * 3.5f;
		        
		        // The cost is the sum of squared pixel errors between projected and measured
		        // 3.5-module offsets at the second and third patterns.
		        float dist = xdis2 * xdis2 + (xdim * xdim + ydim * ydim) + ydis2 * ydis2;
		        
		        //  remember the candidate if this cost is lower 
		        
		        if (dist < best.cost) 
		        {
		            best.center      = origin;
		            best.pointA      = normal_x;
		            best.pointB      = normal_y;
		            best.widthA 	 = r;
		            best.widthB 	 = normal_x.norm();
		            best.widthC 	 = normal_y.norm();
		            best.cornerA 	 = offsetB_x;
		            best.cornerB 	 = offsetB_y;
		            best.cornerC 	 = offsetC_x;
		            best.cornerD 	 = offsetC_y;
		            best.cost        = dist;
		        }
    	    }
    	}
    	
    	// Returns MAX_VALUE when no positive root pair exists, so the golden search treats that r
    	// as worst.
    	return best.cost;
    }
    
    
    /**
     * Search for the distance of the first pattern along its ray that best
     * matches the three finder patterns, using a golden section search.
     **
     * @param   t_min     lower bound of the search
     * @param   t_max     upper bound of the search
     * @param   solution  receives the solution when the search converged
     */
    public final void locate(float t_min, float t_max, SolutionHolder solution)
    {
    	MutablePoint normal_pat_a_QR = matrix.mapPixel(patternA.center.x, patternA.center.y, width, height);
    	normal_pat_a_QR.normalize();
    	
    	MutablePoint normal_pat_0_QR = matrix.mapPixel(patternB.center.x, patternB.center.y, width, height);
    	normal_pat_0_QR.normalize();
    	
    	MutablePoint normal_pat_3_QR = matrix.mapPixel(patternC.center.x, patternC.center.y, width, height);
    	normal_pat_3_QR.normalize();
    
    	SearchState ss = new SearchState();			//  create search state for this task
    	
    	ss.owner    = this;							//  store a pointer to ourselves

    	// There are dimension - 7 modules between outer pattern centers. Example: dimension 21
    	// gives 14.
    	int dims = dimension - 7;					//  modules between pattern centers

    	// This scales the grid size to a version-1 grid of 21 modules. It writes into the shared
    	// SamplingConfig object as a side effect.
    	float dim_x = grid.sampleScaleX * 21.0f / dimension;
    	float dim_y = grid.sampleScaleY * 21.0f / dimension;
    	
    	grid.offsetX = dim_x;				//  store adjusted value
    	grid.offsetY = dim_y;

    	//  search ranges for normalized and real-world data
    	
    	if (matrix.mirrored)
    	{
    		ss.rangeA = dims / (float)dimension;
    		ss.rangeB = dims / (float)dimension;
    	}
    	else             //  stretch based on lengths
    	{
    		ss.rangeA = dims * dim_x;	//  vectorSize * stepSize
    		ss.rangeB = dims * dim_y;
    	}
    	
    	ss.origin = normal_pat_a_QR;
    	ss.dirA   = normal_pat_0_QR;
    	ss.dirB   = normal_pat_3_QR;
    
    	ss.endA     = new MutablePoint(patternA.center.x,
    			                       patternA.center.y, 0);
    	ss.endB     = new MutablePoint(patternB.center.x,
    	                               patternB.center.y, 0);
    	ss.center   = new MutablePoint(patternC.center.x,
    	                               patternC.center.y, 0);
    	
    	ss.stepA = dim_x;
    	ss.stepB = dim_y;
    
    	Solution best = new Solution();
    
    	SolutionHolder bestHolder = new SolutionHolder();
    	bestHolder.solution       = best;
    
    	int iterations = 0;
    	boolean bail    = false;
    	float x_curr = -1.0f;
    
    	final float GoldenRatio = ((float)Math.sqrt(5.0) - 1.0f) / 2.0f;
    	final float precision = 0.05f;
    
    	// The upper bound is widened by 10% beyond t_max. Converged results are still accepted
    	// only below t_max.
    	float x_hi = t_max * 1.1f;
    	// Interior probes sit at golden-ratio fractions of the bracket [t_min, x_hi], with
    	// GoldenRatio about 0.618.
    	float x1 = (1.0f - GoldenRatio) * x_hi + GoldenRatio * t_min;
    	float cost1 = evaluateCandidate(ss, x1, bestHolder);
    	float x2 = (1.0f - GoldenRatio) * t_min + GoldenRatio * x_hi;
    	float cost2 = evaluateCandidate(ss, x2, bestHolder);
    
    	// The loop is capped at 100 iterations. If the bracket never narrows below precision, the
    	// solution is left untouched.
    	while (iterations < 100)
    	{
    		iterations++;
    		float x_new;
    		float cost_new;
    	
    		if (cost1 < cost2)
    		{
    			x_new = (1.0f - GoldenRatio) * x2 + GoldenRatio * t_min;
    			cost_new = evaluateCandidate(ss, x_new, bestHolder);
    		}
    		else
    		{
    			float x_next = GoldenRatio * x_hi + (1.0f - GoldenRatio) * x1;
    			cost1 = evaluateCandidate(ss, x_next, bestHolder);
    			cost_new = cost2;
    			x_new = x2;
    			x2 = x_hi;
    			t_min = x1;
    			x1 = x_next;
    		}
    	
    		// Convergence takes the midpoint of the final bracket, narrower than 0.05.
    		if ((x2 - t_min) < precision)
    		{
    			x_curr = (x2 + t_min) / 2.0f;
    			bail = true;
    			break;
    		}
    
    		x_hi = x2;
    		x2 = x1;
    		x1 = x_new;
    		cost2 = cost1;
    		cost1 = cost_new;
    	}
    
    	if (bail == true)
    	{
    	    //  build the result at the converged distance
	
    		if (x_curr > 0.0f && x_curr < t_max)
    	    {
    			// Evaluating again at the converged distance makes the held solution describe
    			// exactly that distance.
    			evaluateCandidate(ss, (x_curr) ,bestHolder);
    
    	        solution.solution = bestHolder.solution;
    	        solution.solution.iterations = iterations;
    	        solution.solution.converged = true;
    	    }
    	}
    }
    
}
