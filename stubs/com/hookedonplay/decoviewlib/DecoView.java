// Stand-in for DecoView (com.hookedonplay.decoviewlib), which no registry this build reaches serves: only the members the app calls.
package com.hookedonplay.decoviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;

import java.util.ArrayList;

/** An arc chart view: its arcs span totalAngle degrees, starting rotateAngle degrees from the top. */
public class DecoView extends View {
    private int totalAngle = 360;
    private int rotateAngle = 0;

    public DecoView(Context context) {
        super(context);
    }

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the angle the arcs span (1..360) and where they start, and draws anew. */
    public void configureAngles(int totalAngle, int rotateAngle) {
        if (totalAngle <= 0 || totalAngle > 360) throw new IllegalArgumentException("Total angle of the view must be > 0 and <= 360");
        this.totalAngle = totalAngle;
        this.rotateAngle = rotateAngle;
        invalidate();
    }


    private final ArrayList<SeriesItem> series = new ArrayList<>();

    /** Adds an arc, drawn over the ones added before; returns its index. */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (SeriesItem item : series) {
            float range = item.getMaxValue() - item.getMinValue();
            float filled = Math.max(0f, Math.min(1f, (item.getInitialValue() - item.getMinValue()) / range));
            if (filled <= 0f) continue;
            float inset = item.getLineWidth() / 2f;
            RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setColor(item.getColor());
            paint.setStrokeWidth(item.getLineWidth());
            canvas.drawArc(bounds, rotateAngle - 90f, totalAngle * filled, false, paint);
        }
    }
}
