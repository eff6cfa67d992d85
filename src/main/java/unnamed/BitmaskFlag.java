package unnamed;

public class BitmaskFlag extends BitmaskBase {


    public BitmaskFlag(int flag) {
        super(flag, 1);
    }

    // Tests the single bit at position bitIndex
    public final Boolean hasFlag(int mask) {
        return ((1 << bitIndex) & mask) != 0;
    }

}
