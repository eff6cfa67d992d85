package unnamed;

/** Owner of a map screen's MapHolder, handed to the tasks that add markers on the main thread. */
public class MapFragmentHolder {
    public MapHolder mapHolder;

    public MapFragmentHolder(MapHolder mapHolder) {
        this.mapHolder = mapHolder;
    }
}
