/*
 * An abstract base whose one variant, KeyedByteSource, holds a KeyMaterial. The constructors that
 * take a DefaultConstructorMarker follow the Kotlin pattern for default arguments.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ContentSource {

  public ContentSource(DefaultConstructorMarker marker) {
  }
   
  public static final class KeyedByteSource extends ContentSource {
    public final KeyMaterial source;
    public KeyedByteSource(KeyMaterial source, byte[] destination) {
      super(null);
      this.source= source;
    }
    /**
     * Setting the bit worth 2 in mask means the caller left destination out, so null is used for
     * it.
     */
    public KeyedByteSource(KeyMaterial source, byte[] destination, int mask, DefaultConstructorMarker marker) {
      this(source, (mask & 2) != 0 ? null : destination);
    }
  }
}
