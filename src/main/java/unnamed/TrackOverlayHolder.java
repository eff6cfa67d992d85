package unnamed;

/** Holds the track drawing of a workout map that a task was made for (ActionRunnable2 kind 13). */
public final class TrackOverlayHolder {
    public final TrackOverlayController controller;

    public TrackOverlayHolder(TrackOverlayController controller) {
        this.controller = controller;
    }
}
