/*
 * Manages a SQLite database file for snapshot backup and restore, and keeps queries running when
 * the schema is broken. backupTo tries VACUUM INTO and falls back to a WAL checkpoint plus a file
 * copy. restoreFrom vets the input with passesIntegrityCheck, repairs it through recoverDatabase
 * when needed, and swaps it in through temp and .old sibling files. Both are synchronized and
 * close the helper's connections before touching files, and databaseAvailable reports whether a
 * restore left a usable database.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.helper.db.DatabaseRecoverer;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SnapshotDatabaseHelper extends DatabaseConnectionProvider {
    // Cleared while a restore runs; set to whether the last restore published a database
    public static volatile boolean databaseAvailable = true;
    public final WeakReference contextRef;

    /**
     * Runs a FULL checkpoint and reads SQLite's status row, whose first column is nonzero when the
     * checkpoint was blocked; the next two columns give log and checkpointed frame counts, with -1
     * for a missing column.
     */
    public static void walCheckpoint(SQLiteDatabase sQLiteDatabase) throws IOException {
        Cursor cursorRawQuery = null;
        try {
            cursorRawQuery = sQLiteDatabase.rawQuery("PRAGMA wal_checkpoint(FULL)", null);
            if (!cursorRawQuery.moveToFirst()) {
                throw new IOException("SQLite WAL checkpoint returned no status");
            }
            if (cursorRawQuery.getInt(0) != 0) {
                int i = cursorRawQuery.getColumnCount() > 1 ? cursorRawQuery.getInt(1) : -1;
                int i2 = cursorRawQuery.getColumnCount() > 2 ? cursorRawQuery.getInt(2) : -1;
                StringBuilder sb = new StringBuilder("SQLite WAL checkpoint is busy (log frames=");
                sb.append(i);
                sb.append(", checkpointed frames=");
                sb.append(i2);
                sb.append(")");
                throw new IOException(sb.toString());
            }
            cursorRawQuery.close();
        } catch (Throwable th) {
            if (cursorRawQuery != null) {
                cursorRawQuery.close();
            }
            throw th;
        }
    }

    // Runs "PRAGMA quick_check" on a read-only connection, looking at up to 32 result rows
    public static boolean passesIntegrityCheck(File file) {
        SQLiteDatabase sQLiteDatabaseOpenDatabase = null;
        Cursor cursorRawQuery = null;
        try {
            try {
                // Flag 1 opens the file read-only, so the check never writes to the file being
                // tested.
                sQLiteDatabaseOpenDatabase = SQLiteDatabase.openDatabase(file.getPath(), null, 1);
                cursorRawQuery = sQLiteDatabaseOpenDatabase.rawQuery("PRAGMA quick_check", null);
                boolean zMoveToFirst = cursorRawQuery.moveToFirst();
                boolean z = true;
                if (!zMoveToFirst) {
                    return false;
                }
                int i = 0;
                do {
                    // A healthy file yields one row reading ok; any other row text marks failure,
                    // e.g. rows ok then an error message return false.
                    if (!"ok".equalsIgnoreCase(cursorRawQuery.getString(0))) {
                        z = false;
                    }
                    i++;
                    if (!cursorRawQuery.moveToNext()) {
                        break;
                    }
                } while (i < 32);
                return z;
            } catch (Exception unused) {
                return false;
            }
        } finally {
            if (cursorRawQuery != null) {
                cursorRawQuery.close();
            }
            if (sQLiteDatabaseOpenDatabase != null) {
                sQLiteDatabaseOpenDatabase.close();
            }
        }
    }

    // True when at least one model table exists and every such table can be counted
    public static boolean hasReadableTables(File file) {
        SQLiteDatabase sQLiteDatabaseOpenDatabase = null;
        Cursor cursorRawQuery = null;
        try {
            sQLiteDatabaseOpenDatabase = SQLiteDatabase.openDatabase(file.getPath(), null, 1);
            // The backslash escapes the underscore before % so it matches a literal underscore
            // rather than any character.
            cursorRawQuery = sQLiteDatabaseOpenDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'rush_com_mc_miband1_model2\\_%' ESCAPE '\\' ORDER BY name", null);
            int i = 0;
            while (cursorRawQuery.moveToNext()) {
                i++;
                // Doubling embedded double quotes keeps the name valid as a quoted identifier in
                // the count query.
                String string = cursorRawQuery.getString(0).replace("\"", "\"\"");
                Cursor cursorRawQuery2 = null;
                try {
                    cursorRawQuery2 = sQLiteDatabaseOpenDatabase.rawQuery("SELECT count(*) FROM \"" + string + "\"", null);
                    if (!cursorRawQuery2.moveToFirst()) {
                        return false;
                    }
                } finally {
                    if (cursorRawQuery2 != null) {
                        cursorRawQuery2.close();
                    }
                }
            }
            // A file with no matching tables fails, so an empty schema is not accepted.
            return i != 0;
        } catch (Exception unused) {
            return false;
        } finally {
            if (cursorRawQuery != null) {
                cursorRawQuery.close();
            }
            if (sQLiteDatabaseOpenDatabase != null) {
                sQLiteDatabaseOpenDatabase.close();
            }
        }
    }

    /**
     * Writes a repaired copy of file into file2 with the native recoverer; file2 is returned only
     * when the call returns 0 and the output is a non-empty file passing both checks, otherwise
     * the output is deleted and null returned.
     */
    public static File recoverDatabase(Context context, File file, File file2) {
        // Gives up at once when file2 has no parent directory or an existing file2 cannot be
        // deleted.
        if (file2.getParentFile() != null && (!file2.exists() || file2.delete())) {
            System.currentTimeMillis();
            try {
                BaseService.broadcastMessage(context, R.string.settings_import_database_recovery_title, R.string.settings_import_stage_recovering_database);
                if (DatabaseRecoverer.nativeRecover(file.getAbsolutePath(), file2.getAbsolutePath()) == 0 && file2.isFile() && file2.length() != 0 && passesIntegrityCheck(file2) && hasReadableTables(file2)) {
                    return file2;
                }
                file2.delete();
                return null;
            } catch (Throwable unused) {
                file2.delete();
            }
        }
        return null;
    }

    @Override // unnamed.BaseDatabaseHelper
    public final synchronized void backupTo(File file) {
        Exception exc2 = null;
        SQLiteDatabase sQLiteDatabase2 = null;
        try {
            try {
                // A stale backup must go first because VACUUM INTO fails when its target file
                // already exists.
                if (file.exists() && !file.delete()) {
                    throw new IOException("Unable to replace previous backup");
                }
                sQLiteDatabase2 = getWritableDatabase();
                // The path is taken now because the fallback drops this connection before it
                // copies the file.
                String path = sQLiteDatabase2.getPath();
                // Single quotes are doubled so the path stays one SQL string literal, e.g. /a'b
                // becomes /a''b.
                String strReplace = file.getAbsolutePath().replace("'", "''");
                try {
                    sQLiteDatabase2.execSQL("VACUUM INTO '" + strReplace + "'");
                    // The result is verified on disk; a missing, empty or failing file sends
                    // control to the fallback.
                    if (!file.isFile() || file.length() == 0) {
                        throw new IOException("SQLite snapshot was not created");
                    }
                    if (!passesIntegrityCheck(file)) {
                        throw new IOException("SQLite snapshot failed integrity check");
                    }
                } catch (Exception e) {
                    logBackupError("SQLite VACUUM INTO failed; trying file-copy fallback", e);
                    // Fallback: checkpoint the WAL, close all connections and copy the database file
                    try {
                        if (file.exists() && !file.delete()) {
                            throw new IOException("Unable to remove failed SQLite snapshot");
                        }
                        try {
                            // Checkpointing moves committed WAL pages into the main file so the
                            // copy holds them; a busy checkpoint is only logged.
                            walCheckpoint(sQLiteDatabase2);
                        } catch (Exception e2) {
                            logBackupError("SQLite WAL checkpoint failed; continuing with file-copy fallback", e2);
                        }
                        // The connection and the helper are closed before copying so no open
                        // connection writes to the file mid-copy.
                        sQLiteDatabase2.close();
                        sQLiteDatabase2 = null;
                        close();
                        File sourceFile = StorageUtils.toFile(path);
                        if (!sourceFile.isFile()) {
                            throw new IOException("SQLite source database was not found: " + path);
                        }
                        FileCopier.copy(sourceFile, file);
                        if (!file.isFile() || file.length() == 0 || !passesIntegrityCheck(file)) {
                            throw new IOException("SQLite file-copy fallback failed integrity check");
                        }
                    } catch (Exception e3) {
                        // The VACUUM INTO error rides along as suppressed, so both causes reach
                        // the outer handler.
                        e3.addSuppressed(e);
                        throw e3;
                    }
                }
                if (sQLiteDatabase2 != null) {
                    try {
                        sQLiteDatabase2.close();
                    } catch (Exception e4) {
                        exc2 = e4;
                    }
                }
                try {
                    close();
                } catch (Exception e5) {
                    if (exc2 == null) {
                        exc2 = e5;
                    }
                }
            } catch (Exception e7) {
                // Any snapshot failure deletes the target, logs the error and closes everything,
                // ignoring close errors.
                exc2 = e7;
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception unused) {
                }
                logBackupError("SQLite snapshot backup failed", exc2);
                if (sQLiteDatabase2 != null) {
                    try {
                        sQLiteDatabase2.close();
                    } catch (Exception unused2) {
                    }
                }
                try {
                    close();
                } catch (Exception unused3) {
                }
            }
        } catch (Throwable th) {
            if (sQLiteDatabase2 != null) {
                try {
                    sQLiteDatabase2.close();
                } catch (Exception unused4) {
                }
            }
            try {
                close();
            } catch (Exception unused5) {
            }
            throw th;
        }
        try {
            // Reopening after the closes leaves the helper usable again; an error here counts only
            // if none came earlier.
            getWritableDatabase().close();
        } catch (Exception e6) {
            if (exc2 == null) {
                exc2 = e6;
            }
        }
        if (exc2 != null) {
            throw new IllegalStateException("SQLite snapshot backup failed", exc2);
        }
    }

    public SnapshotDatabaseHelper(Context context, String str, DatabaseConfig config) {
        super(context, str, config);
        this.contextRef = new WeakReference(context);
    }

    @Override // unnamed.BaseDatabaseHelper
    public final void onConfigure() {
    }

    @Override // unnamed.BaseDatabaseHelper
    public final synchronized void restoreFrom(Context context, File file, boolean z) {
        File recoveredFile;
        File source;
        // Cleared first, so each early return, a missing input file or a failed recovery, leaves
        // the database marked unavailable.
        databaseAvailable = false;
        if (!file.isFile()) {
            return;
        }
        File databaseFile = StorageUtils.toFile(getReadableDatabase().getPath());
        // An input failing quick_check is repaired into a .restore.recovered sibling; if that
        // fails, the helper is closed and the live database is untouched.
        if (!passesIntegrityCheck(file)) {
            recoveredFile = recoverDatabase(context, file, new File(databaseFile.getParentFile(), databaseFile.getName() + ".restore.recovered"));
            if (recoveredFile == null) {
                close();
                return;
            }
            source = recoveredFile;
        } else {
            recoveredFile = null;
            source = file;
        }
        File cacheDir = context.getCacheDir();
        if (z) {
            DataSyncReceiver.writeBackupReports(cacheDir, new com.mc.miband1.helper.db.AutoBackupInfo());
        }
        // Connections are closed before any rename so no open handle still points at the file
        // being replaced.
        close();
        File tempFile = new File(databaseFile.getParentFile(), databaseFile.getName() + ".restore.tmp");
        File oldFile = new File(databaseFile.getParentFile(), databaseFile.getName() + ".restore.old");
        tempFile.delete();
        oldFile.delete();
        boolean restored;
        boolean published = false;
        try {
            try {
                // A rename moves the input into place, consuming it; a copy is used when the
                // rename fails, such as across file systems.
                if (!source.renameTo(tempFile)) {
                    FileCopier.copy(source, tempFile);
                }
                // The current database is kept as .old when it can be renamed, so it can be put
                // back if publishing fails; otherwise it must be deletable.
                boolean oldKept = databaseFile.exists() && databaseFile.renameTo(oldFile);
                if (!oldKept && databaseFile.exists() && !databaseFile.delete()) {
                    throw new IOException("Unable to replace current database");
                }
                if (tempFile.renameTo(databaseFile)) {
                    published = true;
                    if (oldKept) {
                        oldFile.delete();
                    }
                    // WAL, shared-memory and journal files left by the old database are deleted so
                    // SQLite does not apply them to the restored file.
                    new File(databaseFile.getPath() + "-wal").delete();
                    new File(databaseFile.getPath() + "-shm").delete();
                    new File(databaseFile.getPath() + "-journal").delete();
                } else {
                    if (oldKept) {
                        oldFile.renameTo(databaseFile);
                    }
                    throw new IOException("Unable to publish restored database");
                }
                restored = true;
            } catch (IOException unused) {
                restored = published;
                if (!file.exists() && tempFile.exists()) {
                    tempFile.renameTo(file);
                }
                tempFile.delete();
                if (!databaseFile.exists() && oldFile.exists()) {
                    oldFile.renameTo(databaseFile);
                }
                if (databaseFile.exists()) {
                    oldFile.delete();
                }
            }
        } finally {
            // A recovered copy is always temporary; once a restore from it is published, the
            // damaged input is deleted too.
            if (recoveredFile != null) {
                recoveredFile.delete();
                if (published) {
                    file.delete();
                }
            }
        }
        databaseAvailable = restored;
        if (!restored) {
            return;
        }
        try {
            // Reopening checks that the new file opens; a failure is sent as an import error
            // message but does not undo the restore.
            getWritableDatabase().close();
        } catch (Exception e) {
            CommonHelper.sendTypedMessage(context, -1, context.getString(R.string.settings_import_db_error) + "\n" + e.getMessage());
        }
        if (z) {
            CommonHelper.sendInternalAction(context, "f6ed2b25-f450-482a-9ee5-ad3e124ed26e\n");
            BaseService.uploadLogReports(context, cacheDir, true, false, false);
        }
    }

    @Override // unnamed.BaseDatabaseHelper
    public final void onReady() {
    }

    @Override // unnamed.BaseDatabaseHelper
    public final QueryResult queryCursor(String str, ResultData2 resultData2) {
        Cursor cursorRawQuery;
        try {
            cursorRawQuery = getWritableDatabase().rawQuery(str, null);
        } catch (Exception e) {
            WeakReference weakReference = this.contextRef;
            if (weakReference != null && weakReference.get() != null) {
                // Reset the stored database initialisation state
                DbInitPreferences.getInstance();
                Context context = (Context) weakReference.get();
                if (context != null) {
                    context.getSharedPreferences("dbinit", Context.MODE_PRIVATE).edit().clear().apply();
                }
                ErrorReporter.record((Context) weakReference.get(), e.getMessage(), CommonHelper.toDebugString(e.getStackTrace()));
                ErrorReporter.dispatch(2, (Context) weakReference.get());
            }
            e.printStackTrace();
            try {
                // A missing-table error triggers creation of every table the manager knows, so a
                // later query can succeed; errors while creating are only printed.
                if (e.getMessage() != null && e.getMessage().toLowerCase().contains("no such table")) {
                    DatabaseManager manager = DatabaseManager.getInstance();
                    manager.createTables(new ArrayList(manager.tableInfos.keySet()), resultData2);
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
            return new EmptyQueryResult();
        }
        try {
            // If the first move fails, the cursor and helper are closed and a fresh writable
            // connection is opened and closed for later calls.
            cursorRawQuery.moveToFirst();
        } catch (Throwable th) {
            th.printStackTrace();
            cursorRawQuery.close();
            close();
            getWritableDatabase().close();
            return new EmptyQueryResult();
        }
        return new CursorQueryResult(cursorRawQuery, 1);
    }

    @Override // unnamed.BaseDatabaseHelper
    public final void execute(String str, ResultData2 resultData2) {
        try {
            super.execute(str, resultData2);
        } catch (Throwable th) {
            th.printStackTrace();
            close();
            getWritableDatabase().close();
        }
    }

    /**
     * Does nothing once the context is collected; errors while writing the log are ignored.
     */
    public final void logBackupError(String str, Exception exc) {
        Context context = (Context) this.contextRef.get();
        if (context == null) {
            return;
        }
        try {
            CommonHelper.logToExternalFile(context, str + ":\n" + Log.getStackTraceString(exc));
        } catch (Exception unused) {
        }
    }
}
