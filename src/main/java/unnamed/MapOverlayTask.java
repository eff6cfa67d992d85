package unnamed;

/**
 * A marker placement on a screen's osmdroid map: the holder gives the map view the marker is
 * added to (see DeferredUiTask, kind 1).
 */
public final class MapOverlayTask {
    public final MapHolder holder;

    public MapOverlayTask(MapHolder holder) {
        this.holder = holder;
    }
}
