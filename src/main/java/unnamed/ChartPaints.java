/*
 * Holds one shared set of anti-aliased Paint objects for drawing charts. Most of them are given a
 * color from SleepReportGenerator's static palette in the constructor, plus a text size,
 * alignment, stroke width or style as needed. The bold paints all share one Typeface built there.
 * Fields are public and final, so callers read them directly. The Paint objects stay mutable,
 * though, so any change a caller makes is seen by every later draw through this instance.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class ChartPaints {
    /**
     * ANTI_ALIAS_FLAG smooths the edges of text and shapes. Apart from that flag, each paint
     * starts from Paint defaults such as opaque black until the constructor changes it.
     */
    public final Paint titlePaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimTextPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint tinyPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint captionPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldTextPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint subTextPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint smallLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint accentPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint accentPaint2   = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint noteTextPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dayPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldDayPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint weekPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridLightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint lineStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Paint centerTinyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint headerPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint boldHeaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint titleBoldPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint hintPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint hintSmallPaint  = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartPaints() {
        Paint titlePaint = this.titlePaint;
        // One bold face, derived from the default typeface, is created once and reused by every
        // paint below that calls setTypeface.
        final Typeface BOLD = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        titlePaint.setColor(SleepReportGenerator.colorText);
        titlePaint.setTextSize(20f);
        titlePaint.setTypeface(BOLD);

        this.dimTextPaint.setColor(SleepReportGenerator.colorGray);
        this.dimTextPaint.setTextSize(11f);

        this.labelPaint.setColor(SleepReportGenerator.colorText);
        this.labelPaint.setTextSize(12f);
        this.labelPaint.setTypeface(BOLD);
        // RIGHT alignment makes the x passed to drawText the right edge of the text, so labels
        // drawn at the same x line up at their ends.
        this.labelPaint.setTextAlign(Paint.Align.RIGHT);

        this.tinyPaint.setColor(SleepReportGenerator.colorGray);
        this.tinyPaint.setTextSize(9f);

        this.captionPaint.setColor(SleepReportGenerator.colorText);
        this.captionPaint.setTextSize(9f);

        this.boldTextPaint.setColor(SleepReportGenerator.colorText);
        this.boldTextPaint.setTextSize(10f);
        this.boldTextPaint.setTypeface(BOLD);

        this.subTextPaint.setColor(SleepReportGenerator.colorGray);
        this.subTextPaint.setTextSize(11f);

        this.strokePaint.setColor(SleepReportGenerator.colorDivider);
        this.strokePaint.setStrokeWidth(0.6f);
        // STROKE style makes shapes drawn with this paint 0.6-wide outlines rather than filled
        // areas.
        this.strokePaint.setStyle(Paint.Style.STROKE);

        this.smallLabelPaint.setColor(SleepReportGenerator.colorGray);
        this.smallLabelPaint.setTextSize(8f);
        this.smallLabelPaint.setTextAlign(Paint.Align.RIGHT);

        this.centerLabelPaint.setColor(SleepReportGenerator.colorGray);
        this.centerLabelPaint.setTextSize(7f);
        // CENTER alignment places the middle of the text at the x given to drawText.
        this.centerLabelPaint.setTextAlign(Paint.Align.CENTER);

        // These paints set only a color and keep Paint's default FILL style, so shapes drawn with
        // them come out solid.
        this.accentPaint.setColor(SleepReportGenerator.colorLavender);
        this.accentPaint2.setColor(SleepReportGenerator.colorDeepPurple);

        this.highlightPaint.setColor(SleepReportGenerator.colorPink);

        this.noteTextPaint.setColor(SleepReportGenerator.colorText);
        this.noteTextPaint.setTextSize(9f);

        this.dayPaint.setColor(SleepReportGenerator.colorGray);
        this.dayPaint.setTextSize(9f);

        this.boldDayPaint.setColor(SleepReportGenerator.colorText);
        this.boldDayPaint.setTextSize(10f);
        this.boldDayPaint.setTypeface(BOLD);

        this.weekPaint.setColor(SleepReportGenerator.colorText);
        this.weekPaint.setTextSize(10f);

        this.gridPaint.setColor(SleepReportGenerator.colorLightGray);
        // A line drawn on a Canvas uses the stroke width whatever the style, so 0.8 sets the grid
        // line thickness even though the style stays FILL.
        this.gridPaint.setStrokeWidth(0.8f);

        this.gridLightPaint.setColor(SleepReportGenerator.colorDivider);
        this.gridLightPaint.setStrokeWidth(0.5f);

        this.lineStrokePaint.setColor(SleepReportGenerator.colorRose);
        // STROKE matters for paths: with the default FILL, a path drawn with this paint would be
        // filled as an area instead of traced as a line.
        this.lineStrokePaint.setStyle(Paint.Style.STROKE);
        this.lineStrokePaint.setStrokeWidth(0.8f);

        this.centerTinyPaint.setColor(SleepReportGenerator.colorGray);
        this.centerTinyPaint.setTextSize(8f);
        this.centerTinyPaint.setTextAlign(Paint.Align.CENTER);

        this.headerPaint.setColor(SleepReportGenerator.colorText);
        this.headerPaint.setTextSize(15f);
        this.headerPaint.setTypeface(BOLD);

        this.boldHeaderPaint.setColor(SleepReportGenerator.colorText);
        this.boldHeaderPaint.setTextSize(11f);
        this.boldHeaderPaint.setTypeface(BOLD);

        this.titleBoldPaint.setColor(SleepReportGenerator.colorText);
        this.titleBoldPaint.setTextSize(12f);
        this.titleBoldPaint.setTypeface(BOLD);

        this.hintPaint.setColor(SleepReportGenerator.colorGray);
        this.hintPaint.setTextSize(7.5f);

        this.hintSmallPaint.setColor(SleepReportGenerator.colorGray);
        this.hintSmallPaint.setTextSize(8f);

        // monthPaint and the paints after it are declared below the constructor, yet they are
        // already non-null here. Java runs every field initializer before the constructor body,
        // whatever their position in the source.
        monthPaint.setColor(SleepReportGenerator.colorText);
        monthPaint.setTextSize(9.5f);

        monthBoldPaint.setColor(SleepReportGenerator.colorText);
        monthBoldPaint.setTextSize(10.5f);
        monthBoldPaint.setTypeface(BOLD);
        monthBoldPaint.setTextAlign(Paint.Align.RIGHT);

        yearPaint.setColor(SleepReportGenerator.colorGray);
        yearPaint.setTextSize(9f);
        yearPaint.setTextAlign(Paint.Align.RIGHT);

        yearDimPaint.setColor(SleepReportGenerator.colorText);
        yearDimPaint.setTextSize(9.5f);

        markPaint.setColor(SleepReportGenerator.colorText);
        markPaint.setTextSize(9.5f);
        markPaint.setTypeface(BOLD);

        markFillPaint.setColor(SleepReportGenerator.colorAccent);
        markFillPaint.setStyle(Paint.Style.FILL);

        dotPaint.setColor(SleepReportGenerator.colorGray);
        dotPaint.setTextSize(8f);

        dotFillPaint.setColor(SleepReportGenerator.colorGray);
        dotFillPaint.setTextSize(7f);

        ringPaint.setColor(SleepReportGenerator.colorGray);
        ringPaint.setTextSize(7.5f);

        ringFillPaint.setColor(SleepReportGenerator.colorLavender);
        // setAlpha has to come after setColor, because setColor replaces all four ARGB channels.
        // An alpha of 90 out of 255 leaves the lavender at roughly 35 percent opacity.
        ringFillPaint.setAlpha(90);
        ringFillPaint.setStyle(Paint.Style.FILL);

        alphaPaint.setColor(SleepReportGenerator.colorDeepPurple);
        alphaPaint.setStyle(Paint.Style.FILL);

        fillPaint.setColor(SleepReportGenerator.colorDivider);
        fillPaint.setStyle(Paint.Style.FILL);

        fillPaint2.setColor(SleepReportGenerator.colorDeepPurple);
        fillPaint2.setStyle(Paint.Style.FILL);
    }

    public final Paint monthPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint monthBoldPaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint yearPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint yearDimPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markFillPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotPaint         = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dotFillPaint     = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringFillPaint    = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint alphaPaint       = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint2       = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint fillPaint3       = new Paint(Paint.ANTI_ALIAS_FLAG);
}
