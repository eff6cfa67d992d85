/*
 * Keeps the suspended state of RecordStore.load, including the database, target and last result,
 * so the coroutine can resume where it stopped.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseContinuation extends ContinuationImpl {
    public SQLiteDatabase database;
    public final RecordStore host;
    public Object result;
    public int state;
    public RecordStore target;

    public DatabaseContinuation(RecordStore recordStore, ContinuationImpl completion) {
        super(completion);
        this.host = recordStore;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption
        this.state |= Integer.MIN_VALUE;
        // Re-enters load with null arguments because on resumption the saved state lives in this
        // object, not in the parameters.
        return this.host.load(null, null, this);
    }
}
