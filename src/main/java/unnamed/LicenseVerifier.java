package unnamed;

import android.content.Context;

/**
 * The licence verification ServiceTask runs before it publishes the device status. This build
 * holds no licence source and no key: loadSource finds nothing, so every verification ends
 * rejected (resultCode), never accepted. The hidden class and method names stay hidden.
 */
public final class LicenseVerifier {
    /** Levels below which ServiceTask runs its filler work; level 0 under limits 0 runs none. */
    public final int level = 0;
    public final int arrayLimit = 0;
    public final int concatLimit = 0;
    public final int splitLimit = 0;
    public final int lookupLimit = 0;
    public final int textLimit = 0;
    public final int bundleLimit = 0;

    /** Results of the early exits: all rejected. */
    public final int concatResult = resultCode(1);
    public final int lookupResult = resultCode(2);
    public final int splitResult = resultCode(3);

    /** No number passes the divisor check. */
    public final int firstDivisor = Integer.MAX_VALUE;
    public final int secondDivisor = Integer.MAX_VALUE;

    /** The stored licence; none is in this build. */
    public Object loadSource(Context context) {
        return null;
    }

    public Object readObject(Object source, String key) {
        return null;
    }

    public String readString(Object source, String key) {
        return null;
    }

    public String readName(Object source, String key) {
        return null;
    }

    /** When the licence was stored; none is. */
    public long readTimestamp(Context context) {
        return 0L;
    }

    /** The licence's fields; their layout is not in this build, so both stay empty. */
    public String[] splitParts(String text) {
        return new String[]{"", ""};
    }

    public int toNumber(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String cipherClassName() {
        return CommonHelper.decode("");
    }

    public static String factoryMethodName() {
        return CommonHelper.decode("");
    }

    public static String decodeMethodName() {
        return CommonHelper.decode("");
    }

    /** A rejected verification: negative, never equal to an accepted code. */
    public static int resultCode(int code) {
        return -Math.abs(code) - 1;
    }

    /** An accepted verification. */
    public static int acceptedCode(int code) {
        return Math.abs(code);
    }
}
