/*
 * Draws a horizontal track with a highlighted span between two circular thumbs and turns touches
 * into a selected sub-range of a numeric range. Thumb positions are kept as fractions 0..1 of the
 * range. They are set either from values through normalize or from touch x positions, and are
 * converted back to the caller's number type only when reporting. setRangeValues must be called
 * before values are set or touches are handled, since both need absoluteMin and absoluteMax.
 */
package com.pelvivik.adecapp.Classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Two-thumb range bar of the price filter: a line with the selected part and two round thumbs.
 * Dragging moves the nearer thumb; the listener gets the selected values when the drag ends.
 */
public class RangeSeekBar<T extends Number> extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels, 10 dp. It also sets the track inset, the stroke width and the
     * measured size.
     */
    private final float radius;
    private T absoluteMin, absoluteMax;
    /**
     * Fractions of the range, with normalizedMin <= normalizedMax kept by every setter and by
     * dragging.
     */
    private double normalizedMin = 0d, normalizedMax = 1d;
    /**
     * Which thumb the current gesture moves. It is decided on ACTION_DOWN and kept until the next
     * down.
     */
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public interface OnRangeSeekBarChangeListener<T extends Number> {
        void onRangeSeekBarValuesChanged(T minValue, T maxValue);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    // A new range selects all of it.
    public void setRangeValues(T min, T max) {
        absoluteMin = min;
        absoluteMax = max;
        normalizedMin = 0d;
        normalizedMax = 1d;
        invalidate();
    }

    public void setSelectedMinValue(T value) {
        // Clamped so the min thumb never passes the max thumb, so call setSelectedMaxValue first
        // when raising both.
        normalizedMin = Math.min(normalize(value), normalizedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        normalizedMax = Math.max(normalize(value), normalizedMin);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    private double normalize(T value) {
        // Example: range 0..200 and value 50 give 0.25. Values outside the range clamp to 0 or 1,
        // and an empty range maps everything to 0.
        double range = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        if (range == 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (value.doubleValue() - absoluteMin.doubleValue()) / range));
    }

    @SuppressWarnings("unchecked")
    private T valueOf(double normalized) {
        // Inverse of normalize, rounded back to the type of absoluteMin so the cast to T holds.
        // With 0..200 as Integers, 0.2537 gives 50.74, reported as 51.
        double v = absoluteMin.doubleValue() + normalized * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
        Number number;
        if (absoluteMin instanceof Integer) {
            number = (int) Math.round(v);
        } else if (absoluteMin instanceof Long) {
            number = Math.round(v);
        } else if (absoluteMin instanceof Float) {
            number = (float) v;
        } else {
            number = v;
        }
        return (T) number;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 radii by 3 radii, e.g. 400 by 60 px at density 2, which resolveSize lets the
        // parent's spec override.
        setMeasuredDimension(resolveSize((int) (radius * 20), widthMeasureSpec), resolveSize((int) (radius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The track is inset by one radius at each end so thumbs at 0 and 1 are drawn fully inside
        // the view.
        float width = getWidth() - 2 * radius;
        float minX = radius + (float) normalizedMin * width;
        float maxX = radius + (float) normalizedMax * width;
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, radius + width, y, paint);
        paint.setColor(Color.parseColor("#00b4ff"));
        canvas.drawLine(minX, y, maxX, y, paint);
        canvas.drawCircle(minX, y, radius, paint);
        canvas.drawCircle(maxX, y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (absoluteMin == null || !isEnabled()) {
            return false;
        }
        // The same inset mapping in reverse: x at the left inset gives 0, x at the right inset
        // gives 1, and anything beyond either clamps.
        double position = Math.max(0d, Math.min(1d, (event.getX() - radius) / (getWidth() - 2 * radius)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearer thumb, and when both sit together the side of the touch
                // decides. For example, with both thumbs at 0.3, a touch at 0.1 takes the min
                // thumb and a touch at 0.5 takes the max one.
                draggingMin = Math.abs(position - normalizedMin) < Math.abs(position - normalizedMax) || position < normalizedMin;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            // ACTION_DOWN falls through on purpose so the chosen thumb jumps to the touch point at
            // once.
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    normalizedMin = Math.min(position, normalizedMax);
                } else {
                    normalizedMax = Math.max(position, normalizedMin);
                }
                invalidate();
                // Listeners hear only the final values, once per gesture.
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
                    listener.onRangeSeekBarValuesChanged(valueOf(normalizedMin), valueOf(normalizedMax));
                }
                return true;
        }
        // Other actions, such as a cancel, are consumed without moving a thumb or notifying the
        // listener.
        return true;
    }
}
