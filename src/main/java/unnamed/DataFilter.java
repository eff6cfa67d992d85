package unnamed;

/** A filter that the sleep data queries apply to the values they return. */
public interface DataFilter {

    boolean isEnabled();
}
