package unnamed;

/** A screen that shares data from the band. */
public interface ShareListener {
}
