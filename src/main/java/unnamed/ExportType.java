/*
 * Exports stored SpO2 and stress readings between two timestamps to CSV, computes summary figures
 * for a list of SpO2 readings, and formats chart values as whole numbers. Both export methods
 * follow one path: build a query, load typed rows, add a localised header, add one row per reading
 * with value, epoch timestamp, formatted date and time, then hand the rows to CsvExporter,
 * forwarding any failure's message through CommonHelper. Each instance carries only a type number,
 * which toString maps to a fixed string; getInstance keeps one lazily created instance of type 0.
 */
package unnamed;

import android.content.Context;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.Spo2Data;
import com.mc.miband1.model2.StressData;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ExportType implements Resettable, IValueFormatter {
    /**
     * Shared instance, null until the first getInstance call fills it.
     */
    public static ExportType instance;
    /**
     * Selects the string that toString returns; set once in the constructor.
     */
    public final int type;

    public ExportType(int type) {
        this.type = type;
    }

    /**
     * Failures are not thrown to the caller; they end the export and only their message goes to
     * CommonHelper.sendSupportEmail.
     */
    public static void exportSpo2(Context context, long timeStart, long timeEnd, String filename) {
        // Bounds the timestamp column by timeStart and timeEnd, adds a condition on the value
        // column with 1, and asks for ascending timestamp order, so CSV rows come out in time
        // order.
        QueryBuilder2 query = QueryFactory.greaterOrEqual(timeStart, "timestamp");
        query.whereLongLess(timeEnd, "timestamp");
        query.and();
        query.whereIntGreater(1, "value");
        query.orderAscending("timestamp");
        // A fixed identifier string, the query and Spo2Data.class go to ContentProviderDB, which
        // returns the matches as Spo2Data objects; the final false is passed through as is.
        List<Spo2Data> list = ContentProviderDB.queryList(context, "769f2a05-9ccb-4983-bd11-30ea9a219fab", query, Spo2Data.class, false);
        ArrayList<Object[]> rows = new ArrayList<>();
        // Header row; every data row below keeps the same four-column order of value, timestamp,
        // date and time.
        rows.add(new Object[]{context.getString(R.string.spo2), context.getString(R.string.main_export_column_timestamp), context.getString(R.string.main_export_column_date), context.getString(R.string.main_export_column_time)});
        // Localised with the current configuration locale.
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        // Time format chosen by CommonHelper from selector 2 and the context.
        DateFormat timeFormat = CommonHelper.getTimeFormat(2, context);
        for (Spo2Data spo2Data : list) {
            // java.util.Date reads the timestamp as milliseconds since the epoch, and both formats
            // render that same instant.
            Date date = new Date(spo2Data.getTimestamp());
            // Value and timestamp are boxed so that numbers and formatted strings can share one
            // Object array.
            rows.add(new Object[]{Integer.valueOf(spo2Data.getValue()), Long.valueOf(spo2Data.getTimestamp()), dateInstance.format(date), timeFormat.format(date)});
        }
        try {
            // Writes every row, header included, to filename; any exception, checked or not, is
            // caught here.
            new CsvExporter().export(context, rows, false, filename);
        } catch (Exception e) {
            CommonHelper.sendSupportEmail(context, e.getMessage());
        }
    }

    /**
     * Same steps as exportSpo2, but with StressData rows, another identifier string and the stress
     * label as the first header cell; a change to the column layout needs making in both methods.
     */
    public static void exportStress(Context context, long timeStart, long timeEnd, String filename) {
        QueryBuilder2 query = QueryFactory.greaterOrEqual(timeStart, "timestamp");
        query.whereLongLess(timeEnd, "timestamp");
        query.and();
        query.whereIntGreater(1, "value");
        query.orderAscending("timestamp");
        List<StressData> list = ContentProviderDB.queryList(context, "001c6c78-66c4-4bc0-bc99-b15f029f4381", query, StressData.class, false);
        ArrayList<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{context.getString(R.string.settings_miband_stress), context.getString(R.string.main_export_column_timestamp), context.getString(R.string.main_export_column_date), context.getString(R.string.main_export_column_time)});
        DateFormat dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        DateFormat timeFormat = CommonHelper.getTimeFormat(2, context);
        for (StressData stressData : list) {
            Date date = new Date(stressData.getTimestamp());
            rows.add(new Object[]{Integer.valueOf(stressData.getValue()), Long.valueOf(stressData.getTimestamp()), dateInstance.format(date), timeFormat.format(date)});
        }
        try {
            new CsvExporter().export(context, rows, false, filename);
        } catch (Exception e) {
            CommonHelper.sendSupportEmail(context, e.getMessage());
        }
    }

    @Override // com.github.mikephil.charting.formatter.IValueFormatter
    public String getFormattedValue(float f, Entry entry, int i, ViewPortHandler viewPortHandler) {
        // Zero-valued entries get an empty label; other values are truncated toward zero, so 97.8
        // gives "97" and 0.4 gives "0".
        return f == 0.0f ? "" : String.valueOf((int) f);
    }

    /**
     * The first call creates an instance of type 0, whose toString falls to the default case;
     * later calls return the same object.
     */
    public static ExportType getInstance() {
        if (instance == null) {
            instance = new ExportType(0);
        }
        return instance;
    }

    // Returns {max, rounded average, min, timestamp of min, timestamp of max}
    public static long[] computeSpo2Stats(List list) {
        int resultMin;
        long resultMinTimestamp;
        long[] stats = new long[5];
        // A null list yields five zeros. An empty list, or one holding only null or zero readings,
        // also ends at all zeros, because max and count stay 0 and min keeps its sentinel.
        if (list == null) {
            return stats;
        }
        // max starts at 0, so a list holding only negative readings leaves max and its timestamp
        // at 0 while those readings still count toward the average.
        int max = 0;
        // Integer.MAX_VALUE marks that no minimum has been seen; the first counted reading always
        // replaces it.
        int min = Integer.MAX_VALUE;
        long maxTimestamp = 0;
        long minTimestamp = 0;
        double sum = 0.0d;
        int count = 0;
        for (Spo2Data spo2Data : (List<Spo2Data>) list) {
            // Null entries and zero readings are skipped entirely and affect neither the extremes
            // nor the average. Example: (t100, 97), (t200, 0), (t300, 94), (t400, 95) count three
            // readings with sum 286 and give {97, 95, 94, 300, 100}.
            if (spo2Data != null && spo2Data.getValue() != 0) {
                // Strict comparisons keep the earliest reading in list order when several share
                // the maximum or the minimum.
                if (max < spo2Data.getValue()) {
                    max = spo2Data.getValue();
                    maxTimestamp = spo2Data.getTimestamp();
                }
                if (min > spo2Data.getValue()) {
                    min = spo2Data.getValue();
                    minTimestamp = spo2Data.getTimestamp();
                }
                sum += spo2Data.getValue();
                count++;
            }
        }
        stats[0] = max;
        // Guards the division; a list with no usable reading leaves the average at 0.
        if (count > 0) {
            // Math.round rounds halves up: 286 / 3 = 95.33 gives 95, and 95.5 would give 96.
            stats[1] = (int) Math.round(sum / count);
        }
        // Maps the untouched sentinel back to 0 so callers never receive Integer.MAX_VALUE.
        if (min == Integer.MAX_VALUE) {
            resultMinTimestamp = 0;
            resultMin = 0;
        } else {
            resultMin = min;
            resultMinTimestamp = minTimestamp;
        }
        stats[2] = resultMin;
        stats[3] = resultMinTimestamp;
        stats[4] = maxTimestamp;
        return stats;
    }

    /**
     * Builds a fixed string from the bytes with the platform default charset on each call; as a
     * private method it is reached only from toString case 25.
     */
    private final String getUriFirst() {
        return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46, 104, 117,
                97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111, 110, 46, 115, 121,
                110, 99, 100, 97, 116, 97, 47, 99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46,
                112, 104, 111, 110, 101, 95, 117, 115, 101, 114, 95, 100, 97, 116, 97});
    }

    /**
     * Built the same way; reached from toString case 26.
     */
    private final String getUriSecond() {
        return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46, 104, 117,
                97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112, 112, 111, 114, 116,
                46, 109, 97, 110, 97, 103, 101, 114, 47, 97, 99, 116, 105, 111, 110, 47, 99, 111, 109, 46, 104, 117, 97,
                109, 105, 46, 119, 97, 116, 99, 104, 46, 115, 112, 111, 114, 116, 46, 117, 112, 108, 111, 97, 100, 95,
                115, 117, 109, 109, 97, 114, 121});
    }

    /**
     * Built the same way; reached from toString case 27.
     */
    private final String getUriThird() {
        return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46, 104, 117,
                97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112, 112, 111, 114, 116,
                46, 109, 97, 110, 97, 103, 101, 114, 47, 97, 99, 116, 105, 111, 110, 47, 99, 111, 109, 46, 104, 117, 97,
                109, 105, 46, 119, 97, 116, 99, 104, 46, 115, 112, 111, 114, 116, 46, 117, 112, 108, 111, 97, 100, 95,
                100, 101, 116, 97, 105, 108});
    }

    /**
     * Built the same way; reached from toString case 28.
     */
    private final String getUriFourth() {
        return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46, 104, 117,
                97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111, 110, 47, 99, 111,
                109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111,
                110, 46, 116, 114, 97, 110, 115, 112, 111, 114, 116, 46, 83, 121, 110, 99, 85, 115, 101, 114, 83, 101,
                116, 116, 105, 110, 103, 115});
    }

    /**
     * Has nothing to clear, since the only instance field, type, is final.
     */
    @Override // unnamed.Resettable
    public void reset() {
    }

    @Override // java.lang.Object
    public String toString() {
        // Each listed type returns a fixed string built on every call from bytes in the platform
        // default charset. Types 0, 1 and 3, and any number outside 2 and 4 to 29, fall to
        // Object.toString, which gives the class name and hash.
        switch (this.type) {
            case 2:
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 104, 101, 97, 114,
                        116, 46, 111, 114, 103, 47, 101, 110, 47, 104, 101, 97, 108, 116, 104, 121, 45, 108, 105, 118,
                        105, 110, 103, 47, 102, 105, 116, 110, 101, 115, 115, 47, 102, 105, 116, 110, 101, 115, 115, 45,
                        98, 97, 115, 105, 99, 115, 47, 97, 104, 97, 45, 114, 101, 99, 115, 45, 102, 111, 114, 45, 112,
                        104, 121, 115, 105, 99, 97, 108, 45, 97, 99, 116, 105, 118, 105, 116, 121, 45, 105, 110, 45, 97,
                        100, 117, 108, 116, 115});
            case 4:
                return new String(new byte[]{48, 98, 55, 97, 54, 102, 52, 53, 54, 50, 97, 48, 101, 100, 53, 56, 55, 50,
                        100, 99, 101, 100, 48, 100, 53, 51, 54, 53, 101, 99, 102, 52, 51, 101, 51, 48, 100, 53, 51, 53});
            case 5:
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 115, 116, 114, 97,
                        118, 97, 46, 99, 111, 109, 47, 97, 112, 105, 47, 118, 51, 47, 111, 97, 117, 116, 104, 47, 116,
                        111, 107, 101, 110});
            case 6:
                return new String(new byte[]{104, 116, 116, 112, 115, 58, 47, 47, 119, 119, 119, 46, 115, 116, 114, 97,
                        118, 97, 46, 99, 111, 109, 47, 97, 112, 105, 47, 118, 51, 47, 117, 112, 108, 111, 97, 100, 115});
            case 7:
                return new String(new byte[]{99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 97, 99, 116, 105, 111, 110,
                        46, 110, 111, 116, 105, 102, 105, 99, 97, 116, 105, 111, 110});
            case 8:
                return new String(new byte[]{116, 114, 97, 110, 115, 112, 111, 114, 116, 95, 109, 111, 100, 117, 108,
                        101, 95, 109, 117, 115, 105, 99, 95, 99, 111, 110, 115, 111, 108, 101});
            case 9:
                return new String(new byte[]{99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46,
                        99, 111, 109, 112, 97, 110, 105, 111, 110, 46, 115, 121, 110, 99, 100, 97, 116, 97});
            case 10:
                return new String(new byte[]{99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46,
                        116, 114, 97, 110, 115, 112, 111, 114, 116, 46, 73, 84, 114, 97, 110, 115, 112, 111, 114, 116,
                        67, 97, 108, 108, 98, 97, 99, 107, 76, 105, 115, 116, 101, 110, 101, 114});
            case 11:
                return new String(new byte[]{99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46,
                        116, 114, 97, 110, 115, 112, 111, 114, 116, 46, 73, 84, 114, 97, 110, 115, 112, 111, 114, 116,
                        67, 104, 97, 110, 110, 101, 108, 76, 105, 115, 116, 101, 110, 101, 114});
            case 12:
                return new String(new byte[]{99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46,
                        116, 114, 97, 110, 115, 112, 111, 114, 116, 46, 73, 84, 114, 97, 110, 115, 112, 111, 114, 116,
                        68, 97, 116, 97, 76, 105, 115, 116, 101, 110, 101, 114});
            case 13:
                return new String(new byte[]{99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46,
                        116, 114, 97, 110, 115, 112, 111, 114, 116, 46, 73, 84, 114, 97, 110, 115, 112, 111, 114, 116,
                        68, 97, 116, 97, 83, 101, 114, 118, 105, 99, 101});
            case 14:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 116, 114, 97, 110,
                        115, 112, 111, 114, 116, 95, 109, 111, 100, 117, 108, 101, 95, 99, 97, 108, 108, 105, 110, 103,
                        95, 116, 111, 95, 119, 101, 97, 114, 47, 116, 114, 97, 110, 115, 112, 111, 114, 116, 95, 109,
                        111, 100, 117, 108, 101, 95, 99, 97, 108, 108, 105, 110, 103, 95, 116, 111, 95, 119, 101, 97,
                        114, 46, 65, 67, 84, 73, 79, 78, 95, 85, 83, 69, 82, 95, 72, 65, 78, 71, 95, 79, 70, 70});
            case 15:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 97, 99, 116, 105, 111, 110, 46, 110, 111, 116, 105, 102, 105, 99,
                        97, 116, 105, 111, 110, 47, 100, 101, 108});
            case 16:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111,
                        110, 47, 97, 99, 116, 105, 111, 110, 47, 99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97,
                        116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111, 110, 46, 116, 114, 97, 110, 115, 112,
                        111, 114, 116, 46, 83, 121, 110, 99, 66, 97, 116, 116, 101, 114, 121});
            case 17:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111,
                        110, 47, 99, 111, 109, 46, 104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109,
                        112, 97, 110, 105, 111, 110, 46, 116, 114, 97, 110, 115, 112, 111, 114, 116, 46, 83, 121, 110,
                        99, 66, 97, 116, 116, 101, 114, 121});
            case 18:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112,
                        112, 111, 114, 116, 46, 109, 97, 110, 97, 103, 101, 114, 47, 95, 113, 117, 101, 114, 121, 95,
                        115, 121, 110, 99, 95, 108, 105, 115, 116});
            case 19:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112,
                        112, 111, 114, 116, 46, 109, 97, 110, 97, 103, 101, 114, 47, 99, 111, 109, 46, 104, 117, 97,
                        109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 101, 97, 108, 116, 104, 46, 117, 112, 108, 111,
                        97, 100, 95, 104, 105, 115, 116, 111, 114, 121});
            case 20:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112,
                        112, 111, 114, 116, 46, 109, 97, 110, 97, 103, 101, 114, 47, 95, 114, 101, 112, 111, 114, 116,
                        95, 115, 121, 110, 99, 95, 108, 105, 115, 116});
            case 21:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112,
                        112, 111, 114, 116, 46, 109, 97, 110, 97, 103, 101, 114, 47, 95, 99, 111, 109, 101, 95, 111,
                        110});
            case 22:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112,
                        112, 111, 114, 116, 46, 109, 97, 110, 97, 103, 101, 114, 47, 99, 111, 109, 46, 104, 117, 97,
                        109, 105, 46, 119, 97, 116, 99, 104, 46, 115, 112, 111, 114, 116, 46, 117, 112, 108, 111, 97,
                        100, 95, 100, 101, 116, 97, 105, 108});
            case 23:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 104, 116, 116, 112, 45, 115, 117, 112,
                        112, 111, 114, 116, 46, 109, 97, 110, 97, 103, 101, 114, 47, 99, 111, 109, 46, 104, 117, 97,
                        109, 105, 46, 119, 97, 116, 99, 104, 46, 115, 112, 111, 114, 116, 46, 117, 112, 108, 111, 97,
                        100, 95, 115, 117, 109, 109, 97, 114, 121});
            case 24:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 97, 116, 99, 104, 46, 99, 111, 109, 112, 97, 110, 105, 111,
                        110, 46, 115, 121, 110, 99, 100, 97, 116, 97, 47, 99, 111, 109, 46, 104, 117, 97, 109, 105, 46,
                        119, 97, 116, 99, 104, 46, 117, 115, 101, 114, 95, 100, 97, 116, 97});
            case 25:
                // Types 25 to 28 delegate to the private getters above, which build their strings
                // the same way.
                return getUriFirst();
            case 26:
                return getUriSecond();
            case 27:
                return getUriThird();
            case 28:
                return getUriFourth();
            case 29:
                return new String(new byte[]{84, 114, 97, 110, 115, 112, 111, 114, 116, 58, 47, 47, 99, 111, 109, 46,
                        104, 117, 97, 109, 105, 46, 119, 105, 102, 105, 102, 116, 112, 47, 111, 110, 95, 97, 112, 95,
                        115, 116, 97, 116, 101, 95, 99, 104, 97, 110, 103, 101, 100});
            default:
                return super.toString();
        }
    }
}
