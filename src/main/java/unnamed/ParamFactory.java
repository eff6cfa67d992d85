package unnamed;

/**
 * Makes the parameters a ParamsHolder is built from.
 */
public interface ParamFactory {
}
