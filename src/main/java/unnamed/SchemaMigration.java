package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Migration of the NotifyDb schema from one version to the next; kind 0 is 1 to 2 and kind 1 is 2 to
 * 3. Migrating creates the tables the database does not have yet: every CREATE of the schema uses IF
 * NOT EXISTS, which skips the tables already there.
 */
public final class SchemaMigration extends Migration {
    public final int kind;

    public SchemaMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        new NotifyDbSchemaDelegate(null).createAllTables(database);
    }
}
