package unnamed;

/**
 * Fixed strings chosen by index, built when toString is called. The values of 24 (the games list
 * address) and 27 to 29 (the health companion's package and actions) are hidden, as the tree
 * hides its strings.
 */
public final class IdGenerator {
    public final int index;

    public IdGenerator(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        switch (index) {
            case 24:
            case 27:
            case 28:
            case 29:
                return CommonHelper.decode("");
            default:
                return super.toString();
        }
    }
}
