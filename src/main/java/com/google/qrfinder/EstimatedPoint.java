package com.google.qrfinder;

import com.google.zxing.ResultPoint;

//	A result point with an estimated module size along each axis.

public final class EstimatedPoint extends ResultPoint
{
    private final float moduleSizeX;
    private final float moduleSizeY;

    /**
     * Module sizes are stored as given and never checked, so zero or negative values pass through
     * unchanged.
     */
    EstimatedPoint(float x, float y, float xSize , float ySize)
    {
        super(x, y);
        moduleSizeX = xSize;
        moduleSizeY = ySize;
    }

}
