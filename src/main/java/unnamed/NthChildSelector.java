package unnamed;

public final class NthChildSelector extends st1 {
    public NthChildSelector(int i, int i2) {
        super(i, i2);
    }

    @Override
    public final int b(Rank rank) {
        return rank.G() + 1;
    }

    @Override
    public final String c() {
        return "nth-child";
    }
}
