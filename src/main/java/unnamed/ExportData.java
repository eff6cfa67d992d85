/*
 * Loads the stored steps rows for a time range through a query on dateTime and keeps them with
 * that range, so a writer can name its output after startTime and endTime.
 */
package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

/**
 * The steps rows stored between two times, read the way StepsHelper.exportSteps reads them.
 */
public final class ExportData {

    public final long startTime;
    public final long endTime;
    public final ArrayList<StepsData> entries;

    private ExportData(long startTime, long endTime, ArrayList<StepsData> entries) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.entries = entries;
    }

    public static ExportData load(Context context, long startTime, long endTime) {
        QueryBuilder2 queryBuilder = QueryFactory.fromDate(startTime, "dateTime");
        queryBuilder.whereLongLess(endTime, "dateTime");
        ArrayList<StepsData> list = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, false);
        // A null query result becomes an empty list, so entries is never null and a caller can
        // loop over it directly.
        return new ExportData(startTime, endTime, list == null ? new ArrayList<>() : list);
    }
}
