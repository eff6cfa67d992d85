package unnamed;

import android.content.Context;

import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

/** Reads stored step counts back from the database. */
public final class StepsQueryHelper {
    private static StepsQueryHelper instance;

    public static synchronized StepsQueryHelper getInstance() {
        if (instance == null) {
            instance = new StepsQueryHelper();
        }
        return instance;
    }

    /**
     * The steps stored with a time from `from` to `to` (ms, both included), added up; 0 when
     * there are none. Equal bounds give the steps stored at that exact time.
     */
    public int getStepsBetween(Context context, long from, long to) {
        QueryBuilder2 queryBuilder = QueryFactory.fromDate(from, "dateTime");
        queryBuilder.where("dateTime", "<=", Long.toString(to));
        ArrayList<StepsData> steps = ContentProviderDB.queryList(context, "aea3edaf-637c-4223-973d-aad41646249d", queryBuilder, StepsData.class, false);
        int total = 0;
        for (StepsData data : steps) {
            total += data.getSteps();
        }
        return total;
    }
}
