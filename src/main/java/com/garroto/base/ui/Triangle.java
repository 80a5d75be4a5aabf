/*
 * Draws a filled, downward-pointing triangle across the view's full bounds. Its color comes from a
 * color resource attribute read at inflation, or is black by default.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

public class Triangle extends View {
    private static String namespaceUri = "http://schemas.android.com/apk/res/com.garroto";
    private static String colorAttrName = "color";
    int fillColor = Color.BLACK;

    public Triangle(Context context) {
        super(context);
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color attribute is read as a resource reference in the app's custom namespace; 0
        // means it is absent and leaves black. Only this constructor reads it.
        int resId = attrs.getAttributeResourceValue(namespaceUri, colorAttrName, 0);
        if (resId != 0) {
            fillColor = getResources().getColor(resId);
        }
    }

    public Triangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(0);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        Point p1 = new Point(0, 0);
        Point p2 = new Point(getWidth(), 0);
        // Example: a 40 by 20 view gives the corners (0,0), (40,0) and (20,20), so the base is the
        // top edge and the tip is at the bottom center.
        Point p3 = new Point(getWidth() / 2, getHeight());

        Path wallpath = new Path();
        wallpath.setFillType(Path.FillType.EVEN_ODD);
        wallpath.moveTo(p1.x, p1.y);
        wallpath.lineTo(p2.x, p2.y);
        wallpath.lineTo(p3.x, p3.y);
        wallpath.lineTo(p1.x, p1.y);
        wallpath.close();
        canvas.drawPath(wallpath, paint);
    }
}
