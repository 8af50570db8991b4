/*
 * A custom view that draws one stroked arc. Each setter stores a value and calls invalidate, and
 * onDraw then rebuilds the arc from the current color, width and progress. The view keeps no other
 * state, so the setters may be called in any order and as often as needed.
 */
package com.renvatro.suno;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the recording countdown's progress as an arc from the top, clockwise. 60000, the
 * countdown's minute in milliseconds, fills the circle.
 */
public class CircularProgressBar extends View {

    /**
     * Progress is measured against this value. For example, setProgress(30000) gives a sweep of
     * 360 * 30000 / 60000 = 180 degrees, a half circle.
     */
    private static final int MAX = 60000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE draws only the ring. The default FILL style would paint a solid wedge instead.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProgressWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Android centres a stroke on its path, so the oval is pulled in by half the width. With a
        // width of 10, the inset is 5, and the outer edge of the ring meets the view's bounds
        // instead of being clipped.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // An angle of -90 puts the start at twelve o'clock, because Android's 0 degrees points to
        // three o'clock. useCenter is false, so no radius lines are drawn to the centre. 360f
        // makes the product a float, so the sweep keeps its fraction.
        canvas.drawArc(oval, -90, 360f * progress / MAX, false, paint);
    }
}
