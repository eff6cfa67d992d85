package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * The parts of the database layer, gathered before the DatabaseManager is built. A part left null
 * is made with its default by DatabaseInitializer.
 */
public final class DatabaseConfig {
    public final Context context;
    public final ArrayList modelClasses;
    /** Column types in the order they are tried; the first that handles a field's type wins. */
    public final ArrayList columnTypes = new ArrayList();
    public DatabaseSettings settings;
    public DatabaseOpenHelper openHelper;
    public DatabaseHandlerFactory handlerFactory;
    public InitCallback initCallback;
    public SchemaUpgrader schemaUpgrader;
    public TableNameResolver tableNameResolver;
    public ValueSanitizer sanitizer;
    public SaveStatementBuilder saveStatementBuilder;
    public DeleteStatementBuilder deleteStatementBuilder;
    public SelectStatementBuilder selectStatementBuilder;
    public ObjectIdGenerator objectIdGenerator;
    public ModelClassRegistry classRegistry;
    public JoinStatementBuilder joinStatementBuilder;
    public ObjectSerializer serializer;
    public ObjectDeserializer deserializer;
    public ObjectLoader loader;
    public ObjectWriter writer;
    public ColumnTypeRegistry columnTypeRegistry;
    private DatabaseConnectionProvider connectionProvider;

    public DatabaseConfig(Context context, ArrayList modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public void addColumnType(ColumnType columnType) {
        columnTypes.add(columnType);
    }

    public DatabaseSettings getSettings() {
        return settings;
    }

    /** The app's open helper on the configured database, made on the first call. */
    public synchronized DatabaseConnectionProvider getConnectionProvider() {
        if (connectionProvider == null) {
            connectionProvider = new SnapshotDatabaseHelper(context, getSettings().getDatabaseName(), this);
        }
        return connectionProvider;
    }
}
