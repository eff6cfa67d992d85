/*
 * Reads the distinct tags stored for a work spec id from the worktag table through Room.
 */
package unnamed;

import androidx.room.RoomDatabase;

import android.database.Cursor;

import java.util.ArrayList;

public final class TagQuery {
    public final RoomDatabase database;
    public final WorkTagDao tagDao;

    /**
     * Also builds a WorkTagDao, kept in tagDao, and a SharedStatement that is not kept.
     */
    public TagQuery(final RoomDatabase appContext2) {
        this.database = appContext2;
        this.tagDao = new WorkTagDao(appContext2, 6);
        new SharedStatement(appContext2, 19);
    }

    public final ArrayList getTags(final String workSpecId) {
        final SqlStatement query = SqlStatement.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        // A null id is bound as SQL NULL, which matches no row under "=", so the result is an
        // empty list.
        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }
        RoomDatabase database = this.database;
        database.assertNotSuspendingTransaction();
        // The query must run outside a suspending transaction, which the assertion above checks.
        final Cursor cursor = SqlExecutor.query(database, query);
        try {
            final ArrayList list = new ArrayList<String>(cursor.getCount());
            while (cursor.moveToNext()) {
                String string;
                // Null tag cells become null entries in the list.
                if (cursor.isNull(0)) {
                    string = null;
                }
                else {
                    string = cursor.getString(0);
                }
                list.add(string);
            }
            return list;
        }
        finally {
            // The cursor is closed and the statement released even if reading throws.
            cursor.close();
            query.release();
        }
    }
}
