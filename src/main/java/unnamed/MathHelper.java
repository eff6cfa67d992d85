package unnamed;

/** Small integer arithmetic. */
public final class MathHelper {

    /** a * b + c + d, e.g. minutes * 60 + hours in seconds + seconds. */
    public static int mulAdd(int a, int b, int c, int d) {
        return a * b + c + d;
    }
}
