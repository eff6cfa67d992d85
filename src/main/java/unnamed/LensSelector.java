package unnamed;

/** The lens the camera screen asks for, with the preference count it was given. */
public final class LensSelector {
    public final LensPosition position;
    public final int count;

    public LensSelector(LensPosition position, int count) {
        this.position = position;
        this.count = count;
    }
}
