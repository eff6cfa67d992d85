package unnamed;

public class BitmaskFlag extends BitmaskBase {


    public BitmaskFlag(int flag) {
        super(flag, 1);
    }

    // Tests the single bit at the position given to the constructor
    public final Boolean hasFlag(int mask) {
        return ((1 << type) & mask) != 0;
    }

}
