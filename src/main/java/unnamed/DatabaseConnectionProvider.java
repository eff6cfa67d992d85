package unnamed;

import android.database.Cursor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The open helper of the app database, through which the database layer runs its statements.
 * Tables are created and upgraded by the database layer itself (DatabaseInitRunnable), not by
 * onCreate or onUpgrade. The database runs in write-ahead-logging mode.
 */
public abstract class DatabaseConnectionProvider extends SQLiteOpenHelper {
    public final Context context;
    public final DatabaseSettings settings;

    public DatabaseConnectionProvider(Context context, String databaseName, DatabaseConfig config) {
        super(context, databaseName, null, config.getSettings().getDatabaseVersion());
        this.context = context;
        this.settings = config.getSettings();
    }

    /** Called each time a connection is configured, after write-ahead logging is turned on. */
    public abstract void onConfigure();

    /** Called each time the database has been opened. */
    public abstract void onReady();

    /** Writes a standalone copy of the database to file. */
    public abstract void backupTo(File file);

    /** Replaces the database with the one in file. */
    public abstract void restoreFrom(Context context, File file, boolean flag);

    /** Runs one query and returns its rows; que is the caller's claim on the database. */
    public QueryResult queryCursor(String sql, ResultData2 que) {
        Cursor cursor = getWritableDatabase().rawQuery(sql, null);
        return new CursorQueryResult(cursor, cursor.moveToFirst() ? 1 : 0);
    }

    /** Runs one statement that returns no rows; que is the caller's claim on the database. */
    public void execute(String sql, ResultData2 que) {
        getWritableDatabase().execSQL(sql);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        db.enableWriteAheadLogging();
        onConfigure();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        onReady();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are created by DatabaseInitRunnable once the database is open.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // New tables and columns are added by SchemaUpgrader once the database is open.
    }
}
