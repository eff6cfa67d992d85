package unnamed;

import com.mc.miband1.model2.HeartMonitorData;

/**
 * A value callback told apart by kind. Kind 20: a heart rate entered by hand (the value, at the
 * time given) is stored as one heart monitor reading.
 */
public final class IndexedCallback implements LongCallback {
    public final int kind;

    public IndexedCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onValue(int m, long value) {
        if (this.kind == 20) {
            DatabaseManager.getInstance().save(new HeartMonitorData(value, m));
        }
    }
}
