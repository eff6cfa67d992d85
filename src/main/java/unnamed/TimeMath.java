package unnamed;

/** Small arithmetic of the time pickers: a picked hour, minute and second summed to seconds. */
public final class TimeMath {

    private TimeMath() {
    }

    /** a * b + c + d, e.g. minutes * 60 + hours * 3600 + seconds. */
    public static int multiplyAdd(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
