/*
 * Builds the fixed set of anti-aliased Paint objects a chart draws with. All text paints take
 * their color from ChartColors and use raw pixel sizes from 6.5 to 20. The grid paint is a thin
 * stroke, and the fill paint only sets a fill style. Every paint is created once in the
 * constructor and exposed as a final field for callers to reuse.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Chart paint objects.
 */
public final class ChartPaints2
{
    public final Paint titlePaint;
    public final Paint labelPaint;
    public final Paint valuePaint;
    public final Paint subtitlePaint;
    public final Paint smallPaint;
    public final Paint headerPaint;
    public final Paint footerPaint;
    public final Paint tickPaint;
    public final Paint gridPaint;
    public final Paint axisPaint;
    public final Paint centerPaint;
    public final Paint fillPaint;

    public ChartPaints2()
    {
        // ANTI_ALIAS_FLAG smooths the edges of both text and shapes drawn with each paint.
        this.titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.smallPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.footerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // One bold typeface is shared by the title, value, header and footer paints.
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);

        this.titlePaint.setColor(ChartColors.PRIMARY);
        // Text sizes are plain pixel values and are not scaled by screen density here.
        this.titlePaint.setTextSize(20f);
        this.titlePaint.setTypeface(bold);

        this.labelPaint.setColor(ChartColors.SECONDARY);
        this.labelPaint.setTextSize(11f);

        this.valuePaint.setColor(ChartColors.PRIMARY);
        this.valuePaint.setTextSize(12f);
        this.valuePaint.setTypeface(bold);
        // With right alignment, the x coordinate passed to drawText marks where the text ends,
        // which lines values up on their right edge.
        this.valuePaint.setTextAlign(Paint.Align.RIGHT);

        this.subtitlePaint.setColor(ChartColors.SECONDARY);
        this.subtitlePaint.setTextSize(9f);

        this.smallPaint.setColor(ChartColors.PRIMARY);
        this.smallPaint.setTextSize(9f);

        this.headerPaint.setColor(ChartColors.PRIMARY);
        this.headerPaint.setTextSize(13f);
        this.headerPaint.setTypeface(bold);

        this.footerPaint.setColor(ChartColors.PRIMARY);
        this.footerPaint.setTextSize(9.5f);
        this.footerPaint.setTypeface(bold);

        this.tickPaint.setColor(ChartColors.SECONDARY);
        this.tickPaint.setTextSize(10f);

        this.gridPaint.setColor(ChartColors.GRID);
        // STROKE style makes shapes drawn with this paint show only their 0.6 pixel outline.
        this.gridPaint.setStrokeWidth(0.6f);
        this.gridPaint.setStyle(Paint.Style.STROKE);

        this.axisPaint.setColor(ChartColors.SECONDARY);
        this.axisPaint.setTextSize(8f);
        // Axis labels are right aligned, so they end at the x position given.
        this.axisPaint.setTextAlign(Paint.Align.RIGHT);

        this.centerPaint.setColor(ChartColors.SECONDARY);
        this.centerPaint.setTextSize(6.5f);
        // Centered text is laid out around the x coordinate, which suits small labels placed at a
        // point.
        this.centerPaint.setTextAlign(Paint.Align.CENTER);

        // No color is set, so this paint keeps the Paint default until a caller changes it.
        this.fillPaint.setStyle(Paint.Style.FILL);
    }
}
