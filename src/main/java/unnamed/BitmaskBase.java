package unnamed;

/** A position in a nested structure: its kind (type) and the index of the current element. */
public abstract class BitmaskBase {
    public int type;
    public int index;

    public BitmaskBase() {
    }

    public BitmaskBase(int type, int index) {
        this.type = type;
        this.index = index;
    }

    public String getCurrentName() {
        return null;
    }

    public String getName() {
        return null;
    }
}
