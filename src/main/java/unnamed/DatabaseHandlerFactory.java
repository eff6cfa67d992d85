package unnamed;

/**
 * Hands out the claims (ResultData2) on the database of the DatabaseManager: each is a transaction
 * on the writable database, so claims on different threads run one after another.
 */
public final class DatabaseHandlerFactory implements ResultProvider {
    /** True when the database file did not exist yet when the factory was made. */
    public final boolean newDatabase;

    public DatabaseHandlerFactory(boolean newDatabase) {
        this.newDatabase = newDatabase;
    }

    @Override
    public ResultData2 getResult() {
        return new ResultData2(DatabaseManager.getInstance().helper.getWritableDatabase());
    }
}
