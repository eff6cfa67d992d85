package unnamed;

/** A value parameter of a function. */
public interface ParameterModel {
}
