/*
 * Reacts to a confirmed date range by gathering one SpO2 summary per calendar day on a background
 * thread. It then draws those summaries as a table in a PDF and hands the file to the share sheet.
 * The range is widened to whole days, and days without readings are dropped. An empty result shows
 * a toast on the UI thread instead of a file. writePdf draws the title, range, column headers and
 * one row per day through a PageState, then writes the document into the cache directory.
 */
package unnamed;

import android.graphics.pdf.PdfDocument;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.mc.miband1.R;
import com.mc.miband1.ui.statisticsHealth.StatisticsHealthActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The date range picked for a health PDF report of the statistics screen. Kind 1 (the SpO2 chart)
 * builds a PDF with one row per day of the range that has readings (average, minimum and maximum
 * SpO2) and shares it.
 */
public final class HealthPickerCallback implements MaterialPickerOnPositiveButtonClickListener {
    public final StatisticsHealthActivity activity;
    public final int kind;

    public HealthPickerCallback(StatisticsHealthActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        Pair pair = (Pair) obj;
        // An incomplete selection is ignored without any feedback to the user.
        if (pair == null || pair.first == null || pair.second == null) {
            return;
        }
        final long start = CommonHelper.getDayStartCalendarMillis((Long) pair.first);
        final long end = CommonHelper.getDayEnd((Long) pair.second);
        final StatisticsHealthActivity activity = this.activity;
        // The per-day loads run off the main thread; the toast below is posted back with
        // runOnUiThread because it touches the UI.
        new Thread(() -> {
            ArrayList<DailySummary> days = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(start);
            // Stepping the Calendar by DAY_OF_MONTH, not by 24 hours, keeps each dayStart at the
            // same local clock time as start across daylight-saving changes; a three-day range
            // loads three days and stops once the next start reaches end.
            while (day.getTimeInMillis() < end) {
                long dayStart = day.getTimeInMillis();
                DailySummary summary = Spo2StatsSection.loadDayData(activity, dayStart, CommonHelper.getDayEnd(dayStart));
                // Days with no readings leave no row, so gaps in the range do not show as empty
                // lines.
                if (summary.count > 0) {
                    days.add(summary);
                }
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (days.isEmpty()) {
                activity.runOnUiThread(() -> DialogUtils.showToast(activity, activity.getString(R.string.no_data_found)));
                return;
            }
            // If the PDF cannot be written, nothing is shared and no message is shown.
            File file = writePdf(days, start, end);
            if (file != null) {
                CommonHelper.shareFile(activity, activity.getString(R.string.report_pdf_export), file, "application/pdf");
            }
        }).start();
    }

    /** Writes the report into the cache directory; null when writing fails. */
    private File writePdf(ArrayList<DailySummary> days, long start, long end) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        PdfDocument document = new PdfDocument();
        ChartPaints paints = new ChartPaints();
        PageState page = new PageState(document, paints);
        page.y += 20f;
        page.canvas.drawText(activity.getString(R.string.spo2), 40f, page.y, paints.titlePaint);
        page.y += 18f;
        page.canvas.drawText(dateFormat.format(new Date(start)) + " - " + dateFormat.format(new Date(end)), 40f, page.y, paints.subTextPaint);
        page.y += 28f;
        page.canvas.drawText(activity.getString(R.string.main_export_column_date), 40f, page.y, paints.boldHeaderPaint);
        page.canvas.drawText(activity.getString(R.string.average), 200f, page.y, paints.boldHeaderPaint);
        page.canvas.drawText(activity.getString(R.string.minimum), 310f, page.y, paints.boldHeaderPaint);
        page.canvas.drawText(activity.getString(R.string.maximum), 420f, page.y, paints.boldHeaderPaint);
        page.canvas.drawLine(40f, page.y + 4f, 555f, page.y + 4f, paints.strokePaint);
        page.y += 20f;
        for (DailySummary summary : days) {
            page.advance(16f);
            page.canvas.drawText(dateFormat.format(new Date(summary.timestamp)), 40f, page.y, paints.weekPaint);
            // Values are rounded to whole percent, so an average of 96.6 prints as 97%.
            page.canvas.drawText(Math.round(summary.value) + "%", 200f, page.y, paints.weekPaint);
            page.canvas.drawText(Math.round(summary.minValue) + "%", 310f, page.y, paints.weekPaint);
            page.canvas.drawText(Math.round(summary.maxValue) + "%", 420f, page.y, paints.weekPaint);
            page.y += 16f;
        }
        // Only the page still open at the end is numbered and finished here.
        page.canvas.drawText(String.valueOf(page.pageNumber), 297.5f, 822f, paints.centerTinyPaint);
        document.finishPage(page.pageInfo);
        File pdfFile;
        try {
            // The fixed file name means each report replaces the previous one in the cache.
            File outputFile = new File(activity.getCacheDir(), "spo2_report.pdf");
            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                document.writeTo(out);
                out.flush();
            }
            pdfFile = outputFile;
        } catch (Exception e) {
            pdfFile = null;
        }
        // The document is closed whether or not writing succeeded, releasing its pages.
        document.close();
        return pdfFile;
    }
}
