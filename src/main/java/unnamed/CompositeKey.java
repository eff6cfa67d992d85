/*
 * Two immutable keys built from a pair of strings. Each key's text comes from describe, which
 * toString returns. ConcatKey joins the two parts directly, and ColonKey puts a colon between
 * them. Both compare their parts with FileSecurityHelper.areEqual and hash them as 31 × first +
 * second. The base constructor ignores its marker, and both subclasses pass null.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CompositeKey {
    public abstract String describe();

    @Override
    public final String toString() {
        return describe();
    }

    public CompositeKey(DefaultConstructorMarker marker) {
    }

    public static final class ConcatKey extends CompositeKey {
        public final String first;
        public final String second;

        public ConcatKey(String first, String second) {
            super(null);
            // getClass() throws NullPointerException on a null part, so first and second are never
            // null.
            first.getClass();
            second.getClass();
            this.first = first;
            this.second = second;
        }

        @Override
        public final String describe() {
            return first + second;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // A ConcatKey never equals a ColonKey, even with the same parts, because the
            // instanceof check is per subclass.
            if (!(object instanceof ConcatKey)) {
                return false;
            }
            ConcatKey other = (ConcatKey) object;
            if (!FileSecurityHelper.areEqual(first, other.first)) {
                return false;
            }
            return FileSecurityHelper.areEqual(second, other.second);
        }

        @Override
        public final int hashCode() {
            // ("a", "b") hashes to 97 × 31 + 98 = 3105; ("a", "b") and ("ab", "") both describe as
            // "ab" but are not equal, since the parts differ.
            return second.hashCode() + (first.hashCode() * 31);
        }
    }

    public static final class ColonKey extends CompositeKey {
        public final String first;
        public final String second;

        public ColonKey(String first, String second) {
            super(null);
            first.getClass();
            second.getClass();
            this.first = first;
            this.second = second;
        }

        @Override
        public final String describe() {
            // ("a", "b") gives "a:b"; ("a:b", "c") and ("a", "b:c") both give "a:b:c" while
            // staying unequal.
            return first + ':' + second;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ColonKey)) {
                return false;
            }
            ColonKey other = (ColonKey) object;
            if (!FileSecurityHelper.areEqual(first, other.first)) {
                return false;
            }
            return FileSecurityHelper.areEqual(second, other.second);
        }

        @Override
        public final int hashCode() {
            return second.hashCode() + (first.hashCode() * 31);
        }
    }
}
