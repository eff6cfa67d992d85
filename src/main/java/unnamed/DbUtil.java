package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Runs database work on the calling thread against a Room database's open file.
 */
public final class DbUtil {
    private DbUtil() {
    }

    /**
     * Runs the block on the readable or the writable database, inside one transaction when asked.
     */
    public static void performBlocking(RoomDatabase database, boolean readOnly, boolean inTransaction, DeleteOlderThan block) {
        SupportSQLiteDatabase db = readOnly ? database.getOpenHelper().getReadableDatabase()
                : database.getOpenHelper().getWritableDatabase();
        if (!inTransaction) {
            block.run(db);
            return;
        }
        database.beginTransaction();
        try {
            block.run(db);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
