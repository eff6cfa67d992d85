/*
 * Reads the blood glucose table for QueryHelper. The open database comes in as the argument, one
 * query runs, and each row is mapped to an entity in the returned list.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Kind 14: every blood glucose reading, newest first, run by QueryHelper. */
public final class BloodQueries implements Function1 {
    public final int kind;

    public BloodQueries(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) arg;
        ArrayList<BloodGlucoseEntity> rows = new ArrayList<>();
        // Only six columns are selected, so the other entity fields keep their defaults, and id
        // DESC orders readings that share a time.
        Cursor cursor = db.query("SELECT id, dateTime, tz, valueMgDl, displayUnit, mealRelation FROM blood_glucose ORDER BY dateTime DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                BloodGlucoseEntity row = new BloodGlucoseEntity();
                row.id = cursor.getLong(0);
                row.dateTime = cursor.getLong(1);
                row.tz = cursor.getInt(2);
                row.valueMgDl = cursor.getDouble(3);
                row.displayUnit = cursor.getInt(4);
                row.mealRelation = cursor.getInt(5);
                rows.add(row);
            }
        } finally {
            // Closing in finally releases the cursor even when a column read throws.
            cursor.close();
        }
        return rows;
    }
}
