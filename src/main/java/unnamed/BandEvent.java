package unnamed;

/** Follows the lifecycle of the screen that owns it: start, stop and destroy. */
public interface BandEvent {
    void onStart();

    void onStop();

    void onDestroy();
}
