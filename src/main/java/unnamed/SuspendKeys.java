/*
 * Holds one shared CacheKey for the name kotlin.suspend, built once at class load.
 */
package unnamed;

public abstract class SuspendKeys {

  public static final CacheKey SUSPEND_KEY;

  static {
    SUSPEND_KEY = new CacheKey("kotlin.suspend");
    new ClassId(CacheKey.ROOT, EntryKey.of("suspend"));
  }

}
