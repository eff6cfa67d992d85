/*
 * Reads the blood pressure table through the SupportSQLiteDatabase passed to invoke, maps each row
 * onto a new BloodPressureEntity and returns them in an ArrayList, which is empty when the table
 * has no rows.
 */
package unnamed;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/** Kind 6: every blood pressure reading, newest first, run by QueryHelper. */
public final class DaoQueries implements Function1 {
    public final int kind;

    public DaoQueries(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) arg;
        ArrayList<BloodPressureEntity> rows = new ArrayList<>();
        // Readings with the same dateTime are ordered by id, newest id first, so their order stays
        // fixed.
        Cursor cursor = db.query("SELECT id, dateTime, tz, systolic, diastolic, heartRate FROM blood_pressure ORDER BY dateTime DESC, id DESC");
        try {
            while (cursor.moveToNext()) {
                BloodPressureEntity row = new BloodPressureEntity();
                // Column indexes follow the order of the SELECT list, so both must change
                // together.
                row.id = cursor.getLong(0);
                row.dateTime = cursor.getLong(1);
                row.tz = cursor.getInt(2);
                row.systolic = cursor.getInt(3);
                row.diastolic = cursor.getInt(4);
                row.heartRate = cursor.getInt(5);
                rows.add(row);
            }
        } finally {
            // The cursor is closed even when a read throws.
            cursor.close();
        }
        return rows;
    }
}
