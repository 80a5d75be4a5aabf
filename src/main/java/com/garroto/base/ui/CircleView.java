/*
 * Animated outline made of a short line at mid-height plus top and bottom half arcs. Each part is
 * drawn with a dash effect, so raising setAnimPercent from 0 to 1 reveals them in order. The paths
 * are built on the first size change, then computeSegmentRanges gives each group its slice of the
 * progress. onDraw turns the percent into a dash phase for every segment.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.garroto.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CircleView extends View {
	private final int lineSize;
	private final float lineThickness;

	private List<ArcSegment> segments = new ArrayList<ArcSegment>();
	private Paint paint = new Paint();
	private float animPercent = 0f;

	public CircleView(Context context) {
		this(context, null);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lineSize = context.getResources().getDimensionPixelSize(R.dimen.tutorial_line_size);
		lineThickness = context.getResources().getDimension(R.dimen.tutorial_line_thinkness);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(context.getResources().getColor(R.color.mcx_text_white));
		paint.setStrokeWidth(lineThickness);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The cast binds before the division, so this is integer half the stroke (5.0 gives 2); it
		// insets the arc so the stroke stays inside the view.
		int thickness = (int) lineThickness / 2;

		// Paths are built once; later size changes keep the first geometry.
		if (segments.isEmpty()) {
			Path path = new Path();
			path.moveTo(0, h / 2);
			path.lineTo(lineSize, h / 2);

			ArcSegment lineSegment = new ArcSegment(path, paint, "line", 1);
			segments.add(lineSegment);

			path = new Path();
			path.moveTo(w - lineSize, h / 2);
			path.addArc(new RectF(lineSize, thickness, w - lineSize, h - thickness), 180f, 180f);

			ArcSegment segTop = new ArcSegment(path, paint, "top", 2);
			segments.add(segTop);

			Path segmentB = new Path();
			Matrix matrix = new Matrix();
			// Mirrors the top arc about the horizontal centre line to get the bottom arc.
			matrix.postScale(1.0f, -1.0f, w / 2, h / 2);
			segmentB.addPath(path);
			segmentB.transform(matrix);

			ArcSegment segBottom = new ArcSegment(segmentB, paint, "bottom", 2);
			segments.add(segBottom);

			computeSegmentRanges();
		}
	}

	/**
	 * Each group takes one slice of progress, sized by its longest segment, in ascending group
	 * order. Example: a line of length 100 in group 1 and arcs of 300 in group 2 give a total of
	 * 400 and ranges [0, 0.25] and [0.25, 1]. Group 2 then gets scale -1.33 and offset 1.33, so
	 * its phase is 1 (hidden) at 0.25 and 0 (fully drawn) at 1.
	 */
	private void computeSegmentRanges() {
		Map<Integer, Float> groups = new HashMap<Integer, Float>();
		float totalLength = 0;
		for (CircleView.ArcSegment segment : segments) {
			if (!groups.containsKey(segment.group)) {
				groups.put(segment.group, segment.length);
				totalLength += segment.length;
				continue;
			}
			float oldLen = groups.get(segment.group);
			if (oldLen < segment.length) {
				groups.put(segment.group, segment.length);
				totalLength = segment.length + (totalLength - oldLen);
			}
		}
		Set<Integer> groupSet = groups.keySet();
		Integer[] groupsSorted = new Integer[groupSet.size()];
		groupSet.toArray(groupsSorted);
		Arrays.sort(groupsSorted);

		Map<Integer, Float> groupRange1 = new HashMap<Integer, Float>();
		Map<Integer, Float> groupRange2 = new HashMap<Integer, Float>();

		float val = 0;
		for (Integer group : groupsSorted) {
			groupRange1.put(group, val);
			val += groups.get(group) / totalLength;
			groupRange2.put(group, val);
		}

		for (CircleView.ArcSegment segment : segments) {
			final Float val1 = groupRange1.get(segment.group);
			final Float val2 = groupRange2.get(segment.group);
			segment.scale = 1f / (val1 - val2);
			segment.offset = 1 - (1 / (val1 - val2)) * val1;
		}
	}

	public static float computeOffset(float x1, float x2) {
		return 1 - (1 / (x1 - x2)) * x1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width = getMeasuredWidth();
		int height = getMeasuredHeight();

		// Adds lineSize on each side, matching the arc's inset in onSizeChanged, and adds the
		// stroke thickness to the height.
		setMeasuredDimension(width + lineSize * 2, (int) (height + lineThickness));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (CircleView.ArcSegment segment : segments) {
			segment.applyPhase(animPercent);
			canvas.drawPath(segment.path, segment.paint);
		}

	}

	public float getAnimPercent() {
		return animPercent;
	}

	public void setAnimPercent(float animPercent) {
		this.animPercent = animPercent;
		invalidate();
	}

	public final class ArcSegment {
		final Path path;
		final float length;
		float scale;
		float offset;
		final Paint paint;
		final String label;
		final int group;

		public ArcSegment(final Path path, final Paint paint, final String label, final int group) {
			this.path = path;
			this.length = new PathMeasure(path, false).getLength();
			this.scale = -1f;
			// Scale -1 with offset 1 gives phase 1 at percent 0, so the segment stays hidden until
			// computeSegmentRanges sets its real slice.
			this.offset = computeOffset(0f, 1f);
			// Each segment gets its own Paint copy because applyPhase sets a separate path effect
			// on each one.
			this.paint = new Paint(paint);
			this.label = label;
			this.group = group;

			applyPhase(0f);
		}

		public final void applyPhase(float value) {
			// Phase 1 shifts the dash into its off interval and hides the path; phase 0 shows it
			// whole; values in between show the first (1 - phase) of its length. Clamping keeps
			// any percent outside a group's slice at fully hidden or fully drawn.
			float phase = Math.min(Math.max(value * scale + offset, 0), 1);
			paint.setPathEffect(new DashPathEffect(new float[] { length, length }, phase * length));
		}
	}
}
