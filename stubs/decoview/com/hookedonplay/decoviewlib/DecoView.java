// Stand-in for the unavailable DecoView library: draws each series as a ring arc from 12 o'clock.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.EdgeDetail;
import com.hookedonplay.decoviewlib.charts.SeriesItem;

import java.util.ArrayList;
import java.util.List;

public class DecoView extends View {
    /**
     * Every arc is 30 pixels wide in this stub, unlike the library, where each series sets its own
     * line width.
     */
    private static final float LINE_WIDTH = 30f;

    private final List<SeriesItem> series = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Series are drawn in the order added, later ones on top; returns the index of the series.
     */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f - LINE_WIDTH / 2f;
        for (SeriesItem item : series) {
            if (!item.getInitialVisibility()) {
                continue;
            }
            // Only the initial value is drawn, without animation, unlike the library, which
            // animates series through events.
            float sweep = 360f * item.getInitialShare();
            paint.setStrokeCap(item.getRoundCap() ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            drawArc(canvas, radius, LINE_WIDTH, item.getColor(), sweep);
            for (EdgeDetail edge : item.getEdgeDetail()) {
                float width = LINE_WIDTH * edge.getRatio();
                float offset = (LINE_WIDTH - width) / 2f;
                float edgeRadius = edge.getEdgeType() == EdgeDetail.EdgeType.EDGE_OUTER
                        ? radius + offset : radius - offset;
                drawArc(canvas, edgeRadius, width, edge.getColor(), sweep);
            }
        }
    }

    private void drawArc(Canvas canvas, float radius, float width, int color, float sweep) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        canvas.drawArc(oval, -90f, sweep, false, paint);
    }
}
