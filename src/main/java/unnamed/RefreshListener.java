package unnamed;

/** A host that redraws its pages on request. */
public interface RefreshListener {

    void refreshPagerFragments();
}
