package unnamed;

/**
 * Options a ParamsHolder is built with.
 */
public interface ParamOptions {
}
