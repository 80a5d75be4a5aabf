package com.google.qrfinder;

import com.google.zxing.ResultPoint;
import com.google.qr.reader.MutablePoint;

// A finder pattern described by its four corners.

public final class Quadrilateral extends ResultPoint
{
    /**
     * Always true and never read in this file.
     */
    boolean                   reversible     = true;
    MutablePoint[]            corners        = {null, null, null, null};
    public MutablePoint       center;
    float                     moduleSize1;
    public float              moduleSize2;

	MutablePoint              diagonal1;
	MutablePoint              diagonal2;
    private int                      initialized;
    public final float               moduleSize;
	
	//  Constructor to completely initialize the Quadrilateral and the
	//  underlying ResultPoint.  Corners 1 and 2 are swapped if necessary
	//  so that the first three corners have a consistent winding, and the
	//  fourth corner is inserted where it keeps that winding.
	public Quadrilateral(float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3)
	{
	    // Initialize the class's parent ResultPoint with the center, the mean of the four corners
	    // (the midpoint of the midpoints of opposite edges below, whatever the corner order)
	    
	    super((x0 + x1 + x2 + x3) / 4.0f, (y0 + y1 + y2 + y3) / 4.0f);
	    
	    // Initialize points of the quadrilateral.
	    
		corners[0] = new MutablePoint(x0, y0);
		corners[1] = new MutablePoint(x1, y1);
		corners[2] = new MutablePoint(x2, y2);

		// three points define a plane, corners 0,1,2
		
		MutablePoint p = corners[1].subtract(corners[0]);
		MutablePoint q = corners[2].subtract(corners[0]);
		// This is the z of the 2D cross product of (c1-c0) and (c2-c0). It is positive when c0,
		// c1, c2 turn counterclockwise in y-up axes.
		float normal_direction = (p.x * q.y) - (p.y * q.x);	
		
		// if negative, corners 1 and 2 are swapped
		if (normal_direction < 0f)
		{
		    MutablePoint temp = corners[2];; //  swap(corner[1], corner[2]);
			corners[2] = corners[1];
			corners[1] = temp;
		}
		
		// find which edge the fourth point lies beyond and insert
		// it after that edge's start corner.
		
		MutablePoint newPoint = new MutablePoint(x3, y3);
		MutablePoint origin = null;

		int i = 0;
		// Tries each edge c0-c1, c1-c2, c2-c0. The fourth point is inserted after the start of the
		// first edge that has it on its right, outside the triangle.
		while (i < 3)
		{
	        origin = corners[i];
	        p = corners[(i + 1) % 3].subtract(origin);
	        q = newPoint.subtract(origin);
	        normal_direction = (p.x * q.y) - (p.y * q.x);	
		
	        // if success, insert corner 4 in appropriate position
		    if (normal_direction < 0)
		    {
	            // insert to end of list
	            if (i == 2)
	            {
	                corners[3] = newPoint;
	            }
	            else
	            {
	                // shift right
	                int j = 3;
	                
	                // Shifts later corners right by one to open slot i+1. Only three slots are
	                // filled before this, so nothing is lost.
	                while (j > i + 1)
	                {
	                    corners[j] = corners[j - 1];
	                    j--;
	                }
	                corners[i + 1] = newPoint;
	            }
		        break;
		    }
	        i++;
		}
		
		// When no edge has the point on its right, it goes last.
		if (i >= 3)
		{
		    corners[3] = newPoint;
		}
		
		// connect the midpoint of opposing edges.  This locates the
		// center point, diagonals and module sizes
		
        MutablePoint mid01 = corners[0].add(corners[1]);
        mid01.scale(.5f);
        MutablePoint mid23 = corners[2].add(corners[3]);
        mid23.scale(.5f);
		// The center is the midpoint of the two midpoints of opposite edges 0-1 and 2-3.
		center = mid01.add(mid23);
		center.scale(.5f);
		this.diagonal1 = mid23.subtract(mid01);
			
		// The pattern spans 7 modules. Example: a diagonal length of 35 gives a module size of 5.
		moduleSize1 = diagonal1.length() / 7.0f;
		
		MutablePoint mid30 = corners[3].add(corners[0]);
		mid30.scale(.5f);
		MutablePoint mid21 = corners[2].add(corners[1]);
	    mid21.scale(.5f);
		diagonal2 = mid21.subtract(mid30);

    //  split the difference between module sizes.
    
		moduleSize2 = diagonal2.length() / 7.0f;
		// Example: module sizes 5 and 6 average to 5.5.
		moduleSize = (moduleSize2 + moduleSize1) / 2.0f;
		
		// mark as initialized.
		
		this.initialized = 1;
	}
	
	//
	//  Reorient a quadrilateral by rotating its corner order depending on
	//  where the two reference points lie relative to the normal of the
	//  second diagonal, swapping and negating the diagonals to match.
	//
    public final void reorient(MutablePoint center, MutablePoint corner)
    {
        MutablePoint normal = diagonal2.perpendicular();
        
        // Whichever reference point has the larger projection on the normal decides the rotation:
        // 0 or 2 from center's sign, 1 or 3 from corner's sign.
        final float dot_normal_corner = normal.dot(center);
        final float dot_normal_edge = normal.dot(corner);
        
        final int flip =
              (Math.abs(dot_normal_corner) > Math.abs(dot_normal_edge)) ?
              ((dot_normal_corner > 0.0f) ? 0 : 2) :
              ((normal.dot(corner) < 0) ? 1 : 3);
        
        if (flip != 0)
        {
            MutablePoint[] new_corners = new MutablePoint[4];
            
            //  rotate the corner order by flip
            
            for (int i = 0; i < 4; ++i)
                new_corners[i] = corners[(i + flip) % 4];
            
            // The array is replaced, not rotated in place, so any other holder of the old array
            // still sees the old order.
            corners = new_corners;
            
			switch (flip)
			{
			// Quarter turns swap the two diagonals and their module sizes. One diagonal is negated
			// to keep the orientation.
			case 3:
				{
					MutablePoint temp = diagonal2;
					diagonal2 = diagonal1; 
					diagonal1 = temp;
					
					float korner = moduleSize2;
					moduleSize2 = moduleSize1; 
					moduleSize1 = korner;
					
					diagonal2.scale(-1);
				}
				break;
					
			// A half turn reverses both diagonals.
			case 2:
				
				diagonal2.scale(-1);
				diagonal1.scale(-1);
				
				break;
				
			case 1:
				{
					MutablePoint temp = diagonal2;
					diagonal2 = diagonal1; 
					diagonal1 = temp;
					
					float korner = moduleSize2;
					moduleSize2 = moduleSize1; 
					moduleSize1 = korner;
					diagonal1.scale(-1);
				}
				break;
            }
            
        }
    }

}
