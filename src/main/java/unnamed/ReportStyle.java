package unnamed;

import android.graphics.Paint;

/**
 * The paints a report is drawn with: header, table rows, metric columns and section titles.
 */
public final class ReportStyle {
    public Paint titlePaint;
    public Paint namePaint;
    public Paint rangePaint;
    public Paint notePaint;
    public Paint profilePaint;
    public Paint separatorPaint;
    public Paint rowLabelPaint;
    public Paint rowValuePaint;
    public Paint rowDividerPaint;
    public Paint metricPaint;
    public Paint metricUnitPaint;
    public Paint metricNotePaint;
    public Paint sectionPaint;
}
