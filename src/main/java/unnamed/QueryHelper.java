/*
 * Picks the readable or writable connection by readOnly, hands it to block and returns what block
 * returns; only when inTransaction is set is the call wrapped in the database's begin and end
 * transaction pair.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

/** Runs a block against a Room database on the calling thread, optionally inside a transaction. */
public final class QueryHelper {

    private QueryHelper() {
    }

    public static Object performBlocking(RoomDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        SupportSQLiteDatabase database = readOnly ? db.getOpenHelper().getReadableDatabase() : db.getOpenHelper().getWritableDatabase();
        if (!inTransaction) {
            return block.invoke(database);
        }
        // The transaction is marked successful only after block returns, so if block throws,
        // endTransaction in the finally rolls the work back and the exception propagates.
        db.beginTransaction();
        try {
            Object result = block.invoke(database);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
