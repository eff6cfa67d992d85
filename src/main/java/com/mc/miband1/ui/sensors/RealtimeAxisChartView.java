package com.mc.miband1.ui.sensors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Live chart of the band's sensor stream: one line per axis (x, y, z) over the latest readings,
 * each reading one point. SensorsTask lays out its parts (chart area, title, axis label, lines,
 * legend) once the view has its size; until then nothing is drawn.
 */
public class RealtimeAxisChartView extends View {
    public boolean[] visibleAxes = new boolean[]{true, true, true};
    public ChartArea chartArea;
    public Settings settings;
    public TitleLabel title;
    public AxisLabel axisLabel;
    public Lines lines;
    public Legend legend;
    public float marginLeft = 8.0f;
    public float marginTop = 8.0f;
    public float marginRight = 8.0f;
    public float marginBottom = 8.0f;
    public int viewWidth;
    public int viewHeight;
    /** The readings shown, oldest first, at most lines.pointCount of them. */
    public final ArrayList<float[]> points = new ArrayList<>();

    public RealtimeAxisChartView(Context context) {
        super(context);
    }

    public RealtimeAxisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /** Appends readings ({x, y, z} each), keeps only the latest pointCount and redraws. */
    public final void addPoints(List<float[]> readings) {
        points.addAll(readings);
        int max = lines != null ? Math.max(2, lines.pointCount) : 2;
        while (points.size() > max) {
            points.remove(0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chartArea == null || lines == null || points.size() < 2) {
            return;
        }
        int axes = settings != null ? Math.min(settings.lineCount, 3) : 3;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (float[] point : points) {
            for (int a = 0; a < axes && a < point.length; a++) {
                if (!visibleAxes[a]) {
                    continue;
                }
                min = Math.min(min, point[a]);
                max = Math.max(max, point[a]);
            }
        }
        if (min > max) {
            return;
        }
        float range = max - min == 0.0f ? 1.0f : max - min;
        float height = lines.bottom - lines.top;
        float step = (chartArea.right - chartArea.left) / (points.size() - 1);
        for (int a = 0; a < axes; a++) {
            if (!visibleAxes[a]) {
                continue;
            }
            lines.paint.setColor(lines.colors[a % lines.colors.length]);
            for (int i = 1; i < points.size(); i++) {
                float y0 = lines.bottom - (points.get(i - 1)[a] - min) / range * height;
                float y1 = lines.bottom - (points.get(i)[a] - min) / range * height;
                canvas.drawLine(chartArea.left + step * (i - 1), y0, chartArea.left + step * i, y1, lines.paint);
            }
        }
        if (axisLabel != null) {
            canvas.drawText(String.valueOf(Math.round(max)), chartArea.left, lines.top + axisLabel.paint.getTextSize(), axisLabel.paint);
            canvas.drawText(String.valueOf(Math.round(min)), chartArea.left, lines.bottom, axisLabel.paint);
        }
        if (legend != null && title != null) {
            String[] names = {"x", "y", "z"};
            float x = title.left;
            for (int a = 0; a < axes; a++) {
                legend.paint.setColor(legend.colors[a % legend.colors.length]);
                canvas.drawText(names[a], x, title.bottom - title.padding, legend.paint);
                x += legend.paint.measureText(names[a]) + title.spacing * 4;
            }
        }
    }

    /** Where the lines are drawn, in view coordinates. */
    public final class ChartArea {
        public float left;
        public float top;
        public float right;
        public float bottom;
    }

    public final class Settings {
        public int lineCount = 3;
    }

    /** The legend row under the lines. */
    public final class TitleLabel {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public float left;
        public float bottom;
        public float baseline;
        public float padding = 4.0f;
        public float spacing = 4.0f;

        public TitleLabel(float textSize, int color) {
            paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(color);
        }
    }

    /** The value labels of the vertical axis. */
    public final class AxisLabel {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public AxisLabel(float textSize, int color) {
            paint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(color);
        }
    }

    public final class Lines {
        public final int[] colors;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public float top;
        public float bottom;
        public int pointCount;

        public Lines(int[] colors) {
            this.colors = colors;
            paint.setStrokeWidth(2.0f * getResources().getDisplayMetrics().density);
        }
    }

    /** The axis names in the axis colours; made once, it sets itself on the chart. */
    public final class Legend {
        public final int[] colors;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public Legend(int[] colors, int textColor) {
            this.colors = colors;
            paint.setTextSize(title != null ? title.paint.getTextSize() : 14.0f * getResources().getDisplayMetrics().scaledDensity);
            legend = this;
            invalidate();
        }
    }
}
