package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Hands out the claims (ResultData2) that serialize database work: each getResult waits until no
 * other thread holds one.
 */
public final class DatabaseHandlerFactory implements ResultProvider {
    /** True when the database file did not exist yet when the factory was made. */
    public final boolean newDatabase;
    private final ReentrantLock lock = new ReentrantLock(true);

    public DatabaseHandlerFactory(boolean newDatabase) {
        this.newDatabase = newDatabase;
    }

    @Override
    public ResultData2 getResult() {
        return new ResultData2(lock);
    }
}
