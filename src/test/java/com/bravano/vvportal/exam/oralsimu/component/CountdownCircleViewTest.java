/*
 * Checks how CountdownCircleView turns its progress into arcs by drawing into a Canvas subclass
 * that records only each drawArc call's start angle. It runs in Robolectric's LEGACY graphics
 * mode, and the view gets a 100 by 100 layout before drawing.
 */
package com.bravano.vvportal.exam.oralsimu.component;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CountdownCircleViewTest {

    /** Start angles of the arcs one onDraw draws. */
    private static List<Float> arcStarts(CountdownCircleView view) {
        List<Float> starts = new ArrayList<>();
        view.onDraw(new Canvas() {
            @Override
            public void drawArc(float l, float t, float r, float b, float start, float sweep, boolean useCenter, Paint paint) {
                starts.add(start);
            }
        });
        return starts;
    }

    @Test
    public void fillsOneSegmentPerProgressStepFromTheTopAndSetupEmptiesTheRing() {
        CountdownCircleView view = new CountdownCircleView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 100);

        view.setProgress(3);
        // Segments are 36 degrees wide and start at the top: segment k starts at -90 + 36k, so
        // progress 3 gives -90, -54 and -18, and ten segments fill the ring.
        assertEquals(List.of(-90f, -54f, -18f), arcStarts(view));

        view.setProgress(15);
        // Progress beyond the ten segments is capped, so 15 still draws 10 arcs.
        assertEquals(10, arcStarts(view).size());

        view.setSegmentCount(4);
        // Changing the segment count also resets the progress, leaving no arc to draw.
        assertEquals(0, arcStarts(view).size());
    }
}
