package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone's step counts: table "steps" holds each count with the time it was stored, table
 * "step_offset" the one offset added to the counter's readings.
 */
public class StepsDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "steps.db";
    private static final int DB_VERSION = 1;
    private static StepsDbHelper instance;

    private StepsDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized StepsDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new StepsDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE steps (time INTEGER PRIMARY KEY, steps INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE step_offset (value INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The last count stored at or before the given time (any time when it is negative);
     * Integer.MIN_VALUE when there is none.
     */
    public int getLastSteps(long before) {
        SQLiteDatabase db = getReadableDatabase();
        String selection = before < 0 ? null : "time <= ?";
        String[] args = before < 0 ? null : new String[]{Long.toString(before)};
        try (Cursor cursor = db.query("steps", new String[]{"steps"}, selection, args, null, null, "time DESC", "1")) {
            return cursor.moveToFirst() ? cursor.getInt(0) : Integer.MIN_VALUE;
        }
    }

    /** Stores a count with the current time. */
    public void insertSteps(int steps) {
        ContentValues values = new ContentValues();
        values.put("time", System.currentTimeMillis());
        values.put("steps", steps);
        getWritableDatabase().insertWithOnConflict("steps", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setOffset(int offset) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("step_offset", null, null);
            ContentValues values = new ContentValues();
            values.put("value", offset);
            db.insert("step_offset", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
