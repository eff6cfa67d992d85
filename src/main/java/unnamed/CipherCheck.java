package unnamed;

/**
 * Compares the result of CipherEngine with the value that grants the special price, as a code
 * that callers compare with expectedCode(77) (the matching code). The value is hidden in this
 * build, so only a result equal to it matches, and a missing result never does.
 */
public final class CipherCheck {

    private static final int NO_MATCH = 0;
    private static final int MATCH = 1;

    private final String expected = CommonHelper.decode("");

    public static int expectedCode(int key) {
        return key == 77 ? MATCH : NO_MATCH;
    }

    public final int checkResult(String result) {
        if (result == null || expected.isEmpty()) {
            return NO_MATCH;
        }
        return result.equals(expected) ? MATCH : NO_MATCH;
    }
}
