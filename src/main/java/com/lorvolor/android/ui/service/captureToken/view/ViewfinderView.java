/*
 * Draws a darkened mask around the framing rectangle from CameraManager, with a border just inside
 * the mask's opening. The rectangle is shrunk by INSET on every side before drawing. Nothing is
 * drawn while CameraManager returns no rectangle. drawViewfinder only invalidates the view, so the
 * drawing happens on the next onDraw pass.
 */
package com.lorvolor.android.ui.service.captureToken.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorvolor.android.ui.service.captureToken.camera.CameraManager;
import com.lorvolor.android.ui.service.captureToken.util.IReferenceConstants;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it.
 */
public final class ViewfinderView extends View {
	public ViewfinderView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		paint = new Paint();
		// Both constants are parsed as base-16 ints, so each must stay valid hex within int range
		// or construction throws NumberFormatException.
		maskColor = Integer.valueOf(IReferenceConstants.viewfinder_mask, 16);
		frameColor = Integer.valueOf(IReferenceConstants.viewfinder_frame, 16);
	}

	private final Paint paint;
	private final int maskColor;
	private final int frameColor;
	private static final int INSET = 0x19;

	@Override
	public final void onDraw(final Canvas canvas) {
		final Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		final int width = canvas.getWidth();
		final int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(maskColor);
		// Four bands cover everything outside the inset opening. With frame.top at 100, the top
		// band spans rows 0 to 125, and the side bands fill only the rows between the inset top
		// and bottom edges.
		canvas.drawRect(0, 0, width, frame.top + INSET, paint);//top
		canvas.drawRect(0, frame.top + INSET, frame.left + INSET,
				frame.bottom + 1 - INSET, paint);//left
		canvas.drawRect(frame.right + 1 - INSET, frame.top + INSET, width,
				frame.bottom + 1 - INSET, paint);//right
		canvas.drawRect(0, frame.bottom + 1 - INSET, width, height, paint);//bottom

		// Draw framing rect border
		paint.setColor(frameColor);
		// Each border bar is two pixels thick and lies just inside the inset opening.
		canvas.drawRect(frame.left + INSET, frame.top + INSET, frame.right + 1 - INSET, frame.top + 2 + INSET,paint);//top
		canvas.drawRect(frame.left + INSET, frame.top + 2 + INSET, frame.left + 2 + INSET,frame.bottom - 1 - INSET,paint);//left
		canvas.drawRect(frame.right - 1 - INSET, frame.top + INSET, frame.right + 1 - INSET,frame.bottom - 1 - INSET,paint);//right
		canvas.drawRect(frame.left + INSET, frame.bottom - 1 - INSET,frame.right + 1 - INSET, frame.bottom + 1 - INSET, paint);//bottom
	}

	public final void drawViewfinder() {
		invalidate();
	}

}
