package unnamed;

import android.database.sqlite.SQLiteDatabase;

/**
 * A claim on the database: a transaction begun on the claiming thread. Work done under it is kept
 * only when success is called before release; release without success undoes it. Claims taken
 * while one is open on the same thread nest inside it, and an undone inner claim undoes the outer
 * one too. Both calls must come from the thread that took the claim.
 */
public final class ResultData2 {
    private final SQLiteDatabase db;
    private boolean released;

    ResultData2(SQLiteDatabase db) {
        this.db = db;
        db.beginTransaction();
    }

    /** Marks the work done under the claim as complete. */
    public void success() {
        if (!released) {
            db.setTransactionSuccessful();
        }
    }

    /** Ends the claim, keeping its work if success was called; a second call does nothing. */
    public void release() {
        if (!released) {
            released = true;
            db.endTransaction();
        }
    }
}
