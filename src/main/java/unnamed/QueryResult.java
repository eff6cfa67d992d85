package unnamed;

import android.database.Cursor;

/** The rows a raw query of the database helper returned (DatabaseConnectionProvider.queryCursor). */
public abstract class QueryResult {
    /** The cursor over the rows; null when the query failed. */
    public abstract Cursor getCursor();

    public boolean isEmpty() {
        Cursor cursor = getCursor();
        return cursor == null || cursor.getCount() == 0;
    }

    public void close() {
        Cursor cursor = getCursor();
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
