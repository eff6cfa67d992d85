package unnamed;

/** What a VariableMap may be made from; the map does not read it. */
public interface VariableSource {
}
