package unnamed;

/** Marker for listeners; declares no callbacks of its own. */
public interface BaseListener {
}
