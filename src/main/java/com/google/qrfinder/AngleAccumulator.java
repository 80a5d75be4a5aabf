/*
 * Allocates 181 angle slots, each with a zero vote count and its own Peak whose score starts at
 * zero.
 */
package com.google.qrfinder;

public final class AngleAccumulator
{
	int 				angleCount;
	int[]				votes;
	Peak[]				peaks; 
	
	static float 		quarterPi = (float)Math.PI * .25f;

	public AngleAccumulator(byte dummy)
	{
		//  initialize the vote counters and peaks, one per angle
		
		angleCount = 181;
		
		votes = new int[angleCount];
		
		peaks = new Peak[angleCount];
	    for (int index = 0; index < angleCount; ++index) {
	    	votes[index] = 0;
	    	peaks[index] = new Peak();
    			
	    	peaks[index].score = 0f;
	    }
	}

	/**
	 * Leaves angleCount at 0 and both arrays null.
	 */
	public AngleAccumulator() {}
};
