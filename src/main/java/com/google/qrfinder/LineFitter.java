package com.google.qrfinder;

import java.util.Vector;

public final class LineFitter
{
	Vector<Float> xValues = new Vector<Float>();;
	Vector<Float> yValues = new Vector<Float>();
	
	public final boolean fit(LineModel model)
	{
		boolean result;
		
		// An empty list fails without touching the model. yValues is assumed to be the same length
		// as xValues.
		if (xValues.isEmpty())
		{
			result = false;   //  no values to fit
		}
		else
		{
	    	//	determine the sums of x, y and x*y

	    	float x_sum = 0;
	    	float y_sum = 0;
	    	float xy_sum = 0;

	    	for(int i=0;i<xValues.size();i++)
	    	{
	    		x_sum += xValues.elementAt(i);
	    		y_sum += yValues.elementAt(i);
	    		xy_sum += xValues.elementAt(i) * yValues.elementAt(i);		
	    	}

	    	final float x_avg = x_sum / xValues.size();
	    	final float y_avg = y_sum / yValues.size();

	    	//  find the largest deviation from the mean along each axis

	    	float x_var = 0;
	    	float y_var = 0;

	    	for(int i=0;i<xValues.size();i++)
	    	{
	    		// The spread is the maximum absolute deviation, not the variance. It picks which
	    		// axis to use as the regression input.
	    		if (x_var < Math.abs(xValues.elementAt(i) - x_avg))
	    			x_var = Math.abs(xValues.elementAt(i) - x_avg);

	    		if (y_var < Math.abs(yValues.elementAt(i) - y_avg))
	    			y_var = Math.abs(yValues.elementAt(i) - y_avg);
	    	}

	    	Vector<Float> point_as;
	    	
	    	// vertical of horizontal
	    	float x_sqr_sum = 0;

	    	// Regressing on the axis with the wider spread avoids an infinite slope for
	    	// near-vertical lines.
	    	if (x_var > y_var)
	    	{
	    		point_as = xValues;

				//  regress y on x

				model.vertical = false;
	    	}
	    	else
	    	{
	    		//  regress x on y
				point_as = yValues;

				//  exchange the sums so the regression runs along y.
				float temp = x_sum;
				x_sum = y_sum;
				y_sum = temp;

				model.vertical = true;
	    	}

	    	for (int i = 0; i < xValues.size(); ++i)
	    	{
	    		x_sqr_sum += (point_as.elementAt(i) * point_as.elementAt(i));
	    	}

	    	// The denominator is n*sum(u^2) - (sum u)^2, which is zero when all input values are
	    	// equal. Example: u = {2,2} gives 2*8 - 16 = 0.
	    	float regression_denominator =
	    		(point_as.size() * x_sqr_sum) - (x_sum * x_sum);
        
	    	//  least squares fit; fails when all values coincide
                                                        
	    	if (regression_denominator == 0)
	    	{
	    		result = false;
	    	}
	    	else
	    	{
	    		model.intercept =
	    			(y_sum * x_sqr_sum - x_sum * xy_sum) / regression_denominator; 
	    		
	    		model.slope = 
	    			(point_as.size() * xy_sum - x_sum * y_sum) / regression_denominator;
        
	    		result = true;
	    	}
		}
		
		return result;
	}

}
