/*
 * Runs one statement against the health_reminder table and is handed to QueryHelper as a function
 * of the open database. The kind picks the statement and the row supplies its values. The
 * one-argument constructor leaves row null, which only the listing path can handle, because kinds
 * 0, 1 and 2 all read row fields.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * One statement on the health_reminder table, run by QueryHelper. Kind 9 lists all reminders by
 * time of day; kind 0 deletes the row, kind 1 writes its enabled flag, kind 2 inserts it (the
 * new id is set on the row).
 */
public final class ReminderOrder implements Function1 {
    public final int kind;
    public final ReminderRow row;

    public ReminderOrder(int kind) {
        this(kind, null);
    }

    public ReminderOrder(int kind, ReminderRow row) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final Object invoke(Object arg) {
        SupportSQLiteDatabase db = (SupportSQLiteDatabase) arg;
        // Any kind other than 0, 1 or 2 falls through to the listing query, not only kind 9.
        switch (kind) {
            case 0:
                return db.delete("health_reminder", "id = ?", new Object[]{row.id});
            case 1: {
                ContentValues values = new ContentValues();
                // Booleans are stored as 1 or 0, and the listing reads any non-zero value back as
                // true.
                values.put("enabled", row.enabled ? 1 : 0);
                // Only the enabled flag and updatedAt change here; label, time, days and snooze
                // stay as stored.
                values.put("updatedAt", System.currentTimeMillis());
                return db.update("health_reminder", SQLiteDatabase.CONFLICT_NONE, values, "id = ?", new Object[]{row.id});
            }
            case 2: {
                long now = System.currentTimeMillis();
                ContentValues values = new ContentValues();
                values.put("measurementType", row.type);
                values.put("label", row.label);
                values.put("hour", row.hour);
                values.put("minute", row.minute);
                values.put("daysMask", row.daysMask);
                values.put("enabled", row.enabled ? 1 : 0);
                // defaultContext is always written as 0, because ReminderRow has no field for it.
                values.put("defaultContext", 0);
                values.put("snoozeMinutes", row.snoozeMinutes);
                values.put("createdAt", now);
                values.put("updatedAt", now);
                // The new id is copied onto the row so that later toggles and deletes on the same
                // object match its table row.
                row.id = db.insert("health_reminder", SQLiteDatabase.CONFLICT_NONE, values);
                return row.id;
            }
            default: {
                ArrayList<ReminderRow> rows = new ArrayList<>();
                // Rows are sorted by hour, then minute, with id breaking ties. For example,
                // reminders at 07:45 and 08:30 come out in that order, and two 08:30 reminders
                // come out in id order.
                Cursor cursor = db.query("SELECT id, measurementType, label, hour, minute, daysMask, enabled, snoozeMinutes FROM health_reminder ORDER BY hour, minute, id");
                try {
                    while (cursor.moveToNext()) {
                        ReminderRow reminder = new ReminderRow();
                        reminder.id = cursor.getLong(0);
                        reminder.type = cursor.getInt(1);
                        // A NULL label is kept as null rather than being turned into a string.
                        reminder.label = cursor.isNull(2) ? null : cursor.getString(2);
                        reminder.hour = cursor.getInt(3);
                        reminder.minute = cursor.getInt(4);
                        reminder.daysMask = cursor.getInt(5);
                        reminder.enabled = cursor.getInt(6) != 0;
                        reminder.snoozeMinutes = cursor.getInt(7);
                        rows.add(reminder);
                    }
                } finally {
                    // Closing the cursor in finally keeps it from being left open if reading a row
                    // throws.
                    cursor.close();
                }
                return rows;
            }
        }
    }
}
