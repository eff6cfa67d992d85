/*
 * Handles SQLite corruption by deleting the damaged database files. It first makes sure dbRef
 * holds a wrapper for the corrupted database. For an open database, it lists the attached
 * databases and closes the wrapper before deleting. For a closed one, it deletes only the main
 * file.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Pair;

import java.io.IOException;
import java.util.List;

public final class CorruptionHandler implements DatabaseErrorHandler {

    public final DbOpenHelper.DbRef dbRef;

    public CorruptionHandler(DbCallback callback, DbOpenHelper.DbRef dbRef) {
        this.dbRef = dbRef;
    }

    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        DbOpenHelper.Helper.Companion companion = DbOpenHelper.Helper.Companion;
        companion.getClass();
        DbOpenHelper.DbRef dbRef = this.dbRef;
        SqliteDatabaseWrapper wrapper = dbRef.database;
        // A stored wrapper is reused only when it wraps this same database object; otherwise a new
        // wrapper replaces it in dbRef.
        if (wrapper == null || !wrapper.delegate.equals(dbObj)) {
            wrapper = new SqliteDatabaseWrapper(dbObj);
            dbRef.database = wrapper;
        }
        SQLiteDatabase sQLiteDbObj = wrapper.delegate;
        if (sQLiteDbObj.isOpen()) {
            List<Pair<String, String>> listAttachedDbs = null;
            // Deletion sits in the finally block, so it still runs if listing or closing throws an
            // unchecked exception.
            try {
                try {
                    // If listing fails, the list stays null and only the main file is deleted.
                    listAttachedDbs = sQLiteDbObj.getAttachedDbs();
                } catch (SQLiteException ignored) {
                }
                try {
                    wrapper.close();
                } catch (IOException ignored) {
                }
            } finally {
                // Delete the attached database files, or the main file if none could be listed
                if (listAttachedDbs != null) {
                    for (Pair<String, String> pair : listAttachedDbs) {
                        DbCallback.deleteDatabaseFile(pair.second);
                    }
                } else {
                    String path = sQLiteDbObj.getPath();
                    if (path != null) {
                        DbCallback.deleteDatabaseFile(path);
                    }
                }
            }
        } else {
            String path2 = sQLiteDbObj.getPath();
            if (path2 != null) {
                DbCallback.deleteDatabaseFile(path2);
            }
        }
    }
}
