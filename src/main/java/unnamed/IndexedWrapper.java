/*
 * Immutable pairing of an int index with a WrappedTarget, on top of BaseWrapper.
 */
package unnamed;

public final class IndexedWrapper extends BaseWrapper {
  public final int index;
  public final WrappedTarget target;

  public IndexedWrapper(int index, WrappedTarget target) {
    this.index = index;
    this.target = target;
  }
}
