package unnamed;

/** What a WatchfaceFile holds: a watch face, or nothing the band takes. */
public enum WatchfaceType {
    WATCHFACE,
    INVALID
}
