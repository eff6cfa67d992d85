package unnamed;

/** Gives the result that a ValueSupplier hands on wrapped. */
public interface NiftyGifResult {
    Object getResult();
}
