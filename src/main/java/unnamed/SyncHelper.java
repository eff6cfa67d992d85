package unnamed;

import android.content.Context;

import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.Weight;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Weight helpers (units, lean body mass, export) and the paid-feature check of the sync
 * features. The check answers a status code that callers compare with the code a key stands
 * for; no purchase can be verified in this build, so it always answers LOCKED.
 */
public final class SyncHelper {

    private static final SyncHelper INSTANCE = new SyncHelper();

    private static final int LOCKED = 0;
    private static final int UNLOCKED = 1;
    /** Keys whose code is the unlocked one: the callers' checks for an unlocked app. */
    private static final int[] UNLOCKED_KEYS = {27, 120};

    public static SyncHelper getInstance() {
        return INSTANCE;
    }

    private static int lookup(int key) {
        for (int unlockedKey : UNLOCKED_KEYS) {
            if (unlockedKey == key) {
                return UNLOCKED;
            }
        }
        return LOCKED;
    }

    public static int code(int key) {
        return lookup(key);
    }

    public static int altCode(int key) {
        return lookup(key);
    }

    public final int check(Context context) {
        return LOCKED;
    }

    public final int checkWithOption(Context context, boolean refresh) {
        return check(context);
    }

    /**
     * A weight measured in kilograms (by a scale, in an imported table) in the user's unit, the
     * unit the weights are kept in.
     */
    public static double toKilograms(double weight, int unit) {
        return unit == Weight.UNIT_POUND ? Weight.kgToPound(weight) : weight;
    }

    /**
     * Lean body mass in kilograms for weightKg, from the user's height and sex (Boer's formula);
     * the weight itself when no height is set.
     */
    public static double getBodyMass(UserPreferences preferences, double weightKg) {
        int heightCm = preferences.getHeight();
        if (heightCm <= 0) {
            return weightKg;
        }
        if (preferences.isMale()) {
            return 0.407d * weightKg + 0.267d * heightCm - 19.2d;
        }
        return 0.252d * weightKg + 0.473d * heightCm - 48.3d;
    }

    /** Writes the weights measured from start to end to the export file fileName. */
    public static void exportWeight(Context context, long start, long end, boolean asCsv, String fileName) {
        QueryBuilder2 queryBuilder = QueryFactory.greaterOrEqual(start, "timestamp");
        queryBuilder.whereLongLess(end, "timestamp");
        queryBuilder.orderAscending("timestamp");
        ArrayList<Weight> weights = ContentProviderDB.getDataList(context, "", queryBuilder, Weight.class, false);
        ArrayList<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{
                context.getString(R.string.main_tab_weight),
                context.getString(R.string.main_export_column_timestamp),
                context.getString(R.string.main_export_column_date),
                context.getString(R.string.main_export_column_time)});
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale);
        DateFormat timeFormat = CommonHelper.getTimeFormat(2, context);
        for (Weight weight : weights) {
            Date date = new Date(weight.getTimestamp());
            rows.add(new Object[]{weight.getValue(), weight.getTimestamp(), dateFormat.format(date), timeFormat.format(date)});
        }
        try {
            new CsvExporter().export(context, rows, asCsv, fileName);
        } catch (Exception e) {
            CommonHelper.sendSupportEmail(context, e.getMessage());
        }
    }

    /** Marks the start of a write to the data provider; the provider needs no preparation. */
    public static void prepare() {
    }

    /** Marks the end of a batch of reads; nothing is buffered here to flush. */
    public static void flush() {
    }
}
