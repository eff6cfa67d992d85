/*
 * ConstantsHolder whose only behavior is the fixed string "NO_SOURCE" from toString.
 */
package unnamed;

public final class NoSourceLocation implements ConstantsHolder {
    @Override
    public final String toString() {
        return "NO_SOURCE";
    }
}
