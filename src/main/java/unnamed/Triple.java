/*
 * Holds three values with value-style equality, a hash code and a tuple-like text form.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Triple)) {
            return false;
        }
        Triple triple = (Triple) other;
        // Components are compared pairwise with IntegerUtil.areEqual, and the first mismatch
        // returns false.
        if (!IntegerUtil.areEqual(this.first, triple.first)) {
            return false;
        }
        if (!IntegerUtil.areEqual(this.second, triple.second)) {
            return false;
        }
        if (!IntegerUtil.areEqual(this.third, triple.third)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        // Components are folded in the form (h1*31 + h2)*31 + h3, with null counting as 0. Hashes
        // 1, 2 and 3 give (31+2)*31 + 3 = 1026.
        int hash1 = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        int hash2 = (hash1 + (secondValue == null ? 0 : secondValue.hashCode())) * 31;
        Object thirdValue = this.third;
        return hash2 + (thirdValue != null ? thirdValue.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Null components print as "null", e.g. "(a, 1, null)".
        return "(" + this.first + ", " + this.second + ", " + this.third + ")";
    }
}
