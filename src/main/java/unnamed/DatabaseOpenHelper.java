package unnamed;

import android.content.Context;

/** Tells, before the database is opened, whether its file already exists. */
public final class DatabaseOpenHelper {
    public final boolean created;

    public DatabaseOpenHelper(Context context, String databaseName, DatabaseSettings settings) {
        this.created = context.getDatabasePath(databaseName).exists();
    }
}
