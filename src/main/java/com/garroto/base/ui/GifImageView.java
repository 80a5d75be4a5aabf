/*
 * ImageView that plays a GIF decoded with Movie from a raw resource, scaled to fit, centred and
 * redrawn continuously. Attributes choose the GIF, a fallback drawable, looping, a start delay and
 * a speed. When no movie was decoded or its duration is zero, normal ImageView drawing runs, which
 * shows the fallback drawable if one was set.
 */
package com.garroto.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garroto.AppResources.Styleable;
import com.google.common.base.Optional;

public class GifImageView extends ImageView {
    private final Paint paint = new Paint();
    private final boolean loop;
    private final long offset;
    private final float speed;
    /**
     * Absent when no resource was given or decoding returned null.
     */
    private Optional<Movie> movie;
    /**
     * Absent until the first animated frame is drawn; setDrawable clears it so a new GIF starts
     * from its beginning.
     */
    private Optional<Long> startTime;
    private Drawable staticDrawable;

    public GifImageView(Context context) {
        super(context);
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        loop = true;
        offset = 0;
        setDrawable(0);
        staticDrawable = null;
        speed = 1f;
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.attrsFifth, 0, 0);
        try {
            setDrawable(a.getResourceId(0, 0));
            // Runs after setDrawable, at a point when staticDrawable was still unset, so the
            // zero-duration fallback is checked again inside loadStaticDrawable.
            loadStaticDrawable(context, a.getResourceId(1, 0));
            loop = a.getBoolean(2, true);
            offset = a.getInt(3, 0);
            speed = a.getFloat(4, 1f);
        } finally {
            a.recycle();
        }
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFocusable(true);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, Styleable.attrsFifth, 0, 0);
        try {
            setDrawable(a.getResourceId(0, 0));
            loadStaticDrawable(context, a.getResourceId(1, 0));
            loop = a.getBoolean(2, true);
            offset = a.getInt(3, 0);
            speed = a.getFloat(4, 1f);
        } finally {
            a.recycle();
        }
    }

    public final void loadStaticDrawable(Context context, int staticImgId) {
        if (staticImgId != 0) {
            staticDrawable = context.getResources().getDrawable(staticImgId);
            // If there's a problem decoding the GIF, display the image.
            if (movie != null && movie.isPresent() && movie.get().duration() == 0) {
                setImageDrawable(staticDrawable);
            }
        }
    }

    public void setDrawable(int source) {
        if (source == 0) {
            movie = Optional.absent();
        } else {
            movie = Optional.fromNullable(Movie.decodeStream(getContext().getResources().openRawResource(source)));
            // If there's a problem decoding the GIF, display the image.
            if (movie.isPresent() && movie.get().duration() == 0 && staticDrawable != null) {
                setImageDrawable(staticDrawable);
            }
        }
        startTime = Optional.absent();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!movie.isPresent() || movie.get().duration() == 0) {
            super.onDraw(canvas);
            invalidate();
            return;
        }

        final Movie m = movie.get();
        paint.setAntiAlias(true);

        final float movieHeight = m.height();
        final float movieWidth = m.width();
        final float canvasHeight = canvas.getHeight();
        final float canvasWidth = canvas.getWidth();
        // Fit-inside scale: a 200x100 canvas and a 50x50 movie give min(2, 4) = 2. The translate
        // works in scaled units, ((100 - 50) / 2, (50 - 50) / 2) = (25, 0), which is 50 px and
        // centres the movie horizontally.
        final float scale = Math.min(canvasHeight / movieHeight, canvasWidth / movieWidth);
        canvas.scale(scale, scale);
        final float offsetX = canvasWidth / scale;
        final float offsetY = canvasHeight / scale;
        canvas.translate((offsetX - movieWidth) / 2f, (offsetY - movieHeight) / 2f);

        long now = SystemClock.uptimeMillis();
        startTime = startTime.or(Optional.of(now));
        long duration = m.duration();
        // offset is in milliseconds of uptime and delays the start, while speed scales elapsed
        // time. With offset 500, speed 2 and 1200 ms elapsed, time is 1400. Looping then shows
        // 1400 % 1000 = 400 of a 1000 ms GIF; otherwise min(1400, 999) holds the last frame.
        long time = (long) ((now - startTime.get() - offset) * speed);
        if (time < 0 || duration == 0) {
            time = 0;
        } else {
            time = loop ? (time % duration) : Math.min(time, duration - 1);
        }
        m.setTime((int) time);
        m.draw(canvas, 0, 0);
        // Invalidating on every frame keeps the animation running for as long as the view draws.
        invalidate();
    }
}
