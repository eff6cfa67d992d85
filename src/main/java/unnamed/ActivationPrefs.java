package unnamed;

/**
 * The stored activation value's place (preference file and key, both hidden in this build) and the
 * counters of the guarded filler blocks around its refresh. Nothing is activated in this build: no
 * stored value asks for an update, so no value is ever written.
 */
public final class ActivationPrefs {
    public final String prefsName = CommonHelper.readString("");
    public final String prefsKey = CommonHelper.readString("");
    public int counter;
    public final int reflectionThreshold = 0;
    public final int splitThreshold = 0;
    public final int bundleThreshold = 0;
    public final int concatThreshold = 0;
    public final int lookupThreshold = 0;
    public final int pixelThreshold = 0;

    /** No token scores: the filler loops step over every token. */
    public final int scoreToken(String token) {
        return 0;
    }

    /** Not activated: the stored value never asks for a refresh. */
    public static boolean needsUpdate(String storedValue) {
        return false;
    }

    /** The class that encodes the value (hidden in this build). */
    public static String targetClassName() {
        return CommonHelper.readString("");
    }

    public static int nextCounter(int step) {
        return step;
    }
}
