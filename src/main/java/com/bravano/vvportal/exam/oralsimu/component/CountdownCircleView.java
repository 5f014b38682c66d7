/*
 * Draws a segmented circular progress indicator: a thin grey ring across the view and, over it, a
 * thicker blue arc for each of the first progress segments out of segmentCount, starting at twelve
 * o'clock and running clockwise. setup stores sizes and timing values and rebuilds both paints,
 * and because it first calls cancelTimer, every reconfiguration also resets progress to zero.
 * setProgress stores the count and invalidates, so onDraw repaints from the current fields.
 */
package com.bravano.vvportal.exam.oralsimu.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

public class CountdownCircleView extends View {

    private Paint bgPaint, progressPaint;
    private int progress;

    //数量
    private int segmentCount = 10;
    //总时长
    private long     duration      = 10000;
    /**
     * Computed once from the initial values (10000 / 10 = 1000 ms); setup later stores whatever
     * interval it is given and does not recompute it.
     */
    private long     interval      = duration / segmentCount;
    private float    progressWidth = 10;
    private float    bgWidth       = 3;
    private float    padding       = 0;

    private CountDownTimer timer;

    public CountdownCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresh();
    }

    public void refresh() {
        setup(segmentCount, duration, interval, progressWidth, bgWidth);
    }

    /**
     * Only the count changes; duration, interval and both widths keep their current values, and
     * progress drops back to zero through setup.
     */
    public void setSegmentCount(int segmentCount) {
        setup(segmentCount, duration, interval, progressWidth, bgWidth);
    }

    public void setup(int segmentCount, long duration, long interval, float progressWidth, float bgWidth) {
        cancelTimer();
        this.segmentCount = segmentCount;
        this.duration = duration;
        this.interval = interval;
        this.progressWidth = progressWidth;
        this.bgWidth = bgWidth;

        //背景圆圈画笔
        bgPaint = new Paint(1);
        bgPaint.setStrokeWidth(bgWidth);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(Color.argb(255, 204, 204, 204));

        //进度圆圈画笔
        progressPaint = new Paint(1);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.argb(255, 66, 135, 208));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            float viewWidth = getWidth() / 2.0f;
            float viewHeight = getHeight() / 2.0f;

            // The radius subtracts half the stroke so the stroke stays inside the view: 100 px
            // wide with a 3 px stroke gives a radius of 50 - 1.5 = 48.5.
            canvas.drawCircle(viewWidth, viewHeight, viewWidth - bgPaint.getStrokeWidth() / 2.0f, bgPaint);

            // The arc radius uses the smaller half-dimension and removes half of each stroke, so
            // the blue arc sits inside the grey ring: 100 x 100 with widths 3 and 10 gives 50 -
            // 1.5 - 5 - 0 = 43.5.
            float arcWidth = Math.min(viewWidth, viewHeight) - bgPaint.getStrokeWidth() / 2.0f - progressPaint.getStrokeWidth() / 2.0f - padding;

            // Each segment sweeps an equal share of the circle, 36 degrees for ten segments.
            float space = 360.0f / segmentCount;

            for(int i = 0; i < segmentCount; i ++) {
                if(i < progress) {
                    // Segment i starts at -90 + i * space, so with progress 3 of 10 the arcs start
                    // at -90, -54 and -18 and cover 108 degrees together.
                    canvas.drawArc(viewWidth - arcWidth, viewHeight - arcWidth, viewWidth + arcWidth, viewHeight + arcWidth, -90.0f + i * space, space, false, progressPaint);
                } else {
                    // Segments are filled in order, so once one is past progress all later ones
                    // are too.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        try {
            progressPaint.setStrokeWidth(progressWidth);
            bgPaint.setStrokeWidth(bgWidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress is reset even when no timer exists, but nothing is invalidated here; the cleared
     * ring shows on the next redraw.
     */
    public void cancelTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progress = 0;
    }
}
