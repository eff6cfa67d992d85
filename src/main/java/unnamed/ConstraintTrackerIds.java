/*
 * Holds constant 0; initializing the class also calls LogTags.tagWithPrefix, discarding its
 * result.
 */
package unnamed;

public abstract class ConstraintTrackerIds {
  public static final int value;

  static {
    value = 0;
    LogTags.tagWithPrefix("ConstraintTracker");
  }
}
