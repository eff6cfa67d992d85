package unnamed;

/**
 * Holds nothing; the constructor argument is ignored.
 */
public final class ParamHolder {
    public ParamHolder(ContextWrapper3 context) {
    }
}
