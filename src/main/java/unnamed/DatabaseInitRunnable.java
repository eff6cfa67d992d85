/*
 * Runs the first open of the database on its own thread, under one claim from the handler factory.
 * A new database gets a table for every managed class, and an existing one goes to the upgrader.
 * The callback hears the outcome only after the claim is released.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Opens the database on its own thread, in one claim (transaction) from the handler factory: a new database
 * gets every table, an existing one is upgraded. The callback hears the outcome.
 */
public final class DatabaseInitRunnable implements Runnable {
    public final boolean isNewDatabase;
    public final DatabaseConnectionProvider connectionProvider;
    public final SchemaUpgrader upgrader;
    public final DatabaseHandlerFactory handlerFactory;
    public final InitCallback callback;

    public DatabaseInitRunnable(boolean isNewDatabase, DatabaseSettings settings, DatabaseConnectionProvider connectionProvider,
                                SchemaUpgrader upgrader, DatabaseHandlerFactory handlerFactory, InitCallback callback) {
        this.isNewDatabase = isNewDatabase;
        this.connectionProvider = connectionProvider;
        this.upgrader = upgrader;
        this.handlerFactory = handlerFactory;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Declared outside the try so that the catch can release a claim it already got; it stays
        // null when getResult itself threw.
        ResultData2 que = null;
        try {
            que = handlerFactory.getResult();
            DatabaseManager manager = DatabaseManager.getInstance();
            // Either flag marks the file as new; the keys of tableInfos name every managed class.
            if (isNewDatabase || handlerFactory.newDatabase) {
                manager.createTables(new ArrayList<>(manager.tableInfos.keySet()), que);
            } else {
                upgrader.upgrade(manager, connectionProvider.getWritableDatabase(), que);
            }
            // Reached only when all the work succeeded, so a throw skips it and the release undoes
            // any partial tables or upgrade.
            que.success();
        } catch (Throwable e) {
            if (que != null) {
                que.release();
            }
            callback.onFailed(e);
            return;
        }
        que.release();
        callback.onInitialized();
    }
}
