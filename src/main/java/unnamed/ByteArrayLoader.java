package unnamed;

/**
 * A {@link DataLoader} for byte array models that hands the bytes to a {@link ByteConverter}.
 */
public class ByteArrayLoader implements DataLoader {
  public final ByteConverter delegate;
  public ByteArrayLoader(ByteConverter delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean canHandle(Object model) {
    // Always true. A model that is not a byte array fails the cast with ClassCastException.
    byte[] bytes = (byte[]) model;
    return true;
  }

  @Override
  public final LoadResult buildLoadData(
      Object model, int width, int height, LoadOptions options) {
    // The cache key is built from the bytes. Width, height and options play no part in it.
    byte[] bytes = (byte[]) model;
    return new LoadResult(new ModelKey(bytes), new BytesFetcher(1, bytes, delegate));
  }

  /**
   * Creates loaders backed by a {@link LegacyByteConverter}.
   */
  public static class LegacyFactory implements LoaderFactory {
    @Override
    public final DataLoader convert(MultiLoaderFactory multiFactory) {
      // Every call builds a new loader with its own converter.
      return new ByteArrayLoader(new LegacyByteConverter());
    }
  }

  /**
   * Creates loaders backed by a {@link RawByteConverter}.
   */
  public static class RawFactory implements LoaderFactory {

    @Override
    public final DataLoader convert(MultiLoaderFactory multiFactory) {
      return new ByteArrayLoader(new RawByteConverter());
    }
  }
}
