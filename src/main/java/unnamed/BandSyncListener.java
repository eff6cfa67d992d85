package unnamed;

/** Told how a band sync goes: a state code and a text to show. */
public interface BandSyncListener {

    void onSyncStatusChanged(int state, String text);
}
