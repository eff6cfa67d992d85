package unnamed;

import android.content.Context;
import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

public final class SqlExecutor {
    private SqlExecutor() {
    }

    /** Runs the query on the database and returns its cursor; the caller closes it. */
    public static Cursor query(RoomDatabase database, SupportSQLiteQuery query) {
        return database.query(query);
    }

    /**
     * The string for resId when it is set (non-zero), else the string resource named resIdName in
     * the app's package when there is one, else fallback.
     */
    public static String resolveString(Context context, int resId, String resIdName, String fallback) {
        if (resId != 0) {
            return context.getString(resId);
        }
        if (resIdName != null && resIdName.length() > 0) {
            int id = context.getResources().getIdentifier(resIdName, "string", context.getPackageName());
            if (id != 0) {
                return context.getString(id);
            }
        }
        return fallback;
    }
}
