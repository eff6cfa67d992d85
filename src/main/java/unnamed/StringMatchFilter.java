/*
 * Matches one segment of a SegmentedInput against a fixed string. Equality and hashing use only
 * that string, so two filters with the same value are interchangeable.
 */
package unnamed;

import java.util.List;

public final class StringMatchFilter extends DataFactory {
  public final String value2;

  public StringMatchFilter(String value2) {
    super(1.0);
    this.value2 = value2;
  }

  @Override
  public final MatchResult create(SegmentedInput valueInput, int component) {
    List split = valueInput.segments;
    // An index past the last segment yields FAILED instead of throwing. For example, with segments
    // [a, b], component 2 fails.
    if (component < split.size() && FileSecurityHelper.areEqual((String) split.get(component), value2)) {
      return MatchResult.MATCHED;
    } else {
      return MatchResult.FAILED;
    }
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof StringMatchFilter) {
      StringMatchFilter that = (StringMatchFilter) obj;
      return FileSecurityHelper.areEqual(this.value2, that.value2);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // A null value hashes to 0, which stays consistent with areEqual treating two nulls as equal
    // in equals.
    return (value2 != null ? value2.hashCode() : 0);
  }

  @Override
  public final String toString() {
    return value2;
  }
}
