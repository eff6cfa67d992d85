package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Deletes the rows older than a cutoff time (epoch ms) from one table; kind picks the table: 4 the
 * stats periods (by the end of the period), 2 the stats logs (by their time).
 */
public final class DeleteOlderThan {
    public final long cutoff;
    public final int kind;

    public DeleteOlderThan(long cutoff, int kind) {
        this.cutoff = cutoff;
        this.kind = kind;
    }

    public final void run(SupportSQLiteDatabase db) {
        switch (kind) {
            case 4:
                db.execSQL("DELETE FROM `stats` WHERE `periodEnd` < ?", new Object[]{cutoff});
                return;
            case 2:
                db.execSQL("DELETE FROM `statsLogs` WHERE `dateTime` < ?", new Object[]{cutoff});
                return;
            default:
                return;
        }
    }
}
