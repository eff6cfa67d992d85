/*
 * Callback pair notified when a BandEvent starts and when it finishes.
 */
package unnamed;

public interface BandEventListener {
    void onEventStarted(final BandEvent event);


    void onEventFinished(final BandEvent event);
}
