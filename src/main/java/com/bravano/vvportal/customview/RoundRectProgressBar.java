/*
 * Draws a horizontal bar whose ends are rounded by half its height: first a full-width track, then
 * a second rounded rectangle of the same height whose width is the progress share. setProgress
 * clamps the value and asks for a redraw, and onDraw reads the stored value.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin progress bar with round ends: progress 0-100 fills it from the left.
 */
public class RoundRectProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public RoundRectProgressBar(Context context) {
        this(context, null);
    }

    public RoundRectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped to 0–100, so 130 becomes 100 and -5 becomes 0, and the fill never runs past
        // either edge.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height turns each end into a semicircle.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(Color.parseColor("#1F000000"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The fill reuses the track rectangle with only its right edge moved. On a 200-pixel-wide
        // bar, progress 25 ends the fill at 50.
        rect.right = getWidth() * progress / 100f;
        paint.setColor(Color.parseColor("#FF50A0FF"));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
