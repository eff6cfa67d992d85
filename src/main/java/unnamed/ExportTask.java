/*
 * Runs the heart rate export. A query on timestamp and intensity picks the readings in time order.
 * Each reading becomes a row of rate, timestamp, formatted date and formatted time, under a header
 * row of localized column names. The rows are then handed to CsvExporter.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.HeartMonitorData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Exports the heart rate readings from start (included) to end (excluded) whose rate lies between
 * minHeart and maxHeart (-1: no bound) as a CSV file that is offered for sharing, with the columns
 * of HeartMonitorHelper.exportHeartData.
 */
public final class ExportTask implements Runnable {
    public final long start;
    public final long end;
    public final int minHeart;
    public final int maxHeart;
    public final Context context;

    public ExportTask(long start, long end, int minHeart, int maxHeart, Context context) {
        this.start = start;
        this.end = end;
        this.minHeart = minHeart;
        this.maxHeart = maxHeart;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context.getApplicationContext();
        QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(this.start, "timestamp");
        queryBuilder.whereLongLess(this.end, "timestamp");
        queryBuilder.and();
        // The lower bound passed is minHeart - 1 but never under 1: minHeart 60 gives 59, and
        // minHeart -1 (no bound) gives 1.
        queryBuilder.whereIntGreater(Math.max(this.minHeart - 1, 1), "intensity");
        // A maxHeart of -1 adds no upper condition; otherwise maxHeart + 1 is passed, so 180 gives
        // 181.
        if (this.maxHeart != -1) {
            queryBuilder.and();
            queryBuilder.whereIntLess(this.maxHeart + 1, "intensity");
        }
        queryBuilder.orderAscending("timestamp");
        ArrayList<HeartMonitorData> dataList = ContentProviderDB.getDataList(context, "", queryBuilder, HeartMonitorData.class, false);
        ArrayList<Object[]> rows = new ArrayList<>();
        // The first row is the header, and its labels follow the device language.
        rows.add(new Object[]{
                context.getString(R.string.main_heart_monitor_export_column_heartrate),
                context.getString(R.string.main_export_column_timestamp),
                context.getString(R.string.main_export_column_date),
                context.getString(R.string.main_export_column_time)});
        // The date uses the medium style of the configured locale, and the time uses
        // CommonHelper's format 2.
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        DateFormat timeFormat = CommonHelper.getTimeFormat(2, context);
        for (HeartMonitorData data : dataList) {
            Date date = new Date(data.getTimestamp());
            rows.add(new Object[]{data.getIntensity(), data.getTimestamp(), dateFormat.format(date), timeFormat.format(date)});
        }
        // An export failure is not thrown out of run; its message goes to
        // CommonHelper.sendSupportEmail instead.
        try {
            new CsvExporter().export(context, rows, false, AppConstants.exportFilePrefix + "Heart");
        } catch (Exception e) {
            CommonHelper.sendSupportEmail(context, e.getMessage());
        }
    }
}
