package unnamed;

/** A screen that shows the band's connection and sync status. */
public interface StatusListener {
}
